/*
 * Shows an introduction carousel in a dialog. onCreateDialog inflates the layout, injects
 * dependencies, binds the views and colours them from the injected palette, and also from a
 * resolved trait style when the app style feature is on. Each onResume sizes the window to 90% of
 * the display and, unless the pager already holds pages, requests help slides asynchronously
 * behind a progress bar. On success the response is converted into CarouselSlide items and
 * showSlides fills the SliderLayout with one CarouselSlideView per slide, while a failure only
 * hides the progress bar. Tapping close dismisses the dialog and then notifies the optional
 * IntroductionListener.
 */
package com.garrevio.whitelabel.fragments.introductioncarousel;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.daimajia.slider.library.Tricks.InfiniteViewPager;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UCGetHelpSlides;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import com.garrevio.whitelabel.models.appstyle.TraitStyle;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.views.TextViewStyled;
import com.squareup.picasso.Picasso;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class CarouselDialog extends DialogFragment {

    public interface IntroductionListener {
        void onDismissed();
    }

    @BindView(R.id.tvCarouselDialogIntroduction)
    TextViewStyled tvIntroduction;

    @BindView(R.id.tvCarouselDialogClose)
    TextViewStyled tvClose;

    @BindView(R.id.llProgressBarContainer)
    View progressBarContainer;

    @BindView(R.id.pbIndeterminate)
    ProgressBar progressBar;

    @BindView(R.id.imagesSlider)
    SliderLayout sliderLayout;

    @BindView(R.id.sliderIndicator)
    PagerIndicator sliderIndicator;

    @BindView(R.id.root)
    LinearLayout llRoot;

    Picasso picasso;

    BrewdogStyle style;

    StyleConfig palette;

    BusinessSettings business;

    AppConfig features;

    UCGetHelpSlides helpSlides;

    /**
     * Set only through newInstance and may be null, in which case cancelDialog just dismisses.
     */
    private IntroductionListener dismissListener;

    /**
     * The listener is stored on the instance rather than in arguments; setRetainInstance(true) in
     * onCreate keeps this instance, and so the listener, across configuration changes.
     */
    public static CarouselDialog newInstance(IntroductionListener dismissListener) {
        CarouselDialog fragment = new CarouselDialog();
        fragment.dismissListener = dismissListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.carousel_dialog, null);

        // Injection must happen before palette, features, style and business are read, and binding
        // must happen before any view field is touched; otherwise those fields are still null.
        AppComponentHolder.getComponent().inject(this);
        ButterKnife.bind(this, dialogView);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(palette.colorBaseLighter.getValue(), PorterDuff.Mode.SRC_IN);

        int colorBackground = palette.colorBaseLighter.getValue();
        int colorPrimaryDark = palette.colorBaseDark.getValue();
        int colorForeground= palette.colorForeground.getValue();

        tvIntroduction.setTextOrCustom(getString(R.string.carousel_dialog_introduction), true);
        tvIntroduction.setTextColor(colorForeground);
        tvIntroduction.setBackgroundColor(colorBackground);

        tvClose.setTextOrCustom(getString(R.string.carousel_dialog_close), true);
        tvClose.setBackgroundColor(colorBackground);

        // With app styling on, the indicator background is changed only when the trait defines
        // one, and the unselected dot colour falls back to colorForeground; tvClose keeps its
        // layout text colour in this branch.
        if (features.isAppStyleEnabled()) {
            TraitStyle pagerIndicator = style.resolveStyle(getResources().getInteger(R.integer.start_information_carousel_pagination_bar));
            Integer backgroundColor = pagerIndicator.getBackgroundColour();
            if (backgroundColor != null) {
                sliderIndicator.setBackgroundColor(backgroundColor);
            }

            Integer unselectedColor = pagerIndicator.getUnselectedColour();
            sliderIndicator.setDefaultIndicatorColor(colorBackground, unselectedColor != null ? unselectedColor : colorForeground);
        }
        else {
            tvClose.setTextColor(colorForeground);
            sliderIndicator.setDefaultIndicatorColor(colorBackground, colorForeground);
            sliderIndicator.setBackgroundColor(colorPrimaryDark);
        }

        builder.setView(dialogView);
        return builder.create();
    }

    /**
     * Carries no ids; the view binding wires it to the close text view. It dismisses first and
     * calls the listener only when one was given.
     */
    @OnClick
    public void cancelDialog(){
        dismiss();
        if (dismissListener != null){
            dismissListener.onDismissed();
        }
    }

    @Override
    public void onResume() { // size the dialog to 90% of the screen
        Window window = getDialog().getWindow();
        Point size = new Point();
        android.view.Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // E.g. a 1080x1920 display gives a 972x1728 window; the int cast truncates any fraction.
        int width = (int) (size.x * 0.9);
        int height = (int) (size.y * 0.9);
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
        super.onResume();

        InfiniteViewPager pager = sliderLayout.findViewById(R.id.daimajia_slider_viewpager);
        // This runs on every resume, so returning to a dialog whose pager still has pages neither
        // re-requests nor rebuilds the slides.
        if (pager != null && pager.getChildCount() > 0) {
            // don't re-setup items if they're still there
            return;
        }

        // For this one business id the root gets a fixed background and the introduction text is
        // hidden; showSlides checks the same id again.
        if (business.businessId == 766) { // business-specific appearance
            llRoot.setBackgroundColor(Color.parseColor("#656469"));
            tvIntroduction.setVisibility(View.GONE);
        }


        // The progress container is shown before the request, and both the success and the failure
        // callbacks hide it again.
        progressBarContainer.setVisibility(View.VISIBLE);
        helpSlides.requestAsync(UCGetHelpSlides.createRequest())
                .subscribe(response -> onSlidesLoaded(response), true, () -> onSlidesFailed());

    }

    /**
     * Hides the progress bar, then has the use case convert the response into CarouselSlide items
     * for showSlides.
     */
    private void onSlidesLoaded(UCGetHelpSlides.Response response){
        progressBarContainer.setVisibility(View.GONE);
        showSlides(helpSlides.convertItems(response));
    }

    /**
     * The dialog stays open with no slides and only the close action left.
     */
    private void onSlidesFailed(){
        progressBarContainer.setVisibility(View.GONE);
    }

    /**
     * Null or empty input returns at once and leaves whatever the slider already shows.
     */
    public void showSlides(CarouselSlide[] slides){
        if (slides == null || slides.length <= 0) {
            return;
        }

        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setCustomIndicator(sliderIndicator);
        // With a single slide the indicator is hidden but keeps its space, because INVISIBLE is
        // used rather than GONE.
        sliderIndicator.setVisibility(slides.length > 1 ? View.VISIBLE : View.INVISIBLE);
        sliderLayout.setDuration(4500);
        // Cycling is stopped and old sliders are removed before adding, so a second call replaces
        // the pages rather than appending to them.
        sliderLayout.stopAutoCycle();
        sliderLayout.removeAllSliders();

        for (CarouselSlide slide : slides) {
            CarouselSlideView sliderView = new CarouselSlideView(getContext());
            sliderView
                    .image(slide.getUrl())
                    .setScaleType(BaseSliderView.ScaleType.CenterInside);

            sliderLayout.addSlider(sliderView);
        }
        sliderIndicator.redraw();
        sliderLayout.setCurrentPosition(0, true); // scroll to start position


        // For this business id cycling stays off and page changes use a transformer that does
        // nothing.
        if (business.businessId == 766) { // business-specific slider behaviour
            sliderLayout.stopAutoCycle();
            sliderLayout.setPagerTransformer(false, new BaseTransformer() {
                @Override
                protected void onTransform(View v, float fraction) {
                    // no transformation applied
                }
            });
        }

        // After 8000 ms stopSlider starts auto-cycling at the 4500 ms duration set above, and this
        // applies to every business, the one checked above included; the Handler posts to the
        // calling thread's looper.
        Handler handler = new Handler();
        final Runnable runnable = () -> stopSlider();
        handler.postDelayed(runnable, 8000);
    }

    /**
     * Starts the slider's automatic page cycling; it is reached only through the delayed runnable
     * in showSlides.
     */
    private void stopSlider(){
        sliderLayout.startAutoCycle();
    }
}
