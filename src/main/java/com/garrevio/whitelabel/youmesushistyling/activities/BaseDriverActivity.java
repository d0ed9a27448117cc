package com.garrevio.whitelabel.youmesushistyling.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.youmesushistyling.fragments.TabFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.TabFragmentInjector;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverOrderUpdater;
import com.garrevio.whitelabel.youmesushistyling.navigation.NavigationRequest;
import com.garrevio.whitelabel.youmesushistyling.navigation.TabPagerAdapter;

/**
 * Host of the driver screens: one pager slot per tab, each with its own history of TabFragment
 * pages, driven by the NavigationRequests the pages enqueue. Every TabFragment it hosts gets its
 * navigator (a DriverOrderUpdater) as soon as it is created, before its view is.
 */
public abstract class BaseDriverActivity extends BaseActivity {

    private final TabFragmentInjector navigatorInjector = new TabFragmentInjector(DriverOrderUpdater::new);

    protected TabPagerAdapter pagerAdapter;

    /**
     * The first page of each tab; the array length fixes the number of tabs.
     */
    protected abstract TabFragment[] createTabs();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, which creates the pages restored from saved state.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedState) {
                if (f instanceof TabFragment) {
                    navigatorInjector.injectMembers((TabFragment) f);
                }
            }
        }, true);
        super.onCreate(savedInstanceState);
    }

    protected void setupPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(this, createTabs());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    public void enqueue(NavigationRequest request) {
        if (pagerAdapter != null) {
            pagerAdapter.enqueue(request);
        }
    }

    /**
     * The page in front goes back first; only when it has nowhere to go does the activity close.
     */
    @Override
    public void onBackPressed() {
        TabFragment current = pagerAdapter != null ? pagerAdapter.getCurrentFragment() : null;
        if (current == null || !current.goBack()) {
            super.onBackPressed();
        }
    }
}
