/*
 * Stores driver order updates as rows of delayedDriverOrderUpdateTable, and reads or deletes them.
 * Every public method submits its work to one single-thread executor. Database calls therefore run
 * off the main thread, in the order they were requested, and each result is posted to the main
 * looper for the callback. DriverAppConfig is the row type both ways: saveUpdate maps its getters
 * onto the columns, and loadUpdates rebuilds it from them.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.delayedupdates;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.JDriverAppSettings;
import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;
import com.garrevio.whitelabel.models.appstyle.schema.StyleSchema;
import com.garrevio.whitelabel.youmesushistyling.model.DriverAppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.functions.Action0;
import rx.functions.Action1;

public class DelayedDriverOrderStore {
    /**
     * Set by DelayedDriverOrderStoreInjector from the constructor, before any task that uses them
     * can be submitted.
     */
    StyleDatabaseHelper dbHelper;
    Gson gson;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DelayedDriverOrderStore() {
        AppComponentHolder.getComponent().inject(this);
    }

    public void saveUpdate(DriverAppConfig update, Action0 callback) {
        executor.submit(() -> {
            insertUpdate(update, callback);
        });
    }

    private void insertUpdate(DriverAppConfig update, Action0 callback) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(StyleSchema.DelayedDriverOrderUpdateTable.createStatement);

        int id = update.getId();
        String name = update.getName();
        String label = update.getLabel();
        // Float values are stored as their String.valueOf text, so 57.15f becomes "57.15"; a null
        // value stays SQL NULL.
        String lat = update.getMinValue() != null ? String.valueOf(update.getMinValue()) : null;
        String lng = update.getMaxValue() != null ? String.valueOf(update.getMaxValue()) : null;
        String sign = update.getHint();
        // idTypes is stored as Gson JSON so that loadUpdates can parse it back into an array of
        // JDriverAppSettings.JDobIDType.
        String ids = update.getIdTypes() != null ? gson.toJson(update.getIdTypes()) : null;
        String dob = update.getKey();

        ContentValues cv = new ContentValues();
        cv.put("orderId", id);
        cv.put("status", name);
        cv.put("captureTimestamp", label);
        cv.put("locationLat", lat);
        cv.put("locationLng", lng);
        cv.put("signature", sign);
        cv.put("dobIdentification", ids);
        cv.put("dob", dob);

        // With CONFLICT_REPLACE, a row that breaks a uniqueness constraint of the table deletes
        // the clashing row and takes its place instead of failing.
        db.insertWithOnConflict("delayedDriverOrderUpdateTable", null, cv, SQLiteDatabase.CONFLICT_REPLACE);

        // The callback runs on the main thread after the insert; a null callback is skipped.
        mainHandler.post(() -> runCallback(callback));
    }

    private static void runCallback(Action0 callback) {
        if (callback != null) callback.call();
    }

    public void deleteUpdate(int id, Action1<Integer> callback) {
        executor.submit(() -> {
            removeUpdate(id, callback);
        });
    }

    private void removeUpdate(int id, Action1 callback) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Because id is an int, the where clause is a plain number comparison. The callback
        // receives the count of deleted rows, which is 0 when none matched.
        String whereClause = "orderId=" + id;
        int rowsDeleted = db.delete("delayedDriverOrderUpdateTable", whereClause, null);

        mainHandler.post(() -> notifyDeleted(callback, rowsDeleted));
    }

    private static void notifyDeleted(Action1 callback, int rowsDeleted) {
        if (callback != null) callback.call(rowsDeleted);
    }

    public void loadUpdates(Action1<List<DriverAppConfig>> callback) {
        executor.submit(() -> {
            queryUpdates(callback);
        });
    }

    private void queryUpdates(Action1 callback) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<DriverAppConfig> updates = new ArrayList<>();

        String table = "delayedDriverOrderUpdateTable";
        String[] columns = {
            "orderId", "status", "captureTimestamp", "locationLat",
            "locationLng", "signature", "dobIdentification", "dob"
        };

        // With no selection and no ordering, every row is returned in whatever order SQLite gives.
        Cursor cursor = db.query(table, columns, null, null, null, null, null);

        int IDID = cursor.getColumnIndex("orderId");
        int STATUS = cursor.getColumnIndex("status");
        int TIMESTAMP = cursor.getColumnIndex("captureTimestamp");
        int LAT = cursor.getColumnIndex("locationLat");
        int LNG = cursor.getColumnIndex("locationLng");
        int SIGN = cursor.getColumnIndex("signature");
        int IDS = cursor.getColumnIndex("dobIdentification");
        int DOB = cursor.getColumnIndex("dob");

        // An empty table skips the loop, and an empty list is delivered.
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(IDID);
                String name = cursor.getString(STATUS);
                String label = cursor.getString(TIMESTAMP);
                String lat = cursor.getString(LAT);
                String lng = cursor.getString(LNG);
                String sign = cursor.getString(SIGN);
                String dob = cursor.getString(DOB);
                JDriverAppSettings.JDobIDType[] ids = null;

                // Reverses the text stored by insertUpdate: "57.15" parses back to 57.15f, and
                // NULL columns give null.
                Float minValue = lat != null ? Float.valueOf(lat) : null;
                Float maxValue = lng != null ? Float.valueOf(lng) : null;

                String idJson = cursor.getString(IDS);
                if (idJson != null) ids = gson.fromJson(idJson, JDriverAppSettings.JDobIDType[].class);

                DriverAppConfig update = new DriverAppConfig(id, name, label, minValue, maxValue, sign, ids, dob);
                updates.add(update);
            } while (cursor.moveToNext());
        }

        cursor.close();

        mainHandler.post(() -> deliverUpdates(callback, updates));
    }

    private static void deliverUpdates(Action1 callback, List<DriverAppConfig> updates) {
        // Unlike the other two callbacks, this one has no null check, so loadUpdates needs a
        // non-null callback.
        callback.call(updates);
    }

}
