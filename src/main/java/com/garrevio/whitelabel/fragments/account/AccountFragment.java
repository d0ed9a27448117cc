/*
 * Shows the signed-in member's name, email and loyalty balance above a list of account action
 * buttons. Views are bound and dependencies injected in onViewCreated, which also records isDriver
 * and hasStoredCards. The button list waits for the first global layout so the list's measured
 * height can be split among the rows. buildButtons picks the rows from session, store and business
 * settings and records hasSubscription, which onBasketChanged later compares against. onResume
 * subscribes to three streams that can rebuild the buttons, redraw the loyalty panel or reload the
 * member summary, then starts that reload itself.
 */
package com.garrevio.whitelabel.fragments.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.about.AboutFragment;
import com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment;
import com.garrevio.whitelabel.fragments.loyalty2.LoyaltyWalkInFragment;
import com.garrevio.whitelabel.fragments.memberprofile.EditMemberProfileFragment;
import com.garrevio.whitelabel.fragments.pastorders.MyOrdersFragment;
import com.garrevio.whitelabel.fragments.paymentcards.StoredPaymentCardsFragment;
import com.garrevio.whitelabel.fragments.refer.ReferFriendInfoFragment;
import com.garrevio.whitelabel.fragments.subscription.SubscriptionHolidaysFragment;
import com.garrevio.whitelabel.fragments.subscriptions.SubscriptionsFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.subscription.UCCancelSubscription;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.LoyaltySystem;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.business.VerificationMethod;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummary;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class AccountFragment extends BaseTabFragment {

    /**
     * Stores the tab index in the arguments; getTabIndex reads it back in onViewCreated when the
     * tab title is set.
     */
    public static AccountFragment newInstance(int tabIndex) {
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(BaseTabFragment.createArguments(tabIndex));
        return fragment;
    }

    /**
     * These fields are filled by the component's inject call in onViewCreated and are null until
     * then. They are package-private so the injector class can assign them.
     */
    Analytics analytics;
    AppConfig appSettings;
    TitleStack progressDialogs;
    /**
     * Despite its name this is a PastOrdersSubject, read in onResume as a stream of order counts.
     */
    PastOrdersSubject basketStore;
    StyleConfig appContext;
    MemberSession userSession;
    /**
     * Emits the integer codes handled by onLoyaltyUpdated and holds the summary that
     * refreshLoyalty shows.
     */
    MemberSummarySubject loyaltyRepository;
    UCMyOrdersGet myOrdersUseCase;
    UCUserGetMemberSummary memberSummaryUseCase;
    UCCancelSubscription cancelSubscriptionUseCase;
    UCUserLogout logoutUseCase;
    BusinessSettings storeConfig;
    StoreManager orderStore;
    /**
     * The Basket whose hasSubscription flag decides whether the cancel subscription row appears.
     */
    Basket subscriptionStore;

    /**
     * Bound by ButterKnife.bind at the start of onViewCreated.
     */
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserEmail)
    TextView tvUserEmail;
    @BindView(R.id.rootLoyaltyPoints)
    ViewGroup rootLoyaltyPoints;
    @BindView(R.id.tvLoyaltyPointsLabel)
    TextView tvLoyaltyPointsLabel;
    @BindView(R.id.tvLoyaltyPointsCount)
    TextView tvLoyaltyPointsCount;
    @BindView(R.id.tvSelectedStoresOnlyInfo)
    TextView tvSelectedStoresOnlyInfo;
    @BindView(R.id.divLoyaltyPoints)
    View divLoyaltyPoints;
    @BindView(R.id.rvButtons)
    RecyclerView rvButtons;

    /**
     * Replaced by a new adapter on every setupButtons call.
     */
    private AccountButtonAdapter buttonAdapter;

    /**
     * isDriver and hasStoredCards are computed once per view creation. hasSubscription holds the
     * value the current button list was built with.
     */
    private boolean isDriver;
    private boolean hasStoredCards;
    private boolean hasSubscription;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        // Views are bound first and dependencies injected next, because the lines below read
        // userSession and write to the bound text views.
        ButterKnife.bind(this, view);

        AppComponentHolder.getComponent()
                .inject(this);

        final String userName = userSession.getFirstName() + " " + userSession.getLastName();
        final String userEmail = userSession.getEmail();
        tvUserName.setText(userName);
        tvUserEmail.setText(userEmail);
        this.setTabTitle(getTabIndex(), null);

        analytics.trackScreen("Account Fragment");

        isDriver = userSession.isDriver();

        // This becomes true when at least one store can save a card with any of the three
        // providers, and the loop stops at the first match. With no stores it stays false, and the
        // stored payment cards row is left out.
        hasStoredCards = false;
        for (Store store : orderStore.getAllStores()) {
            if (store.canSaveCardWithStripe() ||
                    store.canSaveCardWithRealex() ||
                    store.canSaveCardWithSquare()) {
                hasStoredCards = true;
                break;
            }
        }

        // rvButtons has no height until it is laid out, so button setup waits for the first global
        // layout. The listener removes itself first so later layout passes don't rebuild the list.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setupButtons();
            }
        });
    }

    /**
     * Runs after the first layout and again from the loyalty and basket streams. Each call builds
     * a fresh list, adapter and layout manager. For example, a 700 px list with 7 rows gives each
     * row 100 px, while 703 px also gives 100 px because the adapter's integer division drops the
     * 3 px remainder.
     */
    public void setupButtons() {

        // This count must match the rows buildButtons adds, since each row gets list height
        // divided by the count, so it is taken from the built list itself.
        List<AccountButtonItem> buttons = buildButtons();
        int totalButtons = buttons.size();

        buttonAdapter = new AccountButtonAdapter(
            buttons,
            rvButtons.getHeight(),
            totalButtons,
            appSettings
        );

        rvButtons.setLayoutManager(new LinearLayoutManager(getContext()));
        rvButtons.setAdapter(buttonAdapter);
    }

    /**
     * Rows appear in the order they are added, so this order is the on-screen order. Edit member
     * profile, my orders and log out are always added, with log out last. This method reads
     * isDriver and hasStoredCards, so onViewCreated must already have set them, and it updates
     * hasSubscription as a side effect.
     */
    public List<AccountButtonItem> buildButtons() {

        List<AccountButtonItem> buttons = new ArrayList<>();

        int primary = appContext.colorBaseLighter.getValue();
        // One tint shared by the cancel subscription and log out rows.
        int red = ContextCompat.getColor(getContext(), R.color.logout_red);

        if (isDriver) {
            buttons.add(new AccountButtonItem(
                getString(R.string.account_fragment_button_start_driver_shift),
                this::startDriverShift
            ));
        }

        // The verify row appears only when the loyalty system is REFER and the session still
        // requires user action.
        if (storeConfig.getLoyaltySystem() == LoyaltySystem.REFER && userSession.requiresUserAction()) {
            buttons.add(new AccountButtonItem(
                getString(R.string.account_fragment_button_verify_mobile_number),
                this::verifyMobileNumber
            ));
        }

        buttons.add(new AccountButtonItem(
            getString(R.string.account_fragment_button_edit_member_profile),
            this::editMemberProfile
        ));

        if (storeConfig.getLoyaltySystem() == LoyaltySystem.REFER) {
            buttons.add(new AccountButtonItem(
                getString(R.string.account_fragment_button_invite_friends),
                this::inviteFriends
            ));
        }

        buttons.add(new AccountButtonItem(
            getString(R.string.account_fragment_button_my_orders),
            this::openMyOrders
        ));

        // The holidays row appears only when a store is selected and that store's chain is
        // SUBSCRIPTION.
        if ((orderStore.getSelectedStore() != null) && orderStore.getSelectedStore().chain == OrderTimeModel.SUBSCRIPTION) {
            buttons.add(new AccountButtonItem(
                getString(R.string.account_fragment_button_my_subscription_holidays),
                this::openSubscriptionHolidays
            ));
        }

        // The delivery addresses row is hidden for any business id listed in
        // noDeliveryAddressBusinessIds.
        if (!appSettings.noDeliveryAddressBusinessIds.contains(storeConfig.businessId)) {
            buttons.add(new AccountButtonItem(
                getString(R.string.account_fragment_button_delivery_addresses),
                this::openDeliveryAddresses
            ));
        }

        if (storeConfig.businessId == 267) {
            buttons.add(new AccountButtonItem(
                    "Subscriptions",
                    this::openSubscriptions
            ));
        }

        if (hasStoredCards) {
            buttons.add(new AccountButtonItem(
                getString(R.string.account_fragment_button_stored_payment_cards),
                this::openStoredPaymentCards
            ));
        }

        // Stored before it is used, so onBasketChanged can tell whether the basket's flag has
        // changed since this list was built.
        hasSubscription = subscriptionStore.hasSubscription;

        if (hasSubscription) {
            // This row gets the red tint but isLogout is false, so it keeps the default button
            // style rather than the logout one.
            buttons.add(new AccountButtonItem(
                getString(R.string.account_fragment_button_cancel_subscription),
                this::cancelSubscription,
                red,
                false
            ));
        }

        // The About row appears only when homeUrl passes URLUtil.isValidUrl.
        if (URLUtil.isValidUrl(storeConfig.homeUrl)) {
            buttons.add(new AccountButtonItem(
                getString(R.string.account_fragment_button_about),
                this::openAbout
            ));
        }

        if (storeConfig.loyaltyWalkInEnabled) {
            buttons.add(new AccountButtonItem(
                    getString(R.string.account_fragment_btn_for_walkin_loyalty),
                    this::openWalkinLoyalty
            ));
        }

        // isLogout true makes the view holder apply the logout_button style when button styling is
        // enabled.
        buttons.add(new AccountButtonItem(
            getString(R.string.account_fragment_button_log_out),
            this::logOut,
            red,
            true
        ));

        return buttons;
    }

    private void startDriverShift() {
        DriverActivity.start((Activity) getHostActivity());
    }

    /**
     * This row only triggers notifySmsReset on the session through clearUserSession; it does not
     * navigate anywhere itself.
     */
    private void verifyMobileNumber() {
        this.clearUserSession();
    }

    private void editMemberProfile() {
        navigateTo(EditMemberProfileFragment.class);
    }

    private void inviteFriends() {
        navigateTo(ReferFriendInfoFragment.class);
    }

    private void openMyOrders() {
        navigateTo(MyOrdersFragment.class);
    }

    private void openSubscriptionHolidays() {
        navigateTo(SubscriptionHolidaysFragment.class);
    }

    private void openDeliveryAddresses() { navigateTo(DeliveryAddressesListFragment.class); }

    private void openSubscriptions() {
        navigateTo(SubscriptionsFragment.class);
    }

    private void openStoredPaymentCards() {
        navigateTo(StoredPaymentCardsFragment.class);
    }

    private void openAbout() { navigateTo(AboutFragment.class); }

    private void openWalkinLoyalty() {
        navigateTo(LoyaltyWalkInFragment.class);
    }

    private void logOut() {
        this.logout();
    }

    /**
     * Does nothing when no store is selected or its cancel action is null. It also does nothing
     * for any other action value, and for TELEPHONE when the number is null or empty.
     */
    public void cancelSubscription() {

        Store store = orderStore.getSelectedStore();

        if (store == null || store.cancelSubscriptionAction == null) return;

        // MEMBER_ENABLED cancels in the app after a confirmation dialog.
        if (store.cancelSubscriptionAction == VerificationMethod.MEMBER_ENABLED) {
            showDialog(
                R.string.subscription_cancel_subscription_title,
                R.string.subscription_cancel_subscription_message,
                getString(R.string.subscription_cancel_subscription_button),
                getString(R.string.cancel),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        // The "cancelsub" tag must match the tag removed in onCancelResult and
                        // onCancelError.
                        progressDialogs.pushResource(R.string.progress_cancelling_subscription, "cancelsub");

                        cancelSubscriptionUseCase
                            .requestAsync(null)
                            .subscribe(
                                result -> onCancelResult(result),
                                true,
                                () -> onCancelError()
                            );
                    }

                    private void onCancelResult(Boolean result) {
                        progressDialogs.remove("cancelsub");
                        // Only a true result reloads the member summary; a false result just
                        // removes the progress dialog.
                        if (result) {
                            loadMemberSummary();
                        }
                    }

                    private void onCancelError() {
                        progressDialogs.remove("cancelsub");
                    }
                }
            );
        } else if (store.cancelSubscriptionAction == VerificationMethod.TELEPHONE &&
                   store.contactPhoneNumber != null &&
                   !store.contactPhoneNumber.isEmpty()) {

            // The trimmed number is both shown in the dialog body and dialled.
            String number = store.contactPhoneNumber.trim();

            // canDial decides whether a Call label is offered; when it returns false, null is
            // passed as the positive button text.
            boolean hasPhone = UiUtils.canDial(getContext(), number);

            showDialog(
                getString(R.string.account_fragment_cancel_subscription_dialog_title),
                getString(R.string.account_fragment_cancel_subscription_dialog_body, number),
                (hasPhone
                    ? getString(R.string.account_fragment_cancel_subscription_dialog_call)
                    : null),
                getString(R.string.cancel),
                true,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        UiUtils.dial(getContext(), number);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.cancel();
                    }
                }
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each subscription is added to the inherited subscriptions collection.
        subscriptions.add(
            loyaltyRepository.observeOnMainThread().subscribe(
                pollUpdate -> onLoyaltyUpdated(pollUpdate)
            )
        );

        subscriptions.add(
            subscriptionStore.observeOnMainThread().subscribe(
                basket -> onBasketChanged(basket)
            )
        );

        subscriptions.add(
            basketStore.observe().subscribe(
                orderCount -> onOrderCountChanged(orderCount)
            )
        );

        // The member summary is reloaded on every resume, after the three subscriptions are in
        // place.
        this.loadMemberSummary();
    }

    /**
     * A value of 0 redraws the loyalty panel from the cached summary, and 1 rebuilds the buttons;
     * any other value is ignored.
     */
    private void onLoyaltyUpdated(Integer pollUpdate) {
        if (pollUpdate.equals(0)) {
            refreshLoyalty();
        } else if (pollUpdate.equals(1)) {
            setupButtons();
        }
    }

    /**
     * The basket argument is not read; the check compares subscriptionStore's flag with the value
     * the current list was built with. setupButtons goes through buildButtons, which stores the
     * new flag, so a later event with the same value is skipped.
     */
    private void onBasketChanged(Basket basket) {
        // Rebuild the buttons only when the subscription state changed
        if (hasSubscription != subscriptionStore.hasSubscription) {
            setupButtons();
        }
    }

    /**
     * Only a count of exactly 0 triggers a reload.
     */
    private void onOrderCountChanged(Integer orderCount) {
        if (orderCount.equals(0)) {
            // Force a refresh for loyalty points
            this.loadMemberSummary();
        }
    }

    /**
     * Uses the summary loyaltyRepository already holds; no request is made.
     */
    public void refreshLoyalty() {
        this.showLoyaltyPoints(loyaltyRepository.getSummary());
    }

    /**
     * Picks one of three layouts. POINTS or ORDERS shows a count only when it is above zero. REFER
     * always shows the credit balance. A null summary, a null loyalty type or any other type hides
     * the divider, label, count and stores note.
     */
    public void showLoyaltyPoints(final MemberSummary summary) {
        LoyaltySystem loyaltyType = storeConfig.getLoyaltySystem();

        if (summary != null &&
                loyaltyType != null &&
                (loyaltyType == LoyaltySystem.POINTS || loyaltyType == LoyaltySystem.ORDERS)) {
            divLoyaltyPoints.setVisibility(View.VISIBLE);
            tvLoyaltyPointsLabel.setVisibility(View.VISIBLE);
            tvLoyaltyPointsCount.setVisibility(View.VISIBLE);
            tvSelectedStoresOnlyInfo.setVisibility(View.GONE);

            // Null or empty names fall back to "Points".
            String pointsName = storeConfig.loyaltyPointsName != null && !storeConfig.loyaltyPointsName.isEmpty() ? storeConfig.loyaltyPointsName : "Points";
            // Makes first letter uppercase
            pointsName = pointsName.substring(0, 1).toUpperCase() + pointsName.substring(1);

            // For example, a name of "stars" gives the label "Stars: ". The non-empty fallback
            // keeps substring(0, 1) from failing.
            tvLoyaltyPointsLabel.setText(pointsName + ": ");

            // POINTS shows the point count together with its formatted value; a count of zero or
            // less falls to the else below, which hides the divider, label and count.
            if (loyaltyType == LoyaltySystem.POINTS && summary.loyaltyPoints > 0) {
                tvLoyaltyPointsCount.setText(getString(R.string.account_fragment_loyalty_points_value,
                                                       String.valueOf(summary.loyaltyPoints),
                                                       PriceFormatter.format(summary.pointsValue)));
            } else if (loyaltyType == LoyaltySystem.ORDERS && summary.orderPoints > 0) {
                // ORDERS shows the raw order point count without price formatting.
                tvLoyaltyPointsCount.setText(String.valueOf(summary.orderPoints));
            } else {
                divLoyaltyPoints.setVisibility(View.GONE);
                tvLoyaltyPointsLabel.setVisibility(View.GONE);
                tvLoyaltyPointsCount.setVisibility(View.GONE);
            }
        } else if (summary != null && loyaltyType != null && loyaltyType == LoyaltySystem.REFER) {
            // The refer branch shows the label, count and divider with the available credit.
            divLoyaltyPoints.setVisibility(View.VISIBLE);
            tvLoyaltyPointsLabel.setVisibility(View.VISIBLE);
            tvLoyaltyPointsCount.setVisibility(View.VISIBLE);
            // The label uses the refer credit prefix, and the balance is formatted as a price even
            // when it is zero.
            tvLoyaltyPointsLabel.setText(getString(R.string.refer_a_friend_available_credit_prefix) + ": ");
            tvLoyaltyPointsCount.setText(PriceFormatter.format(summary.referFriendBalance));
            // The limited-stores note shows only when the balance is positive and the business
            // excludes some stores from refer loyalty.
            tvSelectedStoresOnlyInfo.setVisibility(
                summary.referFriendBalance > 0 && storeConfig.hasExcludedReferLoyaltySystemStores
                    ? View.VISIBLE
                    : View.GONE
            );
            tvSelectedStoresOnlyInfo.setText(getString(
                    R.string.refer_a_friend_loyalty_credit_limited_to_specific_stores,
                    getString(storeConfig.getBusinessTypeResource(false, true))));
        } else {
            divLoyaltyPoints.setVisibility(View.GONE);
            tvLoyaltyPointsLabel.setVisibility(View.GONE);
            tvLoyaltyPointsCount.setVisibility(View.GONE);
            tvSelectedStoresOnlyInfo.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the panel's space while it is hidden. Success and failure both make it
     * visible again, and the Boolean result is not checked.
     */
    public void loadMemberSummary() {
        rootLoyaltyPoints.setVisibility(View.INVISIBLE);
        memberSummaryUseCase.requestAsync(null).subscribe(
            result -> onMemberSummaryLoaded(result),
            true,
            () -> onMemberSummaryFailed()
        );
    }

    private void onMemberSummaryLoaded(Boolean result) {
        rootLoyaltyPoints.setVisibility(View.VISIBLE);
    }

    private void onMemberSummaryFailed() {
        rootLoyaltyPoints.setVisibility(View.VISIBLE);
    }

    /**
     * Pushes a progress dialog tagged "logout" and removes it in either callback; this method
     * neither navigates nor clears the screen itself.
     */
    public void logout() {
        progressDialogs.pushResource(R.string.progress_logout, "logout");

        logoutUseCase
            .requestAsync(null)
            .subscribe(
                result -> onLogoutResult(result),
                true,
                () -> onLogoutFailed()
            );
    }

    private void onLogoutResult(Boolean result) {
        progressDialogs.remove("logout");
    }

    private void onLogoutFailed() {
        progressDialogs.remove("logout");
    }

    /**
     * Only asks the session to notifySmsReset; it is reached from the verify mobile number row.
     */
    public void clearUserSession() {
        userSession.notifySmsReset();
    }

}
