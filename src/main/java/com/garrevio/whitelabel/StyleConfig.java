/*
 * Builds a fixed set of style options for the app. Each option holds an integer key read from an
 * R.integer resource and a reference to one shared AppStyleStore. Color options also capture a
 * bundled fallback color from R.color. Values are looked up in the store each time a getter runs,
 * so later changes to the store's maps show through. The constructor also saves the base-lighter
 * color to default SharedPreferences, so the static getNotificationColor can read it without an
 * instance. The helper methods turn specific flag entries into a corner radius, a tab icon style
 * check and the splash logo choice.
 */
package com.garrevio.whitelabel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.SettingEntry;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class StyleConfig {

    /**
     * Each color option resolves to the store's colour entry for its key, or to the fallback
     * captured in the constructor.
     */
    public final ColorOption colorBaseDark;
    public final ColorOption colorBaseLighter;
    public final ColorOption colorForeground;
    public final ColorOption colorForegroundDarker;
    public final ColorOption colorTabbarBackground;
    public final ColorOption colorTabbarSelected;
    public final ColorOption colorTabbarUnselected;
    public final ColorOption colorListCategoryBackground;
    public final ColorOption colorSegmentControl;
    public final ColorOption colorNavigationBarTint;
    public final ColorOption colorQuantityLabelBackground;
    public final ColorOption colorHighlightIncompatibleItem;
    public final ColorOption colorHighlightGlobalSearchResultItem;
    public final ColorOption colorAddIcon;
    public final ColorOption colorRemoveIcon;
    public final ColorOption colorDisabledQuantityButton;
    public final ColorOption colorNavBar;
    public final ColorOption blueForStoreDetailsContainer;

    /**
     * Font options return the string value of the store's settings entry for their key.
     */
    public final FontOption fontRegular;
    public final FontOption fontBold;
    public final FontOption fontItalic;

    /**
     * Image options return the path string the store's imagePaths map holds for their key.
     */
    public final ImageOption imageSplashLogo;
    public final ImageOption imageSplashLogoLarge;
    public final ImageOption imageCategoryPlaceholder;
    public final ImageOption imageMultiColumnGridPlaceholder;
    public final ImageOption imageStoreLogoPlaceholder;
    public final ImageOption imageBannerPlaceholder;
    public final ImageOption imageSingleColumnGridPlaceholder;

    /**
     * Flag options return the raw settings entry. What its bool, double or string fields mean is
     * decided by the helper methods below or by callers.
     */
    public final FlagOption useAppProductImageHeader;
    public final FlagOption useAppDropDownButtons;
    public final FlagOption useJustifiedTextAlignmentInDescriptions;
    public final FlagOption collapseOtherMenuItemsWhenExpandingDescription;
    public final FlagOption styleAccessory;
    public final FlagOption quickAddItemsHaveSubRow;
    public final FlagOption showCategoryImages;
    public final FlagOption tabButtonIconStyle;
    public final FlagOption buttonCornersOverride;
    public final FlagOption searchFieldCornersOverride;
    public final FlagOption useLargeLogo;
    public final FlagOption useEquallySpacedForgottenPasswordAndRegisterButtons;

    /**
     * Every key comes from resources.getInteger, and the same key is used to index the store's
     * maps. Each fallback color is resolved once here with ContextCompat.getColor, against this
     * context.
     */
    public StyleConfig(Context context, AppStyleStore appStyleStore) {
        final Resources resources = context.getResources();
        colorBaseDark = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_base_dark), ContextCompat.getColor(context, R.color.color_id_1));
        colorBaseLighter = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_base_lighter), ContextCompat.getColor(context, R.color.color_id_2));
        colorForeground = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_foreground), ContextCompat.getColor(context, R.color.color_id_3));
        colorForegroundDarker = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_foreground_darker), ContextCompat.getColor(context, R.color.color_id_4));
        colorTabbarBackground = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_tabbar_background), ContextCompat.getColor(context, R.color.color_id_16));
        colorTabbarSelected = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_tabbar_selected), ContextCompat.getColor(context, R.color.color_id_17));
        colorTabbarUnselected = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_tabbar_unselected), ContextCompat.getColor(context, R.color.color_id_18));
        colorListCategoryBackground = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_list_category_background), ContextCompat.getColor(context, R.color.color_id_19));
        colorSegmentControl = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_segment_control), ContextCompat.getColor(context, R.color.color_id_26));
        colorNavigationBarTint = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_navigation_bar_tint), ContextCompat.getColor(context, R.color.color_id_33));
        colorQuantityLabelBackground = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_quantity_label_background), ContextCompat.getColor(context, R.color.color_id_41));
        colorHighlightIncompatibleItem = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_highlight_incompatible_item), ContextCompat.getColor(context, R.color.color_id_38));
        colorHighlightGlobalSearchResultItem = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_highlight_global_search_result_item), ContextCompat.getColor(context, R.color.color_id_39));
        colorAddIcon = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_add_icon), ContextCompat.getColor(context, R.color.color_id_20));
        colorRemoveIcon = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_remove_icon), ContextCompat.getColor(context, R.color.color_id_21));
        colorDisabledQuantityButton = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_disabled_quantity_button), ContextCompat.getColor(context, R.color.color_id_42));
        // This option shares its fallback color resource with colorNavigationBarTint but has its
        // own key. The two end up equal only when the store gives them the same value or lacks
        // both entries.
        colorNavBar = new ColorOption(appStyleStore, resources.getInteger(R.integer.color_nav_bar), ContextCompat.getColor(context, R.color.color_id_33));
        // The fallback here is the GrayWithAlpha color resource rather than one of the numbered
        // color resources used above.
        blueForStoreDetailsContainer = new ColorOption(appStyleStore, resources.getInteger(R.integer.blue_for_store_details_container), ContextCompat.getColor(context, R.color.GrayWithAlpha));
        fontRegular = new FontOption(appStyleStore, resources.getInteger(R.integer.font_regular));
        fontBold = new FontOption(appStyleStore, resources.getInteger(R.integer.font_bold));
        fontItalic = new FontOption(appStyleStore, resources.getInteger(R.integer.font_italic));
        imageSplashLogo = new ImageOption(appStyleStore, resources.getInteger(R.integer.image_splash_logo));
        imageSplashLogoLarge = new ImageOption(appStyleStore, resources.getInteger(R.integer.image_splash_logo_large));
        imageCategoryPlaceholder = new ImageOption(appStyleStore, resources.getInteger(R.integer.image_category_placeholder));
        imageMultiColumnGridPlaceholder = new ImageOption(appStyleStore, resources.getInteger(R.integer.image_multi_column_grid_placeholder));
        imageStoreLogoPlaceholder = new ImageOption(appStyleStore, resources.getInteger(R.integer.image_store_logo_placeholder));
        imageBannerPlaceholder = new ImageOption(appStyleStore, resources.getInteger(R.integer.image_banner_placeholder));
        imageSingleColumnGridPlaceholder = new ImageOption(appStyleStore, resources.getInteger(R.integer.image_single_column_grid_placeholder));
        // The saved value is whatever colorBaseLighter resolves to right now, store value or
        // fallback. Later changes to the store do not update the saved color until another
        // StyleConfig is built or saveNotificationColor is called again.
        saveNotificationColor(context, colorBaseLighter);
        useAppProductImageHeader = new FlagOption(appStyleStore, resources.getInteger(R.integer.use_app_product_image_header));
        useAppDropDownButtons = new FlagOption(appStyleStore, resources.getInteger(R.integer.use_app_drop_down_buttons));
        useJustifiedTextAlignmentInDescriptions = new FlagOption(appStyleStore, resources.getInteger(R.integer.use_justified_text_alignment_in_descriptions));
        collapseOtherMenuItemsWhenExpandingDescription = new FlagOption(appStyleStore, resources.getInteger(R.integer.collapse_other_menu_items_when_expanding_description));
        styleAccessory = new FlagOption(appStyleStore, resources.getInteger(R.integer.style_accessory));
        quickAddItemsHaveSubRow = new FlagOption(appStyleStore, resources.getInteger(R.integer.quick_add_items_have_sub_row));
        showCategoryImages = new FlagOption(appStyleStore, resources.getInteger(R.integer.show_category_images));
        tabButtonIconStyle = new FlagOption(appStyleStore, resources.getInteger(R.integer.tab_button_icon_style));
        buttonCornersOverride = new FlagOption(appStyleStore, resources.getInteger(R.integer.button_corners_override));
        searchFieldCornersOverride = new FlagOption(appStyleStore, resources.getInteger(R.integer.search_field_corners_override));
        useLargeLogo = new FlagOption(appStyleStore, resources.getInteger(R.integer.use_large_logo));
        useEquallySpacedForgottenPasswordAndRegisterButtons = new FlagOption(appStyleStore, resources.getInteger(R.integer.use_equally_spaced_forgotten_password_and_register_buttons));
    }

    /**
     * A null color is skipped, so any earlier saved value stays. apply() updates the in-memory
     * preferences at once and writes to disk in the background. The key must stay identical to the
     * one read in getNotificationColor.
     */
    public static void saveNotificationColor(Context context, ColorOption color) {
        if (color != null) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            final String key = "notificationcolor";
            sharedPreferences.edit().putInt(key, color.getColor()).apply();
        }
    }

    /**
     * Returns Color.RED when nothing has been saved yet, for example before any StyleConfig has
     * been built on this install.
     */
    public static int getNotificationColor(Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        final String key = "notificationcolor";
        return sharedPreferences.getInt(key, Color.RED);
    }

    /**
     * Returns a boxed Double so that null can mean "no override": either the entry is missing or
     * its bool is false. Example: boolValue true and doubleValue 12.0 gives 12.0, but boolValue
     * false with doubleValue 12.0 gives null.
     */
    public Double getSearchFieldCornerRadius() {
        final
        SettingEntry flag = searchFieldCornersOverride.getFlag();
        if (flag != null && flag.boolValue) {
            return flag.doubleValue;
        }
        return null;
    }

    /**
     * True only when the entry exists, its string is non-null and it equals the one fixed style
     * name exactly (the match is case-sensitive). Any other string gives false.
     */
    public boolean isCustomTabIconStyle() {
        SettingEntry flag = tabButtonIconStyle.getFlag();
        return flag != null && flag.stringValue != null && flag.stringValue.equals("brew_dog");
    }

    /**
     * A missing entry counts as disabled.
     */
    public boolean isLargeLogoEnabled(){
        SettingEntry flag = useLargeLogo.getFlag();
        return flag != null && flag.boolValue;
    }

    /**
     * Uses the same test as isLargeLogoEnabled. It returns the key integer held by the large or
     * the regular splash image option, not a value read from the store.
     */
    public int getSplashLogoResource(){
        SettingEntry flag = useLargeLogo.getFlag();
        if( flag != null && flag.boolValue){
            return imageSplashLogoLarge.resourceId;
        }
        return imageSplashLogo.resourceId;
    }

    /**
     * Inside this class body R is the type parameter, which hides the imported resource class R.
     * So R.integer and R.color cannot be named here, although the subclasses, which bind R to a
     * concrete type, can.
     */
    public static abstract class StyleOption<R> {

        /**
         * The key read from an R.integer resource. Every subclass uses it to index one of the
         * store's maps.
         */
        public final int resourceId;
        /**
         * One store reference, shared by all options of a StyleConfig. Reads go through it at call
         * time rather than copying values out.
         */
        protected final AppStyleStore appStyle;

        public StyleOption(AppStyleStore appStyle, int resourceId) {
            this.appStyle = appStyle;
            this.resourceId = resourceId;
        }

        // The option's value, whatever its kind: callers read every option through get()/getValue().
        public abstract R get();

        /**
         * Subclasses implement only get(); this alias just forwards to it.
         */
        public R getValue() {
            return get();
        }
    }

    public static final class ColorOption extends StyleOption<Integer> {

        /**
         * This is an already resolved color int, not a resource id, so it does not follow
         * configuration changes made after construction.
         */
        private final int defaultColor;

        public ColorOption(AppStyleStore appStyle, int resourceId, int defaultColor) {
            super(appStyle, resourceId);
            this.defaultColor = defaultColor;
        }

        // Falls back to the bundled color when the app style has no entry for this key.
        public Integer getColor() {
            // The checks run in order and stop at the first null, so a missing store or colours
            // map never gets dereferenced. The entry is looked up again on the next line, so that
            // line relies on the map not changing between the two calls.
            if(appStyle == null || appStyle.colours == null || appStyle.colours.get(resourceId) == null) {
                return defaultColor;
            } else {
                return appStyle.colours.get(resourceId).colourValue;
            }
        }

        @Override
        public Integer get() {
            return getColor();
        }
    }

    public static final class ImageOption extends StyleOption<String> {

        public ImageOption(AppStyleStore appStyle, int resourceId) {
            super(appStyle, resourceId);
        }

        /**
         * Returns whatever the imagePaths map holds for this key, which is null when there is no
         * entry.
         */
        public String getImage() {
            return appStyle.imagePaths.get(resourceId);
        }

        @Override
        public String get() {
            return getImage();
        }
    }

    public static final class FontOption extends StyleOption<String> {

        public FontOption(AppStyleStore appStyle, int resourceId) {
            super(appStyle, resourceId);
        }

        /**
         * Returns the string value of the settings entry for this key.
         */
        public String getFontFamily() {
            return appStyle.settings.get(resourceId).stringValue;
        }

        @Override
        public String get() {
            return getFontFamily();
        }
    }

    public static final class FlagOption extends StyleOption<SettingEntry> {

        public FlagOption(AppStyleStore appStyle, int resourceId) {
            super(appStyle, resourceId);
        }

        /**
         * Returns the entry as stored and may return null. The helpers above treat a null entry as
         * off.
         */
        public SettingEntry getFlag() {
            return appStyle.settings.get(resourceId);
        }

        @Override
        public SettingEntry get() {
            return getFlag();
        }
    }

}
