/*
 * Shows the About tab: the version text, the styled about text, an optional Facebook share button
 * and privacy link, a bold branding name, a list of stores and a refer-a-friend panel.
 * onViewCreated binds the views, then injects the dependencies, then fills each part from
 * BusinessSettings and AppStyleStore. onResume subscribes to StoreManager and MemberSession so the
 * store list and the refer panel redraw when stores or sign-in change. Tapping a store opens
 * MapFragment in the same tab, and tapping the refer panel opens ReferFriendInfoFragment.
 */
package com.garrevio.whitelabel.fragments.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.MapFragment;
import com.garrevio.whitelabel.fragments.account.AccountFragment;
import com.garrevio.whitelabel.fragments.refer.ReferFriendInfoFragment;
import com.garrevio.whitelabel.fragments.refer.ReferFriendVerifier;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.StyleText;
import com.garrevio.whitelabel.models.basket.LoyaltySystem;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.views.FacebookShareButton;
import com.squareup.picasso.Picasso;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class AboutFragment extends BaseTabFragment implements OnStoreSelectedListener {

    /**
     * These injected fields stay null until the inject call in onViewCreated, so no code may read
     * them earlier; they are package-private so AboutFragment_MembersInjector can write them
     * directly.
     */
    Analytics analytics;
    BusinessSettings businessConfig;
    StoreManager session;
    AppStyleStore appStyle;

    @BindView(R.id.tvVersionName)
    TextView versionName;
    @BindView(R.id.tvPrivacyPolicyLink)
    TextView tvPrivacyPolicyLink;
    @BindView(R.id.tvAbout)
    TextView aboutView;
    @BindView(R.id.facebookShareButton)
    FacebookShareButton facebookShareButton;
    @BindView(R.id.tvBranding)
    TextView tvBranding;
    @BindView(R.id.ivTopLogo)
    ImageView ivTopLogo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.divReferTop)
    View divReferTop;
    @BindView(R.id.divReferBottom)
    View divReferBottom;
    @BindView(R.id.flReferRoot)
    FrameLayout flReferRoot;
    @BindView(R.id.tvReferHeader)
    TextView tvReferHeader;
    @BindView(R.id.tvReferInfo)
    TextView tvReferInfo;

    /**
     * The tab index goes into the arguments through BaseTabFragment.createArguments rather than a
     * constructor, because Android rebuilds fragments through the no-argument constructor and
     * keeps only their arguments.
     */
    public static AboutFragment newInstance(int appTabIndex) {
        final AboutFragment fragment = new AboutFragment();
        fragment.setArguments(BaseTabFragment.createArguments(appTabIndex));
        return fragment;
    }

    MemberSession authState;
    /**
     * Picasso and StyleConfig are created only on the first get(), which only loadTopLogo calls,
     * and only for the one business that shows the logo.
     */
    dagger.Lazy<Picasso> picassoProvider;
    dagger.Lazy<StyleConfig> serviceProvider;

    /**
     * Created in setupRecyclerView; onCountChanged calls refresh on it, which works because
     * onViewCreated always runs before onResume subscribes.
     */
    private AboutStoreAdapter storeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both the views and the injected fields must be set here, before any line below reads
        // them.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);

        versionName.setText("v 2.7.0");
        // A null entry leaves the about view with whatever text the layout already gives it.
        final StyleText aboutText = appStyle.texts.get(1);
        if (aboutText != null)
            aboutView.setText(aboutText.spanned);

        // The host activity is handed to the share button only on the branch that makes the button
        // visible.
        if (businessConfig.facebookShareForAbout) {
            facebookShareButton.setVisibility(View.VISIBLE);
            facebookShareButton.setActivityBase(getHostActivity());
        } else
            facebookShareButton.setVisibility(View.GONE);

        // A valid home URL puts "More Info" into the tab's header through setTabTitle, and
        // onBackPressed then returns to the account screen.
        if (URLUtil.isValidUrl(businessConfig.homeUrl))
            setTabTitle(getTabIndex(), "More Info");
        else
            setTabTitle(getTabIndex(), null);

        // The click listener is attached only when a link exists, so openPrivacyPolicy never
        // parses a null link.
        if (businessConfig.privacyPolicyLink != null) {
            tvPrivacyPolicyLink.setVisibility(View.VISIBLE);
            tvPrivacyPolicyLink.setOnClickListener(this::openPrivacyPolicy);
        } else
            tvPrivacyPolicyLink.setVisibility(View.GONE);

        // The bold span covers only brandingName: it starts at the label's length and runs to the
        // end of the text, so a label "By " and a name "Cafe" bold characters 3 to 7.
        tvBranding.setText(businessConfig.brandingLabel + businessConfig.brandingName);
        Spannable spannable = (Spannable) tvBranding.getText();
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), businessConfig.brandingLabel.length(), spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The adapter must exist before the store subscription in onResume can call refresh on it.
        setupRecyclerView(recyclerView);
        updateReferSection();
        loadTopLogo();

        analytics.trackScreen("About");
    }

    private void openPrivacyPolicy(View view) {
        // Any failure to start the viewer, such as no app being able to handle the URI, is logged
        // through Timber and does not crash the screen.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(businessConfig.privacyPolicyLink));
        try {
            startActivity(i);
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    private void loadTopLogo() {
        // The top logo is only shown for this one business
        if (businessConfig.businessId != 122)
            return;

        final StyleConfig styleConfig = serviceProvider.get();
        // The image path is the one AppStyleStore keeps under the splash logo id that StyleConfig
        // returns; the view is made visible before Picasso loads into it.
        int imageId = styleConfig.getSplashLogoResource();
        ivTopLogo.setVisibility(View.VISIBLE);
        picassoProvider.get()
                .load(appStyle.imagePaths.get(imageId))
                .into(ivTopLogo);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // Nested scrolling for the store list is turned off only on API 21 and later; older
        // versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing visible as false when hideStoresList is set makes the adapter report zero rows,
        // which hides the list.
        storeAdapter = new AboutStoreAdapter(getContext(), businessConfig, session, this, !businessConfig.hideStoresList);
        recyclerView.setAdapter(storeAdapter);
    }

    private void updateReferSection() {
        // The panel shows only when the loyalty system is REFER and shouldShowReferFriend returns
        // false.
        final boolean showRefer = businessConfig.getLoyaltySystem() == LoyaltySystem.REFER
                && !ReferFriendVerifier.shouldShowReferFriend(session, businessConfig);
        if (showRefer) {
            flReferRoot.setVisibility(View.VISIBLE);
            divReferTop.setVisibility(View.VISIBLE);
            divReferBottom.setVisibility(View.VISIBLE);

            final double youAmount = businessConfig.referFriendSpendReward;
            final double friendAmount = businessConfig.referFriendNewCustomerReward;
            final StringBuilder headerBuilder = new StringBuilder();
            // Equal positive amounts give one combined title, e.g. 5 and 5. Unequal amounts give
            // one line per positive amount, e.g. 5 and 3 give two lines, while 0 and 3 give only
            // the friend line. Amounts of zero or below on both sides leave the header empty.
            if (youAmount > 0 || friendAmount > 0) {
                if (youAmount == friendAmount) {
                    headerBuilder.append(getString(R.string.refer_a_friend_you_and_friend_reward_title, PriceFormatter.format(youAmount, true)));
                } else {
                    if (youAmount > 0)
                        headerBuilder.append(getString(R.string.refer_a_friend_you_reward_title, PriceFormatter.format(youAmount, true)));
                    if (friendAmount > 0) {
                        // The newline is added only after a you-line, so a friend-only header has
                        // no blank first line.
                        if (headerBuilder.length() > 0) headerBuilder.append("\n");
                        headerBuilder.append(getString(R.string.refer_a_friend_friend_reward_title, PriceFormatter.format(friendAmount, true)));
                    }
                }
            }
            tvReferHeader.setText(headerBuilder.toString());
            // A disabled view delivers no clicks, so signed-out members see the panel but cannot
            // open it until onSignedInChanged runs this method again.
            flReferRoot.setOnClickListener(this::onReferClicked);
            if (authState.isLoggedIn()) {
                tvReferInfo.setText(businessConfig.referFriendExistingCustomerText);
                flReferRoot.setEnabled(true);
            } else {
                tvReferInfo.setText(R.string.refer_a_friend_not_signed_in_about_info);
                flReferRoot.setEnabled(false);
            }
        } else {
            flReferRoot.setVisibility(View.GONE);
            divReferTop.setVisibility(View.GONE);
            divReferBottom.setVisibility(View.GONE);
        }
    }

    private void onReferClicked(View view) {
        this.navigateTo(ReferFriendInfoFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A store update rebuilds the adapter's list, and a sign-in change redraws the refer
        // panel.
        subscriptions.add(session.observeOnMainThread()
                .subscribe(this::onCountChanged));

        subscriptions.add(authState.observeLoggedIn()
                .subscribe(this::onSignedInChanged));
    }

    /**
     * The count itself is ignored; any emission reloads the list from StoreManager.
     */
    private void onCountChanged(Integer count) {
        storeAdapter.refresh();
    }

    private void onSignedInChanged(Boolean signedIn) {
        updateReferSection();
    }

    /**
     * Opens MapFragment in this same tab, passing the id of the tapped store.
     */
    @Override
    public void onStoreSelected(Store store) {
        this.navigateTo(MapFragment.class, MapFragment.createArguments(
                getTabIndex(),
                store.storeId));
    }

    /**
     * Returning true consumes the back press after swapping in AccountFragment, and false leaves
     * it to the caller. The URL test matches the tab title rule in onViewCreated.
     */
    @Override
    public boolean onBackPressed() {
        if (URLUtil.isValidUrl(businessConfig.homeUrl)) {
            replaceWith(AccountFragment.class);
            return true;
        }
        return false;
    }
}
