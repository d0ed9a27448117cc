/*
 * Drives the store summary panel of the start screen: it fills in text, buttons and a logo for one
 * store, animates them into view, and turns button taps into store selection requests. Data
 * arrives through onBestStoreResult, findBestStore, the store picker or reloadSelectedStore and is
 * kept in selectedStore and deliveryOrder. showStoreDetails renders that state, and continueOrder
 * then requestStoreSelection carry out the actual change. The injected use cases run
 * asynchronously; each pushes a tagged entry on progressTracker, and its success and error
 * handlers remove the same tag. The constructor injects dependencies, bindView must run before any
 * method touches a view, and results reach the host through the callbacks given to setCallbacks.
 */
package com.garrevio.whitelabel.activities.startactivity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;

import dagger.Lazy;

import javax.inject.Inject;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.EmailCaptureDialog;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.ImageLoader;
import com.garrevio.whitelabel.fragments.OrderMethodPickerDialog;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UCComingSoonSubmission;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.business.SubscriptionDay;
import com.garrevio.whitelabel.models.business.SubscriptionSchedule;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreDeliveryInfo;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action0;
import rx.functions.Action1;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Helper to manage store results
 */
public class StoresResultsPresenter implements OrderMethodPickerDialog.OrderMethodListener {

    // ----------------------------------------------------------------------------------------
    // Callbacks
    // ----------------------------------------------------------------------------------------

    public interface PostcodeProvider {
        /**
         * Returns the postcode text currently typed. A null or empty value stops onBestStoreResult
         * from offering the coming soon email dialog.
         */
        String getCurrentPostcodeInput();
    }

    /**
     * Each callback starts as a no-op, so calls made before setCallbacks do nothing instead of
     * failing. This one runs when the order-to-table label is tapped.
     */
    private Action0 onOrderToTable = StoresResultsPresenter::onOrderToTableAction;
    /**
     * Called from continueOrder when no store is chosen, from applyStore for business id 772, and
     * from onStoreSelectionResult after a true result.
     */
    private Action0 onNoStoreSelected = StoresResultsPresenter::onNoStoreSelectedHandler;

    /**
     * Called by onBestStoreFound when the best store search returns no match.
     */
    private Action0 onNoBestMatch = StoresResultsPresenter::onNoBestMatchStore;
    /**
     * Receives storeQuery.cachedLocationKey from findBestStore just before the best store search
     * starts.
     */
    private Action1<String> onPostcodeSearch = (postcode) -> onPostcodeEntered(postcode);
    /**
     * The default provider answers null, so the email capture dialog is never built until a host
     * supplies a real provider.
     */
    private PostcodeProvider postcodeSource = () -> readPostcodeInput();

    /**
     * Default postcode source; null means no postcode input is known.
     */
    private static String readPostcodeInput() {
        return null;
    }

    /**
     * Targets for the default callbacks; each ignores the call.
     */
    private static void onOrderToTableAction() {
        // Do nothing
    }

    private static void onNoStoreSelectedHandler() {
        // Do nothing
    }

    private static void onNoBestMatchStore() {
        // Do nothing
    }

    /**
     * Replaces all five callbacks at once. None may be passed as null, because click handlers and
     * async result handlers call them without a null check.
     */
    public void setCallbacks(Action0 onOrderToTable, Action0 onNoStoreSelected,
                             Action0 onNoBestMatch,
                             Action1<String> onPostcodeSearch, PostcodeProvider postcodeSource) {
        this.onOrderToTable = onOrderToTable;
        this.onNoStoreSelected = onNoStoreSelected;
        this.onNoBestMatch = onNoBestMatch;
        this.onPostcodeSearch = onPostcodeSearch;
        this.postcodeSource = postcodeSource;
    }

    // ----------------------------------------------------------------------------------------
    // Fields
    // ----------------------------------------------------------------------------------------

    final BaseActivity activity;

    /**
     * Lazy wrappers defer creating these objects until their first get(), which keeps construction
     * cheap when a flow is never used. Later get() calls on the same wrapper return the same
     * instance.
     */
    @Inject Lazy<Basket> basketProvider;
    @Inject Lazy<CategoryCache> basketCacheProvider;
    @Inject Lazy<Analytics> analyticsProvider;
    @Inject Lazy<UCBasketClear> basketClearUseCase;
    @Inject Lazy<UCUserChangeSelectedStore> changeStoreUseCase;
    @Inject Lazy<UCUserPickBestStore> pickBestStoreUseCase;
    @Inject Lazy<UCComingSoonSubmission> comingSoonUseCase;
    @Inject Lazy<Picasso> picassoProvider;

    /**
     * Filled by the component injection in the constructor. orderConfig supplies every flag that
     * selects a display branch, such as useMenuGroups, orderTimeModel, customPlaces and
     * hideStoreDistances.
     */
    @Inject BusinessSettings orderConfig;
    @Inject StoreManager storeRepository;
    /**
     * Holds progress entries keyed by tag strings. Each async flow pushes one tag and must remove
     * that exact tag in every success and error path, or the entry stays on screen.
     */
    @Inject TitleStack progressTracker;
    @Inject AppConfig environment;
    @Inject MemberSession storeQuery;
    @Inject AppStyleStore appStyle;
    @Inject FulfilmentScheduler storeHelper;
    @Inject StyleConfig theme;

    /**
     * Supplied by the host through setLocationFinder.
     */
    private LocationFinderPresenter locationFinder;

    /**
     * Bound by ButterKnife in bindView; any of these read before bindView is null.
     */
    @BindView(R.id.storeDescriptionLayout) ViewGroup storeDescriptionLayout;
    @BindView(R.id.llProgressBarStoreDescription) ViewGroup llProgressBarStoreDescription;
    @BindView(R.id.pbStoreDescription) ProgressBar pbStoreDescription;
    @BindView(R.id.cbProceedToMenu) Button cbProceedToMenu;
    @BindView(R.id.btnDelivery) Button btnDelivery;
    @BindView(R.id.btnCollection) Button btnCollection;

    @BindView(R.id.ivStoreLogo) ImageView ivStoreLogo;
    @BindView(R.id.ivStorePhone) ImageView ivStorePhone;
    @BindView(R.id.tvLogoDistance) TextView tvLogoDistance;
    @BindView(R.id.tvOrDivider) View tvOrDivider;
    @BindView(R.id.tvAvailabilityHeader) TextView tvAvailabilityHeader;
    @BindView(R.id.tvAvailabilityBody) TextView tvAvailabilityBody;
    @BindView(R.id.tvAvailabilityHeaderCentered) TextView tvAvailabilityHeaderCentered;
    @BindView(R.id.tvAvailabilityBodyCentered) TextView tvAvailabilityBodyCentered;
    @BindView(R.id.tvViewOtherStores) TextView tvViewOtherStores;

    @BindView(R.id.tvOrderToYourTable) TextView tvOrderToYourTable;
    @BindView(R.id.cbSearch) Button cbSearch;

    @BindView(R.id.ivLocationArrow) ImageViewStyled ivLocationArrow;
    @BindView(R.id.etPostcode) EditTextSimple etPostcode;

    @BindView(R.id.tvFindNearestTakeaway) TextView tvFindNearestTakeaway;

    /**
     * Marked Nullable because the inflated layout may lack these views; guideline is null-checked
     * before showStoreDetails moves it.
     */
    @Nullable @BindView(R.id.cbClickAndCollect) Button cbClickAndCollect;

    @Nullable @BindView(R.id.guideline_split) Guideline guideline;

    /**
     * Order method for the next store selection, true meaning delivery. It is set from best store
     * outcomes, the store picker and the delivery or collection buttons, then passed to
     * requestStoreSelection.
     */
    private boolean deliveryOrder;
    /**
     * Set by onCollectionChosen so that the following continueOrder does not show the order method
     * dialog the user has just answered. bindView resets it to false.
     */
    private boolean skipOrderMethodPicker;

    /**
     * Email capture dialog built in onBestStoreResult; kept so that a successful submission can
     * cancel it.
     */
    private com.afollestad.materialdialogs.MaterialDialog postcodeDialog;

    // Set to false once the coming soon dialog has been shown
    private boolean postcodeDialogAllowed = true;

    // ----------------------------------------------------------------------------------------
    // State
    // ----------------------------------------------------------------------------------------

    private View rootView;

    /**
     * Snapshot of the root ConstraintLayout constraints, taken by the first resetViews call after
     * bindView and applied back on later calls.
     */
    private ConstraintSet constraintSet;

