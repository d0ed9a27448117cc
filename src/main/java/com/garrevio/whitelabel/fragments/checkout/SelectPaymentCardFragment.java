/*
 * Shows a member's saved payment cards for one payment gateway, confirms the charge, and verifies
 * payment for the current order. The arguments built by createArguments carry the gateway name and
 * the first list of cards, which onViewCreated loads into the adapter; a swipe refresh reloads the
 * list from that gateway's use case. Picking a card opens dispatchNavigation's confirmation
 * dialog, then runs onPaymentCardSelected, an optional loyalty re-check and
 * sendVerificationRequest. A response with a payment intent secret goes to PaymentAuthHandler,
 * whose result comes back into sendVerificationRequest with the intent id. selectedCard and
 * orderState.anchorId hold the state these async steps share.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.fragments.paymentcards.PaymentCardListener;
import com.garrevio.whitelabel.fragments.paymentcards.PaymentMethodsListAdapter;
import com.garrevio.whitelabel.fragments.stripe.CardPaymentCheckoutFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.square.UCGetSquareCards;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.models.PaymentProcessor;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.LoyaltyInfo;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.models.payment.PaymentMethod2;
import com.garrevio.whitelabel.models.payment.RealexCard;
import com.garrevio.whitelabel.models.payment.SquareCard;
import com.garrevio.whitelabel.models.payment.StripePaymentMethod;
import com.garrevio.whitelabel.util.PaymentAuthHandler;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.SubscriptionCreator;
import com.garrevio.whitelabel.views.DialogHelper;

import sqip.CardEntry;
import sqip.CardEntryActivityResult;
import sqip.InAppPaymentsSdk;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * The adapter receives this fragment as its PaymentCardListener, so card rows report back through
 * dispatchNavigation; onCardDeleted does nothing here.
 */
public class SelectPaymentCardFragment extends BaseTabFragment implements PaymentCardListener {

    private static final String TAG_PAYMENT_METHODS = "TAG_PAYMENT_METHODS";
    /**
     * Despite its name, this key holds the gateway's enum name, written by createArguments and
     * read back with PaymentProcessor.valueOf.
     */
    private static final String TAG_PAYMENT_CARD_SAVING = "TAG_PAYMENT_CARD_SAVING";

    @BindView(R.id.rvPaymentCards)
    RecyclerView rvPaymentCards;

    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;

    @BindView(R.id.tvListEmptyHint)
    TextView tvListEmptyHint;

    @BindView(R.id.btnUseOtherPaymentCard)
    Button btnUseOtherPaymentCard;

    @Inject
    BusinessSettings appConfig;

    @Inject
    StoreManager storeSession;

    @Inject
    Basket basket;

    @Inject
    AppConfig appContext;

    @Inject
    UCBasketGet basketGetUseCase;

    @Inject
    UCGetStripeCustomer stripeCustomerUseCase;

    @Inject
    UCGetRealexCards realexCardsUseCase;

    @Inject
    UCOrderVerifyPayment verifyPaymentUseCase;

    @Inject
    UCGetSquareCards squareCardsUseCase;

    @Inject
    DriverLocationTracker orderNavigator;

    @Inject
    PastOrdersSubject orderState;

    @Inject
    MemberSession sessionState;

    @Inject
    SubscriptionCreator loyaltyHelper;

    @Inject
    StyleConfig dataProvider;

    @Inject
    TitleStack progressDialogHelper;

    @Inject
    com.garrevio.whitelabel.Analytics analytics;

    /**
     * Created in setupRecyclerView, which must run before onViewCreated calls setItems or
     * updateEmptyState.
     */
    private PaymentMethodsListAdapter paymentMethodsAdapter;

    private Store store;

    /**
     * Stays null when the gateway argument is missing or empty; every gateway branch then falls
     * through, and getPaymentGatewaySurcharge returns 0.0.
     */
    private PaymentProcessor paymentGateway;
    /**
     * Only built at the end of onViewCreated, so callers check it for null.
     */
    private PaymentAuthHandler stripeSdkHelper;

    /**
     * Kept because the 3D Secure callbacks return only a payment intent id, and the card is needed
     * to rebuild the verification request.
     */
    private PaymentMethod2 selectedCard;

