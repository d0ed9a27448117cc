/*
 * Downloads the full app style for constants.businessId, applies it to the shared AppStyleStore
 * straight away, then saves it to SQLite on a private single-thread executor. After a save that
 * does not throw, it stores the reply's lastUpdated stamp and version 4 in default
 * SharedPreferences. UCAppStyleCheckUpdate compares these two values to decide whether to reuse
 * the database. The Single emits true once the style is applied in memory, without waiting for the
 * save.
 */
package com.garrevio.whitelabel.logic.usecases.appstyle;

import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import rx.Single;

public final class UCAppStyleGet extends UseCase<Void, Boolean> {
    /**
     * One thread per instance, so saves queued by repeated calls run one after another in the
     * order submitted.
     */
    final ExecutorService databaseThreadService = Executors.newSingleThreadExecutor();

    @Inject
    WhitelabelApp app;

    @Inject
    AppStyleStore appStyle;

    @Inject
    StyleDatabaseHelper dbHelper;

    public UCAppStyleGet(UseCaseDependencies dependencies) {
        super(dependencies, "getAppStyle.json");
        AppComponentHolder.getComponent().injectAppStyleGet(this);
    }

    @Override
    public Single<Boolean> requestRaw(Void nothing) {
        final Request request = new Request();
        request.businessId = constants.businessId;
        request.staticData = 1;
        debugRequest(request);
        return api.getAppStyle(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);

                    if (weNeedNewerVersion(response)) {
                        // a newer version is needed.
                        return false;
                    }
                    updateSessionToken(response);
                    if (response.result.status) {
                        // Done on the emitting thread before the save is queued, so memory holds
                        // the new style even if saving later fails.
                        appStyle.applyResult(response.result, constants);

                        // persist the style in the background
                        databaseThreadService.submit(() -> {
                            // The task keeps the response, so the stamp written below is the one
                            // from this reply.
                            try {
                                // Opened on the executor thread, keeping database work off the
                                // thread that emitted the reply.
                                final SQLiteDatabase db = dbHelper.getWritableDatabase();
                                appStyle.save(db);
                                // Written only after save returns, so a failed save leaves the old
                                // stamp and version in place and the next check refetches; apply()
                                // writes to disk asynchronously.
                                PreferenceManager.getDefaultSharedPreferences(app).edit()
                                        .putString("styleLastUpdated", response.result.lastUpdated)
                                        .putInt("styleLastDatabaseVersion", 4)
                                        .apply();
                            } catch (Exception e) {
                                // The failure is only logged and never reaches the Single, which
                                // does not wait for this task.
                                timber.log.Timber.e(e, "writing to sqlite database failed!");
                            }
                        });
                        // Returned right after queueing, without waiting on the save.
                        return true;
                    } else {
                        return false;
                    }
                });
    }

    public static final class Request {
        public int businessId;
        public int staticData;
    }

    public static final class Response extends BaseResponse {
        public Result result;
    }

    /**
     * Passed whole to appStyle.applyResult together with constants.
     */
    public static final class Result extends BaseResult {
        public String lastUpdated;

        public JColour colours[];
        public JText texts[];
        public JImagePath imagePaths[];
        public JImage images[];
        public JSetting settings[];
    }

    public static final class JColour {
        public int colour_id;
        public int red;
        public int green;
        public int blue;
        public int alpha;
    }

    public static final class JText {
        public int text_id;
        public String title;
        public String contentHTMLString;
    }

    public static final class JImagePath {
        public String path;
        public double scale;
    }

    public static final class JImage {
        public int image_id;
        public String filename;
        public int mdpi_1x_available;
        public int hdpi_1_5x_available;
        public int xhdpi_2x_available;
        public int xxhdpi_3x_available;
    }

    public static final class JSetting {
        public int setting_id;
        public String string_value;
        public int integer_value;
        public double double_value;
        public boolean bool_value;
    }

}
