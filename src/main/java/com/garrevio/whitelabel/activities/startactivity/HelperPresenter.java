/*
 * Sets up the start screen's logo, branding and privacy-link views for a BaseActivity. The
 * constructor fills the Lazy dependency fields through the app component, and render then binds
 * the views with ButterKnife and shapes the layout from BusinessSettings. When homeUrl is a valid
 * URL, the logos and login button are hidden and vp2Container is re-anchored; otherwise one of two
 * logo views shows the splash image loaded by Picasso. render also stores the share flag that
 * updateShareButton later applies.
 */
package com.garrevio.whitelabel.activities.startactivity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.views.FacebookShareButton;
import com.garrevio.whitelabel.views.ViewPagerAppInterfaces;
import com.squareup.picasso.Picasso;

import dagger.Lazy;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class HelperPresenter {

    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.btnLogin)
    View btnLogin;

    //ViewGroups
    @BindView(R.id.root)
    ConstraintLayout root;

    @BindView(R.id.ivLargeLogo)
    ImageView ivLargeLogo;

    @BindView(R.id.tvPrivacyPolicyLink)
    TextView tvPrivacyPolicyLink;
    @BindView(R.id.tvBranding)
    TextView tvBranding;
    @BindView(R.id.vp2Container)
    ViewPagerAppInterfaces vp2Container;
   @BindView(R.id.llGoBackContainer)
    LinearLayout llGoBackContainer;


    //DI
    Lazy<StoreManager> colorSchemeProvider;
    /**
     * These Lazy fields are set by inject(this) in the constructor, so they cannot be private.
     * Each one resolves on its first get() and returns the same object after that.
     */
    Lazy<BusinessSettings> businessProvider;
    Lazy<StyleConfig> brandingStateProvider;
    Lazy<AppStyleStore> appStyleProvider;
    Lazy<Picasso> picassoProvider;
    private final Resources resources;
    private final BaseActivity activity;

    private FacebookShareButton shareButton;
    private boolean shareVisible;

    public HelperPresenter(BaseActivity activity) {
        // Injection runs before activity and resources are assigned, so it must not depend on
        // either of them.
        AppComponentHolder.getComponent().inject(this);
        this.activity = activity;
        resources = activity.getResources();
    }


    public void render(View rootView) {
        // Binding has to come first because every view field used below is null until ButterKnife
        // fills it from rootView.
        ButterKnife.bind(this, rootView);

        BusinessSettings business = businessProvider.get();

        // URLUtil.isValidUrl returns false for a null or empty homeUrl, so either case takes the
        // logo branch.
        if(URLUtil.isValidUrl(business.homeUrl)){
            ivLargeLogo.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);
            ConstraintSet set = new ConstraintSet();
            set.clone(root);
            // In ConstraintSet, 3 is TOP and 4 is BOTTOM. The old top link is cleared, then the
            // pager sits below llGoBackContainer and above tvBranding.
            set.clear(R.id.vp2Container, 3);
            // The 8dp margin is turned into pixels with the screen density. For example, density
            // 2.0 gives 16 px and density 1.5 gives 12 px.
            set.connect(R.id.vp2Container, 3, R.id.llGoBackContainer, 4, Math.round(8 * root.getContext().getResources().getDisplayMetrics().density));
            set.connect(R.id.vp2Container, 4, R.id.tvBranding, 3, Math.round(8 * root.getContext().getResources().getDisplayMetrics().density));
            // A bias of 0.5 centres the pager vertically between its two new anchors.
            set.setVerticalBias(R.id.vp2Container, 0.5f);

            // applyTo writes the edited copy back onto root; changes made to set before this call
            // do not show.
            set.applyTo(root);
        }else {

            // Both get() calls return the same StyleConfig, because Lazy caches its first result.
            boolean showLogoInLogin = brandingStateProvider.get().isLargeLogoEnabled();
            int splashLogoResource = brandingStateProvider.get().getSplashLogoResource();
            // When the flag is true the small ivLogo is shown; when it is false the large one is
            // shown. Either way the same image, looked up by splashLogoResource, is loaded.
            if (showLogoInLogin) {
                ivLargeLogo.setVisibility(View.GONE);
                ivLogo.setVisibility(View.VISIBLE);

                picassoProvider.get()
                        .load(appStyleProvider.get().imagePaths.get(splashLogoResource))
                        .into(ivLogo);
            } else {
                ivLargeLogo.setVisibility(View.VISIBLE);
                ivLogo.setVisibility(View.GONE);
                picassoProvider.get()
                        .load(appStyleProvider.get().imagePaths.get(splashLogoResource))
                        .into(ivLargeLogo);
            }
        }

        // Only stored here; it takes effect through updateShareButton.
        shareVisible = business.facebookShareForSearchPostcode;

        // brandingLabel must be non-null, because its length is used below as the start of the
        // bold span.
        tvBranding.setText(business.brandingLabel+business.brandingName);
        Spannable spans = (Spannable) tvBranding.getText();
        // Only the name is made bold. For example, an 11-character label gives a bold span from
        // index 11 to the end, and INCLUSIVE_EXCLUSIVE means text inserted at the span's start
        // joins it while text added at its end does not.
        spans.setSpan(
                new StyleSpan(Typeface.BOLD),
                business.brandingLabel.length(),
                spans.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );

        // Only a null link hides the view; an empty string still shows it and opens a parsed empty
        // Uri.
        if (business.privacyPolicyLink != null) {
            tvPrivacyPolicyLink.setOnClickListener(v -> openPrivacyPolicy(business, v));
            tvPrivacyPolicyLink.setVisibility(View.VISIBLE);
        } else {
            tvPrivacyPolicyLink.setVisibility(View.GONE);
        }

        updateShareButton();


    }



    private void openPrivacyPolicy(BusinessSettings businessSettings, View v) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(businessSettings.privacyPolicyLink));
        // Starting the activity can throw when no app handles the link. The exception is passed to
        // Timber.e rather than crashing.
        try {
            activity.startActivity(i);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }

    }

    /*
     * Facebook share
     * */
    public void updateShareButton() {
        // Can be called again after render; it reapplies the stored flag without reading
        // BusinessSettings again.
        applyShareVisibility(shareVisible);
    }

    private void applyShareVisibility(boolean visible) {
        // When shareButton is null, the call does nothing.
        if (shareButton != null)
            shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onStart() {
    }

    public void registerSubscriptions(rx.subscriptions.CompositeSubscription subscriptions) {
    }



}
