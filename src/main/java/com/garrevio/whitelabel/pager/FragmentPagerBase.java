package com.garrevio.whitelabel.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
    Implementation of {@link PagerAdapter} that
    represents each page as a {@link Fragment} that is persistently
    kept in the fragment manager as long as needed.
 */
public abstract class FragmentPagerBase extends PagerAdapter {
    /**
     * Transactions are opened on this manager and committed in finishUpdate.
     */
    protected final FragmentManager fragmentManager;

    // List of saved fragment states
    private final ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    // List of living fragments, if any
    protected final ArrayList<Fragment> fragments = new ArrayList<>();
    // Current active primary fragment
    private Fragment currentPrimary = null;
    // The transaction while updating the collection of pages
    protected FragmentTransaction currentTransaction = null;

    /**
     * Default constructor
     *
     * @param fm underlying {@link FragmentManager}
     */
    public FragmentPagerBase(FragmentManager fm) {
        // Fragments are added to and removed from this manager by the adapter.
        fragmentManager = fm;
    }

    /**
     * Creates the fragment shown at the given position; called by
     * {@link #instantiateItem} when no living fragment exists for it.
     *
     * @param position The position of the page requested
     * @return An instance of fragment for the given position
     */
    public abstract Fragment createFragment(int position);

    /**
     * With animatedChanges, fades are applied; only destroyItem asks for them, so removals fade
     * while additions do not.
     */
    protected FragmentTransaction beginTransaction(boolean animatedChanges) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (animatedChanges) {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }

        return transaction;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // Does nothing
    }

    /**
     * A living fragment at the position is reused; otherwise a new one is created, given any saved
     * state, and added to the pending transaction.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Get fragment from current active fragments
        if (fragments.size() > position) {
            Fragment f = fragments.get(position);
            if (f != null) {
                return f;
            }
        }

        // Initialize transaction if required
        if (currentTransaction == null) {
            currentTransaction = beginTransaction(false);
        }

        // Instantiate new
        Fragment fragment = createFragment(position);

        // Restore the saved state of this position, if any
        if (savedStates.size() > position) {
            Fragment.SavedState state = savedStates.get(position);
            if (state != null) {
                fragment.setInitialSavedState(state);
            }
        }

        // Add fragment to local store
        while (fragments.size() <= position) {
            fragments.add(null);
        }

        // By default, fragment is hidden and its menu's invisible
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);

        // Register fragment to system
        fragments.set(position, fragment);
        // Adds the fragment into the container; the commit is deferred until finishUpdate.
        currentTransaction.add(container.getId(), fragment);

        return fragment;
    }

    /**
     * Saves the page's state so it can be restored later, clears its slot, and queues the fragment
     * on the transaction.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;

        if (currentTransaction == null) {
            currentTransaction = beginTransaction(true);
        }

        // Save state of current fragment
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }

        // State can only be saved for an added fragment; otherwise null is stored so no state is
        // restored later.
        savedStates.set(position, fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(fragment) : null);
        fragments.set(position, null);

        // Hand the destroyed fragment to the transaction
        currentTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Only reacts on change, so repeated calls for the same page do not toggle visibility.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimary = fragment;
        }
    }

    /**
     * The commit runs first, then the manager call after it; the transaction is cleared so the
     * next update starts a new one.
     */
    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (currentTransaction != null) {
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * Returns null when nothing is saved, so nothing has to be restored later.
     */
    @Nullable
    @Override
    public Parcelable saveState() {
        Bundle state = null;

        // Store new saved states
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }

        // Store fragments internal states
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }

                // The key "f" plus the index is parsed back in restoreState, for example "f2"
                // gives position 2.
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }

        return state;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);

            Parcelable[] fss = bundle.getParcelableArray("states");
            savedStates.clear();
            fragments.clear();

            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }

            for (String key : bundle.keySet()) {
                // Any other key starting with "f" would reach parseInt and throw
                // NumberFormatException.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment fragment = fragmentManager.getFragment(bundle, key);

                    if (fragment != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }

                        // Restored pages are hidden until setPrimaryItem selects one.
                        fragment.setMenuVisibility(false);
                        fragments.set(index, fragment);
                    } else {
                        timber.log.Timber.d("Bad fragment at key %s", key);
                    }
                }
            }
        }
    }


}
