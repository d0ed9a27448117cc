/*
 * Changes fields of the BusinessSettings held by the app's component and checks the strings
 * PriceFormatter.format returns for each setting.
 */
package com.garrevio.whitelabel.util;

import static org.junit.Assert.assertEquals;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Prices shown across the app: separators and symbol position from the business profile. */
@RunWith(RobolectricTestRunner.class)
public class PriceFormatterTest {

    @Test
    public void separatorsSymbolPositionAndCurrencyFallback() {
        // The test writes straight to the shared business model, so each later setting in the same
        // test builds on the earlier ones.
        BusinessSettings business = AppComponentHolder.getComponent().getBusinessModel();
        // no store known and no business currency: nothing to show a price in
        business.currencySymbol = null;
        // With a null currency symbol the formatter returns N/A instead of a number.
        assertEquals("N/A", PriceFormatter.format(12.5));

        business.currencySymbol = "£";
        business.dotForDecimalPointPrice = true;
        business.prefixCurrencySymbol = true;
        assertEquals("£1,234.50", PriceFormatter.format(1234.5));
        // The second argument rounds to whole units: 1234.6 becomes 1,235 with no decimal part.
        assertEquals("£1,235", PriceFormatter.format(1234.6, true));

        business.dotForDecimalPointPrice = false;
        business.prefixCurrencySymbol = false;
        // With both flags off, the separators swap to a dot for thousands and a comma for
        // decimals, and the symbol moves after the number.
        assertEquals("1.234,50£", PriceFormatter.format(1234.5));
    }
}
