/*
 * Launches the app as an onboarded first run and checks the introduction carousel that
 * StartActivity shows. It checks the slides loaded from getHelpSlides and the "Show Introduction
 * Again?" question asked on close. The answer is checked by launching a second run with a new
 * host, which must see it; firstRun swaps the host field, so each test closes the first host
 * itself before launching again. The shop data is edited beforehand to give an empty slide path or
 * a business without slides.
 */
package com.garrevio.whitelabel.fragments.introductioncarousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the introduction carousel the start shows after startup, and its "show again" answer. */
@RunWith(RobolectricTestRunner.class)
public class CarouselDialogTest {

    /**
     * firstRun reassigns this, so tearDown closes only the last host; any earlier host is closed
     * by the test itself.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** From the launcher, onboarded, as a first run: the start once its startup has settled. */
    private StartActivity firstRun(AppHost host) throws Exception {
        this.host = host;
        Journeys.onboarded();
        // The launch is settled before follow returns the started StartActivity, so the carousel
        // and its help-slides request are already in place.
        host.launch();
        host.settleCalls();
        return (StartActivity) host.follow();
    }

    private static CarouselDialog carousel(StartActivity start) {
        return (CarouselDialog) start.getSupportFragmentManager().findFragmentByTag(CarouselDialog.class.getSimpleName());
    }

    private static MaterialDialog showAgainQuestion() {
        // getLatestDialog gives the most recently shown dialog; it must be a MaterialDialog, still
        // showing, titled as the question.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MaterialDialog && d.isShowing());
        assertEquals("Show Introduction Again?", ((MaterialDialog) d).getTitleView().getText().toString());
        return (MaterialDialog) d;
    }

    @Test
    public void theSlidesShowOnceAndNotAgainWhenThePersonSaysNo() throws Exception {
        StartActivity start = firstRun(AppHost.withBackend());

        CarouselDialog carousel = carousel(start);
        assertNotNull(carousel);
        assertTrue(host.backend.calls().contains("getHelpSlides"));
        // The progress container is hidden once the slides have loaded, and the current slide's
        // picture comes from the backend's base URL.
        assertEquals(View.GONE, carousel.progressBarContainer.getVisibility());
        String url = carousel.sliderLayout.getCurrentSlider().getUrl();
        assertTrue(url, url.startsWith(host.backend.baseUrl() + "images/slides/slide"));
        assertEquals(View.VISIBLE, carousel.sliderIndicator.getVisibility());

        carousel.tvClose.performClick();
        AppHost.settle();
        assertNull(carousel(start));
        MaterialDialog question = showAgainQuestion();
        // The question cannot be cancelled, so the person has to answer it.
        assertFalse(org.robolectric.Shadows.shadowOf((Dialog) question).isCancelable());
        // "No" is kept beyond this host: the next run neither shows the carousel nor requests the
        // slides.
        question.getActionButton(DialogAction.NEGATIVE).performClick();
        AppHost.settle();
        // The host is closed here, before firstRun replaces the field with the second run's host.
        host.close();

        // the next run goes without the slides
        StartActivity next = firstRun(AppHost.withBackend());
        assertNull(carousel(next));
        assertFalse(host.backend.calls().contains("getHelpSlides"));
    }

    @Test
    public void yesKeepsTheSlidesForTheNextRun() throws Exception {
        StartActivity start = firstRun(AppHost.withBackend());
        carousel(start).tvClose.performClick();
        AppHost.settle();
        showAgainQuestion().getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.settle();
        host.close();

        // "Yes" leaves the carousel showing on the next run.
        assertNotNull(carousel(firstRun(AppHost.withBackend())));
    }

    @Test
    public void slidesWithoutAnImagePathLeaveTheCarouselEmptyButClosable() throws Exception {
        JsonObject data = AppHost.shopData();
        // An empty image path still loads the slides but leaves the slider's pager with no pages;
        // closing still asks the question.
        data.getAsJsonObject("helpSlides").getAsJsonObject("introduction").addProperty("path", "");
        StartActivity start = firstRun(AppHost.withBackend(data));

        CarouselDialog carousel = carousel(start);
        assertTrue(host.backend.calls().contains("getHelpSlides"));
        assertEquals(View.GONE, carousel.progressBarContainer.getVisibility());
        ViewGroup pager = carousel.sliderLayout.findViewById(R.id.daimajia_slider_viewpager);
        assertEquals(0, pager.getChildCount());
        carousel.tvClose.performClick();
        AppHost.settle();
        showAgainQuestion();
    }

    @Test
    public void aBusinessWithoutSlidesShowsNone() throws Exception {
        JsonObject data = AppHost.shopData();
        // With hasIntroductionSlides false, no slides are requested and no carousel is shown.
        data.getAsJsonObject("business").addProperty("hasIntroductionSlides", false);
        StartActivity start = firstRun(AppHost.withBackend(data));

        assertNull(carousel(start));
        assertFalse(host.backend.calls().contains("getHelpSlides"));
    }
}
