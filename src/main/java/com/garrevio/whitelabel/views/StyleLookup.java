/*
 * Resolves branding fonts and colours by id from the AppStyleStore, which it fetches through
 * AppComponentHolder on every call. Both lookups log a Timber warning and fall back when the store
 * is null, has no entries, or lacks the id. A font lookup then gives null, and a colour lookup
 * gives the caller's default.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.ColourEntry;
import com.garrevio.whitelabel.models.appstyle.SettingEntry;

public final class StyleLookup {

    /**
     * Returns null in every failure case, so callers must cope with a null Typeface. On a hit, the
     * setting's stringValue and the context's assets go to FontCache, which builds or reuses the
     * font.
     */
    public static Typeface getTypeface(final int settingId, final Context context) {
        AppStyleStore style = AppComponentHolder.getComponent().getAppStyleStore();
        Typeface returnedTypeFace = null;

        // If the AppStyleStore hasn't been initialized, no typeface is returned
        if (style == null || style.settings.size() <= 0) {
            timber.log.Timber.w("app style not initialized, desired font setting id: %s", settingId);
            return returnedTypeFace;
        }

        // Only perform the lookup if the app style store has been initialized
        SettingEntry entry = style.settings.get(settingId);
        if (entry != null) {
            AssetManager assets = context.getAssets();
            returnedTypeFace = FontCache.getTypeface(entry.stringValue, assets);
        }
        else {
            timber.log.Timber.w("font setting not found for id: %s", settingId);
        }

        return returnedTypeFace;
    }

    /**
     * The default comes back unchanged, with no resource lookup, whenever the store is empty or
     * the id is absent. Callers get back exactly the value they passed.
     */
    public static int getColour(final int colourId, final int defaultId) {
        AppStyleStore style = AppComponentHolder.getComponent().getAppStyleStore();
        int returnValue = defaultId;

        // If the AppStyleStore hasn't been initialized, it should just return the default color
        if (style == null || style.colours.size() <= 0) {
            timber.log.Timber.w("app style not initialized, desired colour id: %s", colourId);
            return returnValue;
        }

        ColourEntry entry = style.colours.get(colourId);
        if (entry != null) {
            returnValue = entry.colourValue;
        }
        else {
            timber.log.Timber.w("styled colour id not found: %s", colourId);
        }

        return returnValue;
    }
}
