/*
 * Pager adapter that holds one BaseTabFragment per tab and lets a tab swap its fragment in place
 * while keeping a history of pages for that tab. A navigation request picks a tab by its container
 * id and edits that tab's history. It then builds a fragment by class name and notifies the pager,
 * which drops the old page and asks createFragment for the new one. Tab requests are stored per
 * tab and forwarded to the activity when their tab is current or becomes primary.
 */
package com.garrevio.whitelabel.pager;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garrevio.whitelabel.FragmentUtils;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.navigation.NavigationRequest;
import com.garrevio.whitelabel.navigation.TabRequest;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedList;

public final class TabPagerAdapter extends FragmentPagerBase {
    /**
     * Tab position for each role, with -1 meaning the layout has no such tab. Example: five
     * fragments without delivery tracking give cart 0, basket 1, order 2, extra 3, profile 4.
     */
    public final int trackingTab;
    public final int cartTab;
    public final int basketTab;
    public final int orderTab;
    public final int profileTab;
    public final int extraTab;
    private final BaseActivity activity;
    private BaseTabFragment currentFragment;
    private int currentPosition = 0;
    /**
     * The caller's own array, not a copy; instantiateTab writes new fragments into it.
     */
    private final BaseTabFragment[] fragments2;
    /**
     * History of pages for each tab, newest at the end.
     */
    private final ArrayList<PageEntry>[] historyStacks;
    /**
     * Queue of navigation requests for each tab, run oldest first when that tab becomes primary.
     */
    private final LinkedList<NavigationRequest>[] pendingRequests;
    private final TabRequest[] savedTabRequests;

    @Override
    public Fragment createFragment(int position) {
        return getFragment(position);
    }

    /**
     * withDeliveryTracking wins over the fragment count when choosing the layout; the count only
     * matters when it is exactly five.
     */
    public TabPagerAdapter(BaseActivity activity, BaseTabFragment[] fragments, boolean withDeliveryTracking) {
        super(activity.getSupportFragmentManager());

        if (withDeliveryTracking) {
            trackingTab = 0;
            cartTab = 1;
            basketTab = 2;
            orderTab = 3;
            profileTab = -1;
            extraTab = -1;
        } else if(fragments.length == 5) {
            trackingTab = -1;
            cartTab = 0;
            basketTab = 1;
            orderTab = 2;
            profileTab = 4;
            extraTab = 3;
        } else {
            trackingTab = -1;
            cartTab = 0;
            basketTab = 1;
            orderTab = 2;
            profileTab = 3;
            extraTab = -1;
        }

        this.activity = activity;
        this.fragments2 = fragments;

        final int totalTabs = fragments.length;
        final ArrayList<PageEntry> rootHistory = new ArrayList<>(0);
        // Java cannot create a generic array directly, so the array type is taken from an existing
        // list's class, and slot 0 reuses that list.
        this.historyStacks = (ArrayList<PageEntry>[]) Array.newInstance(rootHistory.getClass(), totalTabs);
        this.historyStacks[0] = rootHistory;
        for (int i = 1; i < totalTabs; ++i) {
            this.historyStacks[i] = new ArrayList<>();
        }

        final LinkedList<NavigationRequest> rootPending = new LinkedList<>();
        this.pendingRequests = (LinkedList<NavigationRequest>[]) Array.newInstance(rootPending.getClass(), totalTabs);
        this.pendingRequests[0] = rootPending;
        for (int i = 1; i < totalTabs; i++) {
            this.pendingRequests[i] = new LinkedList<>();
        }

        this.savedTabRequests = new TabRequest[totalTabs];
    }

    public void onTabRequest(TabRequest request) {
        applyTabRequest(request);
    }

    public void onNavigation(NavigationRequest request) {
        this.navigate(request);
    }

    public BaseTabFragment getCurrentFragment() {
        return currentFragment;
    }

    public BaseTabFragment getFragment(int i) {
        return fragments2[i];
    }

    @Override
    public int getCount() {
        return fragments2.length;
    }

    @Override
    public float getPageWidth(int position) {
        return 1f;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;

        // Only added fragments go through the base removal, which saves their state and removes
        // them in a transaction.
        if (fragment.isAdded()) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page title is the fragment's fully qualified class name.
        Class klass = getFragment(position).getClass();
        return klass.getName();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Compares by identity: after instantiateTab replaces a slot, the old fragment is not
        // found and gets POSITION_NONE, so the pager removes that page.
        for(int i = 0; i < fragments2.length; i++) {
            if(fragments2[i] == object) {
                return i;
            }
        }

        // Item is no longer present
        return POSITION_NONE;
    }

    private void instantiateTab(int idx, String className, Bundle initialState) {
        // A null state becomes an empty Bundle, so the new fragment always receives arguments.
        Bundle args = initialState != null ? initialState : new Bundle();
        fragments2[idx] = (BaseTabFragment) Fragment.instantiate(activity, className, args);
        FragmentUtils.prepare(fragments2[idx]);
        // Makes the pager query getItemPosition, which leads it to swap in the new fragment
        // through createFragment.
        notifyDataSetChanged();
    }

