/*
 * Base fragment for screens hosted in a numbered tab. It reads its tab index from the "TAB_INDEX"
 * argument in onCreate. It keeps an RxJava CompositeSubscription alive only between onResume and
 * onPause. Navigation, back and tab-title calls become NavigationRequest or TabRequest events sent
 * to the hosting BaseActivity, with the tab index also used as the container id of every request.
 * createArguments builds the bundle each instance needs, and a family of showDialog overloads
 * forwards to DialogHelper with this fragment's context.
 */
package com.garrevio.whitelabel.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.navigation.NavigationRequest;
import com.garrevio.whitelabel.navigation.TabRequest;
import com.garrevio.whitelabel.views.DialogHelper;

public abstract class BaseTabFragment extends Fragment {

    /**
     * Exists only while resumed: onResume creates it and onPause unsubscribes and nulls it, so
     * subclasses should add to it only between those two callbacks.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions;
    private int tabIndex;

    /**
     * Package-private so BaseTabFragmentInjector can assign it.
     */
    ViewModelProvider.Factory viewModelFactory;

    public int getTabIndex() {
        return tabIndex;
    }

    private BaseActivity cachedActivity = null;

    /**
     * Builds the bundle that onCreate requires; e.g. createArguments(2) yields a bundle whose
     * "TAB_INDEX" is 2.
     */
    public static Bundle createArguments(int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_INDEX", tabIndex);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Fails fast when the fragment was created without createArguments or an equivalent
        // bundle.
        if (args == null || !args.containsKey("TAB_INDEX"))
            throw new RuntimeException("Each fragment needs to have tabIdx set");

        tabIndex = args.getInt("TAB_INDEX");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps a live set if onResume runs again without an onPause in between.
        if (subscriptions == null) subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (subscriptions != null) {
            // Unsubscribing cancels every subscription added while resumed. Nulling lets the next
            // onResume start a fresh set, because an unsubscribed CompositeSubscription
            // immediately unsubscribes anything added to it later.
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    public void navigateTo(Class<? extends BaseTabFragment> target) {
        navigateTo(target, null);
    }

    public void navigateTo(Class<? extends BaseTabFragment> target, Bundle args) {
        navigateTo(target, args, null);
    }

    public void navigateTo(Class<? extends BaseTabFragment> target, Bundle args, Bundle extras) {
        navigateTo(target, args, extras, null);
    }

    /**
     * Null args default to a bundle holding only this tab's index, so the target passes its own
     * onCreate check. Null extras default to this fragment's own arguments. The tag is set only
     * when one is given.
     */
    public void navigateTo(Class<? extends BaseTabFragment> target, Bundle args, Bundle extras, String tag) {
        NavigationRequest navigationRequest = new NavigationRequest()
                .setFromFragment(this).setContainerId(tabIndex)
                .setExtras(extras == null ? getArguments() : extras)
                .setArgs(args == null ? createArguments(tabIndex) : args)
                .setFragmentClass(target);

        if (tag != null) {
            navigationRequest.setTag(tag);
        }
        dispatchNavigation(navigationRequest);
    }

    public void replaceWith(Class<? extends BaseTabFragment> target) {
        // Unlike navigateTo, this sets no source fragment, args or extras, only the container id
        // and a back target.
        dispatchNavigation(new NavigationRequest().setContainerId(tabIndex).setBackTarget(target));
    }

    public void replaceWith(Class<? extends BaseTabFragment> target, Bundle extras) {
        // Same as the one-argument form, but also passes extras as saved state.
        dispatchNavigation(new NavigationRequest().setContainerId(tabIndex).setSavedState(extras).setBackTarget(target));
    }

    /**
     * @return true if the event is consumed and activity finishing is skipped
     */
    public boolean onBackPressed() {
        // Index -1 consumes the press without dispatching anything, and every other index asks the
        // host to clear this tab's stack. Either way true is returned, so the press is always
        // reported as consumed.
        if (tabIndex == -1) {
            return true;
        }
        dispatchNavigation(new NavigationRequest().setClearStack().setExtras(getArguments()).setContainerId(tabIndex));
        return true;
    }

    /**
     * Returns null while not attached to a BaseActivity; once found, the reference stays cached
     * even after the fragment detaches.
     */
    protected final BaseActivity getHostActivity() {
        // The hosting activity is cached on first access
        if (cachedActivity == null && getActivity() instanceof BaseActivity) {
            cachedActivity = (BaseActivity) getActivity();
        }
        return cachedActivity;
    }

    /**
     * Events are dropped without notice when there is no BaseActivity host.
     */
    private final void dispatchNavigation(NavigationRequest event) {
        final BaseActivity host = getHostActivity();
        if (host != null) host.onEvent(event);
    }

    /**
     * Forwards a TabRequest to the host's onEventReceived, or drops it when there is no host.
     */
    private final void onAddressSelected(TabRequest event) {
        final BaseActivity host = getHostActivity();
        if (host != null) host.onEventReceived(event);
    }

    /**
     * A non-null title sends a title update for that tab, and a null title sends a smooth-scroll
     * request instead. The parameter shadows the field, so any tab can be targeted.
     */
    protected void setTabTitle(int tabIndex, String s) {
        if (getHostActivity() != null) {
            if (s != null) {
                onAddressSelected(new TabRequest().setTabIndex(tabIndex).setTitle(s));
            } else {
                onAddressSelected(new TabRequest().setTabIndex(tabIndex).setSmoothScroll(true));
            }
        }
    }

    //region showDialog()
    public final void showDialog(int headerId, int bodyId) {
        showDialog(headerId, bodyId, null);
    }

    public final void showDialog(int headerId, int bodyId, MaterialDialog.SingleButtonCallback onButtonClickListener) {
        // The casts pick the CharSequence overload; otherwise the String overload below would win
        // as the more specific match. getString needs the fragment to be attached.
        showDialog((CharSequence) getString(headerId), (CharSequence) getString(bodyId), onButtonClickListener);
    }

    public final void showDialog(CharSequence header, CharSequence body, MaterialDialog.SingleButtonCallback onButtonClickListener) {
        DialogHelper.createDialog(getContext(), header, body, null, onButtonClickListener);
    }

    public final void showDialog(int headerId, int bodyId, CharSequence positiveText, CharSequence negativeText, MaterialDialog.ButtonCallback onButtonClickListener) {
        DialogHelper.createConfirmDialog(getContext(), getString(headerId), getString(bodyId), positiveText, negativeText, onButtonClickListener);
    }

    public final void showDialog(CharSequence header, CharSequence body, CharSequence positiveText, CharSequence negativeText, MaterialDialog.ButtonCallback onButtonClickListener) {
        // Defaults the cancel flag to false.
        showDialog(header, body, positiveText, negativeText, false, onButtonClickListener);
    }

    public final void showDialog(CharSequence header, CharSequence body, CharSequence positiveText, CharSequence negativeText, boolean cancel, MaterialDialog.ButtonCallback onButtonClickListener) {
        DialogHelper.createConfirmDialog(getContext(), header, body, positiveText, negativeText, cancel, onButtonClickListener);
    }

    public final void showDialog(String header, String body, MaterialDialog.SingleButtonCallback onButtonClickListener) {
        DialogHelper.createDialog(getContext(), header, body, null, onButtonClickListener);
    }
    //endregion
}
