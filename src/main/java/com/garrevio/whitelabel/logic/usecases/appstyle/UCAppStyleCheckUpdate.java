/*
 * Decides whether the app style kept on the device can be reused. It asks the server for the
 * lastUpdated stamp of the style for constants.businessId and compares it with the stamp in
 * default SharedPreferences, and it also checks the stored database version. UCAppStyleGet writes
 * both of these values after saving. On a match the style is loaded from the local SQLite
 * database; otherwise UCAppStyleGet is run and waited on to fetch a new one. ActivityFlags.running
 * is set only on a path that ends in true.
 */
package com.garrevio.whitelabel.logic.usecases.appstyle;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.activities.ActivityFlags;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;

import javax.inject.Inject;

import dagger.Lazy;
import rx.Single;
import rx.singles.BlockingSingle;

public final class UCAppStyleCheckUpdate extends UseCase<Void, Boolean> {
    @Inject
    WhitelabelApp app;

    @Inject
    AppStyleStore appStyle;

    @Inject
    StyleDatabaseHelper dbHelper;

    @Inject
    Lazy<UCAppStyleGet> ucGetAppStyleLazy;

    public UCAppStyleCheckUpdate(UseCaseDependencies dependencies) {
        super(dependencies, "checkAppStyleUpdate.json");
        AppComponentHolder.getComponent().injectAppStyleCheckUpdate(this);
    }

    @Override
    public Single<Boolean> requestRaw(Void nothing) {
        final Request request = new Request();
        request.businessId = constants.businessId;
        debugRequest(request);
        return api.appStyleCheckUpdate(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);

                    if (weNeedNewerVersion(response)) {
                        // a newer version is needed.
                        return false;
                    }
                    // Runs before the status check, so it happens even when status is false.
                    updateSessionToken(response);
                    if (response.result.status) {
                        final SharedPreferences prefs
                                = PreferenceManager.getDefaultSharedPreferences(app);
                        // Null before any style has been saved, which makes the comparison below
                        // fail and forces a fetch.
                        String lastUpdated = prefs.getString("styleLastUpdated", null);
                        int lastDatabaseVersion = prefs.getInt("styleLastDatabaseVersion", 0);

                        // The literal 4 must equal the version UCAppStyleGet stores. Example: a
                        // stored stamp equal to the reply's together with version 4 reuses the
                        // database; version 0 (never saved) or a different stamp refetches.
                        if (response.result.lastUpdated.equals(lastUpdated)
                                && lastDatabaseVersion == 4) {
                            // update isn't needed, the local AppStyle is still valid.
                            appStyle.load(dbHelper.getReadableDatabase());
                            ActivityFlags.running = true;
                            return true;
                        }

                        // update is needed.
                        boolean result = BlockingSingle.from(ucGetAppStyleLazy.get().requestRaw(null)).value();
                        if (result)
                            ActivityFlags.running = true;
                        return result;
                    } else {
                        return false;
                    }
                });
    }

    public static final class Request {
        /**
         * Taken from constants; this request carries no session token.
         */
        public int businessId;
    }

    public static final class Response extends BaseResponse {
        public Result result;

        public static final class Result extends BaseResult {
            public String lastUpdated;
        }
    }

}
