/*
 * Builds HostFragmentViewModel instances from ten providers. Each call to get() creates a new view
 * model: three arguments (UCGetBusinessProfile, Analytics and SharedPreferences) are fetched from
 * their providers at once, and the other seven are passed as DoubleCheck.lazy wrappers, so their
 * providers run only when the view model first asks for them. create is the static way to build
 * the factory from providers, and newInstance builds a view model from values that are already
 * resolved.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.hostfragment;

import android.content.SharedPreferences;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.UCGetVersionUrl;
import com.garrevio.whitelabel.logic.usecases.UCRestoreSession;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleCheckUpdate;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.models.business.BusinessSettings;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class HostPresenterFactory implements Factory<HostFragmentViewModel> {
    /**
     * BusinessSettings reaches the view model only as a Lazy and is never fetched eagerly by this
     * factory.
     */
    private final Provider<BusinessSettings> business;

    private final Provider<UCGetBusinessProfile> businessProfile;

    private final Provider<UCAppStyleCheckUpdate> appStyleCheckUpdate;

    private final Provider<UCRestoreSession> restoreSession;

    private final Provider<UCItemGetCategories> itemCategories;

    private final Provider<UCGalleryGet> galleryGet;

    private final Provider<UCUserRegisterFCM> registerFcm;

    private final Provider<UCGetVersionUrl> versionUrl;

    /**
     * The field is named appConfig, but its provider supplies Analytics, and that value goes to
     * the view model's Analytics parameter.
     */
    private final Provider<Analytics> appConfig;

    private final Provider<SharedPreferences> preferences;

    public HostPresenterFactory(Provider<BusinessSettings> business,
                                Provider<UCGetBusinessProfile> businessProfile,
                                Provider<UCAppStyleCheckUpdate> appStyleCheckUpdate,
                                Provider<UCRestoreSession> restoreSession,
                                Provider<UCItemGetCategories> itemCategories,
                                Provider<UCGalleryGet> galleryGet,
                                Provider<UCUserRegisterFCM> registerFcm,
                                Provider<UCGetVersionUrl> versionUrl,
                                Provider<Analytics> appConfig,
                                Provider<SharedPreferences> preferences) {
        this.business = business;

        this.businessProfile = businessProfile;

        this.appStyleCheckUpdate = appStyleCheckUpdate;

        this.restoreSession = restoreSession;

        this.itemCategories = itemCategories;

        this.galleryGet = galleryGet;

        this.registerFcm = registerFcm;

        this.versionUrl = versionUrl;

        this.appConfig = appConfig;

        this.preferences = preferences;

    }

    @Override
    public HostFragmentViewModel get() {
        // Nothing is cached here, so two calls to get() give two view models, each with its own
        // Lazy wrappers. A lazily made value is shared between them only if the underlying
        // provider itself returns the same instance.
        return createPresenter();
    }

    public HostFragmentViewModel createPresenter() {
        // The arguments are passed by position and must match the order of newInstance's
        // parameters. For example, swapping two Lazy use-case arguments would fail to compile only
        // when their types differ.
        return newInstance(DoubleCheck.lazy(business), businessProfile.get(), DoubleCheck.lazy(appStyleCheckUpdate), DoubleCheck.lazy(restoreSession), DoubleCheck.lazy(itemCategories), DoubleCheck.lazy(galleryGet), DoubleCheck.lazy(registerFcm), DoubleCheck.lazy(versionUrl), appConfig.get(), preferences.get());
    }

    public static HostPresenterFactory create(Provider<BusinessSettings> business,
                                              Provider<UCGetBusinessProfile> businessProfile,
                                              Provider<UCAppStyleCheckUpdate> appStyleCheckUpdate,
                                              Provider<UCRestoreSession> restoreSession,
                                              Provider<UCItemGetCategories> itemCategories,
                                              Provider<UCGalleryGet> galleryGet,
                                              Provider<UCUserRegisterFCM> registerFcm,
                                              Provider<UCGetVersionUrl> versionUrl,
                                              Provider<Analytics> appConfig,
                                              Provider<SharedPreferences> preferences) {
        // Builds the factory without calling any provider, so a failing dependency shows up only
        // later, when get() is called.
        return new HostPresenterFactory(business, businessProfile, appStyleCheckUpdate, restoreSession, itemCategories, galleryGet, registerFcm, versionUrl, appConfig, preferences);
    }

    public static HostFragmentViewModel newInstance(Lazy<BusinessSettings> business, UCGetBusinessProfile businessProfile, Lazy<UCAppStyleCheckUpdate> appStyleCheckUpdate, Lazy<UCRestoreSession> restoreSession, Lazy<UCItemGetCategories> itemCategories, Lazy<UCGalleryGet> galleryGet, Lazy<UCUserRegisterFCM> registerFcm, Lazy<UCGetVersionUrl> versionUrl, Analytics appConfig, SharedPreferences preferences) {
        // Takes values that are already resolved or wrapped, so the view model can be built
        // directly without providers, for example in tests.
        return new HostFragmentViewModel(business, businessProfile, appStyleCheckUpdate, restoreSession, itemCategories, galleryGet, registerFcm, versionUrl, appConfig, preferences);
    }
}
