/*
 * Formats a price as a currency string for the current business. The pennies flag picks the number
 * pattern, and BusinessSettings picks the separators and where the symbol goes. The symbol comes
 * from the given store, else the selected store, else the first known store, else the
 * business-wide symbol; when none of those exists, the result is "N/A".
 */
package com.garrevio.whitelabel.util;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class PriceFormatter {
    private static StoreManager getBusinessManager() {
        return AppComponentHolder.getComponent().getSessionModel();
    }

    private static BusinessSettings getBusinessConfig() {
        return AppComponentHolder.getComponent().getBusinessModel();
    }

    public static String format(double price) {
        return format(price, false);
    }

    public static String format(double price, boolean alwaysShowPennies) {
        return format(price, alwaysShowPennies, null);
    }

    public static String format(double price, boolean alwaysShowPennies, Store store) {
        DecimalFormat format;
        if (store == null)
            store = getBusinessManager().getSelectedStore();

        if (alwaysShowPennies) {
            format = new DecimalFormat("#,###");
        } else {
            format = new DecimalFormat("#,##0.00");
        }

        // Both separators are always set explicitly, so the device locale does not change the
        // output.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        BusinessSettings businessSettings = getBusinessConfig();
        StoreManager businessManager = getBusinessManager();

        // With dot mode and the pattern #,##0.00, 1234.5 becomes 1,234.50; otherwise it becomes
        // 1.234,50.
        if (businessSettings.dotForDecimalPointPrice) {
            symbols.setDecimalSeparator('.');
            symbols.setGroupingSeparator(',');
        } else {
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
        }
        format.setDecimalFormatSymbols(symbols);

        String currencySymbol;

        if (store != null)
            currencySymbol = store.currencyCharSymbol;
        else if (businessManager.getAllStores().size() > 0) {
            currencySymbol = businessManager.getAllStores().get(0).currencyCharSymbol;
        } else if (businessSettings.currencySymbol != null && !businessSettings.currencySymbol.isEmpty()) {
            currencySymbol = businessSettings.currencySymbol;
        } else return "N/A";

        // With the symbol £ and prefixing on, the example above reads £1,234.50; with prefixing
        // off, it reads 1,234.50£.
        if (getBusinessConfig().prefixCurrencySymbol) {
            return currencySymbol + format.format(price);
        } else {
            return format.format(price) + currencySymbol;
        }
    }
}
