/*
 * Shows a prompt asking the user to update the app, fills its description from injected business
 * settings, and opens the store listing when the button is tapped. The fragment is built either as
 * a tab page through newInstance or as an overlay added by show(). Only the overlay path creates
 * the toolbar helper, so every helper call checks for null first. Dependencies are injected in
 * onCreate, which runs before onViewCreated reads config.
 */
package com.garrevio.whitelabel.fragments.appupdate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.ToolbarForDialogHelper;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.util.AppStoreHelper;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AppUpdateFragment extends BaseTabFragment {
    /**
     * Injected business settings; null until onCreate runs the injection, and read later by
     * onViewCreated and startUpdate.
     */
    BusinessSettings config;

    @BindView(R.id.toolbarForDialog)
    LinearLayout toolbarForDialog;
    @BindView(R.id.tvBuildUpdateDescription)
    TextView tvBuildUpdateDescription;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    private ToolbarForDialogHelper toolbarHelper;

    /**
     * Adds this fragment over the activity content and onto the back stack. The helper is created
     * right after commit, which schedules the transaction rather than running it at once, so the
     * helper exists by the time onCreate checks for it.
     */
    public void show(FragmentManager supportFragmentManager) {
        supportFragmentManager
                .beginTransaction()
                .setTransition(4097)
                .add(android.R.id.content, this)
                .addToBackStack(AppUpdateFragment.class.getName())
                .commit();

        toolbarHelper = new ToolbarForDialogHelper(this);
    }

    public static AppUpdateFragment newInstance(int tabIndex) {
        AppUpdateFragment fragment = new AppUpdateFragment();
        fragment.setArguments(BaseTabFragment.createArguments(tabIndex));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent().inject(this);
        if (toolbarHelper != null) {
            toolbarHelper.enableOptionsMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a helper, as in tab use, every menu item is reported as handled.
        if (toolbarHelper != null)
            return toolbarHelper.handleMenuItem(item);
        else
            return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_update_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        tvBuildUpdateDescription.setText(config.appBuildUpdateDescription);
        btnUpdate.setOnClickListener(this::onUpdateClicked);

        if (toolbarHelper != null)
            toolbarHelper.setup(getHostActivity(), toolbarForDialog, null, false);
    }

    private void onUpdateClicked(View view) {
        startUpdate();
    }

    private void startUpdate() {
        AppStoreHelper.openStoreListing(getContext());
        // A forced update keeps the prompt open; otherwise the prompt is dismissed after the store
        // is opened.
        if (!config.forceAppUpdate) {
            onBackPressed();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Pops the overlay only when the fragment was shown through show(); the method returns
        // false in both cases.
        if (toolbarHelper != null)
            toolbarHelper.popBackStack();
        return false;
    }
}
