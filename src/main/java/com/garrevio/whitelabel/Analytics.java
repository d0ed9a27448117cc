/*
 * Sends app events to Firebase Analytics through one private log method, which adds the configured
 * business id to every bundle before sending. The public methods differ only in the parameters
 * they fill: screen views, plain or labelled events, categorised events with an optional long
 * value, basket additions and removals, and purchases. Many public names are aliases that forward
 * to a single implementation, so a change to an event's parameters belongs in that implementation.
 * Store details come from one shared helper and are left out when no store is known.
 */
package com.garrevio.whitelabel;

import android.os.Bundle;

import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Records screens, events, basket changes and purchases in Firebase Analytics. Every event carries
 * the business id.
 */
public class Analytics {

    /**
     * Obtained once in the constructor; the library returns one process-wide instance.
     */
    private final FirebaseAnalytics firebaseAnalytics;
    private final BusinessSettings businessSettings;

    public Analytics(WhitelabelApp app, BusinessSettings businessSettings) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(app);
        this.businessSettings = businessSettings;
    }

    /**
     * Changes the caller's bundle in place, and business_id is put last, so it replaces any
     * business_id already in params.
     */
    private void log(String name, Bundle params) {
        params.putInt("business_id", businessSettings.businessId);
        firebaseAnalytics.logEvent(name, params);
    }

    public void trackScreen(String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        log("screen_view", params);
    }

    public void logPageView(String screenName) { trackScreen(screenName); }

    public void trackEvent(String name) {
        log(name, new Bundle());
    }

    public void logEvent(String name) { trackEvent(name); }

    public void track(String name) { trackEvent(name); }

    public void logHit(String name) { trackEvent(name); }

    public void trackEvent(String name, String label) {
        Bundle params = new Bundle();
        if (label != null) params.putString("label", label);
        log(name, params);
    }

    /** A categorised event, e.g. ("app_action", "app_opened", "first_run", null). */
    public void trackEvent(String category, String action, String label, Long value) {
        Bundle params = new Bundle();
        params.putString("category", category);
        if (label != null) params.putString("label", label);
        if (value != null) params.putLong("value", value);
        // The action, not the category, becomes the event name and the category is sent as a
        // parameter. The example therefore logs an event named app_opened with category app_action
        // and label first_run.
        log(action, params);
    }

    public void logEvent(String name, int value) {
        Bundle params = new Bundle();
        // The int is stored as a long value.
        params.putLong("value", value);
        log(name, params);
    }

    public void trackValue(String name, int value) { logEvent(name, value); }

    /**
     * A basket line's quantity changed by quantityChange (negative when removing); the line is null
     * once the change took it out of the basket.
     */
    public void logBasketChange(BasketLine line, int quantityChange, Store store) {
        Bundle params = new Bundle();
        // With a null line the event has no item_id, only quantity and store.
        if (line != null) params.putString("item_id", String.valueOf(line.itemId));
        // Only the size of the change is sent and its sign chooses the event name. A change of -2
        // logs remove_from_cart with quantity 2, and a change of 0 counts as add_to_cart with
        // quantity 0.
        params.putLong("quantity", Math.abs(quantityChange));
        putStore(params, store);
        log(quantityChange >= 0 ? "add_to_cart" : "remove_from_cart", params);
    }

    public void logLineQuantityChange(BasketLine line, int quantityChange, Store store) {
        logBasketChange(line, quantityChange, store);
    }

    /** An item was added to (or removed from) the basket from the menu or the item screen. */
    public void logItemChange(Product item, int quantityChange, Store store, int mode, double price) {
        Bundle params = new Bundle();
        params.putString("item_id", String.valueOf(item.id));
        params.putString("item_name", item.name);
        params.putLong("quantity", Math.abs(quantityChange));
        // The price comes from the caller rather than from the item, and mode is sent as given.
        params.putDouble("price", price);
        params.putInt("mode", mode);
        putStore(params, store);
        log(quantityChange >= 0 ? "add_to_cart" : "remove_from_cart", params);
    }

    public void trackBasketItem(Product item, int quantity, Store store, int mode, double price) {
        logItemChange(item, quantity, store, mode, price);
    }

    /** An order was placed; the value is the basket total plus the payment surcharge. */
    public void logPurchase(Integer orderId, Basket basket, Store store, double surcharge) {
        Bundle params = new Bundle();
        params.putString("transaction_id", String.valueOf(orderId));
        // A basket total of 12.50 with a 0.30 surcharge reports value 12.80. The orderId goes
        // through String.valueOf, so a null id is sent as the text "null".
        params.putDouble("value", basket.getTotalCost() + surcharge);
        params.putLong("quantity", basket.getTotalQuantity());
        putStore(params, store);
        log("purchase", params);
    }

    public void trackOrder(Integer orderId, Basket basket, Store store, double surcharge) {
        logPurchase(orderId, basket, store, surcharge);
    }

    private static void putStore(Bundle params, Store store) {
        // Without a store the event has no store_id or store_name at all, rather than empty
        // values.
        if (store != null) {
            params.putInt("store_id", store.storeId);
            params.putString("store_name", store.name);
        }
    }
}
