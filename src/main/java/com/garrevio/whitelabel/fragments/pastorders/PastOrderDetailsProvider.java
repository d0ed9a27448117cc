/*
 * Fills a past order's detail view. This covers number and status, delivery or collection details,
 * driver tip, estimated delay, line items, surcharges, discounts, loyalty lines, totals with
 * refunds, an optional message and an optional QR code. bindOrder must run first. It binds the
 * views, injects dependencies and stores the context, order and completion callback that the
 * repeat-order click path later relies on. Tapping repeat opens a dialog: clearing or merging the
 * basket both call the repeat use case under a progress entry keyed "basket", which is removed on
 * both the success and error paths. Prices on refunded orders are drawn with a strikethrough span.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.basket.DriverTipPresenter;
import com.garrevio.whitelabel.fragments.basket.SurchargesAdapter;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersRepeatOrder;
import com.garrevio.whitelabel.logic.usecases.qr.UCGetQrCodeForOrder;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.BusinessType;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.DeliveryInfo;
import com.garrevio.whitelabel.models.orders.LoyaltyOrderSummary;
import com.garrevio.whitelabel.models.orders.LoyaltyPointsSummary;
import com.garrevio.whitelabel.models.orders.LoyaltyReferReward;
import com.garrevio.whitelabel.models.orders.PastOrder;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.ReceiptLine;
import com.garrevio.whitelabel.views.DialogHelper;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class PastOrderDetailsProvider {

    @Inject
    BusinessSettings businessConfig;
    @Inject
    MemberSession memberSession;
    @Inject
    StoreManager storeInfoProvider;
    @Inject
    PastOrdersSubject orderRepository;
    @Inject
    UCMyOrdersRepeatOrder repeatOrderUseCase;
    @Inject
    TitleStack progressStack;
    @Inject
    Analytics analytics;
    @Inject
    Basket basketManager;
    @Inject
    UCGetQrCodeForOrder qrCodeUseCase;
    @Inject
    Picasso picasso;

    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;

    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;

    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;

    @BindView(R.id.llRequestedForDate)
    View llRequestedForDate;
    @BindView(R.id.tvRequestedForDate)
    TextView tvRequestedForDate;

    @BindView(R.id.btRepeatOrder)
    Button btRepeatOrder;
    @BindView(R.id.divRepeatOrder)
    View divRepeatOrder;

    @BindView(R.id.tvTotalCost)
    TextView tvTotalCost;

    @BindView(R.id.tvTotalRefunded)
    TextView tvTotalRefunded;
    @BindView(R.id.tvTotalPaid)
    TextView tvTotalPaid;

    @BindView(R.id.deliveryCostRoot)
    View deliveryCostRoot;
    @BindView(R.id.deliveryCostDivider)
    View deliveryCostDivider;
    @BindView(R.id.deliveryMethodName)
    TextView deliveryMethodName;
    @BindView(R.id.deliveryMethodCost)
    TextView deliveryMethodCost;

    @BindView(R.id.llCollectionRoot)
    View llCollectionRoot;
    @BindView(R.id.tvCollectionPointName)
    TextView tvCollectionPointName;
    @BindView(R.id.tvCollectionPoint)
    TextView tvCollectionPoint;

    @BindView(R.id.llTableRoot)
    View llTableRoot;
    @BindView(R.id.tvTableName)
    TextView tvTableName;
    @BindView(R.id.tvTableLabel)
    TextView tvTableLabel;

    @BindView(R.id.tvDeliveryTitle)
    TextView tvDeliveryTitle;
    @BindView(R.id.tvDeliveryAddress)
    TextView tvDeliveryAddress;

    @BindView(R.id.divDriverTip)
    View divDriverTip;
    @BindView(R.id.deliveryDriverTip)
    ViewGroup vgDriverTipPlaceholder;

    @BindView(R.id.llDeliveryPolicy)
    View llDeliveryPolicy;
    @BindView(R.id.tvDeliveryPolicyText)
    TextView tvDeliveryPolicyText;

    @BindView(R.id.llEstimatedDelay)
    View llEstimatedDelay;
    @BindView(R.id.tvEstimatedDelay)
    TextView tvEstimatedDelay;

    @BindView(R.id.recyclerViewDiscounts)
    RecyclerView recyclerViewDiscounts;

    @BindView(R.id.divLoyaltyCost)
    View divLoyaltyCost;

    @BindView(R.id.llLoyaltyPoints)
    View llLoyaltyPoints;
    @BindView(R.id.tvPointsEarned)
    TextView tvPointsEarned;
    @BindView(R.id.tvPointsCounter)
    TextView tvPointsCounter;

    @BindView(R.id.llOrderMessageRoot)
    LinearLayout llOrderMessageRoot;
    @BindView(R.id.tvOrderMessage)
    TextView tvOrderMessage;

    @BindView(R.id.llLoyaltyCost)
    View llLoyaltyCost;
    @BindView(R.id.tvLoyaltyCostName)
    TextView tvLoyaltyCostName;
    @BindView(R.id.tvLoyaltyCostAmount)
    TextView tvLoyaltyCostAmount;

    @BindView(R.id.llTotalPaidRoot)
    LinearLayout llTotalPaidRoot;

    @BindView(R.id.llTotalRefundedRoot)
    LinearLayout llTotalRefundedRoot;

    @BindView(R.id.tvCannotRepeatOrder)
    TextView tvCannotRepeatOrder;
    @BindView(R.id.llPreviousOrderFromRoot)
    View llPreviousOrderFromRoot;
    @BindView(R.id.tvPreviousOrderFrom)
    TextView tvPreviousOrderFrom;

    /**
     * Set to the activity in bindOrder and used for strings, layout managers, adapters and the
     * repeat dialog.
     */
    private Context context;
    private PastOrder order;
    /**
     * Optional; invoked only when a repeat request reports success.
     */
    private rx.functions.Action0 onRepeatComplete;
    /**
     * Recreated on every bindOrder call, so each bind renders the tip for the order just bound.
     */
    private DriverTipPresenter tipPresenter;

    /**
     * Several sections (delivery cost, collection, table, loyalty points and cost, surcharges) are
     * only ever switched to visible here and never hidden, so when their data is absent they keep
     * whatever visibility the layout gives them.
     */
    public void bindOrder(BaseActivity activity, View itemView, PastOrder order, boolean allowRepeat, rx.functions.Action0 onRepeatComplete) {
        ButterKnife.bind(this, itemView);

        AppComponentHolder.getComponent().inject(this);

        context = activity;
        this.onRepeatComplete = onRepeatComplete;
        this.order = order;

        // Looked up by id rather than bound; it holds the order's line items.
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        PastOrderLineAdapter detailsAdapter = setupDetailsAdapter(recyclerView);

        // With repeats allowed but menu groups off, the repeat button and its labels keep their
        // layout visibility. With menu groups on, an order from a different menu group hides the
        // button; for example, selected store menu group 5 and order menu group 3 shows the
        // cannot-repeat label instead.
        if (allowRepeat) {
            if (businessConfig.useMenuGroups) {
                Store store = storeInfoProvider.getSelectedStore();
                // With no selected store, the order is treated as matching and the repeat button
                // is shown.
                if (store!=null && order.menuGroupId!=store.menuGroupId) {
                    btRepeatOrder.setVisibility(View.GONE);

                    llPreviousOrderFromRoot.setVisibility(View.VISIBLE);
                    tvCannotRepeatOrder.setVisibility(View.VISIBLE);
                    tvCannotRepeatOrder.setText(context.getString(R.string.past_cannot_repeat_label, context.getString(businessConfig.getBusinessTypeResource(false))));

                    // A store name "N" with postcode "P" gives "N, P". A postcode without a store
                    // name is ignored and leaves "UNKNOWN".
                    String orderedFrom = "UNKNOWN";
                    if (order.storeName!=null) {
                        orderedFrom = order.storeName;
                        if (order.storePostcode!=null) {
                            orderedFrom += ", "+order.storePostcode;
                        }
                    }
                    tvPreviousOrderFrom.setText(orderedFrom);
                }
                else {
                    btRepeatOrder.setVisibility(View.VISIBLE);
                    llPreviousOrderFromRoot.setVisibility(View.GONE);
                    tvCannotRepeatOrder.setVisibility(View.GONE);
                }
            }
        }
        else {
            btRepeatOrder.setVisibility(View.GONE);

            llPreviousOrderFromRoot.setVisibility(View.GONE);
            tvCannotRepeatOrder.setVisibility(View.GONE);

            // The divider is hidden only when repeating is disallowed outright, not when a menu
            // group mismatch hides the button.
            divRepeatOrder.setVisibility(View.GONE);
        }

        btRepeatOrder.setText(R.string.past_order_fragment_button_repeat_order);
        tvOrderNo.setText(String.valueOf(order.businessOrderId));
        tvOrderStatus.setText(order.status);

        // Set on every bind, even when the table row stays hidden.
        tvTableLabel.setText(context.getString(R.string.past_order_repeat_to_table, context.getString(businessConfig.getTableLabelResource(true))));

        DeliveryInfo delivery = order.delivery;
        if (delivery != null) {
            // Header.
            deliveryCostRoot.setVisibility(View.VISIBLE);
            deliveryCostDivider.setVisibility(View.VISIBLE);

            // Delivery method and cost.
            String deliveryMethod;
            // A null or empty name falls back to "Collection" or "Delivery", chosen by the
            // collection flag.
            if (delivery.name != null && delivery.name.length() > 0) {
                deliveryMethod = delivery.name;
            } else {
                deliveryMethod = delivery.collection ? "Collection" : "Delivery";
            }

            String requestedSlotBrief = delivery.requestedTime;
            String title;
            // With showOrderDateOnly the requested slot is dropped. Otherwise a nameless delivery
            // with slot "18:30" to city "Town" reads "Delivery (18:30, Town)"; for collections the
            // store name replaces the city.
            if(businessConfig.showOrderDateOnly){
                title = String.format("%s (%s)",
                        deliveryMethod,
                        delivery.collection ? order.storeName : delivery.city
                );
            }else{
                title = String.format("%s (%s, %s)",
                        deliveryMethod,
                        requestedSlotBrief,
                        delivery.collection ? order.storeName : delivery.city
                );
            }
            deliveryMethodName.setText(title);

            double deliveryCost = delivery.cost;
            // Exactly 0.0 shows "FREE". The strikethrough needs a refunded order and a positive
            // cost, so "FREE" is never struck through.
            String priceAsString = deliveryCost == 0.0 ? "FREE" : PriceFormatter.format(deliveryCost);
            boolean priceStruckThrough = order.isRefunded() && deliveryCost > 0.0;
            deliveryMethodCost.setText(buildPriceText(priceAsString, priceStruckThrough));

            // Address.
            if (!delivery.collection) {
                // The name is always the first line. Each following part goes on its own line only
                // when it is non-empty, so a missing address2 leaves no blank line.
                String fullAddress = delivery.firstName + " " + delivery.lastName;
                fullAddress = joinWithNewline(fullAddress, delivery.address1);
                fullAddress = joinWithNewline(fullAddress, delivery.address2);
                fullAddress = joinWithNewline(fullAddress, delivery.city);
                fullAddress = joinWithNewline(fullAddress, delivery.postcode);

                tvDeliveryAddress.setVisibility(View.VISIBLE);
                tvDeliveryAddress.setText(fullAddress);
                tvDeliveryTitle.setVisibility(View.VISIBLE);
            } else {
                llCollectionRoot.setVisibility(View.VISIBLE);
                tvCollectionPointName.setText(order.storeName);

                // A table name shows the table row and switches the collection text to the serving
                // wording for the business type.
                if (delivery.tableName != null) {
                    llTableRoot.setVisibility(View.VISIBLE);
                    tvTableName.setText(delivery.tableName);
                    tvCollectionPoint.setText(context.getString(R.string.past_order_serving_store_prefix, context.getString(businessConfig.getBusinessTypeResource(true))));
                } else {
                    // Collection-point businesses get a fixed string; other business types get a
                    // label built from their type name.
                    String message = businessConfig.businessNameModel == BusinessType.COLLECTION_POINT
                            ? context.getString(R.string.past_collection_collection_point)
                            : context.getString(R.string.past_collection_label, context.getString(businessConfig.getBusinessTypeResource(true)));
                    tvCollectionPoint.setText(message);
                }
            }

            boolean hasDeliveryPolicy = order.delivery != null && order.delivery.policyText != null;

            // Requested for date.
            if (delivery.requestedDate != null && !"0000-00-00".equals(delivery.requestedDate) && !hasDeliveryPolicy) {
                llRequestedForDate.setVisibility(View.VISIBLE);

                // Joda parses the stored string as an ISO local date and prints it in the default
                // locale's medium date style.
                tvRequestedForDate.setText(org.joda.time.format.DateTimeFormat.mediumDate().print(new org.joda.time.LocalDate(delivery.requestedDate)));
            } else {
                llRequestedForDate.setVisibility(View.GONE);
            }

            // Delivery policy.
            if (hasDeliveryPolicy) {
                llDeliveryPolicy.setVisibility(View.VISIBLE);
                tvDeliveryPolicyText.setText(order.delivery.policyText);
            } else {
                llDeliveryPolicy.setVisibility(View.GONE);
            }
        }

        boolean refunded = order.isRefunded();

        // With no delivery info the tip is 0.0 and neither flag below is set.
        double driverTip = delivery != null
                ? delivery.driverTip
                : 0.0;
        // Delivery and driver tips.
        boolean hasDriverTip = delivery != null && !delivery.collection;
        tipPresenter = new DriverTipPresenter(activity, vgDriverTipPlaceholder, divDriverTip, false, refunded);
        // The first flag is true only for a non-collection delivery with a positive tip; the
        // second is true for any non-collection delivery.
        tipPresenter.render(driverTip > 0.0 && hasDriverTip, hasDriverTip, driverTip);

        // A null or empty delay hides the row and clears its text.
        if(order.orderTimeDelay != null && !order.orderTimeDelay.isEmpty()) {
            llEstimatedDelay.setVisibility(View.VISIBLE);
            tvEstimatedDelay.setText(order.orderTimeDelay);
        } else {
            llEstimatedDelay.setVisibility(View.GONE);
            tvEstimatedDelay.setText("");
        }


        detailsAdapter.setOrder(order);

        // Any non-null surcharges array, even an empty one, makes the surcharge list visible.
        if (order.surcharges!=null) {
            RecyclerView recyclerViewSurcharges = itemView.findViewById(R.id.recyclerViewSurcharges);
            recyclerViewSurcharges.setVisibility(View.VISIBLE);
            SurchargesAdapter surchargesAdapter = setupSurchargesAdapter(recyclerViewSurcharges);
            surchargesAdapter.setPastSurcharges(order.surcharges);
        }

        // Discounts.
        if (order.discounts != null && order.discounts.length>0) {
            recyclerViewDiscounts.setVisibility(View.VISIBLE);
            PastOrderDiscountsAdapter discountAdapter = setupDiscountsAdapter(recyclerViewDiscounts);
            discountAdapter.setOrder(order);
        } else {
            recyclerViewDiscounts.setVisibility(View.GONE);
        }

        // Loyalty points.
        LoyaltyPointsSummary loyaltyPointsSummary = order.loyaltyPoints;
        // The points summary and the order summary below write the same views. When both are
        // present, the order summary's values are written last and are the ones shown.
        if (loyaltyPointsSummary!=null) {
            if(loyaltyPointsSummary.pointsEarned > 0) {
                llLoyaltyPoints.setVisibility(View.VISIBLE);
                tvPointsEarned.setText(businessConfig.loyaltyPointsName + " earned:");
                tvPointsCounter.setText(String.valueOf(loyaltyPointsSummary.pointsEarned));
            }

            if(loyaltyPointsSummary.deductCost > 0.0) {
                llLoyaltyCost.setVisibility(View.VISIBLE);
                // The label shows the redeemed point count in brackets after the points name.
                tvLoyaltyCostName.setText(businessConfig.loyaltyPointsName + " (" + loyaltyPointsSummary.pointsRedeemed + ")");
                tvLoyaltyCostAmount.setText("- " + PriceFormatter.format(loyaltyPointsSummary.deductCost));
                divLoyaltyCost.setVisibility(View.VISIBLE);
            }
        }

        // Loyalty points.
        LoyaltyOrderSummary loyaltyOrderSummary = order.loyaltyOrders;
        if (loyaltyOrderSummary!=null) {
            if(loyaltyOrderSummary.pointsEarned > 0) {
                llLoyaltyPoints.setVisibility(View.VISIBLE);
                tvPointsEarned.setText(businessConfig.loyaltyPointsName + " earned:");
                tvPointsCounter.setText(String.valueOf(loyaltyOrderSummary.pointsEarned));
            }

            if(loyaltyOrderSummary.deductCost > 0.0) {
                llLoyaltyCost.setVisibility(View.VISIBLE);
                tvLoyaltyCostName.setText(businessConfig.loyaltyPointsName + " (" + loyaltyOrderSummary.pointsUsed + ")");
                tvLoyaltyCostAmount.setText("- " + PriceFormatter.format(loyaltyOrderSummary.deductCost));
                divLoyaltyCost.setVisibility(View.VISIBLE);
            }
        }

        // This also writes the loyalty cost views, and it is applied last, so a positive refer
        // reward replaces any earlier loyalty cost line. Its label has no count and uses a generic
        // string when no points name is configured.
        LoyaltyReferReward loyaltyReferRewardSummary = order.loyaltyReferReward;
        if (loyaltyReferRewardSummary != null) {
            if(loyaltyReferRewardSummary.deductCost > 0.0) {
                llLoyaltyCost.setVisibility(View.VISIBLE);

                String blurb = (businessConfig.loyaltyPointsName != null)
                        ? businessConfig.loyaltyPointsName
                        : itemView.getResources().getString(R.string.loyalty_generic_name);

                tvLoyaltyCostName.setText(blurb);
                tvLoyaltyCostAmount.setText("- " + PriceFormatter.format(loyaltyReferRewardSummary.deductCost));
                divLoyaltyCost.setVisibility(View.VISIBLE);
            }
        }

        // A total of exactly 0.0 shows the free label, with no strikethrough even on a refunded
        // order.
        if (order.getTotalCost() == 0.0) {
            tvTotalCost.setText(R.string.price_free);
        } else {
            tvTotalCost.setText(buildPriceText(PriceFormatter.format(order.getTotalCost()), refunded));
        }

        // A fully refunded order shows the whole total as refunded and 0 as paid. With partial
        // refunds instead, a total of 20.00 with 5.00 refunded shows 5.00 refunded and 15.00 paid.
        if(refunded) {
            llTotalRefundedRoot.setVisibility(View.VISIBLE);
            llTotalPaidRoot.setVisibility(View.VISIBLE);
            tvTotalRefunded.setText(PriceFormatter.format(order.getTotalCost()));
            tvTotalPaid.setText(PriceFormatter.format(0.0));

        }
        else if (order.hasRefunds()) {
            llTotalRefundedRoot.setVisibility(View.VISIBLE);
            llTotalPaidRoot.setVisibility(View.VISIBLE);
            tvTotalRefunded.setText(PriceFormatter.format(order.getTotalRefund()));
            tvTotalPaid.setText(PriceFormatter.format(order.getTotalCost()-order.getTotalRefund()));
        }
        else {
            llTotalRefundedRoot.setVisibility(View.GONE);
            llTotalPaidRoot.setVisibility(View.GONE);
        }

        if(order.orderMessage != null && !order.orderMessage.isEmpty()) {
            llOrderMessageRoot.setVisibility((View.VISIBLE));
            tvOrderMessage.setText(order.orderMessage);
        }
        else {
            llOrderMessageRoot.setVisibility((View.GONE));
            tvOrderMessage.setText("");
        }


        // The QR code is fetched only when the feature is on and the order has an id; failures go
        // to noop, so nothing is shown for them.
        if (businessConfig.qrCodeEnabled && order.orderId!=null) {
            qrCodeUseCase.requestAsync(order.orderId)
                    .subscribe(
                            qrCode -> loadQrCode(qrCode),
                            false, ()-> noop());
        }
    }

    private void loadQrCode(String qrCode) {
        // With a null URL, or if loading fails, the image view keeps its layout visibility.
        if (qrCode!=null) {

            picasso.load(qrCode).into(ivQrCode, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // Fade in QR code.
                    ivQrCode.setAlpha(0.0f);
                    ivQrCode.setVisibility(View.VISIBLE);

                    ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
                    va.setInterpolator(new androidx.interpolator.view.animation.FastOutLinearInInterpolator());
                    va.addUpdateListener(this::onAnimationUpdate);
                    // The fade runs from alpha 0 to 1 over 1800 ms, starting slowly and speeding
                    // up.
                    va.setDuration(1800);
                    va.start();
                }

                @Override
                public void onError() {

                }

                private void onAnimationUpdate(ValueAnimator value) {
                    Float alphaValue = (Float)value.getAnimatedValue();
                    ivQrCode.setAlpha(alphaValue);
                }
            });
        }
    }

    /**
     * Appends on a new line only when there is text. ("A B", "") returns "A B"; ("A B", "1 Road")
     * returns "A B\n1 Road".
     */
    private String joinWithNewline(String base, String appending) {
        if (appending != null && appending.length() > 0) {
            base += "\n" + appending;
        }

        return base;
    }

    private PastOrderLineAdapter setupDetailsAdapter(RecyclerView recyclerView) {
        // Disabling nested scrolling makes this list move with its scrolling parent rather than
        // scroll on its own. The call exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        PastOrderLineAdapter defaultAdapter = new PastOrderLineAdapter(context);
        recyclerView.setAdapter(defaultAdapter);

        return defaultAdapter;
    }

    /**
     * Set up the same way as the line list; used only when the order has at least one discount.
     */
    private PastOrderDiscountsAdapter setupDiscountsAdapter(RecyclerView recyclerView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        PastOrderDiscountsAdapter defaultAdapter = new PastOrderDiscountsAdapter();
        recyclerView.setAdapter(defaultAdapter);

        return defaultAdapter;
    }

    private SurchargesAdapter setupSurchargesAdapter(RecyclerView recyclerView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SurchargesAdapter defaultAdapter = new SurchargesAdapter(null);
        recyclerView.setAdapter(defaultAdapter);

        return defaultAdapter;
    }

    /**
     * The analytics event is recorded when the dialog opens, whether or not the user then confirms
     * either choice.
     */
    @OnClick
    void onRepeatOrderTapped() {
        com.afollestad.materialdialogs.MaterialDialog.Builder dialogBuilder = DialogHelper.buildDialogBuilder(context);

        dialogBuilder.title(R.string.past_order_repeat_dialog_title);
        dialogBuilder.content(R.string.past_order_repeat_dialog_body);

        // Clear basket.
        dialogBuilder.positiveText(R.string.past_order_repeat_dialog_clear);
        // The positive button empties the basket before adding the old items; the negative button
        // keeps the existing items and adds the old ones to them.
        dialogBuilder.onPositive(this::onClearBasketConfirmed);

        // Merge with existing items.
        dialogBuilder.negativeText(R.string.past_order_repeat_dialog_merge);
        dialogBuilder.onNegative(this::onMergeBasketConfirmed);

        dialogBuilder.show();

        analytics.trackEvent("repeat_order");
    }

    private void onClearBasketConfirmed(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        dialog.dismiss();
        repeatOrder(true);
    }

    private void onMergeBasketConfirmed(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        dialog.dismiss();
        repeatOrder(false);
    }

    private void repeatOrder(boolean clearFirst) {
        UCMyOrdersRepeatOrder.Request request = new UCMyOrdersRepeatOrder.Request();
        request.clearBasket = clearFirst;
        // The delivery mode comes from the current basket, not from the past order.
        request.delivery = basketManager.delivery.isForDelivery;
        request.pastOrder = order;

        // The key "basket" must match the removals in onRepeatOrderDone and hideProgress, or the
        // progress indicator stays up.
        progressStack.pushResource(R.string.progress_basket_change, "basket");

        repeatOrderUseCase.requestAsync(request).subscribe(
                this::onRepeatOrderDone,
                true,
                this::hideProgress);
    }

    /**
     * The progress entry is removed even when the result is false, but the completion callback
     * runs only on true and only when one was supplied.
     */
    private void onRepeatOrderDone(Boolean success) {

        // At this point, regardless of error needs to remove progress dialog
        progressStack.remove("basket");

        if(success) {
            if (onRepeatComplete !=null) {
                onRepeatComplete.call();
            }
        }
    }
    
    /**
     * Error path of the repeat request; it only clears the progress entry.
     */
    private void hideProgress() {
        progressStack.remove("basket");
    }

    /**
     * Wraps one formatted price in a spannable. When removedPrice is true the whole text is struck
     * through, as with the delivery cost and total on refunded orders.
     */
    private SpannableStringBuilder buildPriceText(String priceText, boolean removedPrice) {
        SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
        appendPriceLabel(priceBuilder,
                new ReceiptLine(priceText, removedPrice?ReceiptLine.LineType.REMOVED_STANDARD_LABEL:ReceiptLine.LineType.STANDARD_LABEL),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceBuilder;
    }

    private SpannableStringBuilder appendPriceLabel(SpannableStringBuilder priceBuilder, ReceiptLine line, int subSpanFlag) {
        // The span starts at the builder's length before the append, so only the newly added text
        // is struck through.
        int begin = priceBuilder.length();

        priceBuilder.append(line.getDisplayText());

        if (line.getType() == ReceiptLine.LineType.REMOVED_STANDARD_LABEL) {
            priceBuilder.setSpan(new StrikethroughSpan(), begin, priceBuilder.length(), subSpanFlag);
        }

        return priceBuilder;
    }

    /**
     * Error handler for the QR request, so a failed lookup simply leaves the QR code hidden.
     */
    private static void noop() {
    }
}
