/*
 * Turns ISO country codes into Country values named in the device's default locale, both for the
 * full platform list and for a single code. The default country comes from the selected store,
 * then the business settings, then a fixed code. Both dependencies are injected in the
 * constructor, so the app component must exist before one is built.
 */
package com.garrevio.whitelabel.fragments.checkout.address;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class CountryRepository {

    @Inject BusinessSettings settings;
    @Inject
    StoreManager sessionManager;

    public CountryRepository() {
        AppComponentHolder.getComponent().inject(this);
    }

    /**
     * Lookup default country: the selected store's, else the business's, else GB
     *
     * @return a Country entity
     */
    public Country defaultCountry() {
        Store selectedStore = sessionManager.getSelectedStore();
        String storeCountryCode = null;
        if (selectedStore != null) {
            storeCountryCode = selectedStore.getCountryIsoCode();
        }
        String businessCountry = settings.getCountryIsoCode();

        // findCountry does not check that a code is real, so any non-empty store code wins: store
        // "XX" with business "IE" gives "XX". Only a missing store, or a null or empty store code,
        // falls through to the business code, and "GB" applies only when that is also null or
        // empty, so the result is never null.
        Country storeCountry = findCountry(storeCountryCode);
        Country businessCountryEntity = findCountry(businessCountry);

        if (storeCountry != null) {
            return storeCountry;
        } else if (businessCountryEntity != null) {
            return businessCountryEntity;
        } else {
            return findCountry("GB");
        }
    }

    /**
     * Load all countries from the platforms locale configuration
     *
     * @return a non-null list of countries
     */
    List<Country> loadCountries() {
        List<Country> countries = new ArrayList<>();

        String[] countryCodes = Locale.getISOCountries();
        for (String country : countryCodes) {
            // A locale with an empty language and only a region lets getDisplayCountry name that
            // region in the default locale.
            Locale locale = new Locale("", country);
            String countryName = locale.getDisplayCountry();

            Country entity = new Country(country, countryName);
            countries.add(entity);
        }

        return countries;
    }

    /**
     * Find country using ISOCode
     *
     * @param isoCode the ISO country code
     * @return wrapped country, else null
     */
    public Country findCountry(String isoCode) {
        if (isoCode != null && !isoCode.isEmpty()) {
            Locale locale = new Locale("", isoCode);
            String countryName = locale.getDisplayCountry();

            return new Country(isoCode, countryName);
        } else {
            return null;
        }
    }
}
