/*
 * Launches the app through a host with a backend and steps through the onboarding pager, checking
 * the page index after each tap. It also checks that skipping analytics stops event logging, and
 * that accepting the last page starts StartActivity and finishes onboarding. A fresh
 * PrivacyDisclosureActivity built from the launch intent then forwards straight to StartActivity,
 * which shows the acceptance is kept between launches. setUp gives each test its own host and
 * tearDown closes it.
 */
package com.garrevio.whitelabel.privacy_disclosure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the onboarding pages from the launcher, then on to the start; a second launch skips them. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.withBackend();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * ViewPager2 keeps its pages in an inner RecyclerView, its first child. The current page is
     * the view holder at the pager's current index; findViewHolderForAdapterPosition returns null
     * if that page has not been laid out.
     */
    private static View page(Activity activity) {
        ViewPager2 pager = activity.findViewById(R.id.vpPrivacyPolicies);
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        return list.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    /**
     * Looks the button up on the current page, because every page has its own tvNext and tvNotNow.
     * settle lets the page change finish before the caller reads the index.
     */
    private static void tap(Activity activity, int id) throws InterruptedException {
        page(activity).findViewById(id).performClick();
        AppHost.settle();
    }

    @Test
    public void onboardingStepsThroughToStartAndIsSkippedNextTime() throws Exception {
        Activity onboarding = host.launch();
        assertTrue(onboarding instanceof PrivacyDisclosureActivity);
        ViewPager2 pager = onboarding.findViewById(R.id.vpPrivacyPolicies);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Next", ((TextView) page(onboarding).findViewById(R.id.tvNext)).getText().toString());
        // The first page offers only Next; its Not now button is hidden.
        assertEquals(View.GONE, page(onboarding).findViewById(R.id.tvNotNow).getVisibility());

        tap(onboarding, R.id.tvNext);        // welcome
        assertEquals(1, pager.getCurrentItem());
        tap(onboarding, R.id.tvNotNow);      // location permission: not now
        assertEquals(2, pager.getCurrentItem());
        tap(onboarding, R.id.tvNotNow);      // analytics: skipped
        assertEquals(3, pager.getCurrentItem());
        // An event logged after analytics was skipped must not show up among the logged events.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(onboarding);
        analytics.logEvent("probe", null);
        assertFalse(analytics.getLoggedEvents().contains("probe"));
        tap(onboarding, R.id.tvNotNow);      // notifications: not now
        assertEquals(4, pager.getCurrentItem());
        tap(onboarding, R.id.tvNext);        // privacy notice: accept

        // getNextStartedActivity returns the intent Robolectric recorded when onboarding started
        // the next screen.
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(onboarding.isFinishing());

        // a second launch goes straight on to the start
        Activity again = Robolectric.buildActivity(PrivacyDisclosureActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        // The second launch has no taps; building and setting up the activity alone forwards it to
        // StartActivity.
        assertEquals(StartActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
