/*
 * Loyalty tab that draws the customer's points as circles and offers redemption at 5 and 10
 * points. onViewCreated reads the point count from the arguments, sets the button labels and
 * visibility from the selected store's loyalty categories and from the basket total measured
 * against the minimum basket value, and picks a description for the 10+, 5–9 or under-5 band. A
 * button either opens the menu on the store's loyalty category or asks the redeem use case to
 * redeem the points; a progress entry keyed "basket" stays up until the result arrives, and the
 * screen goes back on success. While resumed, each emission from the member session's login stream
 * navigates to the basket.
 */
package com.garrevio.whitelabel.fragments.loyalty;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRedeemLoyaltyPoints;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.views.LoyaltyCirclesLayout;
import com.garrevio.whitelabel.views.StyledButton;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class LoyaltyCirclesFragment extends BaseTabFragment {

    @BindView(R.id.tvLoyaltyPointsHeader)
    TextView tvLoyaltyPointsHeader;
    @BindView(R.id.tvLoyaltyPointsDescription)
    TextView tvLoyaltyPointsDescription;
    @BindView(R.id.loyaltyCirclesLayout)
    LoyaltyCirclesLayout loyaltyCirclesLayout;
    @BindView(R.id.btnRedeem5Points)
    StyledButton btnRedeem5Points;
    @BindView(R.id.btnRedeem10Points)
    StyledButton btnRedeem10Points;
    @BindView(R.id.tvSumUpInfo)
    TextView tvSumUpInfo;
    @BindView(R.id.llSumUpInfo)
    LinearLayout llSumUpInfo;

    private LoyaltyDrawingsAdapter drawingsAdapter;

    Basket customerAccount;
    BusinessSettings businessInfo;
    TitleStack progressIndicator;
    UCBasketRedeemLoyaltyPoints redeemPointsUseCase;
    StoreManager basketRepository;
    MemberSession sessionEvents;

    /**
     * The selected store, captured in onViewCreated; its category ids decide between opening a
     * reward in the menu and redeeming points directly.
     */
    private Store basketState;

    /**
     * Drives every threshold below; it comes from the POINTS_COUNT argument and is 0 when that is
     * absent.
     */
    private int pointsCount;

    /**
     * Adds POINTS_COUNT to the base tab arguments, and onViewCreated reads it back with a default
     * of 0.
     */
    public static Bundle newArguments(int tabIndex, int pointsCount) {
        Bundle args = createArguments(tabIndex);
        args.putInt("POINTS_COUNT", pointsCount);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.loyalty_circles_fragment, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection comes before binding and before every use of the injected fields below.
        AppComponentHolder.getComponent().inject(this);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            pointsCount = getArguments().getInt("POINTS_COUNT", 0);
        } else {
            pointsCount = 0;
        }

        // Stays 0.0 when there is no basket loyalty data, so any total passes the minimum check.
        // E.g. a minimum of 10.0 with a total of 8.5 hides both buttons and shows the sum-up hint.
        double minBasketTotal = 0.0;
        if (customerAccount != null && customerAccount.loyaltyPoints != null) {
            minBasketTotal = customerAccount.loyaltyPoints.minimumBasketValue;
        }

        // The adapter only stores the count here; its circles are built later, once layoutDrawings
        // receives a size.
        drawingsAdapter = new LoyaltyDrawingsAdapter(getContext(), pointsCount);
        loyaltyCirclesLayout.setLoyaltyDrawingsAdapter(drawingsAdapter);

        setTabTitle(getTabIndex(), getString(R.string.loyalty_circles_fragment_toolbar_title));
        btnRedeem5Points.getBackground().setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorCircleGreen), PorterDuff.Mode.SRC_IN);
        btnRedeem10Points.getBackground().setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorCircleGreen), PorterDuff.Mode.SRC_IN);

        // Load header values
        tvLoyaltyPointsHeader.setText(getString(R.string.loyalty_circles_fragment_header, businessInfo.loyaltyPointsName));

        String buttonValueRedeem5 = PriceFormatter.format(Float.valueOf(businessInfo.loyaltyOrders5), true);
        String buttonValueRedeem10 = PriceFormatter.format(Float.valueOf(businessInfo.loyaltyOrders10), true);

        basketState =  basketRepository.getSelectedStore();
        // Without a selected store the method stops here: the buttons keep their layout state and
        // no description is set.
        if (basketState == null) {
            return;
        }

        // Setup redeem buttons
        if (basketState.loyaltyCategory5 > 0) {
            // A positive category id means the 5-point tier is a reward chosen from the menu, so
            // the label names the point count; otherwise it shows the formatted discount value.
            btnRedeem5Points.setText( getString(R.string.loyalty_circles_view_point_rewards, "5"));
        }
        else {
            btnRedeem5Points.setText(getString(R.string.loyalty_circles_redeem_button, buttonValueRedeem5));
        }

        if (basketState.loyaltyCategory10 > 0) {
            btnRedeem10Points.setText( getString(R.string.loyalty_circles_view_point_rewards, "10") );
        }
        else {
            btnRedeem10Points.setText(getString(R.string.loyalty_circles_redeem_button, buttonValueRedeem10));
        }

        // Both button bands also need total >= minimum. E.g. 12 points, a total of 6.00 and
        // loyaltyOrders5 of 5.00 with no 10 category: 6.00 > 5.00, so both buttons show.
        if (pointsCount >= 10 && customerAccount.getTotalCost() >= minBasketTotal) {

            btnRedeem5Points.setVisibility(View.VISIBLE);

            boolean isPerk10 = basketState.loyaltyCategory10 > 0;
            // Strictly greater: a total equal to the 5-point discount value hides the 10 button
            // unless that tier is a reward.
            boolean isGood10OffOrder5 = customerAccount.getTotalCost() > Double.valueOf(businessInfo.loyaltyOrders5);
            btnRedeem10Points.setVisibility((isPerk10 || isGood10OffOrder5) ? View.VISIBLE : View.GONE);

        } else if (pointsCount >= 5 && customerAccount.getTotalCost() >= minBasketTotal) {
            btnRedeem5Points.setVisibility(View.VISIBLE);
            btnRedeem10Points.setVisibility(View.GONE);
        } else {
            btnRedeem5Points.setVisibility(View.GONE);
            btnRedeem10Points.setVisibility(View.GONE);
            // The header is hidden only at exactly zero points; 1 to 4 points keep it.
            if (pointsCount == 0) {
                tvLoyaltyPointsHeader.setVisibility(View.GONE);
            }
            // This branch also catches 5 or more points with a total under the minimum, which is
            // the only case where the sum-up hint appears with points to spend.
            if (customerAccount.getTotalCost() < minBasketTotal) {
                tvSumUpInfo.setVisibility(View.VISIBLE);
                tvSumUpInfo.setText(getString(R.string.loyalty_circles_redeem_sum_up_info, PriceFormatter.format(minBasketTotal), businessInfo.loyaltyPointsName));
            }
        }

        // Load description text
        if (pointsCount >= 10) {
            String discountValue = PriceFormatter.format(Float.valueOf(businessInfo.loyaltyOrders5));
            String discount10Value = PriceFormatter.format(Float.valueOf(businessInfo.loyaltyOrders10));
            String description;

            // The discount amounts named depend on which tiers are not rewards; both mixed cases
            // share one string resource with a different value.
            if (basketState.loyaltyCategory5 > 0 && basketState.loyaltyCategory10 > 0) {
                description = getString(R.string.loyalty_circles_fragment_description_1_rewards_only);
            }
            else if (basketState.loyaltyCategory5 > 0) {
                // 5 reward, 10 discount
                description = getString(R.string.loyalty_circles_fragment_description_1_discounts_and_rewards, discount10Value);
            }
            else if (basketState.loyaltyCategory10 > 0) {
                // 10 reward, 5 discount
                description = getString(R.string.loyalty_circles_fragment_description_1_discounts_and_rewards, discountValue);
            }
            else {
                // neither reward
                description = getString(R.string.loyalty_circles_fragment_description_1_discount_only, discountValue, discount10Value);
            }
            tvLoyaltyPointsDescription.setText(description);
        }
        else if (pointsCount >= 5) {
            String discount10MinValue = PriceFormatter.format(Float.valueOf(businessInfo.loyaltyOrders10));
            tvLoyaltyPointsDescription.setText(getString(R.string.loyalty_circles_fragment_description_2, discount10MinValue));
        }
        else {
            // Under 5 points the text depends on the minimum spend needed to earn points; zero or
            // a negative value picks the variant with no amount.
            float minimumSpend = Float.valueOf(businessInfo.loyaltyOrderMinimumEarnBasketValue);
            if (minimumSpend > 0) {
                tvLoyaltyPointsDescription.setText(getString(R.string.loyalty_circles_fragment_description_3_with_min_value, PriceFormatter.format(minimumSpend)));
            } else {
                tvLoyaltyPointsDescription.setText(R.string.loyalty_circles_fragment_description_3_no_min_value);
            }
        }
    }

    /**
     * The view binding wires this to btnRedeem5Points. A positive category opens the menu for that
     * reward with 5 points; otherwise the 5 points are redeemed directly.
     */
    @OnClick
    void onButtonRedeem5Points() {
        if (basketState.loyaltyCategory5 > 0) {
            navigateToMenu(basketState.loyaltyCategory5, 5);
        }
        else {
            redeemPoints(5);
        }
    }

    /**
     * Same choice for the 10-point tier, driven by loyaltyCategory10.
     */
    @OnClick
    void onButtonRedeem10Points() {
        if (basketState.loyaltyCategory10 > 0) {
            navigateToMenu(basketState.loyaltyCategory10, 10);
        }
        else {
            redeemPoints(10);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added to the base class's subscriptions on every resume; any value, true or false,
        // navigates to BasketFragment because navigateToBasket ignores its argument.
        subscriptions.add(sessionEvents.observeLoggedIn().subscribe(loggedIn -> navigateToBasket(loggedIn)));
    }

    private void navigateToBasket(Boolean loggedIn) {
        navigateTo(BasketFragment.class);
    }

    public void navigateToMenu(int categoryId, int points) {
        // MenuFragment receives this tab's index, the reward category id and the tier of 5 or 10.
        navigateTo(MenuFragment.class, MenuFragment.createArguments(getTabIndex(), categoryId, points));
    }

    public void redeemPoints(int points) {
        // The "basket" key pairs this push with the remove in both callbacks, so the entry is
        // cleared on success, on refusal and on failure.
        progressIndicator.pushResource(R.string.progress_basket_change, "basket");
        redeemPointsUseCase.requestAsync(points).subscribe(success -> onRedeemed(success), true, () -> onRedeemFailed());
    }

    private void onRedeemed(Boolean redeemed) {
        progressIndicator.remove("basket");
        // Only a true result leaves the screen; false keeps the user here with the buttons
        // unchanged.
        if (redeemed) {
            onBackPressed();
        }
    }

    private void onRedeemFailed() {
        progressIndicator.remove("basket");
    }

}