    /**
     * Base tab arguments come first, then the caller's args, then the two keys set here, so these
     * keys override any same-named entries in args. paymentGateway must not be null, because
     * name() is called on it.
     */
    public static Bundle createArguments(Bundle args, int tabIndex, PaymentMethod2[] paymentMethods, PaymentProcessor paymentGateway) {
        Bundle params = BaseTabFragment.createArguments(tabIndex);
        params.putAll(args);
        params.putParcelableArray(TAG_PAYMENT_METHODS, paymentMethods);
        params.putString(TAG_PAYMENT_CARD_SAVING, paymentGateway.name());
        return params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_payment_card_fragment, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound and dependencies injected before anything below reads a bound view or an
        // injected field.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);

        btnUseOtherPaymentCard.setText(R.string.select_payment_card_fragment_use_other_payment_card);

        // With no selected store, a dialog explains this and the fragment backs out.
        Store store = storeSession.getSelectedStore();
        if(store != null) {
            this.store = store;
        } else {
            showDialog(getString(R.string.select_payment_card_fragment_no_store_selected_dialog_header),
                getString(R.string.select_payment_card_fragment_no_store_selected_dialog_content, getString(appConfig.getBusinessTypeResource(false))),
                null);
            onBackPressed();
        }

        setTabTitle(getTabIndex(), "Select Payment Card");

        analytics.trackScreen("Select Payment Card Fragment");

        srlRefresh.setOnRefreshListener(this::refreshPaymentCards);

        setupRecyclerView(rvPaymentCards);

        // The gateway arrives as an enum name; valueOf throws IllegalArgumentException for any
        // name PaymentProcessor does not define.
        final String paymentProcessorName = getArguments().getString(TAG_PAYMENT_CARD_SAVING);
        if(paymentProcessorName != null && !paymentProcessorName.isEmpty()) {
            paymentGateway = PaymentProcessor.valueOf(paymentProcessorName);
        } else {
            onBackPressed();
        }

        // The Parcelable[] is copied into an array of the gateway's concrete card type so the
        // adapter gets typed items. For example, stripe with two entries yields
        // StripePaymentMethod[2]. An element of another type makes System.arraycopy throw
        // ArrayStoreException. A gateway with no branch here leaves the adapter empty.
        Parcelable[] paymentCards = getArguments().getParcelableArray(TAG_PAYMENT_METHODS);
        if(paymentCards != null && paymentCards.length > 0) {
            if (paymentGateway == PaymentProcessor.stripe) {
                StripePaymentMethod[] cards = new StripePaymentMethod[paymentCards.length];
                System.arraycopy(paymentCards, 0, cards, 0, paymentCards.length);
                paymentMethodsAdapter.setItems(cards, null);
            } else if (paymentGateway == PaymentProcessor.realex) {
                RealexCard[] cards = new RealexCard[paymentCards.length];
                System.arraycopy(paymentCards, 0, cards, 0, paymentCards.length);
                paymentMethodsAdapter.setItems(cards, null);
            } else if (paymentGateway == PaymentProcessor.square) {
                SquareCard[] cards = new SquareCard[paymentCards.length];
                System.arraycopy(paymentCards, 0, cards, 0, paymentCards.length);
                paymentMethodsAdapter.setItems(cards, null);
            }
        }

        updateEmptyState();

        // Built last, using the store resolved above.
        this.stripeSdkHelper = new PaymentAuthHandler(getHostActivity(), this, store, loyaltyHelper);

    }
    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the basket and this fragment as its listener, and is kept in the field
        // for later setItems calls.
        this.paymentMethodsAdapter = new PaymentMethodsListAdapter(basket, this);

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        recyclerView.setAdapter(paymentMethodsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribes again on each resume, so an emptied basket sends the user back to the basket
        // screen at any point during checkout.
        subscriptions.add(
            basket.observeOnMainThread()
                .subscribe(this::onBasketUpdated));
    }
    private void onBasketUpdated(Basket data) {
        if(!data.hasLines()) {
            this.replaceWith(BasketFragment.class);
        }
    }

    @Override
    public void dispatchNavigation(PaymentMethod2 paymentMethod) {

        // A null brand or null last digits become empty strings, so the dialog text never shows
        // "null"; the brand is upper-cased.
        String brand = "";
        if (paymentMethod.getBrand() != null) {
            brand = paymentMethod.getBrand().toUpperCase();
        }
        String lastDigits = "";
        if (paymentMethod.getLastDigits() != null) {
            lastDigits = paymentMethod.getLastDigits();
        }

        LinearLayout dialogRootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.card_charge_dialog, null);
        TextView tvTitle = dialogRootView.findViewById(R.id.tvChargeCardDialogTitle);
        TextView tvContent = dialogRootView.findViewById(R.id.tvChargeCardDialogContent);
        EditText etCvc = dialogRootView.findViewById(R.id.etChargeCardDialogCVC);

