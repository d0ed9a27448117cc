/*
 * Requests help slides for the business and turns them into CarouselSlide objects. Callers start
 * from createRequest, which sets type to introduction. requestRaw then fills in the session token
 * and businessId and emits the Response, or null when a newer version is needed or status is
 * false. convertItems takes that possibly null Response and builds one CarouselSlide per JSlide.
 * Each slide also receives the base URL and the result path.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.fragments.introductioncarousel.CarouselSlide;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.models.business.BusinessSettings;

import javax.inject.Inject;

import rx.Single;

public final class UCGetHelpSlides extends UseCase<UCGetHelpSlides.Request, UCGetHelpSlides.Response>{
    @Inject BusinessSettings businessProfile;

    public UCGetHelpSlides(UseCaseDependencies dependencies) {
        super(dependencies, "getHelpSlides.json");
        AppComponentHolder.getComponent().injectGetHelpSlides(this);
    }

    @Override
    public Single<Response> requestRaw(Request request) {

        // sessionToken and businessId are overwritten here, so any values a caller set are
        // discarded.
        request.sessionToken = sessionLazy.get().getSessionToken();
        request.businessId = businessProfile.businessId;

        debugRequest(request);

        return api.getHelpSlides(runtimeUrl(), request).map(jResponse -> {
            debugResponse(jResponse);
            boolean retune = weNeedNewerVersion(jResponse);
            if (retune) {
                // Failure is signalled as a null item rather than an error, so subscribers must
                // check for null. convertItems accepts that null.
                return null;
            }

            updateSessionToken(jResponse);
            if(jResponse.result.status) {
                return jResponse;
            } else {
                return null;
            }
        });
    }

    public CarouselSlide[] convertItems(Response response) {

        // Returns null rather than an empty array in any of these cases: a null response, result
        // or path, an empty path, or a null or empty slides array.
        if (null == response
                || null == response.result
                || null == response.result.path
                || response.result.path.isEmpty()
                || null == response.result.slides
                || 0 >= response.result.slides.length) {
            return null;
        }

        // The value held in uuid is the base URL from constants, and every slide receives the same
        // one.
        String uuid = constants.getBaseUrl();
        CarouselSlide[] slides = new CarouselSlide[response.result.slides.length];
        for (int i = 0; i < slides.length; i++) {
            slides[i] = new CarouselSlide(response.result.slides[i], uuid, response.result.path);
        }

        return slides;
    }


    public static Request createRequest() {
        Request request = new Request();
        request.type = "introduction";
        return request;
    }

    public static final class Request {
        public String sessionToken;
        public int businessId;
        public String type;
    }

    public static final class Response extends BaseResponse {
        public Result result;

        public static final class Result extends BaseResult {
            public String path;
            public JSlide[] slides;
        }
    }

    public static final class JSlide {
        public String image;
        public String title;
    }
}