    /**
     * Menu group id of the current basket, refreshed in onBestStoreResult when menu groups are
     * used and compared there with the selected store's menuGroupId.
     */
    private int basketStoreId = 0;

    /**
     * The store the panel describes and continueOrder acts on; null means no store is chosen.
     */
    private Store selectedStore;

    final Resources resources;

    public StoresResultsPresenter(BaseActivity activity) {
        AppComponentHolder.getComponent().inject(this);
        this.activity = activity;
        this.resources = activity.getResources();
    }

    // ----------------------------------------------------------------------------------------
    // Bind view and clicks
    // ----------------------------------------------------------------------------------------

    public void bindView(View rootView) {
        // Binding must come before the listeners below and before resetViews, which all touch
        // bound views. rootView is kept for the constraint snapshot and for later view lookups.
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;

        // Apply color filter to native ProgressBar
        pbStoreDescription.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // Click "View other stores" opens store picker
        tvViewOtherStores.setOnClickListener(this::onViewOtherStoresClicked);

        // Click order to your table
        tvOrderToYourTable.setOnClickListener(this::onOrderToTableClicked);

        // Click proceed to menu
        cbProceedToMenu.setOnClickListener(this::onMenuClicked);

        // Click delivery button
        btnDelivery.setOnClickListener(this::onDeliveryClicked);

        // Click collection button
        btnCollection.setOnClickListener(this::onCollectionClicked);

        // Each fresh bind starts with the order method dialog enabled again.
        skipOrderMethodPicker = false;

        // Hides every panel element and, on the first call, captures the constraint snapshot from
        // the rootView just stored.
        resetViews();

        // Business id 896 runs the flavor override hook here; resetViews makes the same check, so
        // the hook also runs on every reset.
        if (orderConfig.businessId == 896) {
            applyFlavorOverride();
        }
    }

    // ----------------------------------------------------------------------------------------
    // Click handlers
    // ----------------------------------------------------------------------------------------

    private void onViewOtherStoresClicked(View v) {
        openStorePicker();
    }

    private void onOrderToTableClicked(View v) {
        onOrderToTable.call();
    }

    private void onMenuClicked(View v) {
        continueOrder();
    }

    private void onDeliveryClicked(View v) {
        continueAsDelivery();
    }

    private void onCollectionClicked(View v) {
        continueAsCollection();
    }

    public void setLocationFinder(LocationFinderPresenter locationFinder) {
        this.locationFinder = locationFinder;
    }

    /**
     * Fetches the store again by id so the panel shows updated repository data. If the repository
     * returns null for that id, showStoreDetails falls into its nothing-available branch; with no
     * selected store nothing happens.
     */
    public void reloadSelectedStore() {
        if (selectedStore != null) {
            selectedStore = storeRepository.getStore(selectedStore.storeId);
            showStoreDetails(selectedStore);
        }
    }

    // ----------------------------------------------------------------------------------------
    // Display helpers
    // ----------------------------------------------------------------------------------------

