/*
 * Turns menu gestures on products, category banners, basket lines and search results into basket
 * changes, dialogs and navigation for a tab fragment. Its constructor requests field injection and
 * then stores the host and callbacks; every handler reads the injected store, basket, cache and
 * session objects. Adding or opening an item first passes a sale-time check and an age
 * confirmation, and the highest confirmed age is kept in settings.version. Quantity changes then
 * go through use cases whose responses trigger analytics, progress-key removal and the caller's
 * callbacks. When the selected store has a weekday repeat rule, adding and basket-line selection
 * open the item detail screen instead of changing quantities in place.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.complexitem.ComplexItemFragment;
import com.garrevio.whitelabel.fragments.tables.TableOrderDialog;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketCoupon;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket2.Category;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.basket2.SearchResult;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.business.SubscriptionDay;
import com.garrevio.whitelabel.models.business.SubscriptionSchedule;
import com.garrevio.whitelabel.models.business.TimeSegment;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.DialogHelper;

import java.util.Locale;
import java.util.Set;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class MenuItemPresenter implements MenuItemActions {
    private final BaseTabFragment host;
    /**
     * Zero when the constructor receives null; it is sent with every quantity request, item
     * analytics call and detail-screen argument bundle.
     */
    private final int tableId;
    /**
     * May be null, in which case navigation passes no previous arguments.
     */
    private final CurrentArgsProvider argsProvider;
    private final rx.functions.Action0 onDone;
    private final rx.functions.Action0 onBack;
    private final rx.functions.Action1<Category> onAction;
    private final rx.functions.Action1<Product> onBadgeTap;
    /**
     * When set, this and onAfterChange override the callbacks passed to quickAdd and
     * onItemAddRequested.
     */
    private final rx.functions.Action0 onBeforeChange;
    private final rx.functions.Action0 onAfterChange;
    /**
     * Called only for item-quantity changes made with shouldEstimate true.
     */
    private final rx.functions.Action0 onChangeStart;

    /**
     * Its version field holds the highest age limit the user has confirmed; age checks compare
     * item limits against it.
     */
    SessionTokenStore settings;

    Analytics analytics;

    /**
     * A StoreManager, not a Store; the selected store is read from it on each use rather than
     * kept.
     */
    StoreManager store;

    /**
     * Progress entries are pushed and removed by string key, so each async request removes the
     * same key it pushed.
     */
    TitleStack progress;

    FulfilmentScheduler serviceHours;

    Basket basket;

    /**
     * Items are looked up here by id before falling back to a network fetch or skipping analytics.
     */
    CategoryCache menuItems;

    UCBasketChangeItemQuantity changeItemQuantity;

    UCBasketChangeLineQuantity changeLineQuantity;

    UCItemGetItem itemGetItem;

    UCGetStoreTables getStoreTables;

    UCBasketApplyCoupon applyCoupon;

    /**
     * Field injection through the app component happens before the arguments are stored. Every
     * callback argument may be null, and each use checks for that; host is used unchecked.
     */
    public MenuItemPresenter(BaseTabFragment host, Integer tableId, final CurrentArgsProvider argsProvider, rx.functions.Action0 onDone, rx.functions.Action0 onBack, rx.functions.Action1<Category> onAction, rx.functions.Action1<Product> onBadgeTap, rx.functions.Action0 onBeforeChange, rx.functions.Action0 onAfterChange, rx.functions.Action0 onChangeStart) {
        AppComponentHolder.getComponent().inject(this);
        this.host = host;
        this.tableId = tableId != null ? tableId : 0;
        this.argsProvider = argsProvider;
        this.onDone = onDone;
        this.onBack = onBack;
        this.onAction = onAction;
        this.onBadgeTap = onBadgeTap;
        this.onBeforeChange = onBeforeChange;
        this.onAfterChange = onAfterChange;
        this.onChangeStart = onChangeStart;
    }

    /**
     * Changes an item's quantity by one without opening it. The sale-time and age checks apply
     * only when adding, so a removal is never blocked. Example: with a confirmed age of 18, an
     * item limited to 21 shows the age gate and changes only from its positive button, while an
     * item limited to 18 passes straight through.
     */
    public void quickAdd(Product item, boolean isAdding, boolean shouldEstimate, final rx.functions.Action0 onBeforeChange, final rx.functions.Action0 onAfterChange) {
        if (isAdding && isBlockedByRestriction(item)) {
            return;
        }

        // Age limit not yet confirmed at this level: ask first
        if (isAdding && item.ageRestrictionYears > 0 && settings.version < item.ageRestrictionYears) {
            showAgeGate(item, (dialog, which) -> quickAddAfterDialog(item, shouldEstimate, onBeforeChange, onAfterChange, dialog, which));
            return;
        }


        changeItemQuantity(item.id, isAdding, shouldEstimate, onBeforeChange, onAfterChange);
        analytics.logEvent("menu_quick_add", 1);
    }

    /**
     * Positive-button path of the age gate; it always adds one, because the gate is only shown for
     * additions.
     */
    private void quickAddAfterDialog(Product item, boolean shouldEstimate, rx.functions.Action0 onBeforeChange, rx.functions.Action0 onAfterChange, MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // Raising the stored age to this limit lets later items with an equal or lower limit skip
        // the gate. The gate only opens when the limit exceeds the stored value, so this value
        // only grows.
        settings.version = item.ageRestrictionYears;
        changeItemQuantity(item.id, true, shouldEstimate, onBeforeChange, onAfterChange);
        analytics.logEvent("menu_quick_add", 1);
    }


    /**
     * Opens the detail screen for a new entry of the item (the edit flag is false) after the same
     * sale-time and age checks used for adding.
     */
    public void openItem(Product item) {
        if (isBlockedByRestriction(item)) {
            return;
        }

        if (item.ageRestrictionYears > 0 && settings.version < item.ageRestrictionYears) {
            showAgeGate(item, (dialog, which) -> openItemAfterDialog(item, dialog, which));
            return;
        }

        navigateToComplexItem(ComplexItemFragment.createArguments(host.getTabIndex(), false, item.id, tableId));
    }

    private void openItemAfterDialog(Product item, MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        settings.version = item.ageRestrictionYears;
        navigateToComplexItem(ComplexItemFragment.createArguments(host.getTabIndex(), false, item.id, tableId));
    }

    private void navigateToComplexItem(Bundle args) {
        // Captured before onBack is called, so nothing onBack does can change the bundle passed as
        // previous arguments.
        Bundle prevArgs = argsProvider != null ? argsProvider.getCurrentBundleArgs() : null;
        if (onBack != null) {
            onBack.call();
        }

        host.navigateTo(ComplexItemFragment.class, args, prevArgs);
    }

    /**
     * Returns true only when the item is flagged for time-limited sale, a store is selected, that
     * store has a sale-time segment, and the current time lies outside it. In that case it also
     * shows a dialog whose body is filled with the segment's end and then its start, formatted by
     * UiUtils.ISO_FORMATTER. If any of these pieces is missing, the item is let through.
     */
    private boolean isBlockedByRestriction(Product item) {
        if (!item.timeSaleRestriction) return false;

        Store store = this.store.getSelectedStore();
        if (store == null) return false;

        TimeSegment timeRestriction = store.saleTimeRestriction;
        if (timeRestriction == null) return false;

        boolean doesntContain = !timeRestriction.contains(UiUtils.now());
        if (doesntContain) {
            host.showDialog(
                    host.getString(R.string.basket_restricted_items_title),
                    String.format(Locale.getDefault(), host.getString(R.string.basket_restricted_items_add_body),
                            UiUtils.ISO_FORMATTER.print(timeRestriction.end),
                            UiUtils.ISO_FORMATTER.print(timeRestriction.start)
                    ),
                    null
            );
        }

        return doesntContain;
    }

    /**
     * Uses the first body string for limits above 25 and the second for 25 or below; for example,
     * 18 picks the second. The limit fills both the body and the positive button text. Cancelling
     * in any way leaves settings.version unchanged, so the next attempt asks again.
     */
    private void showAgeGate(Product item, MaterialDialog.SingleButtonCallback onPositive) {
        DialogHelper.buildDialogBuilder(host.getContext())
                .title(R.string.age_restricted_item)
                .content(item.ageRestrictionYears > 25 ? R.string.age_restricted_item_body : R.string.age_restricted_item_body2, item.ageRestrictionYears)
                .positiveText(host.getString(R.string.i_am_at_least, item.ageRestrictionYears))
                .onPositive(onPositive)
                .negativeText(R.string.cancel)
                .onNegative((dialog, which) -> dismissDialog(dialog, which))
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .show();
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Builds a request for a change of plus or minus one on the item for this table, optionally
     * tagged with a weekday. It runs the chosen before-callback, then calls the use case.
     */
    private void changeItemQuantity(int itemId, boolean isAdding, boolean shouldEstimate, final rx.functions.Action0 onBeforeChange, final rx.functions.Action0 onAfterChange) {
        UCBasketChangeItemQuantity.Request req = new UCBasketChangeItemQuantity.Request(
                itemId,
                isAdding ? 1 : -1,
                tableId
        );

        // Support weekday menus
        Store store = this.store.getSelectedStore();
        // When the store has a weekday rule with days, the request carries the first day that the
        // set of day numbers yields for the current delivery mode. An empty set leaves the weekday
        // unset, and the set's iteration order decides which day is chosen when there are several.
        if (store != null) {
            SubscriptionSchedule rule = serviceHours.getRule(store, SubscriptionSchedule.Cycle.WEEKDAYS);
            if (rule != null && rule.days.size() > 0) {
                Set<Integer> weekdays = rule.dayNumbers(basket.isDeliveryEnabled());
                if (weekdays.size() > 0) {
                    req.weekday = SubscriptionDay.fromIsoDay(weekdays.iterator().next());
                }
            }
        }

        // Callbacks
        if (shouldEstimate && onChangeStart != null) {
            onChangeStart.call();
        }

        // Presenter-level callbacks take precedence over the passed ones
        rx.functions.Action0 onAfterChange2 = this.onAfterChange != null ? this.onAfterChange : onAfterChange;
        rx.functions.Action0 onBeforeChange2 = this.onBeforeChange != null ? this.onBeforeChange : onBeforeChange;

        // Runs on the calling thread before requestAsync is invoked.
        if (onBeforeChange2 != null) {
            onBeforeChange2.call();
        }

        // Requests
        changeItemQuantity.requestAsync(req)
                .subscribe(
                        r -> onItemQuantityChanged(onAfterChange2, itemId, isAdding, r),
                        true,
                        () -> callIfNotNull(onAfterChange2)
                );
    }

    /**
     * The order is fixed: the after-callback first, then analytics for a successful change, then
     * onDone whether or not the change succeeded. Analytics records the delta, the selected store,
     * the table and the item's cached price. An item missing from the cache is not logged.
     */
    private void onItemQuantityChanged(rx.functions.Action0 onAfterChange, int itemId, boolean isAdding, Boolean r) {
        if (onAfterChange != null) {
            onAfterChange.call();
        }

        if (r) {
            Product item = menuItems.getItem(itemId);
            if (item != null) {
                analytics.logItemChange(item, isAdding ? 1 : -1, this.store.getSelectedStore(), tableId, item.price);
            }
        }

        if (onDone != null) {
            onDone.call();
        }
    }

    private static void callIfNotNull(rx.functions.Action0 cb) {
        if (cb != null) {
            cb.call();
        }
    }

    /**
     * Changes an existing basket line by one while a progress entry keyed "basket" is shown; both
     * response handlers remove that key.
     */
    private void changeLineQuantity(int lineId, boolean isAdding) {
        UCBasketChangeLineQuantity.Request r = new UCBasketChangeLineQuantity.Request();
        r.basketLineId = lineId;
        r.quantityChange = isAdding ? 1 : -1;

        progress.pushResource(R.string.progress_basket_change, "basket");
        changeLineQuantity.requestAsync(r)
                .subscribe(
                        success -> onLineQuantityChanged(lineId, r, success),
                        true,
                        () -> dismissProgress()
                );
    }

    private void onLineQuantityChanged(int lineId, UCBasketChangeLineQuantity.Request r, Boolean success) {
        if (success) {
            // The line is looked up after the change and logged with the delta taken from the
            // request.
            analytics.logBasketChange(basket.getLine(lineId), r.quantityChange, this.store.getSelectedStore());
        }
        progress.remove("basket");
    }

    private void dismissProgress() {
        progress.remove("basket");
    }

    /**
     * Chooses one of three paths. A pushForBeer category opens TableOrderDialog. A banner that is
     * non-clickable, or clickable with an item id or a voucher code, is handled here. Anything
     * else goes to onAction. Example: a clickable banner with item id 0 and no voucher code fails
     * the banner test and reaches onAction, while a non-clickable banner enters the branch and
     * does nothing.
     */
    @Override
    public void onMenuAction(Category category) {
       if (category.pushForBeer) {
            TableOrderDialog dialog = new TableOrderDialog();
            dialog.show(host.getActivity().getSupportFragmentManager(), TableOrderDialog.class.getSimpleName());
        } else if (category.hasBanner && (!category.bannerClickable || category.bannerItemId != 0 || category.bannerVoucherCode != null)) {
                if (category.bannerClickable) {
                    if (category.bannerItemId != 0) {
                        // The cached item is used when present; otherwise it is fetched under the
                        // "fetchanItem" progress key.
                        Product item = menuItems.getItem(category.bannerItemId);
                        if (item != null) {
                            openItem(item);
                        } else {
                            progress.pushResource(R.string.progress_fetching_item, "fetchanItem");
                            itemGetItem.requestAsync(category.bannerItemId)
                                    .subscribe(
                                            i -> onItemFetched(i),
                                            true,
                                            () -> onItemFetchFailed()
                                    );
                        }
                    } else if (basket.hasLines()) {
                        // Reached only with item id 0, so the outer test guarantees a non-null
                        // voucher code. The basket must already have lines, and re-applying the
                        // code already on the basket only shows a notice.
                        BasketCoupon coupon = basket.getCoupon();
                        if (coupon != null && coupon.code.equals(category.bannerVoucherCode)) {
                            host.showDialog(R.string.banner_voucher_already_applied, R.string.banner_voucher_already_applied_body);
                        } else {
                            progress.pushResource(R.string.progress_basket_change, "applyingDatVoucher");
                            applyCoupon.requestAsync(category.bannerVoucherCode)
                                    .subscribe(
                                            success -> onVoucherApplied(success),
                                            true,
                                            () -> onVoucherFailed()
                                    );
                        }
                    } else {
                        // A clickable voucher banner with an empty basket gets this notice instead
                        // of a request.
                        host.showDialog(R.string.banner_voucher_empty_basket, R.string.banner_voucher_empty_basket_body);
                    }
                }
        } else {
            if (onAction != null) {
                onAction.call(category);
            }
        }
    }

    /**
     * Goes through openItem, so a fetched banner item still faces the sale-time and age checks.
     */
    private void onItemFetched(Product item) {
        progress.remove("fetchanItem");
        openItem(item);
    }

    private void onItemFetchFailed() {
        progress.remove("fetchanItem");
    }

    /**
     * The applied dialog shows only when the coupon was applied.
     */
    private void onVoucherApplied(Boolean b) {
        progress.remove("applyingDatVoucher");
        if (Boolean.TRUE.equals(b)) {
            host.showDialog(R.string.banner_voucher_applied, R.string.banner_voucher_applied_body);
        }
    }

    private void onVoucherFailed() {
        progress.remove("applyingDatVoucher");
    }

    /**
     * With a weekday repeat rule for the selected store and delivery mode, even quick-add items
     * open the detail screen. Otherwise quick-add items are added in place and the rest are
     * opened.
     */
    @Override
    public void onItemAddRequested(Product item, boolean shouldEstimate, rx.functions.Action0 onBeforeChange, rx.functions.Action0 onAfterChange) {
        if (serviceHours.hasWeekdayRepeat(store.getSelectedStore(), basket.isDeliveryEnabled())) {
            openItem(item);
        } else if (item.quickAdd) {
            quickAdd(item, true, shouldEstimate, onBeforeChange, onAfterChange);
        } else {
            openItem(item);
        }
    }

    @Override
    public void onItemClicked(Product item) {
        openItem(item);
    }

    @Override
    public void onItemRemoveRequested(Product item, boolean shouldEstimate) {
        // Quick-add items without a weekday repeat are removed through quickAdd. It gets null
        // callbacks, so only presenter-level ones run, and removal skips the sale-time and age
        // checks.
        if (item.quickAdd && !serviceHours.hasWeekdayRepeat(store.getSelectedStore(), basket.isDeliveryEnabled())) {
            quickAdd(item, false, shouldEstimate, null, null);
        } else {
            // Otherwise the basket decides. Exactly one line for the item is decremented directly;
            // no lines, several lines or a null array build a dialog about multiple variations.
            BasketLine[] lines = basket.getLinesByItemId(item.id);
            if (lines != null && lines.length == 1) {
                changeLineQuantity(lines[0].id, false);
                analytics.logEvent("menu_quick_remove", -1);
            } else {
                DialogHelper.createDialog(
                        host.getContext(),
                        host.getString(R.string.menu_multiple_item_variations_dialog_title),
                        host.getString(R.string.menu_multiple_item_variations_dialog_body),
                        null,
                        null
                );
            }
        }
    }

    @Override
    public void onBasketLineSelected(Product item, BasketLine line) {
        // Uses the same test as removal: the selected line is decremented in place, or else the
        // detail screen opens in edit mode with that line and item.
        if (item.quickAdd && !serviceHours.hasWeekdayRepeat(store.getSelectedStore(), basket.isDeliveryEnabled())) {
            changeLineQuantity(line.id, false);
            analytics.logEvent("menu_quick_remove", -1);
        } else {
            Bundle args = ComplexItemFragment.createArguments(host.getTabIndex(), true, line.id, line.itemId, tableId);
            navigateToComplexItem(args);
        }
    }

    @Override
    public void onItemLongPressed(Product item) {
        // Only items with a positive sortOrder reach onBadgeTap; a null sortOrder counts as none.
        if (onBadgeTap != null && item.sortOrder != null && item.sortOrder > 0) {
            onBadgeTap.call(item);
        }
    }

    public void onItemRefSelected(SearchResult r) {
        Product item = menuItems.getItem(r.itemId);
        // inBasket needs both a non-empty basket and a non-null line array for this item.
        boolean inBasket = basket.hasLines() && basket.getLinesByItemId(r.itemId) != null;
        // Open only items that are neither quick-add nor in the basket, unless the order type is available
        if (item != null && (!item.quickAdd && !inBasket || serviceHours.hasWeekdayRepeat(store.getSelectedStore(), basket.isDeliveryEnabled()))) {
            // Example: without a weekday repeat, neither a quick-add item nor a plain item already
            // in the basket is opened; with one, any cached item is.
            openItem(item);
        }
    }

    /**
     * Lets the host hand over its current argument bundle, which is passed on as the previous
     * arguments when navigating to the detail screen.
     */
    public interface CurrentArgsProvider {
        Bundle getCurrentBundleArgs();
    }
}
