/*
 * Gives a fragment shown over the activity content its own toolbar. setup binds the toolbar views
 * inside a given container and installs the toolbar as the activity's action bar. It colours the
 * toolbar and the status-bar strip with the theme's dark base colour and shows either a title or a
 * logo. The constructor needs only the fragment, but setup has to run before popBackStack, which
 * reads the activity that setup stores. Menu handling turns the home arrow into the fragment's
 * back action.
 */
package com.garrevio.whitelabel.fragments;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;
import uk.co.hungrrr.edwardsbarinverurie.R;

public class ToolbarForDialogHelper {

    @BindView(R.id.statusBarHeightAdjustment)
    View statusBarHeightAdjustment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivLogo)
    ImageView toolbarLogoView;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitleView;

    @Inject
    StyleConfig appTheme;
    @Inject
    AppStyleStore appStyle;
    @Inject
    Picasso picasso;

    /**
     * Null until setup runs; popBackStack depends on it.
     */
    private BaseActivity activity;
    private BaseTabFragment fragment;

    public ToolbarForDialogHelper(final BaseTabFragment fragment) {
        AppComponentHolder.getComponent().inject(this);
        this.fragment = fragment;
    }

    public void enableOptionsMenu() {
        fragment.setHasOptionsMenu(true);
    }

    /**
     * Every item is reported as handled; only the home (up) arrow does anything, by calling the
     * fragment's onBackPressed.
     */
    public boolean handleMenuItem(final MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            fragment.onBackPressed();
        return true;
    }

    public void setup(final BaseActivity activity, final View toolbarForDialog, final String toolbarTitle, final boolean useBackArrow) {
        // Binds this helper's fields to views inside the given container, not to the whole
        // fragment layout.
        ButterKnife.bind(this, toolbarForDialog);
        toolbarForDialog.setVisibility(View.VISIBLE);
        this.activity = activity;
        int toolbarBackground = appTheme.colorBaseDark.getValue();
        // set up toolbar
        toolbar.setVisibility(View.VISIBLE);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(useBackArrow);
            actionBar.setDisplayShowHomeEnabled(useBackArrow);
            // The action bar's own title is cleared, because toolbarTitleView or the logo fills
            // that place.
            actionBar.setTitle((CharSequence) null);
        }
        // set status bar color
        statusBarHeightAdjustment.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(toolbarBackground);
        statusBarHeightAdjustment.setBackgroundColor(toolbarBackground);
        // show the title, or the logo when there is no title
        if (toolbarTitle != null && !toolbarTitle.isEmpty()) {
            toolbarTitleView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the hidden view still takes up its space.
            toolbarLogoView.setVisibility(View.INVISIBLE);
            toolbarTitleView.setText(toolbarTitle);
        } else {
            toolbarTitleView.setVisibility(View.INVISIBLE);
            toolbarLogoView.setVisibility(View.VISIBLE);
            // The path at index 4 is loaded into the logo view when the title is null or empty.
            String logoUrl = appStyle.imagePaths.get(4);
            picasso.load(logoUrl).into(toolbarLogoView);
        }
    }

    public void popBackStack() {
        // Does nothing when the back stack is empty, for example when the fragment was not added
        // through show.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0)
            activity.getSupportFragmentManager().popBackStack();
    }
}
