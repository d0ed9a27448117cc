/*
 * Stores per-order en-route check rows in an SQLite table and reads them back, and every database
 * call runs off the main thread. Each public method submits a task to one single-thread executor,
 * so saves, deletes, clears and loads run one at a time, in the order they were submitted. When a
 * task finishes it posts its callback to the main looper. toContentValues turns an OrderSlot into
 * strings column by column, and queryOrders rebuilds OrderSlot objects from those strings, so the
 * two methods must stay in step.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;
import com.garrevio.whitelabel.models.appstyle.schema.StyleSchema;
import com.garrevio.whitelabel.youmesushistyling.model.OrderSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.functions.Action0;
import rx.functions.Action1;

public class EnRouteOrderStore {
    /**
     * The constructor fills this through the app component. It is package-private so that
     * EnRouteOrderStoreMembersInjector can assign it.
     */
    StyleDatabaseHelper dbHelper;

    /**
     * There is only one worker thread, so tasks never overlap and each runs after all tasks
     * submitted before it.
     */
    private final ExecutorService executor;
    /**
     * Bound to the main looper, so every callback runs on the UI thread rather than the executor
     * thread.
     */
    private final Handler handler;

    public EnRouteOrderStore() {
        executor = Executors.newSingleThreadExecutor();
        handler = new Handler(Looper.getMainLooper());
        AppComponentHolder.getComponent().inject(this);
    }

    /**
     * Returns at once. The rows are written later on the executor thread, and then callback, which
     * may be null, runs on the main thread.
     */
    public void saveOrders(List<OrderSlot> checks, boolean update, Action0 callback) {
        executor.submit(() -> writeOrders(checks, update, callback));
    }

    private void writeOrders(List<OrderSlot> checks, boolean update, Action0 callback) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Runs before any insert on every save. The delete, clear and load tasks do not run this
        // statement.
        db.execSQL(StyleSchema.EnRouteOrderTable.createStatement);

        List<ContentValues> valueSet = new ArrayList<>();
        for(OrderSlot check : checks) {
            valueSet.add(toContentValues(check));
        }
        for(ContentValues values : valueSet) {
            // With update true, CONFLICT_REPLACE lets the new row overwrite a stored row that
            // clashes with it under the table's constraints. With update false, CONFLICT_IGNORE
            // keeps the stored row and its flags. Each row is inserted on its own, not in a
            // transaction.
            db.insertWithOnConflict("enRouteOrderCheckTable", null, values,
                    update ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE);
        }
        handler.post(() -> notifyWritten(callback));
    }

    private static void notifyWritten(Action0 callback) {
        if(callback != null) {
            callback.call();
        }
    }

    /**
     * Every value except orderId is stored as a string: booleans become "true" or "false", numbers
     * go through String.valueOf, the delivery time goes through DateTime.toString, and nullable
     * getters that return null store SQL NULL. For example, getCount() of 150 becomes "150" in
     * storeCheckingRadiusMetres. The pairing of getters to columns here must match the pairing of
     * columns to constructor arguments in queryOrders.
     */
    private ContentValues toContentValues(OrderSlot order) {
        int orderId = order.getOrderId();
        String enteredStore = String.valueOf(order.isSelected());
        String leftStore = String.valueOf(order.isAvailable());
        String storeRadius = String.valueOf(order.getCount());
        String storeLat = order.getMinWeight() != null ? String.valueOf(order.getMinWeight()) : null;
        String storeLng = order.getMaxWeight() != null ? String.valueOf(order.getMaxWeight()) : null;
        String enRouteStartTime = order.getDeliveryTime() != null ? order.getDeliveryTime().toString() : null;
        String enRouteRadius = String.valueOf(order.getSlotIndex());
        String customerLat = order.getTargetWeight() != null ? String.valueOf(order.getTargetWeight()) : null;
        String customerLng = order.getActualWeight() != null ? String.valueOf(order.getActualWeight()) : null;
        String enRoute = String.valueOf(order.isFlagged());

        ContentValues cv = new ContentValues();
        cv.put("orderId", orderId);
        cv.put("enteredStoreRadius", enteredStore);
        cv.put("leftStoreRadius", leftStore);
        cv.put("storeCheckingRadiusMetres", storeRadius);
        cv.put("storeLatitude", storeLat);
        cv.put("storeLongitude", storeLng);
        cv.put("startEnRouteRadiusCheckingTime", enRouteStartTime);
        cv.put("enRouteCheckingRadiusMetres", enRouteRadius);
        cv.put("customerLatitude", customerLat);
        cv.put("customerLongitude", customerLng);
        cv.put("enRoute", enRoute);
        return cv;
    }

    /**
     * Deletes one row per id on the executor thread. A null array deletes nothing but still posts
     * the callback, and EnRouteTracker relies on that to chain its save.
     */
    public void deleteOrders(Integer[] orderIds, Action0 callback) {
        executor.submit(() -> runDeleteOrders(orderIds, callback));
    }

    private void runDeleteOrders(Integer[] orderIds, Action0 callback) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if(orderIds != null) {
            for (Integer orderId : orderIds) {
                db.delete("enRouteOrderCheckTable", "orderId=" + orderId, null);
            }
        }

        handler.post(() -> notifyDeleted(callback));
    }

    private static void notifyDeleted(Action0 callback) {
        if(callback != null) {
            callback.call();
        }
    }

    /**
     * Removes every row, because a delete with a null where clause matches all rows. callback may
     * be null.
     */
    public void clearAll(Action0 callback) {
        executor.submit(() -> runClearAll(callback));
    }

    private void runClearAll(Action0 callback) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("enRouteOrderCheckTable", null, null);

        handler.post(() -> notifyCleared(callback));
    }

    private static void notifyCleared(Action0 callback) {
        if(callback != null) {
            callback.call();
        }
    }

    /**
     * callback must not be null, because deliverOrders calls it without a check. It always
     * receives a new list, which is empty when the table has no rows.
     */
    public void loadOrders(Action1<List<OrderSlot>> callback) {
        executor.submit(() -> queryOrders(callback));
    }

    private void queryOrders(Action1 callback) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        final List<OrderSlot> orders = new ArrayList<>();

        String[] columns = new String[] {
            "orderId",
            "enteredStoreRadius",
            "leftStoreRadius",
            "storeCheckingRadiusMetres",
            "storeLatitude",
            "storeLongitude",
            "startEnRouteRadiusCheckingTime",
            "enRouteCheckingRadiusMetres",
            "customerLatitude",
            "customerLongitude",
            "enRoute"
        };
        Cursor result = db.query("enRouteOrderCheckTable",
                columns,null, null, null, null, null);
        int orderIdIndex = result.getColumnIndex("orderId");
        int enteredStoreIndex = result.getColumnIndex("enteredStoreRadius");
        int leftStoreIndex = result.getColumnIndex("leftStoreRadius");
        int storeRadiusIndex = result.getColumnIndex("storeCheckingRadiusMetres");
        int storeLatIndex = result.getColumnIndex("storeLatitude");
        int storeLonIndex = result.getColumnIndex("storeLongitude");
        int enRouteStartTimeIndex = result.getColumnIndex("startEnRouteRadiusCheckingTime");
        int enRouteRadiusIndex = result.getColumnIndex("enRouteCheckingRadiusMetres");
        int customerLatIndex = result.getColumnIndex("customerLatitude");
        int customerLonIndex = result.getColumnIndex("customerLongitude");
        int enRouteIndex = result.getColumnIndex("enRoute");

        if (result.moveToFirst()) {
            do {
                int orderId = result.getInt(orderIdIndex);
                String selected = result.getString(enteredStoreIndex);
                String available = result.getString(leftStoreIndex);
                String count = result.getString(storeRadiusIndex);
                String minWeight = result.getString(storeLatIndex);
                String maxWeight = result.getString(storeLonIndex);
                String deliveryTime = result.getString(enRouteStartTimeIndex);
                String slotIndex = result.getString(enRouteRadiusIndex);
                String targetWeight = result.getString(customerLatIndex);
                String actualWeight = result.getString(customerLonIndex);
                String flagged = result.getString(enRouteIndex);

                // Reverses toContentValues. Boolean.valueOf returns true only for "true" in any
                // case, so a NULL column reads as false. A NULL count or slot index becomes 0, and
                // a NULL float or time stays null. For example, "150" in storeCheckingRadiusMetres
                // comes back as count 150.
                OrderSlot order = new OrderSlot(
                        orderId,
                        Boolean.valueOf(selected),
                        Boolean.valueOf(available),
                        count != null ? Integer.valueOf(count) : 0,
                        minWeight != null ? Float.valueOf(minWeight) : null,
                        maxWeight != null ? Float.valueOf(maxWeight) : null,
                        deliveryTime != null ? org.joda.time.DateTime.parse(deliveryTime) : null,
                        slotIndex != null ? Integer.valueOf(slotIndex) : 0,
                        targetWeight != null ? Float.valueOf(targetWeight) : null,
                        actualWeight != null ? Float.valueOf(actualWeight) : null,
                        Boolean.valueOf(flagged)
                );
                orders.add(order);
            } while (result.moveToNext());
        }
        result.close();

        handler.post(() -> deliverOrders(callback, orders));
    }

    private static void deliverOrders(Action1 callback, List<OrderSlot> orders) {
        callback.call(orders);
    }
}