    private void showStoreDetails(Store store) {
        // Body lines are collected here, joined with <br> by appendHtmlLine and rendered once with
        // Html.fromHtml near the end.
        StringBuilder body = new StringBuilder();

        // The locals below hold the whole display decision. Views are written only after every
        // branch has finished, so each branch just sets these values.
        boolean showStoreLogo = false;

        boolean centreText = false;

        Integer tvHeaderTextRes = null;

        String btnProceedText;

        // All buttons start hidden, and each branch decides which ones to show.
        int deliveryVisibility = View.GONE;
        int collectionVisibility = View.GONE;
        int proceedVisibility = View.GONE;
        int viewOtherVisibility = View.GONE;

        // A store is described only when it exists, has distance display data and is not paused;
        // every other case shows the nothing-available message in the last else branch.
        if (store != null && store.getDistanceDisplay() != null && !store.orderPause) {
            if (guideline != null) {
                // Move the guideline depending on screen density
                int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;

                // Example: a density of 320 or 480 matches the first test, as does 560 because it
                // lies above both bounds, giving 0.2. A density of 400 fails here, falls through
                // to the third test, matches because it is above 213 and 240, and also gets 0.2.
                // Exactly 240 gets 0.0, while 160 matches nothing and leaves the guideline
                // unchanged.
                if (isDensityMatch(densityDpi, 320f, 480f)) {
                    guideline.setGuidelinePercent(0.2f);
                } else if (densityDpi == 240) {
                    guideline.setGuidelinePercent(0.0f);
                } else if (isDensityMatch(densityDpi, 213f, 240f)) {
                    guideline.setGuidelinePercent(0.2f);
                }
            }

            StoreDeliveryInfo sdi = store.getDistanceDisplay();
            // A null date from getSlotDateForType is treated throughout as no slot for that
            // method, for delivery and collection alike.
            org.joda.time.DateTime deliveryTime = storeHelper.getSlotDateForType(store, true, orderConfig.orderTimeModel);
            org.joda.time.DateTime collectionTime = storeHelper.getSlotDateForType(store, false, orderConfig.orderTimeModel);

            boolean hasDeliveryCycle = false, hasCollectionCycle = false;

            // Recurring rules matter only in subscription mode; in other modes both cycle flags
            // stay false and the slot dates decide availability.
            if (orderConfig.orderTimeModel == OrderTimeModel.SUBSCRIPTION) {
                hasDeliveryCycle = storeHelper.hasRecurringRule(store, true);
                hasCollectionCycle = storeHelper.hasRecurringRule(store, false);
            }

            // Skip the store summary and continue straight away
            if (orderConfig.customPlaces) {
                // Returns before any view is changed, so the panel is never shown in this
                // configuration; only the guideline move above has already happened.
                continueOrder();
                return;
            }

            // Logo layout: a store logo and distance beside left-aligned text. The else branch
            // further down builds the centred text layout instead.
            if (orderConfig.useMenuGroups) {
                // Load store logo into image view
                ImageLoader.loadImage(picassoProvider.get(), ivStoreLogo, store.logoUrl, theme.imageStoreLogoPlaceholder.getValue());

                // Distance below store logo
                String distance = store.formatDistance(false);

                // The distance label is hidden when distances are switched off or the store has no
                // formatted distance.
                if (orderConfig.hideStoreDistances || distance == null || distance.isEmpty()) {
                    tvLogoDistance.setVisibility(View.GONE);
                } else {
                    tvLogoDistance.setVisibility(View.VISIBLE);
                    tvLogoDistance.setText(distance);
                }

                // hasClosed later suppresses the "no slots available" lines, so a store judged
                // closed does not show both a closed header and a no-slots message.
                boolean hasClosed = false;

                // In this layout both methods available means no header at all, one method gives a
                // collections-only or deliveries-only header, and neither gives the closed header.
                if (orderConfig.orderTimeModel == OrderTimeModel.SUBSCRIPTION) {
                    if (hasDeliveryCycle && hasCollectionCycle) {
                        // Available
                        tvHeaderTextRes = null;
                    } else if (!hasDeliveryCycle && hasCollectionCycle) {
                        // Collection only
                        tvHeaderTextRes = R.string.startup_availability_collections_only;
                    } else if (hasDeliveryCycle && !hasCollectionCycle) {
                        // Delivery only
                        tvHeaderTextRes = R.string.startup_availability_deliveries_only;
                    } else {
                        hasClosed = true;
                        tvHeaderTextRes = R.string.startup_availability_closed;
                    }
                } else {
                    // Example: deliveryTime null with collectionTime set selects the
                    // collections-only header. With both null, a store without timetable slots is
                    // closed; a timetable store is closed only when it has next-open delivery text
                    // and no earliest slots, otherwise the header stays null and hasClosed stays
                    // false.
                    if (deliveryTime != null && collectionTime != null) {
                        // Available
                        tvHeaderTextRes = null;
                    } else if (deliveryTime == null && collectionTime != null) {
                        // Collection only
                        tvHeaderTextRes = R.string.startup_availability_collections_only;
                    } else if (deliveryTime != null && collectionTime == null) {
                        // Delivery only
                        tvHeaderTextRes = R.string.startup_availability_deliveries_only;
                    } else if (!store.useTimeTableSlots) {
                        // No times
                        hasClosed = true;
                        tvHeaderTextRes = R.string.startup_availability_closed;
                    } else if (sdi.nextOpenDelivery != null && !sdi.nextOpenDelivery.isEmpty() && sdi.earliestSlotDeliveryTime == null && sdi.earliestSlotCollectionTime == null) {
                        // Closed but has valid future time
                        hasClosed = true;
                        tvHeaderTextRes = R.string.startup_availability_closed;
                    }
                }

                // Line 1 - store name
                // Phone button only if a number exists, delivery firms are not used and the style is not "hide_telephone"
                if ((store.contactPhoneNumber != null && !store.contactPhoneNumber.isEmpty())
                        && orderConfig.useDeliveryFirms == false
                        && (orderConfig.menuGroupStoreStyle != null && !orderConfig.menuGroupStoreStyle.equals("hide_telephone"))) {

                    appendHtmlLine(body, store.name);

                    ivStorePhone.setVisibility(View.VISIBLE);
                    ivStorePhone.setOnClickListener((v -> {
                        // ACTION_DIAL opens the dialer with the number filled in without placing
                        // the call. The listener captures this store, so a later tap dials the
                        // store shown when this ran.
                        Intent intent = new Intent(Intent.ACTION_DIAL);

                        intent.setData(Uri.parse("tel:" + store.contactPhoneNumber));
                        v.getContext().startActivity(intent);
                    }));
                } else {
                    appendHtmlLine(body, store.name);

                    // Hidden explicitly because an earlier render may have shown the icon for
                    // another store.
                    ivStorePhone.setVisibility(View.GONE);
                }

                // -----------------------------------------------------------------------------
                // Details area
                // -----------------------------------------------------------------------------

                if (store.deliveryRedirect != null && store.deliveryRedirect.name != null && !store.deliveryRedirect.name.isEmpty()) {
                    // Delivery line with firm
                    if (storeRepository.orderType == OrderType.DELIVERY) {
                        // Stores with a delivery firm get only this agent line for delivery, and
                        // only when the current order type is DELIVERY; cost, custom text and slot
                        // lines are skipped.
                        appendHtmlLine(body, resources.getString(R.string.startup_availability_delivery_agent, store.deliveryRedirect.name));
                    }
                } else {
                    // Delivery line with time
                    if (deliveryTime != null) {
                        // The cost line needs a delivery slot date and is formatted by
                        // PriceFormatter with the store.
                        appendHtmlLine(body, resources.getString(R.string.startup_store_description_delivery_cost_label, PriceFormatter.format(sdi.deliveryCost, false, store)));
                    }

                    if (store.deliveryText != null && !store.deliveryText.isEmpty()) {
                        // A custom delivery text replaces every computed delivery time line in
                        // this layout, including the cycle and slot lines.
                        appendHtmlLine(body, store.deliveryText);
                    } else {
                        if (orderConfig.orderTimeModel == OrderTimeModel.SUBSCRIPTION && hasDeliveryCycle) {
                            // Show cycle
                            appendHtmlLine(body, resources.getString(R.string.startup_availability_delivery, storeHelper.describeCycle(store, resources, true)));
                        } else {
                            // Timetable stores read the earliest slot string from the distance
                            // data; other stores use the slot date from storeHelper.
                            if (store.useTimeTableSlots) {
                                if (sdi.earliestSlotDeliveryTime != null) {
                                    try {
                                        // Get from time -toTime eg "20:00 - 20:20"

                                        String[] fromToTimes = sdi.earliestSlotDeliveryTime.split(" - ");
                                        // If the split yields fewer than two parts or either part
                                        // cannot be parsed into a date, the exception is swallowed
                                        // and no earliest delivery line is added.
                                        org.joda.time.DateTime dFrom = new org.joda.time.DateTime(fromToTimes[0]);
                                        org.joda.time.DateTime dTo = new org.joda.time.DateTime(fromToTimes[1]);

                                        // Format config supplies text resources
                                        String time = UiUtils.formatTimeRange(orderConfig.orderRequestTimeFormat, dFrom, dTo);
                                        appendHtmlLine(body, resources.getString(R.string.startup_availability_earliest_delivery, time));
                                    } catch (Exception e) {
                                        // Do nothing
                                    }
                                } else if (store.hasDelivers && sdi.canDeliver) {
                                    // Without an earliest slot, a delivering store shows its next
                                    // opening text, or a no-slots line unless the store was judged
                                    // closed above.
                                    if (sdi.nextOpenDelivery != null && !sdi.nextOpenDelivery.isEmpty()) {
                                        appendHtmlLine(body, resources.getString(R.string.startup_availability_next_open_for_delivery, sdi.nextOpenDelivery));
                                    } else if (!hasClosed) {
                                        appendHtmlLine(body, resources.getString(R.string.startup_availability_no_delivery_slots_available));
                                    } else {
                                        // Do nothing
                                    }
                                }
                            } else {
                                // Standard time display
                                if (deliveryTime != null) {
                                    // The slot date is rounded with an interval of 5 before
                                    // UiUtils turns it into a label for the current order time
                                    // model.
                                    org.joda.time.DateTime roundedTime = UiUtils.roundToInterval(deliveryTime, 5);
                                    String time = UiUtils.formatSlotLabel(activity, roundedTime, orderConfig.orderTimeModel, orderConfig.showOrderDateOnly);
                                    appendHtmlLine(body, resources.getString(R.string.startup_availability_earliest_delivery, time));
                                } else {
                                    // Without a delivery slot date, the next opening text is shown
                                    // only when the store can deliver and the text is not empty.
                                    if (sdi.canDeliver && sdi.nextOpenDelivery != null && !sdi.nextOpenDelivery.isEmpty()) {
                                        appendHtmlLine(body, resources.getString(R.string.startup_availability_next_open_for_delivery, sdi.nextOpenDelivery));
                                    }
                                }
                            }
                        }
                    }
                }

                // Collections
                if (orderConfig.orderTimeModel == OrderTimeModel.SUBSCRIPTION && hasCollectionCycle) {
                    // A recurring collection rule in subscription mode replaces every collection
                    // time line with a description of the cycle.
                    appendHtmlLine(body, resources.getString(R.string.startup_availability_collection, storeHelper.describeCycle(store, resources, false)));
                } else {
                    // Collection lines follow the delivery ones but use
                    // collectionRequestTimeFormat and have no cost or custom text line.
                    if (store.useTimeTableSlots) {
                        if (sdi.earliestSlotCollectionTime != null) {
                            try {
                                // Get from time -toTime eg "20:00 - 20:20"

                                String[] fromToTimes = sdi.earliestSlotCollectionTime.split(" - ");
                                // Same parsing as for delivery; a bad slot string skips the
                                // earliest collection line without any message.
                                org.joda.time.DateTime dFrom = new org.joda.time.DateTime(fromToTimes[0]);
                                org.joda.time.DateTime dTo = new org.joda.time.DateTime(fromToTimes[1]);

                                // Format config supplies text resources
                                String time = UiUtils.formatTimeRange(orderConfig.collectionRequestTimeFormat, dFrom, dTo);
                                appendHtmlLine(body, resources.getString(R.string.startup_availability_earliest_collection, time));
                            } catch (Exception e) {
                                // Do nothing
                            }
                        } else {
                            if (store.hasCollections && !hasClosed) {
                                // Shown only for stores that take collections and were not judged
                                // closed, so a closed store gets just the closed header.
                                appendHtmlLine(body, resources.getString(R.string.startup_availability_no_collection_slots_available));
                            } else {
                                // Do nothing
                            }
                        }
                    } else {
                        // Standard time display
                        if (collectionTime != null) {
                            org.joda.time.DateTime roundedTime = UiUtils.roundToInterval(collectionTime, 5);
                            String time = UiUtils.formatSlotLabel(activity, roundedTime, orderConfig.orderTimeModel, orderConfig.showOrderDateOnly);
                            appendHtmlLine(body, resources.getString(R.string.startup_availability_earliest_collection, time));
                        }
                    }
                }

                // Show store image
                showStoreLogo = true;
                // The logo layout always shows the logo and keeps the body text left-aligned.
                centreText = false;
            } else {
                // Centred layout used when menu groups are off. Unlike the logo layout, having
                // both methods available here gives an explicit deliveries-and-collections header.
                boolean hasClosed = false;

                // Determine availability prefix text
                if (orderConfig.orderTimeModel == OrderTimeModel.SUBSCRIPTION) {
                    // Subscription mode
                    if (hasDeliveryCycle && hasCollectionCycle) {
                        hasClosed = false;

                        // Both a delivery and collection schedule
                        tvHeaderTextRes = R.string.startup_availability_deliveries_and_collections;
                    } else if (!hasDeliveryCycle && hasCollectionCycle) {
                        hasClosed = false;

                        // No deliveries
                        tvHeaderTextRes = R.string.startup_availability_collections_only;
                    } else if (hasDeliveryCycle && !hasCollectionCycle) {
                        hasClosed = false;

                        // No collections
                        tvHeaderTextRes = R.string.startup_availability_deliveries_only;
                    } else {
                        // Not open for either
                        hasClosed = true;

                        tvHeaderTextRes = R.string.startup_availability_closed;
                    }
                } else {
                    if (deliveryTime != null && collectionTime != null) {
                        hasClosed = false;

                        // Both a delivery and collection slot
                        tvHeaderTextRes = R.string.startup_availability_deliveries_and_collections;
                    } else if (deliveryTime == null && collectionTime != null) {
                        hasClosed = false;

                        // No deliveries
                        tvHeaderTextRes = R.string.startup_availability_collections_only;
                    } else if (deliveryTime != null && collectionTime == null) {
                        hasClosed = false;

                        // No collections
                        tvHeaderTextRes = R.string.startup_availability_deliveries_only;
                    } else if (!store.useTimeTableSlots) {
                        hasClosed = true;

                        // Not open for either
                        tvHeaderTextRes = R.string.startup_availability_closed;
                    } else if (sdi.nextOpenDelivery != null && !sdi.nextOpenDelivery.isEmpty() && sdi.earliestSlotDeliveryTime == null && sdi.earliestSlotCollectionTime == null) {
                        hasClosed = true;

                        tvHeaderTextRes = R.string.startup_availability_closed;
                    } else {
                        // A timetable store with no slot dates and no next-open text gets no
                        // header and is not treated as closed.
                        hasClosed = false;
                    }
                }

                // -----------------------------------------------------------------------------
                // Store name
                // -----------------------------------------------------------------------------

                // Store type shown before the store name
                String prefixToStoreName = resources.getString(R.string.startup_availability_type_name,
                        resources.getString(orderConfig.getBusinessTypeResource(true)),
                        store.name);

                // The business type name and the store name are combined by one format string into
                // the first body line.
                if (prefixToStoreName != null && !prefixToStoreName.isEmpty()) {
                    appendHtmlLine(body, prefixToStoreName);
                }

                // -----------------------------------------------------------------------------
                // Distance
                // -----------------------------------------------------------------------------

                if (!orderConfig.hideStoreDistances) {
                    // Unlike the logo layout, this line depends only on hideStoreDistances, not on
                    // whether a distance string exists.
                    appendHtmlLine(body, resources.getString(R.string.startup_availability_distance, store.formatDistance(false)));
                }

                if (store.deliveryRedirect != null && store.deliveryRedirect.name != null) {
                    // Delivery agent line, only when delivering
                    if (storeRepository.orderType == OrderType.DELIVERY) {
                        // Here a non-null firm name is enough to replace all delivery time lines,
                        // and the agent line itself appears only for the DELIVERY order type.
                        appendHtmlLine(body, resources.getString(R.string.startup_availability_delivery_agent, store.deliveryRedirect.name));
                    }
                } else if (orderConfig.orderTimeModel == OrderTimeModel.SUBSCRIPTION && hasDeliveryCycle) {
                    // A recurring delivery rule in subscription mode is described as a cycle
                    // instead of a slot time.
                    appendHtmlLine(body, resources.getString(R.string.startup_availability_delivery, storeHelper.describeCycle(store, resources, true)));
                } else {
                    if (store.useTimeTableSlots) {
                        if (sdi.earliestSlotDeliveryTime != null) {
                            try {
                                // Get from time -toTime eg "20:00 - 20:20"

                                String[] fromToTimes = sdi.earliestSlotDeliveryTime.split(" - ");
                                // A slot string that does not split into two parsable parts is
                                // skipped silently.
                                org.joda.time.DateTime dFrom = new org.joda.time.DateTime(fromToTimes[0]);
                                org.joda.time.DateTime dTo = new org.joda.time.DateTime(fromToTimes[1]);

                                // Format config supplies text resources
                                String time = UiUtils.formatTimeRange(orderConfig.orderRequestTimeFormat, dFrom, dTo);
                                appendHtmlLine(body, resources.getString(R.string.startup_availability_earliest_delivery, time));
                            } catch (Exception e) {
                                // Do nothing
                            }
                        } else if (store.hasDelivers && sdi.canDeliver) {
                            if (sdi.nextOpenDelivery != null && !sdi.nextOpenDelivery.isEmpty()) {
                                // With no earliest slot, next opening text wins; otherwise a
                                // no-slots line appears unless the store was judged closed.
                                appendHtmlLine(body, resources.getString(R.string.startup_availability_next_open_for_delivery, sdi.nextOpenDelivery));
                            } else if (!hasClosed) {
                                appendHtmlLine(body, resources.getString(R.string.startup_availability_no_delivery_slots_available));
                            }
                        }
                    } else {
                        if (deliveryTime != null) {
                            // In this layout the custom delivery text replaces only the earliest
                            // delivery line, and only for stores without timetable slots that have
                            // a delivery date.
                            if (store.deliveryText != null && !store.deliveryText.isEmpty()) {
                                appendHtmlLine(body, store.deliveryText);
                            } else {
                                org.joda.time.DateTime roundedTime = UiUtils.roundToInterval(deliveryTime, 5);
                                String time = UiUtils.formatSlotLabel(activity, roundedTime, orderConfig.orderTimeModel, orderConfig.showOrderDateOnly);
                                appendHtmlLine(body, resources.getString(R.string.startup_availability_earliest_delivery, time));
                            }
                        } else if (sdi.canDeliver && sdi.nextOpenDelivery != null && !sdi.nextOpenDelivery.isEmpty()) {
                            // Without a delivery date, next opening text is shown only for stores
                            // that can deliver.
                            appendHtmlLine(body, resources.getString(R.string.startup_availability_next_open_for_delivery, sdi.nextOpenDelivery));
                        }
                    }
                }

                // Collection lines here mirror the logo layout: a cycle in subscription mode,
                // otherwise a timetable or standard earliest collection line.
                if (orderConfig.orderTimeModel == OrderTimeModel.SUBSCRIPTION && hasCollectionCycle) {
                    appendHtmlLine(body, resources.getString(R.string.startup_availability_collection, storeHelper.describeCycle(store, resources, false)));
                } else {
                    if (store.useTimeTableSlots) {
                        if (sdi.earliestSlotCollectionTime != null) {
                            try {
                                // Get from time -toTime eg "20:00 - 20:20"

                                String[] fromToTimes = sdi.earliestSlotCollectionTime.split(" - ");
                                org.joda.time.DateTime dFrom = new org.joda.time.DateTime(fromToTimes[0]);
                                org.joda.time.DateTime dTo = new org.joda.time.DateTime(fromToTimes[1]);

                                // Format config supplies text resources
                                String time = UiUtils.formatTimeRange(orderConfig.collectionRequestTimeFormat, dFrom, dTo);
                                appendHtmlLine(body, resources.getString(R.string.startup_availability_earliest_collection, time));
                            } catch (Exception e) {
                                // Do nothing
                            }
                        } else if (store.hasCollections && !hasClosed) {
                            appendHtmlLine(body, resources.getString(R.string.startup_availability_no_collection_slots_available));
                        }
                    } else {
                        if (collectionTime != null) {
                            org.joda.time.DateTime roundedTime = UiUtils.roundToInterval(collectionTime, 5);
                            String time = UiUtils.formatSlotLabel(activity, roundedTime, orderConfig.orderTimeModel, orderConfig.showOrderDateOnly);
                            appendHtmlLine(body, resources.getString(R.string.startup_availability_earliest_collection, time));
                        }
                    }
                }

                // Store has been selected - centre text
                centreText = true;
            }

            // Apply button text
            boolean noTimeTableSlots = store.useTimeTableSlots && sdi.earliestSlotCollectionTime == null && sdi.earliestSlotDeliveryTime == null;
            // Example: a timetable store whose two earliest slot strings are null gets "view menu"
            // even if a slot date exists. A store without timetable slots and with either date set
            // gets "place your order".
            boolean noTimes = deliveryTime == null && collectionTime == null;

            if (!noTimeTableSlots && !noTimes) {
                btnProceedText = resources.getString(R.string.startup_place_your_order);
            } else {
                btnProceedText = resources.getString(R.string.startup_view_menu);
            }

            // Should the proceed button show at all?
            if ("separate_options".equals(orderConfig.startScreenAppContinueButton)) {
                // Determine if both delivery and collection time exist or time table guides both
                boolean hasBothDelUndT = deliveryTime != null && collectionTime != null;
                // Separate delivery and collection buttons replace the single proceed button only
                // when both methods are available by slot dates, by timetable slots, or by both
                // subscription cycles together with a weekdays rule; every other case keeps one
                // proceed button.
                boolean hasBothDelUndTT = store.useTimeTableSlots && sdi.earliestSlotDeliveryTime != null && sdi.earliestSlotCollectionTime != null;
                boolean hasBothDelUndCycle = orderConfig.orderTimeModel == OrderTimeModel.SUBSCRIPTION
                        && storeHelper.hasRule(store, SubscriptionSchedule.Cycle.WEEKDAYS) && hasDeliveryCycle && hasCollectionCycle;

                if (hasBothDelUndT || hasBothDelUndTT || hasBothDelUndCycle) {
                    // Multiple modes available
                    proceedVisibility = View.GONE;
                    deliveryVisibility = View.VISIBLE;
                    collectionVisibility = View.VISIBLE;
                } else {
                    // One mode - hide collection and delivery
                    proceedVisibility = View.VISIBLE;
                    deliveryVisibility = View.GONE;
                    collectionVisibility = View.GONE;
                }
            } else {
                // Default
                proceedVisibility = View.VISIBLE;
                deliveryVisibility = View.GONE;
                collectionVisibility = View.GONE;
            }

            // View other stores option
            if (storeHelper.shouldSplitOrder(storeRepository.getAllStores())) {
                // The other-stores link appears when storeHelper.shouldSplitOrder accepts the full
                // store list.
                int businessTypeRes = orderConfig.getBusinessTypeResource(true, true);
                String storeName = resources.getString(businessTypeRes);

                // The separator argument is a line break when any store is flagged and the config
                // does not wrap the label; otherwise it is a space.
                tvViewOtherStores.setText(resources.getString(R.string.startup_view_other, storeHelper.hasAnyFlagged(storeRepository.getAllStores()) && !environment.shouldWrapLabel() ? "\n" : " ", storeName));

                viewOtherVisibility = View.VISIBLE;
            } else {
                // Text is cleared so an old label cannot reappear in the hidden view.
                tvViewOtherStores.setText("");

                viewOtherVisibility = View.GONE;
            }
        } else {
            // Nothing-available branch: centred text with a first-instructions message when
            // storeHelper supplies one, otherwise a generic message naming the business type.
            tvHeaderTextRes = R.string.startup_availability_nothing_available_sorry;
            centreText = true;

            String firstInstructions = storeHelper.getFirstInstructions(storeRepository.getAllStores());

            if (firstInstructions != null) {
                appendHtmlLine(body, firstInstructions);
            } else {
                appendHtmlLine(body, resources.getString(R.string.startup_availability_no_open, resources.getString(orderConfig.getBusinessTypeResource(false, true))));
            }

            btnProceedText = resources.getString(R.string.startup_view_menu);

            viewOtherVisibility = View.GONE;

            // View menu button
            if (selectedStore == null || hasMultipleStoreLocations()) {
                // The view-menu button is offered only when a store is selected and the stores do
                // not span more than one menu group.
                proceedVisibility = View.GONE;
            } else {
                proceedVisibility = View.VISIBLE;
            }

            // Hide delivery & collection buttons
            deliveryVisibility = View.GONE;
            // Method buttons never show without an available store.
            collectionVisibility = View.GONE;
        }

        // Apply prefix text
        if (tvHeaderTextRes != null) {
            // Only one of the two header views is visible at a time; the other is emptied so stale
            // text cannot show if it becomes visible later.
            if (centreText) {
                tvAvailabilityHeader.setVisibility(View.GONE);
                tvAvailabilityHeader.setText("");

                tvAvailabilityHeaderCentered.setVisibility(View.VISIBLE);
                tvAvailabilityHeaderCentered.setText(tvHeaderTextRes);
            } else {
                tvAvailabilityHeader.setVisibility(View.VISIBLE);
                tvAvailabilityHeader.setText(tvHeaderTextRes);

                tvAvailabilityHeaderCentered.setVisibility(View.GONE);
                tvAvailabilityHeaderCentered.setText("");
            }
        } else {
            tvAvailabilityHeader.setVisibility(View.GONE);
            tvAvailabilityHeader.setText("");

            tvAvailabilityHeaderCentered.setVisibility(View.GONE);
            tvAvailabilityHeaderCentered.setText("");
        }

        // Logo & distance
        int logoVisibility;

        if (showStoreLogo) {
            // Location specific display
            logoVisibility = View.VISIBLE;
        } else {
            logoVisibility = View.GONE;
        }

        // Logo and distance take the same visibility here, applied after any distance visibility
        // set in the logo layout.
        ivStoreLogo.setVisibility(logoVisibility);
        tvLogoDistance.setVisibility(logoVisibility);

        if (centreText) {
            tvAvailabilityBody.setVisibility(View.GONE);
            tvAvailabilityBody.setText("");

            tvAvailabilityBodyCentered.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the <br> separators into line breaks in the centred body.
            tvAvailabilityBodyCentered.setText(Html.fromHtml(body.toString()));
        } else {
            tvAvailabilityBody.setVisibility(View.VISIBLE);
            tvAvailabilityBody.setText(Html.fromHtml(body.toString()));

            tvAvailabilityBodyCentered.setVisibility(View.GONE);
            tvAvailabilityBodyCentered.setText("");
        }

        // Manage button visibility
        tvViewOtherStores.setVisibility(viewOtherVisibility);

        // Reserve space for buttons if all GONE
        if (proceedVisibility == View.GONE && collectionVisibility == View.GONE && deliveryVisibility == View.GONE) {
            // With no button visible, the proceed button is kept INVISIBLE rather than GONE, so it
            // still holds its space and the panel height does not collapse.
            proceedVisibility = View.INVISIBLE;
        }

        // Set final state and text for proceed button
        cbProceedToMenu.setVisibility(proceedVisibility);
        cbProceedToMenu.setText(btnProceedText);

        // Starts the scale and fade of the description panel; the animator set below fades the
        // same panel again together with the buttons.
        animateStoreDescriptionIn();

        // Animation for elements in update order
        ValueAnimator animBackground = createFadeInAnimator(storeDescriptionLayout, new LinearInterpolator());
        // createFadeInAnimator makes each view VISIBLE at alpha 0 straight away, so views that
        // must stay hidden are set GONE again below after their animators exist.
        ValueAnimator animDelivery = createFadeInAnimator(btnDelivery, new OvershootInterpolator());
        ValueAnimator animCollection = createFadeInAnimator(btnCollection, new OvershootInterpolator());
        ValueAnimator animOrderToTable = createFadeInAnimator(tvOrderToYourTable, new LinearInterpolator());

        // Animators added through play or playTogether with no ordering between them start
        // together when the set starts.
        AnimatorSet animSet = new AnimatorSet();

        // Animate in background
        animSet.play(animBackground);

        boolean showDelivery = deliveryVisibility == View.VISIBLE;
        boolean showCollection = collectionVisibility == View.VISIBLE;

        // Delivery and collection buttons
        if (showDelivery && showCollection) {
            // Animate delivery & collection buttons together
            animSet.playTogether(animDelivery, animCollection);
        }

        if (showDelivery) {
            // Delivery exists
            animSet.play(animDelivery);
        } else {
            // Delivery doesn't exist
            btnDelivery.setVisibility(View.GONE);
        }

        if (showCollection) {
            // Collection exists
            animSet.play(animCollection);
        } else {
            // Collection doesn't exist
            btnCollection.setVisibility(View.GONE);
        }

        // Order to your table
        if (storeHelper.hasAnyFlagged(storeRepository.getAllStores())) {
            // The table label animates in only when at least one store is flagged; its final
            // visibility is set from the same check just after the set starts.
            animSet.play(animOrderToTable);
        }

        animSet.start();

        // Store details background colour
        rootView.findViewById(R.id.storeDescriptionLayout).setBackgroundColor(theme.blueForStoreDetailsContainer.getValue());

        // Order to your table visibility
        tvOrderToYourTable.setVisibility(!storeHelper.hasAnyFlagged(storeRepository.getAllStores()) ? View.GONE : View.VISIBLE);

        // The table label text depends on how many lines the other-stores link wraps to, which is
        // known only after layout, so it is set in a listener that removes itself on its first
        // call.
        tvViewOtherStores.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvViewOtherStores.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String tableLabel = resources.getString(orderConfig.getTableLabelResource(true));
                // Example: a visible link laid out on exactly 2 lines makes the table label use a
                // line break as its separator; any other line count or a hidden link uses a space.
                boolean wrap = tvViewOtherStores.getVisibility() == View.VISIBLE && tvViewOtherStores.getLineCount() == 2;
                tvOrderToYourTable.setText(resources.getString(R.string.startup_view_order_to_your_table, wrap ? "\n" : " ", tableLabel));
            }
        });

        if (rootView != null) {
            final ConstraintLayout cl = (ConstraintLayout) rootView;
            final ConstraintSet cs = new ConstraintSet();
            cs.clone(cl);
        }
    }

    /**
     * Example: stores with menu group ids 3, 3 and 5 give the set {3, 5} of size 2, so the result
     * is true. Without menu groups the answer is always false.
     */
    private boolean hasMultipleStoreLocations() {
        if (orderConfig.useMenuGroups) {
            Set<Integer> menuGroupIds = new HashSet<>();

            for (Store s : storeRepository.getAllStores()) {
                menuGroupIds.add(s.menuGroupId);
            }

            return menuGroupIds.size() > 1;
        }

        return false;
    }

    /**
     * The separator goes only between lines: "A" then "B" builds "A<br>B". A null line or builder
     * adds nothing, so optional text can be passed without a check.
     */
    private void appendHtmlLine(StringBuilder sb, String line) {
        if (sb != null && line != null) {
            if (sb.length() > 0) {
                sb.append("<br>");
            }

            sb.append(line);
        }
    }

    // True when the density equals either bound or lies above both
    private boolean isDensityMatch(float density, float lower, float upper) {
        // && binds tighter than ||, so the last test means above both bounds. Example: (400, 320,
        // 480) is false, (560, 320, 480) and (480, 320, 480) are true.
        return density == lower || density == upper || density > lower && density > upper;
    }

    /**
     * Hides every part of the panel, including the progress row. The first call after bindView
     * stores a clone of the root constraints; later calls apply that clone back to the root.
     * Nothing is stored or applied when the root is not a ConstraintLayout.
     */
    public void resetViews() {
        llProgressBarStoreDescription.setVisibility(View.GONE);
        storeDescriptionLayout.setVisibility(View.GONE);
        ivStoreLogo.setVisibility(View.GONE);
        tvLogoDistance.setVisibility(View.GONE);
        tvAvailabilityHeader.setVisibility(View.GONE);
        tvAvailabilityBody.setVisibility(View.GONE);
        tvAvailabilityHeaderCentered.setVisibility(View.GONE);
        tvAvailabilityBodyCentered.setVisibility(View.GONE);
        tvViewOtherStores.setVisibility(View.GONE);
        tvOrderToYourTable.setVisibility(View.GONE);
        cbProceedToMenu.setVisibility(View.GONE);
        btnDelivery.setVisibility(View.GONE);
        btnCollection.setVisibility(View.GONE);

        if (orderConfig.businessId == 896) {
            applyFlavorOverride();
        }

        if (constraintSet == null) {
            if (rootView instanceof ConstraintLayout) {
                constraintSet = new ConstraintSet();
                constraintSet.clone((ConstraintLayout) rootView);
            }
        } else {
            if (rootView instanceof ConstraintLayout) {
                constraintSet.applyTo((ConstraintLayout) rootView);
            }
        }
    }

    // ----------------------------------------------------------------------------------------
    // Open store picker dialog
    // ----------------------------------------------------------------------------------------

    private void openStorePicker() {
        // The picker reports the chosen store and whether it can deliver to applyStore.
        StorePickerFragment fragment = new StorePickerFragment();
        fragment.enableStatusBarInset();
        fragment.show(this::applyStore, activity.getSupportFragmentManager());
    }

    private void applyStore(Store selectedStore, boolean canDelivery) {
        this.selectedStore = selectedStore;
        this.deliveryOrder = canDelivery;

        // For business id 772 the picked store and method are recorded, but the panel is not shown
        // and the host callback runs instead.
        if (orderConfig.businessId == 772) {
            onNoStoreSelected.call();
        } else {
            showStoreDetails(this.selectedStore);
        }
    }

    // ----------------------------------------------------------------------------------------
    // Results cascader after searching postcode
    // ----------------------------------------------------------------------------------------

    public void onBestStoreResult(UCUserPickBestStore.Outcome outcome, boolean directToMenuOnLoad) {
        // The best match becomes the selection even when it is null, in which case
        // showStoreDetails shows the nothing-available message.
        selectedStore = outcome.bestMatchStore;
        deliveryOrder = outcome.bestMatchStoreOrderMethod == OrderType.DELIVERY;

        if (!directToMenuOnLoad) {
            showStoreDetails(selectedStore);
        }

        // Read after the panel is drawn; the value is captured by the email callback below.
        String postcode = postcodeSource.getCurrentPostcodeInput();

        // Optional - Show email capture dialog for stores not in range
        boolean canShowEmailDialog = orderConfig.getComingSoonText() != null
                && !orderConfig.getComingSoonText().isEmpty()
                && postcodeDialogAllowed
                && !outcome.postcodeCoveredByDelivery
                && postcode != null
                && !postcode.isEmpty();

        // The dialog is offered at most once per presenter, because the flag is cleared here and
        // never set again. It also needs coming soon text, a postcode outside delivery coverage
        // and a typed postcode. A submitted email is sent with the postcode captured here.
        if (canShowEmailDialog) {
            postcodeDialogAllowed = false;
            postcodeDialog = EmailCaptureDialog.createEmailCaptureDialog(activity, orderConfig.getComingSoonText(), (email) -> submitComingSoonForm(postcode, email));
        }

        // -----------------------------------------------------------------------------
        // Menu groups incompatibility check and locations list opener
        // -----------------------------------------------------------------------------

        if (orderConfig.useMenuGroups) {
            // The basket's menu group is read before the checks below compare it with the selected
            // store.
            basketStoreId = basketProvider.get().menuGroupId;
        }

        if (orderConfig.useMenuGroups) {
            Basket basket = basketProvider.get();
            BasketLine[] basketLines = basket.lines;

            CategoryCache cache = basketCacheProvider.get();
            // The category cache is reset on every result in menu groups mode, before any
            // compatibility check runs.
            cache.reset();

            // If new store doesn't match basket store and outcome menu groups not compatible perform basket lookup and show dialog
            if (selectedStore == null || basketLines == null || basketLines.length <= 0) {
                // Allow continue
            } else if (basketStoreId != selectedStore.menuGroupId) {
                // Basket lines from another menu group are cleared first. onBasketCleared then
                // continues or explains, and an error only removes the progress entry; the tag
                // must match the one removed in both handlers.
                progressTracker.pushResource(R.string.progress_basket_change, "clearanannBasketzztr");

                basketClearUseCase.get().requestAsync(null)
                        .subscribe((v) -> {
                                    onBasketCleared(directToMenuOnLoad, v);
                                },
                                true,
                                this::hideBasketProgress);
            } else if (outcome.menuGroupCompatibleStore != outcome.bestOpenStore && outcome.bestOpenStore != null && outcome.bestOpenStore.getDistanceDisplay() != null && !basket.delivery.isForDelivery) {
                // All of these items must be true to compare
                DialogHelper.buildDialogBuilder(activity)
                        .title(R.string.menu_groups_incompatible_basket_and_location)
                        .positiveText(R.string.ok)
                        .onPositive(StoresResultsPresenter::dismissLocationDialog)
                        .content(R.string.menu_groups_compatible_collection_not_nearest)
                        .negativeText(R.string.menu_groups_nearest_location)
                        .onNegative((dialog, which) -> confirmStoreChange(outcome, dialog, which))
                        .show();
            } else {
                // Handle direct to menu
                if (directToMenuOnLoad) {
                    // Reached when the basket matches the store and no nearer incompatible store
                    // needs a prompt.
                    continueOrder();
                }
            }

            // Show store picker if config styled
            if (!directToMenuOnLoad && orderConfig.storePickerDisplayedAutomatically && storeHelper.shouldSplitOrder(storeRepository.getAllStores())) {
                // The picker opens automatically only in menu groups mode, when not going direct
                // to the menu, when the config asks for it and when storeHelper.shouldSplitOrder
                // accepts the store list.
                openStorePicker();
            }
        } else {
            // Handle direct to menu
            if (directToMenuOnLoad) {
                // Without menu groups no basket check is made, and direct-to-menu loading goes
                // straight to continueOrder.
                continueOrder();
            }
        }
    }

    /**
     * Default target for onPostcodeSearch; ignores the postcode.
     */
    private static void onPostcodeEntered(String postcode) {
        // Do nothing
    }

    /**
     * Removes the basket progress entry, then either continues to the menu or tells the user the
     * basket was emptied for the new location, using one of three message resources chosen by
     * orderConfig.pickByPostcodeFormat.
     */
    private void onBasketCleared(boolean directToMenuOnLoad, Void collection) {
        progressTracker.remove("clearanannBasketzztr");

        // Handle direct to menu
        if (directToMenuOnLoad) {
            continueOrder();
        } else {
            int resource = orderConfig.pickByPostcodeFormat(
                    R.string.menu_groups_incompatible_location_UK,
                    R.string.menu_groups_incompatible_location_CA,
                    R.string.menu_groups_incompatible_location_US);

            DialogHelper.buildDialogBuilder(activity)
                    .title(R.string.menu_groups_incompatible_basket_and_location)
                    .positiveText(R.string.ok)
                    .content(resource)
                    .onPositive(StoresResultsPresenter::dismissBasketChangeDialog)
                    .show();
        }
    }

    private static void dismissBasketChangeDialog(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
    }

    private void hideBasketProgress() {
        // Error path of the basket clear: only the progress entry is removed and no dialog is
        // shown.
        progressTracker.remove("clearanannBasketzztr");
    }

    private static void dismissLocationDialog(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Negative button of the incompatible-basket dialog, switching to the nearest open store. The
     * request carries its store id, its canDeliver flag as the order method and its cycle label.
     * The basket is cleared only after the change returns TRUE; a FALSE or null result, or an
     * error from either use case, only removes the progress entry.
     */
    private void confirmStoreChange(UCUserPickBestStore.Outcome outcome, com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction button) {
        dialog.dismiss();

        if (outcome.bestOpenStore != null) {
            UCUserChangeSelectedStore.RequestWrapper request = UCUserChangeSelectedStore.createRequest(
                    outcome.bestOpenStore.storeId,
                    outcome.bestOpenStore.getDistanceDisplay().canDeliver,
                    storeHelper.getCycleLabel(outcome.bestOpenStore)
            );

            String label = resources.getString(R.string.progress_selecting_store, resources.getString(orderConfig.getBusinessTypeResource(false)));
            progressTracker.push(label, "changanStoreYo");

            // Boolean.TRUE.equals treats a null result as not changed.
            changeStoreUseCase.get().requestAsync(request)
                    .subscribe((storeChanged) -> {
                                // The basket is cleared only after a store change that was
                                // stored.
                                if (!Boolean.TRUE.equals(storeChanged)) {
                                    hideStoreChangeProgress();
                                    return;
                                }
                                clearBasketForStoreChange(storeChanged);
                            },
                            true,
                            this::onStoreChangeError);
        }
    }

    /**
     * On success onStoreChangeComplete reloads the selection; an error removes the same progress
     * tag pushed in confirmStoreChange.
     */
    private void clearBasketForStoreChange(Boolean result) {
        basketClearUseCase.get().requestAsync(null)
                .subscribe((v) -> {
                            onStoreChangeComplete(v);
                        },
                        true,
                        this::hideStoreChangeProgress);
    }

    private void onStoreChangeComplete(Void v) {
        progressTracker.remove("changanStoreYo");

        // Reads the store the repository now holds as selected rather than the outcome data, so
        // the panel shows what was actually stored.
        selectedStore = storeRepository.getSelectedStore();
        showStoreDetails(selectedStore);
    }

    private void hideStoreChangeProgress() {
        progressTracker.remove("changanStoreYo");
    }

    private void onStoreChangeError() {
        progressTracker.remove("changanStoreYo");
    }

    /**
     * Chooses the first store in repository order with collection as the order method; an empty
     * list does nothing.
     */
    public void selectFirstStore() {
        List<Store> filteredStores = storeRepository.getAllStores();

        if (!filteredStores.isEmpty()) {
            requestStoreSelection(filteredStores.get(0), false);
        }
    }

    // ----------------------------------------------------------------------------------------
    // Continue actions
    // ----------------------------------------------------------------------------------------

    private void continueOrder() {
        // Logged on every continue attempt, including those without a selected store.
        analyticsProvider.get().logEvent("continue_order_from_find_store");

        if (selectedStore != null) {
            org.joda.time.DateTime now = UiUtils.now();

            // Agent delivery counts as available when storeHelper says the store can fulfil it now
            // or has a slot for it at the current time.
            boolean hasDelivercyByAgentSlot = storeHelper.canFulfil(selectedStore, OrderType.DELIVERY_BY_AGENT, now)
                    || storeHelper.hasSlotOn(selectedStore, OrderType.DELIVERY_BY_AGENT, now);

            // Order of checks: a COLLECTION order type already set proceeds at once; otherwise
            // available agent delivery opens the method dialog unless it was just answered;
            // otherwise the subscription weekday check; otherwise the selection proceeds. Example:
            // after onCollectionChosen the skip flag is true, so the dialog is not shown twice.
            if (storeRepository.orderType != null && storeRepository.orderType == OrderType.COLLECTION) {
                // Collection selected previously - continue straight away
                requestStoreSelection(selectedStore, deliveryOrder);
            } else if (hasDelivercyByAgentSlot && !skipOrderMethodPicker) {
                // The dialog receives the firm name and whether collection is possible now; its
                // answers return through onDeliveryAgentChosen and onCollectionChosen.
                boolean hasCollectionSlot = storeHelper.canFulfil(selectedStore, OrderType.COLLECTION, now)
                        || storeHelper.hasSlotOn(selectedStore, OrderType.COLLECTION, now);

                // Deliver-by-agent activated - prompt for collection or delivery
                OrderMethodPickerDialog dialog = OrderMethodPickerDialog.newInstance(selectedStore.deliveryRedirect.name, hasCollectionSlot, this);
                dialog.show(activity.getSupportFragmentManager(), OrderMethodPickerDialog.class.getSimpleName());
            } else {
                // The weekday check runs in subscription mode only when a store is already
                // selected and either the store or the delivery method would change.
                if (orderConfig.orderTimeModel == OrderTimeModel.SUBSCRIPTION && storeRepository.getSelectedStore() != null && (storeRepository.getSelectedStore().storeId != selectedStore.storeId || basketProvider.get().delivery.isForDelivery != deliveryOrder)) {
                    // Subscription mode
                    Set<Integer> unavailableDays = basketProvider.get().getUnavailableWeekdays(selectedStore.storeId, deliveryOrder);
                    // Example: if the basket reports two weekdays the new store or method cannot
                    // serve, the user sees those days listed, and only the positive button
                    // continues; cancelling leaves the current selection unchanged.
                    if (unavailableDays != null && unavailableDays.size() > 0) {
                        // Some weekdays differ for the new selection - ask before continuing
                        String days = SubscriptionDay.formatDays(unavailableDays);

                        DialogHelper.showConfirmDialog(activity,
                                resources.getString(R.string.store_select_subscription_weekdays_differ_title),
                                resources.getString(R.string.store_select_subscription_weekdays_differ_message, days),
                                resources.getString(R.string.store_select_subscription_weekdays_differ_continue_button),
                                resources.getString(R.string.cancel),
                                new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        requestStoreSelection(selectedStore, deliveryOrder);
                                    }
                                });
                    } else {
                        // No problems found - continue and select store without prompting
                        requestStoreSelection(selectedStore, deliveryOrder);
                    }
                } else {
                    // Continue automatically with the current order method
                    requestStoreSelection(selectedStore, deliveryOrder);
                }
            }
        } else {
            // Without a store, control goes back to the host through its callback.
            onNoStoreSelected.call();
        }
    }

    private void continueAsDelivery() {
        // The method is stored before continueOrder reads it.
        deliveryOrder = true;
        continueOrder();
    }

    private void continueAsCollection() {
        deliveryOrder = false;
        continueOrder();
    }

    /**
     * Pushes a "selectStore" progress entry and asks the change-store use case to record the
     * store, method and cycle label. The result goes to onStoreSelectionResult, and an error only
     * removes the entry. A null store does nothing.
     */
    private void requestStoreSelection(Store store, boolean deliveryOrder) {
        if (store != null) {
            UCUserChangeSelectedStore.RequestWrapper request = UCUserChangeSelectedStore.createRequest(store.storeId, deliveryOrder, storeHelper.getCycleLabel(store));
            String label = resources.getString(R.string.progress_selecting_store, resources.getString(orderConfig.getBusinessTypeResource(false)));
            progressTracker.push(label, "selectStore");

            changeStoreUseCase.get().requestAsync(request)
                    .subscribe((storeChanged) -> {
                                onStoreSelectionResult(storeChanged);
                            },
                            true,
                            this::hideStoreSelectionProgress);
        }
    }

    private void onStoreSelectionResult(Boolean result) {
        progressTracker.remove("selectStore");

        // A true result hands control to the host through onNoStoreSelected; a false result only
        // clears the progress entry.
        if (result) {
            onNoStoreSelected.call();
        }
    }

    private void hideStoreSelectionProgress() {
        progressTracker.remove("selectStore");
    }

    // ----------------------------------------------------------------------------------------
    // Delivery agent chooser
    // ----------------------------------------------------------------------------------------

    @Override
    public void onDeliveryAgentChosen() {
        // Opens the firm's redirect URL in whatever app handles ACTION_VIEW; without a store, firm
        // or URL the user sees a retry toast instead.
        Store store = selectedStore;

        if (store != null && store.deliveryRedirect != null && store.deliveryRedirect.url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(android.net.Uri.parse(store.deliveryRedirect.url));
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "Error occurred - please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCollectionChosen() {
        // The flag is set before continuing, so continueOrder skips the method dialog and goes on
        // as a collection.
        skipOrderMethodPicker = true;
        continueAsCollection();
    }

    // ----------------------------------------------------------------------------------------
    // Email capture form
    // ----------------------------------------------------------------------------------------

    private void submitComingSoonForm(final String postcode, final String email) {
        // Adapts the email callback's argument order to the request builder.
        submitComingSoonRequest(email, postcode);
    }

    private void submitComingSoonRequest(String email, String postcode) {
        UCComingSoonSubmission.Request request = UCComingSoonSubmission.createRequest(email, postcode);

        // The response handler decides between confirmation and error; a request failure shows the
        // general error.
        comingSoonUseCase.get().requestAsync(request)
                .subscribe(this::onComingSoonResponse, true, this::onComingSoonError);
    }

    private void onComingSoonResponse(UCComingSoonSubmission.Response response) {
        if (response != null && response.result != null) {
            // On success the capture dialog is cancelled and a confirmation shown. On failure the
            // server's email error is shown if present, otherwise a general error. A null response
            // or result shows nothing.
            if (response.result.status) {
                if (postcodeDialog != null) {
                    postcodeDialog.cancel();
                    postcodeDialog = null;
                }

                activity.showDialogById(R.string.start_new_stores_email_sent_title, R.string.start_new_stores_email_sent_message, null);
            } else {
                if (response.result.errors != null && response.result.errors.email != null) {
                    showErrorDialog(response.result.errors.email);
                } else {
                    showErrorDialog(activity.getString(R.string.error_general_header));
                }
            }
        }
    }

    private void onComingSoonError() {
        showErrorDialog(activity.getString(R.string.error_general_header));
    }

    private void showErrorDialog(String message) {
        // Inflated without a parent; the dialog builder receives it as its custom view below.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.coming_soon_error_content, null);
        TextView tvContent = layout.findViewById(R.id.tvContent);

        if (message != null) {
            // A null message leaves the layout's own default text in place.
            tvContent.setText(message);
        }

        com.afollestad.materialdialogs.MaterialDialog.Builder builder = DialogHelper.buildDialogBuilder(activity);
        builder.customView(layout, true).positiveText(R.string.ok).onPositive(StoresResultsPresenter::dismissDialogIfShown);
        builder.show();
    }

    /**
     * Positive button handler; cancels the error dialog when present.
     */
    private static void dismissDialogIfShown(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    // ----------------------------------------------------------------------------------------
    // Quick action buttons
    // ----------------------------------------------------------------------------------------

    public void findBestStore() {
        // Pops the top fragment before searching and passes the cached location key to the host.
        activity.popFragment();

        // Notify the postcode search callback
        onPostcodeSearch.call(storeQuery.cachedLocationKey);

        // Search errors are ignored by onBestStoreError, so a failed search leaves the screen
        // unchanged.
        pickBestStoreUseCase.get().requestAsync(null)
                .subscribe((outcome) -> {
                            onBestStoreFound(outcome);
                        },
                        true,
                        StoresResultsPresenter::onBestStoreError);
    }

    private static void onBestStoreError() {
        // Do nothing
    }

    /**
     * Unlike onBestStoreResult, this never draws the panel: a found store goes straight to
     * continueOrder with the outcome's method.
     */
    private void onBestStoreFound(UCUserPickBestStore.Outcome outcome) {
        selectedStore = outcome.bestMatchStore;
        deliveryOrder = outcome.bestMatchStoreOrderMethod == OrderType.DELIVERY;

        if (selectedStore != null) {
            continueOrder();
        } else {
            onNoBestMatch.call();
        }
    }

    // ----------------------------------------------------------------------------------------
    // Animations helpers
    // ----------------------------------------------------------------------------------------

    private void animateStoreDescriptionIn() {
        // Starts at 0.25 so the panel grows and fades from a quarter of its size to full over 333
        // ms.
        storeDescriptionLayout.setAlpha(0.25f);
        storeDescriptionLayout.setVisibility(View.VISIBLE);

        ValueAnimator animBackground = ValueAnimator.ofFloat(0.25f, 1);
        animBackground.setInterpolator(new LinearInterpolator());
        animBackground.setDuration(333);
        animBackground.addUpdateListener(this::updateDescriptionAnimation);
        animBackground.start();
    }

    private void updateDescriptionAnimation(ValueAnimator animation) {
        // Scale and alpha share the animated value, so both reach 1 together.
        float value = (float) animation.getAnimatedValue();

        storeDescriptionLayout.setScaleX(value);
        storeDescriptionLayout.setScaleY(value);
        storeDescriptionLayout.setAlpha(value);
    }

    /**
     * Makes the view visible at alpha 0 immediately but returns the animator unstarted; the caller
     * must start it, and until then the view stays transparent. Scale keeps its current value
     * until the first update.
     */
    public ValueAnimator createFadeInAnimator(View view, Interpolator interpolator) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);

        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.setInterpolator(interpolator);
        anim.setDuration(299);
        anim.addUpdateListener((animation) -> applyAnimationValue(view, animation));

        return anim;
    }

    private static void applyAnimationValue(View view, ValueAnimator animation) {
        // Scale and alpha share one value, so an overshoot interpolator briefly pushes the scale
        // past 1 while alpha follows the same curve.
        float value = (float) animation.getAnimatedValue();

        view.setScaleX(value);
        view.setScaleY(value);
        view.setAlpha(value);
    }

    /**
     * STARTED shows the progress row and keeps the panel INVISIBLE so its space stays reserved.
     * FINISHED hides the progress row and animates the panel in, with the method buttons still
     * hidden until showStoreDetails decides. Any other state resets all views.
     */
    public void onLoadStateChanged(StartState state) {
        if (state == StartState.STARTED) {
            // Init state animating fields
            llProgressBarStoreDescription.setVisibility(View.VISIBLE);
            storeDescriptionLayout.setVisibility(View.INVISIBLE);

            cbProceedToMenu.setVisibility(View.INVISIBLE);
            btnDelivery.setVisibility(View.GONE);
            btnCollection.setVisibility(View.GONE);
        } else if (state == StartState.FINISHED) {
            // Completion
            llProgressBarStoreDescription.setVisibility(View.GONE);
            animateStoreDescriptionIn();
            cbProceedToMenu.setVisibility(View.INVISIBLE);
            btnDelivery.setVisibility(View.GONE);
            btnCollection.setVisibility(View.GONE);
        } else {
            resetViews();
        }
    }

    /**
     * Called for business id 896 from bindView and resetViews.
     */
    private void applyFlavorOverride() {
        // Intentionally empty
    }
}
