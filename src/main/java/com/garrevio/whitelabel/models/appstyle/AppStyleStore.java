/*
 * Holds the app's style data (colours, HTML texts, display settings and image paths) in four
 * id-keyed SparseArrays. It fills them either from the local SQLite database through load or from
 * a fetched UCAppStyleGet.Result through applyResult, and save writes them back. Each fill clears
 * the arrays it rebuilds, sets the loaded flag and emits true on a change stream, which
 * observeChanges delivers on the Android main thread. Callers read values straight from the public
 * arrays or through getColour. save uses only the current arrays, so a typical round trip is
 * applyResult, then save, and on a later start load.
 */
package com.garrevio.whitelabel.models.appstyle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleGet;
import com.garrevio.whitelabel.models.appstyle.schema.StyleSchema;
import com.garrevio.whitelabel.util.PerformanceTimer;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public final class AppStyleStore {

    /**
     * Each array is keyed by the id from the database row or server entry, and put on an existing
     * key replaces the entry, so a duplicate id keeps only the last one read. The constructor
     * numbers are only initial capacities.
     */
    public final SparseArray<ColourEntry> colours = new SparseArray<>(33);
    public final SparseArray<StyleText> texts = new SparseArray<>(10);
    public final SparseArray<SettingEntry> settings = new SparseArray<>(12);
    public final SparseArray<String> imagePaths = new SparseArray<>(7);

    /**
     * BehaviorSubject replays the latest value to each new subscriber, so a screen that subscribes
     * after a load still gets true; before the first load or applyResult it emits nothing. The
     * SerializedSubject wrapper keeps emissions from load and applyResult on different threads
     * from overlapping.
     */
    private final rx.subjects.Subject<Boolean, Boolean> changes = new rx.subjects.SerializedSubject<>(rx.subjects.BehaviorSubject.create());

    /**
     * Set by load and applyResult and never reset to false.
     */
    private boolean loaded = false;

    public Observable<Boolean> observeChanges() {
        return changes.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Reads the four tables in turn into the arrays, replacing their contents, and a table with no
     * rows leaves its array empty. Every column index is looked up by name from the cursor, so the
     * column order in the schema does not matter.
     */
    public void load(final SQLiteDatabase db) {
        Cursor cursor;
        int columnId;
        int columnValue;

        cursor = queryTable(db, "colours",
                "colourId", "colourValue");

        colours.clear();

        columnId = cursor.getColumnIndex("colourId");
        columnValue = cursor.getColumnIndex("colourValue");

        if (cursor.moveToFirst()) {
            do {
                final int colourId = cursor.getInt(columnId);
                final int colourValue = cursor.getInt(columnValue);
                colours.put(colourId, new ColourEntry(colourId, colourValue));

            } while (cursor.moveToNext());
        }

        cursor.close();


        cursor = queryTable(db, "imagePaths",
                "imageId", "path");

        imagePaths.clear();

        columnId = cursor.getColumnIndex("imageId");
        columnValue = cursor.getColumnIndex("path");

        if (cursor.moveToFirst()) {
            do {
                final int imageId = cursor.getInt(columnId);
                final String path = cursor.getString(columnValue);
                imagePaths.put(imageId, path);

            } while (cursor.moveToNext());
        }

        cursor.close();

        // make sure the display settings table exists before it is queried
        ensureTable(db, "displaysettings", StyleSchema.DisplaySettingsTable.createStatement);

        cursor = queryTable(db, "displaysettings",
                "settingId",
                "stringValue",
                "boolValue",
                "integerValue",
                "doubleValue");

        settings.clear();

        columnId = cursor.getColumnIndex("settingId");
        final int columnString = cursor.getColumnIndex("stringValue");
        final int columnBool = cursor.getColumnIndex("boolValue");
        final int columnInteger = cursor.getColumnIndex("integerValue");
        final int columnDouble = cursor.getColumnIndex("doubleValue");

        if (cursor.moveToFirst()) {
            do {
                final int settingId = cursor.getInt(columnId);
                final String stringValue = cursor.getString(columnString);
                // SQLite has no boolean type, so save stores the flag as an integer, and any
                // positive value reads back as true.
                final boolean boolValue = (cursor.getInt(columnBool) > 0);
                final int integerValue = cursor.getInt(columnInteger);
                final double doubleValue = cursor.getDouble(columnDouble);

                settings.put(settingId, new SettingEntry(settingId, stringValue, boolValue, integerValue, doubleValue));

            } while (cursor.moveToNext());
        }

        cursor.close();

        cursor = queryTable(db, "texts",
                "textId", "title", "htmlString");

        texts.clear();

        columnId = cursor.getColumnIndex("textId");
        final int columnTitle = cursor.getColumnIndex("title");
        final int columnHtml = cursor.getColumnIndex("htmlString");

        if (cursor.moveToFirst()) {
            do {
                final int textId = cursor.getInt(columnId);
                final String title = cursor.getString(columnTitle);
                final String htmlString = cursor.getString(columnHtml);

                // Building a StyleText parses the HTML again, so the Spanned form is rebuilt on
                // each load rather than read from the database.
                texts.put(textId, new StyleText(textId, title, htmlString));

            } while (cursor.moveToNext());
        }

        cursor.close();


        loaded = true;

        // Notifies subscribers of observeChanges that fresh style data is in memory.
        changes.onNext(true);
    }

    /**
     * Looks the table name up in sqlite_master and runs the given CREATE statement only when no
     * row matches, so a database that already has the table keeps its rows.
     */
    private void ensureTable(SQLiteDatabase db, String table, String createStatement) {

        final Cursor dbCheckCursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + table + "'", null);
        if (dbCheckCursor.getCount() < 1) db.execSQL(createStatement);
        dbCheckCursor.close();
    }

    /**
     * Selects the named columns from every row with no filter or ordering, so rows come back in
     * whatever order SQLite returns them.
     */
    private Cursor queryTable(final SQLiteDatabase db, final String tableName, final String... columns) {
        return db.query(tableName, columns, null, null, null, null, null);
    }

    /**
     * Replaces the whole stored style. All four tables are dropped and recreated from StyleSchema
     * before the inserts, so rows for ids no longer in memory disappear. The elapsed time is
     * logged through PerformanceTimer.
     */
    public void save(final SQLiteDatabase db) {
        final int start = PerformanceTimer.recordStart();

        db.execSQL("DROP TABLE IF EXISTS colours");
        db.execSQL("DROP TABLE IF EXISTS texts");
        db.execSQL("DROP TABLE IF EXISTS displaysettings");
        db.execSQL("DROP TABLE IF EXISTS imagePaths");

        db.execSQL(StyleSchema.ColoursTable.createStatement);
        db.execSQL(StyleSchema.TextsTable.createStatement);
        db.execSQL(StyleSchema.DisplaySettingsTable.createStatement);
        db.execSQL(StyleSchema.ImagePathsTable.createStatement);

        int count = colours.size();
        for (int i = 0; i < count; i++) {
            final ColourEntry colour = colours.valueAt(i);

            ContentValues values = new ContentValues();

            values.put("colourId", colour.colourId);
            values.put("colourValue", colour.colourValue);

            db.insert("colours", null, values);
        }

        count = imagePaths.size();
        for (int i = 0; i < count; i++) {
            // Image paths are plain strings, so the id comes from the array key rather than from
            // an entry object.
            final int imageId = imagePaths.keyAt(i);
            final String path = imagePaths.valueAt(i);

            ContentValues values = new ContentValues();

            values.put("imageId", imageId);
            values.put("path", path);

            db.insert("imagePaths", null, values);
        }

        count = settings.size();
        for (int i = 0; i < count; i++) {
            final SettingEntry entry = settings.valueAt(i);

            ContentValues values = new ContentValues();

            values.put("settingId", entry.settingId);
            values.put("stringValue", entry.stringValue);
            values.put("boolValue", entry.boolValue);
            values.put("integerValue", entry.integerValue);
            values.put("doubleValue", entry.doubleValue);

            db.insert("displaysettings", null, values);
        }

        count = texts.size();
        for (int i = 0; i < count; i++) {
            final StyleText text = texts.valueAt(i);

            ContentValues values = new ContentValues();

            // Only the id, title and raw HTML are stored; the Spanned form is derived again in
            // load.
            values.put("textId", text.id);
            values.put("title", text.title);
            values.put("htmlString", text.htmlString);

            db.insert("texts", null, values);
        }

        PerformanceTimer.logElapsed(start, "DB update done in");
    }

    /**
     * Replaces all four arrays from a server result. Each array is cleared first even when the
     * result has no data for it, so a null or empty section leaves that array empty rather than
     * keeping older values.
     */
    public void applyResult(final UCAppStyleGet.Result result, final AppConfig appConfig) {

        colours.clear();

        if (result.colours != null && result.colours.length > 0) {

            for (UCAppStyleGet.JColour jc : result.colours) {
                // A colour with id 43 that is fully transparent white is skipped, so no entry
                // exists for that id and getColour returns the fallback resource colour for it.
                if (jc.colour_id == 43 && jc.alpha == 0 && jc.red == 255 && jc.green == 255 && jc.blue == 255)
                    continue;

                // Color.argb packs the 0 to 255 channel values into one int; for example alpha
                // 255, red 255, green 0, blue 0 gives 0xFFFF0000.
                colours.put(jc.colour_id, new ColourEntry(jc.colour_id, Color.argb(jc.alpha, jc.red, jc.green, jc.blue)));
            }
        }

        texts.clear();

        if (result.texts != null && result.texts.length > 0) {

            for (UCAppStyleGet.JText jt : result.texts) {
                texts.put(jt.text_id, new StyleText(jt.text_id, jt.title, jt.contentHTMLString));
            }
        }

        settings.clear();

        if (result.settings != null && result.settings.length > 0) {

            for (UCAppStyleGet.JSetting js : result.settings) {
                settings.put(js.setting_id, new SettingEntry(js));
            }
        }

        imagePaths.clear();

        // Images need both the per-scale folder list and the image list, and if either is missing
        // no image paths are stored.
        if (result.imagePaths != null && result.imagePaths.length > 0 &&
                result.images != null && result.images.length > 0) {

            // The device density sets the starting scale for the search below, which matches only
            // the values 1.0, 1.5, 2.0 and 3.0.
            final double scale = appConfig.density;
            final String prefix = appConfig.getImagePathPrefix();

            // Maps each scale to its folder path, and a repeated scale keeps the last path.
            Map<Double, String> paths = new HashMap<>(result.imagePaths.length);

            for (UCAppStyleGet.JImagePath jip : result.imagePaths) {
                paths.put(jip.scale, jip.path);
            }

            int mdpi, hdpi, xhdpi, xxhdpi;
            double fallbackScale;
            boolean available = false;
            boolean requestGreater;

            // For each image this searches for an available scale, starting at the device density
            // and stepping upward to 3.0, then stepping downward from 2.0 to 1.0. Example with
            // density 1.5 and only the 1x file available: 1.5 no, 2.0 no, 3.0 no, turn down, 2.0
            // no, 1.5 no, 1.0 yes, so the 1x folder is used. If nothing is found, the image is
            // logged and gets no path.
            for (UCAppStyleGet.JImage img : result.images) {
                // Any availability flag other than 1 counts as unavailable.
                mdpi = img.mdpi_1x_available == 1 ? 1 : 0;
                hdpi = img.hdpi_1_5x_available == 1 ? 1 : 0;
                xhdpi = img.xhdpi_2x_available == 1 ? 1 : 0;
                xxhdpi = img.xxhdpi_3x_available == 1 ? 1 : 0;
                // fallbackScale, requestGreater and available are reset for each image, so one
                // image's search does not carry into the next.
                fallbackScale = scale;
                requestGreater = true;
                available = false;

                while (!available) {
                    if (fallbackScale == 1.0) {
                        if (mdpi == 1) {
                            available = true;
                            break;
                        }

                        // The search is still moving upward, so it tries the next larger scale.
                        if (requestGreater) {
                            fallbackScale = 1.5;
                            continue;
                        }

                        // At 1.0 while moving downward no smaller scale is left, so the search
                        // ends with available still false.
                        break;
                    }

                    if (fallbackScale == 1.5) {
                        if (hdpi == 1) {
                            available = true;
                            break;
                        }

                        if (requestGreater) {
                            fallbackScale = 2.0;
                            continue;
                        }

                        fallbackScale = 1.0;
                        continue;
                    }

                    if (fallbackScale == 2.0) {
                        if (xhdpi == 1) {
                            available = true;
                            break;
                        }

                        if (requestGreater) {
                            fallbackScale = 3.0;
                            continue;
                        }

                        fallbackScale = 1.5;
                        continue;
                    }

                    if (fallbackScale == 3.0) {
                        if (xxhdpi == 1) {
                            available = true;
                            break;
                        }

                        // 3.0 is the top scale, so the search turns around and continues downward
                        // from 2.0.
                        requestGreater = false;
                        fallbackScale = 2.0;
                    }
                }

                if (available) {
                    // The stored path is the configured prefix, then the folder for the chosen
                    // scale, a slash and the file name.
                    imagePaths.put(img.image_id, prefix + paths.get(fallbackScale) + "/" + img.filename);
                } else {
                    timber.log.Timber.w("no image scaling available for image: %s", img.filename);
                }
            }
        }

        loaded = true;

        changes.onNext(true);
    }

    /**
     * key is the id of an integer resource whose value is the colour id to look up. When the store
     * has no colour under that id, the colour resource fallbackResId is returned instead.
     */
    public int getColour(final Context context, int key, int fallbackResId) {

        final ColourEntry entry = colours.get(context.getResources().getInteger(key));
        return entry != null ? entry.colourValue : ContextCompat.getColor(context, fallbackResId);
    }

    /**
     * True once load or applyResult has run at least once.
     */
    public boolean isLoaded() {
        return loaded;
    }
}
