/*
 * Keeps a SQLite table of campaign ids the user dismissed permanently, each with the time it was
 * recorded. Inserts and pruning run on one single-thread executor, so they happen one at a time in
 * submission order, and each completion callback runs on that executor thread. Pruning keeps only
 * records newer than six days by reading all rows, dropping and recreating the table, and
 * reinserting the rows that remain. isDismissed and getDismissedCampaignIds query on the calling
 * thread.
 */
package com.garrevio.whitelabel.fragments.deeplink;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;
import com.garrevio.whitelabel.models.appstyle.schema.StyleSchema;
import com.garrevio.whitelabel.models.deeplink.IdWithTimestamp;
import com.garrevio.whitelabel.util.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DismissedCampaignStore {

    /**
     * One worker thread runs all submitted writes one after another, so a prune cannot interleave
     * with an insert.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    StyleDatabaseHelper databaseHelper;

    public DismissedCampaignStore() {
        AppComponentHolder.getComponent().inject(this);
    }

    void dismissCampaignAsync(int campaignId, rx.functions.Action0 onComplete) {
        executor.submit(() -> {
            insertDismissedCampaign(campaignId, onComplete);
        });
    }

    private void insertDismissedCampaign(int campaignId, rx.functions.Action0 onComplete) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // The table's create statement runs before each insert; pruning also drops and recreates
        // this table.
        db.execSQL(StyleSchema.DismissedCampaignsTable.createStatement);
        IdWithTimestamp newItem = new IdWithTimestamp(campaignId, UiUtils.now().getMillis());
        ContentValues values = new ContentValues();
        values.put("campaignId", newItem.getRecordId());
        values.put("dateCreatedTimestamp", newItem.getTimestamp());
        // With CONFLICT_REPLACE, a row that breaks a uniqueness constraint replaces the existing
        // row instead of failing, so dismissing again refreshes the timestamp if the schema makes
        // campaignId unique.
        db.insertWithOnConflict("dismissedCampaigns", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        if (onComplete != null)
            onComplete.call();
    }

    void pruneExpiredAsync(rx.functions.Action0 onComplete) {
        executor.submit(() -> {
            pruneExpiredCampaigns(onComplete);
        });
    }

    private void pruneExpiredCampaigns(rx.functions.Action0 onComplete) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        List<IdWithTimestamp> existing = readDismissedCampaigns(db);
        // The cutoff is six days before now, in milliseconds; a record dated exactly at the cutoff
        // fails the strict greater-than test and is removed.
        long withinDays = UiUtils.now().minusDays(6).getMillis();
        List<IdWithTimestamp> freshItems = new ArrayList<>();
        for (IdWithTimestamp item : existing) {
            if (item.getTimestamp() > withinDays)
                freshItems.add(item);
        }

        // Dropping and recreating the table removes every row, and only the fresh list is written
        // back.
        db.execSQL("DROP TABLE IF EXISTS dismissedCampaigns");
        db.execSQL(StyleSchema.DismissedCampaignsTable.createStatement);

        for (IdWithTimestamp freshItem : freshItems) {
            ContentValues values = new ContentValues();
            values.put("campaignId", freshItem.getRecordId());
            values.put("dateCreatedTimestamp", freshItem.getTimestamp());
            db.insert("dismissedCampaigns", null, values);
        }

        // Runs after the table is rebuilt; DeepLinkHandler dispatches its link from this callback,
        // so its dismissed check sees the pruned table.
        if (onComplete != null)
            onComplete.call();
    }

    boolean isDismissed(int campaignId) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.query(
                "dismissedCampaigns",
                new String[] {"campaignId","dateCreatedTimestamp"},
                "campaignId=?",
                new String[] {String.valueOf(campaignId)},
                null,
                null,
                null
        );
        boolean result = false;
        if (cursor != null) {
            // True when at least one row matches; a null cursor counts as not dismissed.
            result = cursor.getCount() > 0;
            cursor.close();
        }

        return result;
    }

    private List<IdWithTimestamp> readDismissedCampaigns(SQLiteDatabase database) {
        List<IdWithTimestamp> items = new ArrayList<>();
        Cursor cursor = database.query("dismissedCampaigns", new String[] { "campaignId", "dateCreatedTimestamp" }, null, null, null, null, null);
        // Column indexes are looked up once, before the rows are walked.
        int campaignIdIndex = cursor.getColumnIndex("campaignId");
        int timestampIndex = cursor.getColumnIndex("dateCreatedTimestamp");

        // An empty table yields an empty list, because moveToFirst returns false.
        if (cursor.moveToFirst()) {
            do {
                int campaignId = cursor.getInt(campaignIdIndex);
                long dateCreated = cursor.getLong(timestampIndex);
                items.add(new IdWithTimestamp(campaignId, dateCreated));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return items;
    }

    public Integer[] getDismissedCampaignIds() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        List<IdWithTimestamp> items = readDismissedCampaigns(db);
        // Returns null, not an empty array, when nothing is stored.
        if (items == null || items.size() <= 0) return null;

        Integer[] integers = new Integer[items.size()];
        for (int i = 0; i < items.size(); i++) {
            integers[i] = items.get(i).getRecordId();
        }

        return integers;
    }

}
