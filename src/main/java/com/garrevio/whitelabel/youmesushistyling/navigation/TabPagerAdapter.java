/*
 * Pager adapter that keeps one live fragment per tab in a fixed-size array, plus a per-tab history
 * of PageEntry items holding saved state and class name. Requests are applied at once: they edit
 * the tab's history, then overwrite the tab's slot with a fragment instantiated by class name.
 * getItemPosition compares by identity, so a replaced fragment reports POSITION_NONE and the pager
 * drops it. setPrimaryItem tracks the visible fragment and drains that tab's pending queue.
 */
package com.garrevio.whitelabel.youmesushistyling.navigation;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garrevio.whitelabel.FragmentUtils;
import com.garrevio.whitelabel.navigation.TabRequest;
import com.garrevio.whitelabel.pager.FragmentPagerBase;
import com.garrevio.whitelabel.pager.PageEntry;
import com.garrevio.whitelabel.youmesushistyling.activities.BaseDriverActivity;
import com.garrevio.whitelabel.youmesushistyling.fragments.TabFragment;

import java.util.ArrayList;
import java.util.LinkedList;

public final class TabPagerAdapter extends FragmentPagerBase {

    private final BaseDriverActivity host;
    /**
     * The caller's array is held, not copied, so it sees slot replacements; the index equals the
     * tab index.
     */
    private final TabFragment[] fragments3;
    /**
     * One back stack per tab, newest entry last.
     */
    private final ArrayList<PageEntry>[] histories;
    private final LinkedList<NavigationRequest>[] pendingQueues;
    private final TabRequest[] tabStates;

    private int currentPosition = 0;
    private TabFragment currentFragment;

    public void enqueue(NavigationRequest request) {
        perform(request);
    }

    /**
     * Every per-tab structure is sized to the number of tabs given, so a request's tab index must
     * fall in that range.
     */
    public TabPagerAdapter(BaseDriverActivity host, TabFragment[] fragments3) {
        super(host.getSupportFragmentManager());

        this.host = host;
        this.fragments3 = fragments3;

        int len = fragments3.length;

        histories = new ArrayList[len];
        histories[0] = new ArrayList<>();
        for(int i = 1; i < len; ++i) {
            histories[i] = new ArrayList<>();
        }

        pendingQueues = new LinkedList[len];
        pendingQueues[0] = new LinkedList<>();
        for(int i = 1; i < len; ++i) {
            pendingQueues[i] = new LinkedList<>();
        }

        tabStates = new TabRequest[len];

    }

    public TabFragment getCurrentFragment() {
        return this.currentFragment;
    }

    @Override
    public int getCount() {
        return fragments3.length;
    }

    @Override
    public Fragment createFragment(int position) {
        return getFragment(position);
    }

    public TabFragment getFragment(int index) {
        return this.fragments3[index];
    }

    /**
     * Only a fragment still added to the manager goes to the base class for removal.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        if(fragment.isAdded())
            super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getFragment(position).getClass().getName();
    }

    @Override
    public int getItemPosition(Object object) {
        for(int i = 0; i < fragments3.length; ++i)
            if(fragments3[i] == object)
                return i;
        return POSITION_NONE;
    }

    /**
     * Null arguments become an empty Bundle. The new fragment replaces the slot in place, and
     * notifyDataSetChanged lets the pager swap the page.
     */
    private void instantiateFragment(int position, String key, Bundle argsOpt) {
        fragments3[position] =
                (TabFragment)Fragment.instantiate(host,
                        key,
                        argsOpt == null ? new Bundle() : argsOpt);

        FragmentUtils.prepare(this.fragments3[position]);

        notifyDataSetChanged();
    }

    private ArrayList<PageEntry> getHistory(int position) {
        return histories[position];
    }

    /**
     * Visibility hints move only when the primary fragment changes; the visible tab's pending
     * queue is always drained in first-in order.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        TabFragment fragment = (TabFragment)object;
        this.currentPosition = position;

        if (fragment != this.currentFragment) {
            if (this.currentFragment != null) {
                this.currentFragment.setMenuVisibility(false);
                this.currentFragment.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            this.currentFragment = fragment;
        }

        // flush pending requests
        final LinkedList<NavigationRequest> pending = getPendingQueue(currentPosition);
        while(pending.size() > 0)
            applyTransaction(pending.removeFirst());
    }

    public void perform(NavigationRequest request) {
        applyTransaction(request);
    }

    private LinkedList<NavigationRequest> getPendingQueue(int position) {
        return pendingQueues[position];
    }

    /**
     * Steps run in a fixed order: clear or pop the history, push the source entry, then exactly
     * one of replace-last, replace-first, back-to or a plain open.
     */
    private void applyTransaction(NavigationRequest request) {
        ArrayList<PageEntry> history = getHistory(request.getTabIndex());

        // apply required tab logic
        if(request.isClearHistory())
            history.clear();
        else if(request.isPopLast()) {
            history.remove(history.size() - 1);
        }

        // This push happens before the branch below, so after a plain open the source stays
        // reachable by a later goBack.
        if(request.getSourceName() != null)
            history.add(new PageEntry(request.getExtras(), request.getSourceName()));

        // Example: tab 0 history is [A(argsA)] and B is shown; goBack rebuilds A with argsA and
        // removes that entry, leaving the history empty. With an empty history, nothing changes.
        if(request.isReplaceLast()) {
            if(history.size() > 0) {
                PageEntry last = history.get(history.size() - 1);
                instantiateFragment(request.getTabIndex(), last.key, last.state);
                history.remove(history.size() - 1);
            }
            return;
        } else if (request.isReplaceFirst()) {
            // Restores the oldest entry and discards the whole history.
            if(history.size() > 0) {
                PageEntry first = history.get(0);
                instantiateFragment(request.getTabIndex(), first.key, first.state);
                history.clear();
            }
            return;
        } else if (request.getBackName() != null) {
            PageEntry toRemove = null;
            // Searching from the top finds the most recent entry with that class name; with no
            // match, the history is left as it is.
            for (int i = history.size() - 1; i >= 0; --i) {
                PageEntry entry = history.get(i);
                if (request.getBackName().equals(entry.key)) {
                    toRemove = entry;
                    break;
                }
            }
            if (toRemove == null)
                return;

            if (history.indexOf(toRemove) != -1) {
                // Pops entries up to and including the first one, counted from the top, whose key
                // matches; for A,B,C,B going back to B only the top B is removed, and the state
                // shown is that top B found by the search above.
                while (history.size() > 0) {
                    PageEntry last = history.remove(history.size() - 1);
                    if (last.key.equals(toRemove.key))
                        break;
                }
                instantiateFragment(request.getTabIndex(), toRemove.key, toRemove.state);
            }
            return;
        }

        // Reached only when no replace flag and no back name is set.
        instantiateFragment(request.getTabIndex(),
                request.getFragmentName(),
                request.getArguments());
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills the full pager width.
        return 1.0F;
    }
}
