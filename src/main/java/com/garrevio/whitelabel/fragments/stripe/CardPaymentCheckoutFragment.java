/*
 * Runs the card checkout screen. It reads the gateway chosen in createArguments, builds the
 * matching PaymentMethod2 (StripePaymentPresenter or RealexPaymentGateway), and shows the basket
 * total plus that gateway's surcharge. A tap on the charge button goes to addCard or
 * submitPayment, depending on the save-card checkbox. When the basket redeems loyalty points, the
 * basket is fetched again first, and the charge only goes ahead if the deducted amount is
 * unchanged. The gateway reports back through the CheckoutView methods, which move the user to
 * order completion or back to the basket.
 */
package com.garrevio.whitelabel.fragments.stripe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.LoyaltyInfo;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.SubscriptionCreator;
import com.garrevio.whitelabel.StyleConfig;
import com.stripe.android.model.CardParams;
import com.stripe.android.view.CardInputWidget;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class CardPaymentCheckoutFragment extends BaseTabFragment implements CheckoutView {
    @Inject TitleStack progressTracker;
    @Inject Basket basket;
    @Inject BusinessSettings config;
    @Inject StoreManager session;
    @Inject PastOrdersSubject orderState;
    @Inject StyleConfig appSettings;
    @Inject AddressForm customerDetails;
    @Inject UCUpdateStripeSource updateStripeSource;
    @Inject UCOrderVerifyPayment verifyPaymentUseCase;
    @Inject UCBasketGet basketGetUseCase;
    @Inject MemberSession preferences;
    @Inject SubscriptionCreator loyaltyService;
    @Inject DriverLocationTracker orderCompletionNotifier;

    @BindView(R.id.cardInputWidget)
    CardInputWidget cardInputWidget;
    @BindView(R.id.cbSaveCardForFutureCheckout)
    CheckBox cbSaveCardForFutureCheckout;
    @BindView(R.id.tvChargeCard)
    TextView tvChargeCard;
    @BindView(R.id.tvSaveCardForFutureCheckout)
    TextView tvSaveCardForFutureCheckout;
    @BindView(R.id.tvTotalLabel)
    TextView tvTotalLabel;
    @BindView(R.id.tvTotalCost)
    TextView tvTotalCost;

    private final static String TAG_PAYMENT_GATEWAY = "TAG_PAYMENT_GATEWAY";
    /**
     * This is the gateway interface from this package, not the models enum of the same simple name
     * used in createArguments. It stays null when the argument is missing, is empty, or names a
     * constant other than STRIPE or REALEX.
     */
    private PaymentMethod2 paymentMethod;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs here, before the view exists, because onViewCreated reads config,
        // appSettings, preferences and session.
        AppComponentHolder.getComponent().inject(this);
    }

    public static Bundle createArguments(Bundle arguments, int tabIndex, com.garrevio.whitelabel.models.PaymentMethod2 paymentGateway) {
        // Starts from the tab arguments of the one-argument overload and then copies the caller's
        // bundle over them, so a caller key with the same name replaces the tab entry.
        Bundle args = createArguments(tabIndex);
        args.putAll(arguments);
        // Stored last and as the constant's name, so it overrides any same-named key in arguments
        // and can be turned back into the enum with valueOf in onViewCreated.
        args.putString(TAG_PAYMENT_GATEWAY, paymentGateway.name());
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.card_payment_checkout_fragment, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        com.afollestad.materialdialogs.internal.MDTintHelper.setTint(cbSaveCardForFutureCheckout, appSettings.colorBaseLighter.get());
        tvTotalLabel.setText(R.string.stripe_label_total);

        // business 705 uses a different order button label
        if (config.businessId==705) {
            tvChargeCard.setText("Place Order");
        }

        // A touch on the background hides the soft keyboard. Returning false leaves the touch
        // unconsumed, so normal touch handling still runs.
        view.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return false;
        });

        setTabTitle(getTabIndex(), getString(R.string.stripe_fragment_title));

        // The selected store supplies both the use3DSecure2 flag passed to the Stripe presenter
        // and the per-gateway rule on whether cards may be saved.
        final Store store = session.getSelectedStore();
        boolean showSaveCard = false;
        
        final String gateway = getArguments().getString(TAG_PAYMENT_GATEWAY);
        if (gateway != null && !gateway.isEmpty()) {
            // valueOf throws on a name that is not a PaymentMethod2 constant, so the stored string
            // must come from createArguments.
            final com.garrevio.whitelabel.models.PaymentMethod2 paymentGateway = com.garrevio.whitelabel.models.PaymentMethod2.valueOf(gateway);

            if (paymentGateway == com.garrevio.whitelabel.models.PaymentMethod2.STRIPE) {
                paymentMethod = new StripePaymentPresenter(getHostActivity(), this, store.use3DSecure2, this, cardInputWidget);
                showSaveCard = store.canSaveCardWithStripe();
            } else if ((paymentGateway == com.garrevio.whitelabel.models.PaymentMethod2.REALEX)) {
                paymentMethod = new RealexPaymentGateway(getContext(), this);
                showSaveCard = store.canSaveCardWithRealex();
            } else {
                // Any other constant leaves paymentMethod null, which makes the screen back out
                // further down.
                showSaveCard = false;
            }

            // The checkbox starts unchecked, so a card is saved only when the user ticks it. The
            // row is shown only to logged-in users whose store allows saving on this gateway.
            cbSaveCardForFutureCheckout.setChecked(false);
            if (preferences.isLoggedIn() && showSaveCard) {
                cbSaveCardForFutureCheckout.setVisibility(View.VISIBLE);
                tvSaveCardForFutureCheckout.setVisibility(View.VISIBLE);
            } else {
                cbSaveCardForFutureCheckout.setVisibility(View.GONE);
                tvSaveCardForFutureCheckout.setVisibility(View.GONE);
            }
        }

        // This block runs after the gateway block and sets the visibility again, still showing the
        // save option only when the gateway allows saving.
        if (config.businessId == 267 && preferences.isLoggedIn()) {// cards are always saved for business 267
            // The checkbox stays checked but hidden, so onChargeCard takes the addCard route for
            // every charge. Only the label's text is replaced; its visibility stays as the gateway
            // block set it.
            cbSaveCardForFutureCheckout.setChecked(true);
            cbSaveCardForFutureCheckout.setVisibility(View.GONE);
            tvSaveCardForFutureCheckout.setText(R.string.stripe_save_for_future_automatic);
        } else {
            cbSaveCardForFutureCheckout.setChecked(false);
            if ( preferences.isLoggedIn() && showSaveCard){
                cbSaveCardForFutureCheckout.setVisibility(View.VISIBLE);
                tvSaveCardForFutureCheckout.setVisibility(View.VISIBLE);
            }else{
                cbSaveCardForFutureCheckout.setVisibility(View.GONE);
                tvSaveCardForFutureCheckout.setVisibility(View.GONE);
            }

        }

        // Without a gateway nothing can be charged, so the screen backs out before updateTotalCost
        // dereferences paymentMethod.
        if (paymentMethod == null) {
            onBackPressed();
            return;
        }

        // update total cost
        updateTotalCost();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each basket change, delivered on the main thread, goes through dispatchNavigation, so
        // the shown total follows the basket while the screen is resumed.
        subscriptions.add(basket.observeOnMainThread().subscribe(this::dispatchNavigation));
    }

    private void dispatchNavigation(Basket basket) {
        // The parameter shadows the injected basket field, and updateTotalCost reads the field. An
        // emptied basket sends the user from checkout to the basket screen.
        if (basket.hasLines()) {
            updateTotalCost();
        } else {
            replaceWith(BasketFragment.class);
        }
    }

    private void updateTotalCost() {
        // Adds the gateway surcharge to the basket total: for example 0.50 + 12.00 gives 12.50,
        // which PriceFormatter turns into the displayed text. paymentMethod must already be set
        // when this runs.
        final double totalCost = paymentMethod.getSurcharge() + basket.getTotalCost();
        tvTotalCost.setText(PriceFormatter.format(totalCost));
    }

    @OnClick(R.id.tvChargeCard)
    void onChargeCard() {
        // CardInputWidget returns null when the entered card details are incomplete or invalid,
        // which leads to the invalid-details dialog below.
        final CardParams cardParams = cardInputWidget.getCardParams();
        if (cardParams != null) {
            final LoyaltyInfo loyaltyPayment = basket.loyaltyPoints;
            if (loyaltyPayment != null && loyaltyPayment.deductCost > 0) {
                // check server to ensure that this basket still has enough loyalty to deduct, then perform payment
                final double deductCost = loyaltyPayment.deductCost;

                // The tag "verifyLoyalty" must match the remove calls in both completion handlers,
                // or the progress entry stays on screen.
                progressTracker.pushResource(R.string.progress_verifying, "verifyLoyalty");
                basketGetUseCase.requestAsync(null).subscribe(
                        response -> onLoyaltyVerified(deductCost, response),
                        true,
                        this::onLoyaltyVerifyFailed);
            } else {
                // The checkbox picks the route: addCard saves the card before paying, while
                // submitPayment charges the entered details directly.
                if (cbSaveCardForFutureCheckout.isChecked()) {
                    paymentMethod.addCard(cardInputWidget);
                } else {
                    paymentMethod.submitPayment(cardInputWidget);
                }
            }
        } else {
            showDialog(R.string.select_time_dialog_invalid_details_title, R.string.select_time_dialog_invalid_details_body);
        }
    }

    private void onLoyaltyVerified(double deductCost, Boolean success) {
        progressTracker.remove("verifyLoyalty");

        // A false result only removes the progress entry; no dialog is shown and no charge is
        // made.
        if (success) {
            final LoyaltyInfo reconciledSummary = basket.loyaltyPoints;
            // Uses exact double equality. For example, 5.0 captured and 3.0 now, or loyaltyPoints
            // now null, stops the charge and returns the user to the basket with a conflict
            // dialog.
            if (reconciledSummary == null || deductCost != reconciledSummary.deductCost) {
                // re-fetched basket doesn't allow for the same about of points to be deducted, so halt order submission, and ask user to try again
                replaceWith(BasketFragment.class);

                showDialog(getString(R.string.order_redemptions_conflict_title),
                        getString(R.string.order_redemptions_conflict_body, config.loyaltyPointsName),
                        (MaterialDialog.SingleButtonCallback) null);
            } else {
                // loyalty is good, perform payment now
                if (cbSaveCardForFutureCheckout.isChecked()) {
                    paymentMethod.addCard(cardInputWidget);
                } else {
                    paymentMethod.submitPayment(cardInputWidget);
                }
            }
        }
    }

    private void onLoyaltyVerifyFailed() {
        // Only clears the progress entry; a failed basket fetch shows no message.
        progressTracker.remove("verifyLoyalty");
    }

    @Override
    public void showMessage(String title, String message) {
        // Lets the gateways show errors without holding a dialog themselves; no button callback is
        // passed.
        showDialog(title, message, (MaterialDialog.SingleButtonCallback) null);
    }

    @Override
    public void 	onPaymentVerified(UCOrderVerifyPayment.Response response) {
        // A false status is ignored here. RealexPaymentGateway has already removed its progress
        // entry before calling in.
        if (response.result.status) {
            // A client secret means the Stripe presenter must finish authentication; with any
            // other gateway this case does nothing.
            if (response.result.stripePaymentIntentClientSecret != null) {
                if (paymentMethod instanceof StripePaymentPresenter) {
                    ((StripePaymentPresenter) paymentMethod).handleAuthentication(response);
                }
            } else {
                // non 3DS payment
                if (config.orderTimeModel == OrderTimeModel.SUBSCRIPTION) {
                    replaceWith(BasketFragment.class);
                } else {
                    navigateTo(OrderCompleteFragment.class, getArguments());
                }
            }
        }
    }

    @Override
    public void  onOrderPlaced(int orderId) {
        // The same arguments are passed on, so the completion screen receives the bundle built by
        // createArguments.
        navigateTo(OrderCompleteFragment.class, getArguments());
        preferences.setPreviouslyOrdered(true);

        // reset order state
        orderState.select(0);
        orderCompletionNotifier.reset();
        orderCompletionNotifier.setPendingOrderId(orderId);
        orderCompletionNotifier.setPendingPhone(session.getSelectedStore().contactPhoneNumber);
        orderState.anchorId = null;
    }

    @Override
    public void  resetPayment() {
        // Only the Stripe presenter has payment state to reset; for RealexPaymentGateway this does
        // nothing.
        if (paymentMethod instanceof StripePaymentPresenter) {
            ((StripePaymentPresenter) paymentMethod).handleSourceResult();
        }
    }

    @Override
    public void  onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from started activities are forwarded to the Stripe presenter after the
        // superclass call; RealexPaymentGateway never receives them.
        if (paymentMethod instanceof StripePaymentPresenter) {
            ((StripePaymentPresenter) paymentMethod).onActivityResult(requestCode, resultCode, data);
        }
    }
}
