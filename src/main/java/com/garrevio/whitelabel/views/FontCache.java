/*
 * Loads typefaces from the app's assets by base name, trying the fonts folder with a .ttf and then
 * an .otf extension. Each font that loads is kept in one static map, so later calls for that name
 * anywhere in the process reuse the same Typeface.
 */
package com.garrevio.whitelabel.views;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

public final class FontCache {
    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    /**
     * A cached name returns at once. A name whose load failed is not cached, so every later call
     * tries both files again and returns null.
     */
    public static Typeface getTypeface(String fName, AssetManager assetManager) {
            if (typefaceCache.containsKey(fName))
                return typefaceCache.get(fName);
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(assetManager, "fonts/" + fName + ".ttf");
            } catch (Exception ignored) {
            }
            // The .otf file is tried only when the .ttf attempt threw or gave null.
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(assetManager, "fonts/" + fName + ".otf");
                } catch (Exception ignored) {
                }
            }
            // Only successful loads are stored, so the map never holds null values.
            if (typeface != null) {
                typefaceCache.put(fName, typeface);
            }
            return typeface;
    }
}
