/*
 * Fetches the app style for the configured business and returns one colour from it as a packed
 * ARGB int. requestRaw builds a Request, logs it and calls the api. The map step then checks the
 * version, refreshes the session token and scans the returned colours for the entry whose
 * colour_id is NOTIFICATION_COLOR_ID. The Single emits that colour, or null when the app version
 * is too old, the status is false, the colours are missing or no entry matches.
 */
package com.garrevio.whitelabel.logic.usecases.appstyle;

import android.graphics.Color;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import rx.Single;

public final class UCGetNotificationColor extends UseCase<Void, Integer> {
    /**
     * Only the colour entry whose colour_id equals this value is used; any other entries in the
     * response are ignored.
     */
    private static final int NOTIFICATION_COLOR_ID = 2;

    public UCGetNotificationColor(UseCaseDependencies dependencies) {
        super(dependencies, "getAppStyle.json");
        AppComponentHolder.getComponent().injectGetNotificationColor(this);
    }

    @Override
    public Single<Integer> requestRaw(Void input) {
        Request request = new Request();
        request.businessId = constants.businessId;
        request.staticData = 1;

        debugRequest(request);

        return api.getNotificationColor(runtimeUrl(), request).map(response -> {
            debugResponse(response);

            // Returning here skips updateSessionToken, so a response that asks for a newer version
            // never refreshes the token.
            if (weNeedNewerVersion(response)) return null;
            updateSessionToken(response);

            // A false status or an absent colours array falls through to the null result below.
            if (response.result.status && response.result.colours != null) {
                for (JColour colour : response.result.colours) {
                    if (colour.colour_id == NOTIFICATION_COLOR_ID) {
                        // The first matching entry wins, and each component is taken as 0 to 255,
                        // for example alpha 255, red 255, green 0 and blue 0 pack into 0xFFFF0000.
                        return Color.argb(
                                colour.alpha,
                                colour.red,
                                colour.green,
                                colour.blue
                        );
                    }
                }
            }

            return null;
        });
    }

    public static final class Result extends BaseResult {
        public JColour[] colours;
    }

    public static final class Request {
        public int businessId;
        public int staticData;
    }

    public static final class JColour {
        public int colour_id;
        public int alpha;
        public int red;
        public int green;
        public int blue;
    }

    public static final class Response extends BaseResponse {
        public Result result;
    }
}
