/*
 * Base class for fragments shown in driver tabs. Each instance reads its tab slot from the
 * TAB_INDEX argument. Its open, back and back-to calls become NavigationRequest objects sent to
 * the hosting BaseDriverActivity, and each request carries this tab index so the right tab history
 * is edited. An RxJava CompositeSubscription exists only between onResume and onPause. Dialog
 * helpers resolve string resources and delegate to DialogHelper.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.youmesushistyling.activities.BaseDriverActivity;
import com.garrevio.whitelabel.youmesushistyling.navigation.NavigationRequest;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverOrderUpdater;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverToolbarPresenter;

public abstract class TabFragment extends Fragment {
    /**
     * Set once in onCreate from the TAB_INDEX argument; a value of -1 makes goBack send nothing.
     */
    private int tabIndex;
    protected rx.subscriptions.CompositeSubscription subscriptions;

    private DriverToolbarPresenter toolbarPresenter;


    /**
     * Filled by TabFragmentInjector; onViewCreated calls it without a null check, so injection
     * must happen before the view is created.
     */
    public DriverOrderUpdater navigator;

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * onCreate throws without the TAB_INDEX key, and openWithBundles uses this bundle as the
     * target's default arguments.
     */
    public static Bundle createArguments(int tabIndex) {
        Bundle pageArgs = new Bundle();
        pageArgs.putInt("TAB_INDEX", tabIndex);
        return pageArgs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle pageArgs = getArguments();
        if(pageArgs == null || pageArgs.containsKey("TAB_INDEX") == false)
            throw new java.lang.RuntimeException("Each fragment needs to have tabIdx set");

        this.tabIndex = pageArgs.getInt("TAB_INDEX");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(hasToolbar())
            this.toolbarPresenter = new DriverToolbarPresenter(getContext(), view);

        this.navigator.setCallback(DriverOrderUpdater.createErrorAction(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new composite on each resume, because the one from the last pause was unsubscribed,
        // and RxJava unsubscribes anything later added to an unsubscribed composite.
        if(this.subscriptions == null)
            this.subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void onPause() {
        super.onPause();

        if(this.subscriptions != null) {
            this.subscriptions.unsubscribe();
            this.subscriptions = null;
        }
    }

    public void open(Class<? extends TabFragment> cls) {
        openWithArgs(cls, null);
    }

    public void openWithArgs(Class<? extends TabFragment> cls, Bundle args) {
        openWithBundles(cls, args, null);
    }

    /**
     * Example: A on tab 1 calls open(B.class). The request saves A's class name and A's own
     * arguments as the entry to return to, and B is created with a bundle holding only
     * TAB_INDEX=1.
     */
    public void openWithBundles(Class<? extends TabFragment>cls, Bundle args, Bundle extras) {
        dispatch(new NavigationRequest()
                  .setSourceName(this)
                  .setTabIndex(this.tabIndex)
                  .setExtras(extras == null ? this.getArguments() : extras)
                  .setArguments(args == null ? createArguments(tabIndex) : args)
                  .setFragmentName(cls));
    }

    /**
     * No source name is set, so no entry is pushed; the adapter unwinds this tab's history to the
     * newest entry of that class.
     */
    public void openBackTo(Class<? extends TabFragment> cls) {
        dispatch(new NavigationRequest()
                .setTabIndex(this.tabIndex)
                .setBackName(cls));
    }

    /**
     * Always reports the back press as handled. Replace-last without a source makes the adapter
     * rebuild the top history entry and then drop it.
     */
    public boolean goBack() {
        if(this.tabIndex == -1) return true;
        dispatch(new NavigationRequest()
            .setReplaceLast()
            .setExtras(this.getArguments())
            .setTabIndex(this.tabIndex));
        return true;
    }

    private BaseDriverActivity host;
    /**
     * Cached after the first successful lookup. It stays null while detached or under another
     * activity type, and then dispatch drops requests.
     */
    protected final BaseDriverActivity getHostActivity() {
        if(host == null && getActivity() instanceof BaseDriverActivity)
            host = (BaseDriverActivity)getActivity();
        return host;
    }

    private final void dispatch(NavigationRequest request) {
        BaseDriverActivity host = getHostActivity();
        if(host != null)
            host.enqueue(request);
    }

    public final void showAlert(int titleResId, int message) {
        showAlertWithCallback(titleResId, message, null);
    }

    protected final void showAlertWithCallback(int titleResId, int message, MaterialDialog.SingleButtonCallback callback) {
        showMessage(getString(titleResId), getString(message), callback);
    }

    protected final void showMessage(CharSequence title, CharSequence message, MaterialDialog.SingleButtonCallback callback) {
        DialogHelper.createDialog(this.getContext(), title, message, null, callback);
    }

    public final void showAlertWithButtons(int titleResId, int message, CharSequence positive, CharSequence negative, MaterialDialog.ButtonCallback onPositive) {
        DialogHelper.createConfirmDialog(this.getContext(), getString(titleResId), getString(message), positive, negative, onPositive);
    }

    protected final void showMessageWithButtons(CharSequence title, CharSequence message, CharSequence positive, CharSequence negative, MaterialDialog.ButtonCallback cb) {
        DialogHelper.createConfirmDialog(this.getContext(), title, message, positive, negative, cb);
    }

    public final void showStringMessage(String title, String message, MaterialDialog.SingleButtonCallback callback) {
        DialogHelper.createDialog(this.getContext(), title, message, null, callback);
    }

    public void updateToolbar(boolean busy, int badgeNum) {
        if(this.toolbarPresenter != null) {
            this.toolbarPresenter.updateLastUpdate(busy, badgeNum);
        }
    }

    /**
     * Subclasses return true to get a DriverToolbarPresenter built over their view in
     * onViewCreated; otherwise updateToolbar does nothing.
     */
    public boolean hasToolbar() {
        return false;
    }
}