    private ArrayList<PageEntry> getHistory(int position) {
        return historyStacks[position];
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        BaseTabFragment fragment = (BaseTabFragment) object;

        // Updated on every call, even when the fragment is unchanged, so applyTabRequest compares
        // against the latest primary page.
        currentPosition = position;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            // The stored request for this tab wins; otherwise a default smooth-scroll request for
            // this position is sent. Either way, each change of primary page dispatches one tab
            // request.
            if (savedTabRequests[position] != null) {
                activity.dispatchTabRequest(savedTabRequests[position]);
            } else {
                activity.dispatchTabRequest(
                    new TabRequest().setSmoothScroll(true).setTabIndex(position)
                );
            }

            currentFragment = fragment;
        }

        // If any, apply pending transactions for the primary fragment
        LinkedList<NavigationRequest> pending = getPendingRequests(currentPosition);
        while (pending.size() > 0) {
            applyNavigation(pending.removeFirst());
        }
    }

    public void applyTabRequest(TabRequest request) {
        // Always save the request so it can be dispatched when its tab becomes primary
        savedTabRequests[request.getTabIndex()] = request;
        // Requests for any other tab are only stored; setPrimaryItem dispatches them when that tab
        // becomes primary.
        if(currentPosition == request.getTabIndex()){
            activity.dispatchTabRequest(request);
        }

    }

    public void navigate(NavigationRequest request) {
        applyNavigation(request);
    }

    private LinkedList<NavigationRequest> getPendingRequests(int position) {
        return pendingRequests[position];
    }

    /**
     * First edits the target tab's history and records the originating page. Then it builds one
     * fragment: the latest history entry for clear-stack, the first entry for replace, the
     * matching entry for a back target, or otherwise the requested class.
     */
    private void applyNavigation(NavigationRequest request) {
        // Get tab history location
        ArrayList<PageEntry> history = getHistory(request.getContainerId());

        if (request.isAddToBackStack()) {
            // RESET KEEP STACK
            history.clear();
        } else if (request.isPopBack()) {
            // BACK POP, STEP BACK BY ONE
            history.remove(history.size() - 1);
        }

        // Save the originating page in the history
        if (request.getFromClass() != null) {
            history.add(new PageEntry(
                    request.getExtras(), request.getFromClass()
            ));
        }

        // Find some active fragment
        if (request.isClearStack()) {
            // RESTORE THE MOST RECENT HISTORY ENTRY
            if (history.size() > 0) {
                // Example: history [A, B] with no originating page restores B with its saved state
                // and leaves [A]. An originating page C would be appended first, so C itself would
                // be restored.
                PageEntry root = history.get(history.size() - 1);
                instantiateTab(request.getContainerId(), root.key, root.state);
                history.remove(history.size() - 1);
            }
        } else if (request.isReplace()) {
            // RESTORE THE FIRST HISTORY ENTRY AND CLEAR THE REST
            if (history.size() > 0) {
                // Example: history [A, B, C] restores A and leaves the history empty.
                PageEntry top = history.get(0);
                instantiateTab(request.getContainerId(), top.key, top.state);
                history.clear();
            }
        } else {
            if (request.getBackTarget() != null) {
                // BACK NAVIGATION ("BACK TO")
                PageEntry entry = null;

                String backTarget = request.getBackTarget();
                // Takes the first matching entry from the top of the stack, the one the pops below
                // stop at.
                for (int i = history.size() - 1; i >= 0; --i) {
                    PageEntry candidate = history.get(i);
                    if (backTarget.equals(candidate.key)) {
                        entry = candidate;
                        break;
                    }
                }

                // Example: history [A, B, C, B, D] with back target B matches the B at index 3.
                // The loop removes D and then that B, leaving [A, B, C]. With no match, nothing is
                // rebuilt.
                if (entry != null && history.indexOf(entry) != -1) {
                    // Remove all pages up to and including the target page
                    while (history.size() > 0 && !history.remove(history.size() - 1).key.equals(entry.key)) {
                        // ... FIND AND REMOVE INCLUDING THE SPECIFIED ...
                    }

                    // Prefer the request's saved state over the stored one
                    Bundle state = request.getSavedState() != null ? request.getSavedState() : entry.state;
                    instantiateTab(request.getContainerId(), entry.key, state);
                }
            } else {
                // FORWARD NAVIGATION ("TO")
                instantiateTab(request.getContainerId(), request.getFragmentClass(), request.getArgs());
            }
        }

        // Stores a smooth-scroll tab request for the request's tab, which is dispatched at once
        // only if that tab is current.
        if (request.isPopFirst()) {
            applyTabRequest(new TabRequest().setSmoothScroll(true).setTabIndex(request.getContainerId()));
        }
    }


}