        // The title shows the charge including the gateway surcharge. For example, a surcharge of
        // 0.5 on a basket total of 12.0 is formatted from 12.5.
        tvTitle.setText(PriceFormatter.format(getPaymentGatewaySurcharge() + basket.getTotalCost()));

        // Stripe and square cards are charged without a CVC, so the field is hidden; realex cards
        // need one, so it is shown.
        if (paymentMethod instanceof StripePaymentMethod || paymentMethod instanceof SquareCard) {

            etCvc.setVisibility(View.GONE);
            tvContent.setText(getResources().getString(R.string.card_charge_dialog_content_stripe, brand, lastDigits));

        } else if (paymentMethod instanceof RealexCard) {

            etCvc.setVisibility(View.VISIBLE);
            tvContent.setText(getResources().getString(R.string.card_charge_dialog_content_realex, brand, lastDigits));

        }

        MaterialDialog.Builder dialog = DialogHelper.buildDialogBuilder(getContext());

        dialog.customView(dialogRootView, true)
                .positiveText(getResources().getString(R.string.card_charge_dialog_positive_text))
                .onPositive((dialog1, which) -> onChargeConfirmed(paymentMethod, etCvc, dialog1, which))
                .negativeText(getResources().getString(R.string.card_charge_dialog_negative_text))
                .onNegative((dialog1, which) -> onChargeCancelled(dialog1, which));

        final MaterialDialog createdDialog = dialog.show();

        // For realex, the charge button starts disabled and turns on only once the CVC has at
        // least 3 characters. For example, "12" keeps it disabled and "123" enables it.
        if (paymentMethod instanceof RealexCard) {
            createdDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            etCvc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Realex - need to wait until user input to enable/disable

                    String input = s.toString();
                    if(input == null || input.isEmpty() || input.length() < 3) {
                        createdDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                    } else {
                        createdDialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * For stripe and square the hidden field's text is passed as well; sendVerificationRequest
     * only uses the cvc for realex.
     */
    private void onChargeConfirmed(PaymentMethod2 paymentMethod, EditText etCvc, MaterialDialog dialog, DialogAction which) {
        onPaymentCardSelected(paymentMethod, etCvc.getText().toString());
    }
    private static void onChargeCancelled(MaterialDialog dialog1, DialogAction which) {
        if (dialog1 != null) {
            dialog1.cancel();
        }
    }

    /**
     * Each gateway branch hides the other-card button and shows the spinner until a loaded or
     * failed callback restores both. With no matching gateway, no request is made.
     */
    public void refreshPaymentCards() {
        if (paymentGateway == PaymentProcessor.stripe) {
            btnUseOtherPaymentCard.setVisibility(View.INVISIBLE);
            srlRefresh.setRefreshing(true);
            stripeCustomerUseCase
                    .requestAsync(UCGetStripeCustomer.createRequest(store.storeId, store.use3DSecure2, false))
                    .subscribe(this::onStripeCardsLoaded, true, this::onStripeCardsFailed);
        } else if(paymentGateway == PaymentProcessor.realex) {
            btnUseOtherPaymentCard.setVisibility(View.INVISIBLE);
            srlRefresh.setRefreshing(true);
            realexCardsUseCase
                    .requestAsync(UCGetRealexCards.createRequest(store.storeId))
                    .subscribe(this::onRealexCardsLoaded, true, this::onRealexCardsFailed);
        } else if(paymentGateway == PaymentProcessor.square) {
            btnUseOtherPaymentCard.setVisibility(View.INVISIBLE);
            srlRefresh.setRefreshing(true);
            squareCardsUseCase
                    .requestAsync(store.storeId)
                    .subscribe(this::onSquareCardsLoaded, true, this::onSquareCardsFailed);
        }
    }
    /**
     * A null response shows a toast and keeps the current list unchanged.
     */
    private void onStripeCardsLoaded(UCGetStripeCustomer.Response data) {
        btnUseOtherPaymentCard.setVisibility(View.VISIBLE);
        srlRefresh.setRefreshing(false);
        if (data != null) {
            paymentMethodsAdapter.setItems(UCGetStripeCustomer.convertResult(data.result), null);
            updateEmptyState();
        } else {
            Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
        }
    }
    private void onStripeCardsFailed() {
        btnUseOtherPaymentCard.setVisibility(View.VISIBLE);
        srlRefresh.setRefreshing(false);
        Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
    }
    private void onRealexCardsLoaded(UCGetRealexCards.Response data) {
        btnUseOtherPaymentCard.setVisibility(View.VISIBLE);
        srlRefresh.setRefreshing(false);
        if (data != null) {
            paymentMethodsAdapter.setItems(UCGetRealexCards.convertResult(data.result.cards), null);
            updateEmptyState();
        } else {
            Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
        }
    }
    private void onRealexCardsFailed() {
        btnUseOtherPaymentCard.setVisibility(View.VISIBLE);
        srlRefresh.setRefreshing(false);
        Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
    }
    /**
     * Unlike the other loaders, this one also requires data.result to be non-null before reading
     * the cards.
     */
    private void onSquareCardsLoaded(UCGetSquareCards.Response data) {
        btnUseOtherPaymentCard.setVisibility(View.VISIBLE);
        srlRefresh.setRefreshing(false);
        if (data != null && data.result != null) {
            paymentMethodsAdapter.setItems(UCGetSquareCards.convertResult(data.result.cards), null);
            updateEmptyState();
        } else {
            Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
        }
    }
    private void onSquareCardsFailed() {
        btnUseOtherPaymentCard.setVisibility(View.VISIBLE);
        srlRefresh.setRefreshing(false);
        Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
    }

    /**
     * Call this after each setItems, so either the list or the empty hint is visible, never both.
     */
    public void updateEmptyState() {
        final boolean hasAnyCards = paymentMethodsAdapter.getItemCount() > 0;
        if (hasAnyCards) {
            rvPaymentCards.setVisibility(View.VISIBLE);
            tvListEmptyHint.setVisibility(View.GONE);
        } else {
            rvPaymentCards.setVisibility(View.GONE);
            tvListEmptyHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCardDeleted(PaymentMethod2 paymentMethod) {
        //  no implementation for this subclass
    }

    /**
     * Stripe and realex open the card entry fragment with the current arguments. Square instead
     * sets the store's application id and starts the card entry activity, whose result comes back
     * through onActivityResult. A store without a square application id does nothing.
     */
    @OnClick
    public void onUseOtherPaymentCard() {

        if (paymentGateway == PaymentProcessor.stripe) {
            navigateTo(CardPaymentCheckoutFragment.class, CardPaymentCheckoutFragment.createArguments(getArguments(), getTabIndex(), com.garrevio.whitelabel.models.PaymentMethod2.STRIPE));
        } else if (paymentGateway == PaymentProcessor.realex) {
        navigateTo(CardPaymentCheckoutFragment.class, CardPaymentCheckoutFragment.createArguments(getArguments(), getTabIndex(), com.garrevio.whitelabel.models.PaymentMethod2.REALEX));
        } else if (paymentGateway == PaymentProcessor.square) {
            if(store.hasSquareApplicationId() && store.getSquareApplicationId() != null) {

                InAppPaymentsSdk.setSquareApplicationId(store.getSquareApplicationId());
                CardEntry.startCardEntryActivity(getActivity());
            }
        }
    }

    public void onPaymentCardSelected(PaymentMethod2 paymentMethod, String cvc) {

        // Stored before any branch, so the later 3D Secure callbacks reuse this card.
        selectedCard = paymentMethod;

        LoyaltyInfo loyaltyInfo = basket.loyaltyPoints;

        // Business 267 skips loyalty verification and starts the payment directly
        if (appConfig.businessId == 267 && !loyaltyHelper.getPending()) {

            loyaltyHelper.setPaymentIntentClientSecret(paymentMethod.getId());
            stripeSdkHelper.startPaymentWithRetries(
                    null,
                    pin -> {
                    },
                    inProgressOrderId -> onOrderCompleted(inProgressOrderId)
            );

            return;  // Don't continue to verify the card yet
        }

        // When loyalty points reduce the cost, the basket is fetched again before charging, so a
        // stale redemption is not paid for.
        if (loyaltyInfo != null && loyaltyInfo.deductCost > 0) {

            // Captured before the async fetch so onLoyaltyVerified can compare it with the
            // refreshed basket's value.
            final double requestDeductCost = loyaltyInfo.deductCost;
            progressDialogHelper.showProgress(R.string.progress_verifying, "verifyLoyalty");
            basketGetUseCase.requestAsync(null)
                    .subscribe(
                            isLoyaltyBasketMatch -> onLoyaltyVerified(requestDeductCost, paymentMethod, cvc, isLoyaltyBasketMatch),
                            true,
                            this::onLoyaltyVerifyFailed
                    );

        } else {
            verifyPaymentCard(paymentMethod, cvc);
        }

    }
    /**
     * Moves to the completion screen, then records that the member has ordered. It points the
     * tracker at the new order and the store's phone number, and clears anchorId so later
     * verifications carry no order id.
     */
    private void onOrderCompleted(Integer inProgressOrderId) {

        navigateTo(OrderCompleteFragment.class, getArguments());

        sessionState.setPreviouslyOrdered(true);
        orderState.select(0);
        orderNavigator.reset();
        orderNavigator.setPendingOrderId(inProgressOrderId);
        orderNavigator.setPendingPhone(storeSession.getSelectedStore().contactPhoneNumber);
        orderState.anchorId = null;
    }
    /**
     * A changed deduction, for example 2.0 requested but 1.5 now in the basket, sends the user
     * back to the basket with a conflict dialog. If the basket does not match, only the progress
     * dialog is hidden.
     */
    private void onLoyaltyVerified(double requestDeductCost, PaymentMethod2 paymentMethod, String cvc, Boolean isLoyaltyBasketMatch) {
        progressDialogHelper.hideProgress("verifyLoyalty");
        if(isLoyaltyBasketMatch) {
            final LoyaltyInfo currentLoyaltyInfo = basket.loyaltyPoints;
            if (currentLoyaltyInfo != null && requestDeductCost == currentLoyaltyInfo.deductCost) {
                verifyPaymentCard(paymentMethod, cvc);
            } else {
                this.replaceWith(BasketFragment.class);
                showDialog(getString(R.string.order_redemptions_conflict_title),
                        getString(R.string.order_redemptions_conflict_body, appConfig.loyaltyPointsName), null);
            }
        }
    }
    private void onLoyaltyVerifyFailed() {
        progressDialogHelper.hideProgress("verifyLoyalty");
    }

    /**
     * Returns the surcharge for the current gateway, or 0.0 when the gateway is null or unlisted.
     */
    public double getPaymentGatewaySurcharge() {
        if (paymentGateway == PaymentProcessor.stripe) {
            return basket.getSurchargeFor(com.garrevio.whitelabel.models.PaymentMethod2.STRIPE);
        } else if (paymentGateway == PaymentProcessor.realex) {
            return basket.getSurchargeFor(com.garrevio.whitelabel.models.PaymentMethod2.REALEX);
        } else if (paymentGateway == PaymentProcessor.square) {
            return basket.getSurchargeFor(com.garrevio.whitelabel.models.PaymentMethod2.SQUARE);
        }
        return 0.0;
    }

    private void verifyPaymentCard(PaymentMethod2 paymentMethod, String cvc) {
        sendVerificationRequest(paymentMethod, cvc, null); // Default call.  paymentIntentId is only needed for 3DS2
    }
    /**
     * The source reference is set only when the card's type matches the gateway; otherwise it
     * stays unset. Only realex sends the CVC.
     */
    private void sendVerificationRequest(PaymentMethod2 paymentMethod, String cvc, String paymentIntentId) {
        final UCOrderVerifyPayment.Request request = new UCOrderVerifyPayment.Request();
        if (paymentGateway == PaymentProcessor.stripe && paymentMethod instanceof StripePaymentMethod) {
            request.paymentGatewaySourceRef = ((StripePaymentMethod)paymentMethod).id;
        } else if (paymentGateway == PaymentProcessor.realex && paymentMethod instanceof RealexCard) {
            request.paymentGatewaySourceRef = String.valueOf(((RealexCard)paymentMethod).cardId);
            request.CVC = cvc;
        } else if (paymentGateway == PaymentProcessor.square && paymentMethod instanceof SquareCard) {
            request.paymentGatewaySourceRef = ((SquareCard)paymentMethod).cardId;
        }
        // The order being paid is identified by orderState.anchorId.
        request.orderId = orderState.anchorId;
        request.checkStripeSource = false;
        request.paymentGatewaySurcharge = getPaymentGatewaySurcharge();

        // The 3D Secure 2 fields are added only for stripe cards at stores that enable it. The
        // intent id is present only when this call re-enters from a 3D Secure step.
        if (paymentMethod instanceof StripePaymentMethod && store.use3DSecure2) {
            request.client3DSecure2Enabled = true;
            request.stripeReturnURL = appContext.stripeReturnUrl;
            request.useStripeSDK = true;

            if (paymentIntentId != null) {
                request.stripePaymentIntentId = paymentIntentId;
            }
        }

        // Each call site's progress tag matches the tag its callbacks hide, so overlapping flows
        // do not close each other's dialog.
        progressDialogHelper.showProgress(R.string.progress_verifying_payment, "sendVerificationRequest");
        verifyPaymentUseCase
                .requestAsync(request)
                .subscribe(this::onVerificationResponse, true, this::onVerificationFailed);
    }
    private void onVerificationResponse(UCOrderVerifyPayment.Response response){
        progressDialogHelper.hideProgress("sendVerificationRequest");
        // A success carrying a client secret starts the stripe authentication; its result calls
        // sendVerificationRequest again with the intent id. This repeats until a success has no
        // secret. Subscription businesses then go back to the basket; others go to order
        // completion. A failed status reloads the card list.
        if(response.result.status) {
            if (response.result.stripePaymentIntentClientSecret != null) {
                if (stripeSdkHelper != null) {
                    stripeSdkHelper.startPayment(response.result.stripePaymentIntentClientSecret, this::onStripeIntentReturned);
                }
            } else if (appConfig.orderTimeModel == OrderTimeModel.SUBSCRIPTION) {
                replaceWith(BasketFragment.class);
            } else {
                navigateTo(OrderCompleteFragment.class, getArguments());
            }
        } else {
            refreshPaymentCards();
        }
    }
    private void onStripeIntentReturned(String paymentIntentId) {
        sendVerificationRequest(this.selectedCard, null, paymentIntentId);
    }
    private void onVerificationFailed(){
        progressDialogHelper.hideProgress("sendVerificationRequest");
    }

    /**
     * Used for a square card-entry nonce: the nonce is sent as the gateway reference with the
     * given surcharge, without a card source or 3D Secure fields.
     */
    public void verifyPayment(String ref, double surcharge) {
        UCOrderVerifyPayment.Request request = new UCOrderVerifyPayment.Request();
        request.paymentGatewayRef = ref;
        request.orderId = orderState.anchorId;
        request.paymentGatewaySurcharge = surcharge;
        progressDialogHelper.showProgress(R.string.progress_verifying_payment, "verifyPayment");
        verifyPaymentUseCase
                .requestAsync(request)
                .subscribe(this::onPaymentVerified, true, this::onPaymentVerifyFailed);
    }
    private void onPaymentVerified(UCOrderVerifyPayment.Response data) {
        progressDialogHelper.hideProgress("verifyPayment");
        // Only a successful status moves on; otherwise the user stays on this screen with the
        // progress dialog hidden.
        if(data.result.status) {
            navigateTo(OrderCompleteFragment.class, getArguments());
        }
    }
    private void onPaymentVerifyFailed() {
        progressDialogHelper.hideProgress("verifyPayment");
    }

    /**
     * Each activity result is offered to both the square card-entry handler and the payment
     * helper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Square Sdk
        CardEntry.handleActivityResult(data, this::onSquareCardEntryResult);

        // Stripe Sdk
        if (stripeSdkHelper != null) {
            stripeSdkHelper.onPaymentResult(requestCode, resultCode, data, this::onThreeDSecureResult);
        }
    }
    /**
     * Unsuccessful card entry is ignored. On success, the nonce is verified with the square
     * surcharge.
     */
    private void onSquareCardEntryResult(final CardEntryActivityResult result) {
        if(result.isSuccess()) {
            double surcharge = basket.getSurchargeFor(com.garrevio.whitelabel.models.PaymentMethod2.SQUARE);
            verifyPayment(result.getSuccessValue().getNonce(), surcharge);
        }
    }
    /**
     * Repeats verification for the remembered card with the authenticated intent id; the CVC is
     * not needed for stripe.
     */
    private void onThreeDSecureResult(String paymentIntentId) {
        sendVerificationRequest(this.selectedCard, null, paymentIntentId);
    }
}
