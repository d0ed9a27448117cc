/*
 * Collects the visual settings for one styled element (font, size, spacing, colours, border,
 * icons, alignment and text case) by merging trait objects through applyTrait. applyTrait copies
 * only the fields a trait sets, so repeated calls layer later traits over earlier ones. Colour
 * strings become ARGB ints as they are applied, and icon names become drawable resource ids. Views
 * read the results through the getters, and getters for trait-set values return null when no trait
 * has set them.
 */
package com.garrevio.whitelabel.models.appstyle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Spanned;

import com.garrevio.whitelabel.views.FontCache;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class TraitStyle {
    public Integer widthHeight;
    private Float letterSpacing;
    private String textCase;
    private Integer fontPointSize;
    public Integer colour;
    public Integer backgroundColour;
    private Integer fontColour;
    public String placeholderTextCase;
    public Integer icon;
    public String borderStyle;
    public Integer borderColour;
    public Integer insetX;
    public Integer tickIcon;
    public Integer tickColour;
    private Integer cornerRadius;
    public Integer fillColour;
    private String textAlignment;
    public Boolean hideLinkUnderline;
    private String text;
    public Integer unselectedColour;
    private Typeface typeface;

    /**
     * Shared filters that hold no state, returned by getTextCaseFilters, so the same instances may
     * be set on several fields.
     */
    private static final InputFilter upperCaseFilter = new InputFilter.AllCaps();

    /**
     * As an InputFilter it ignores the range arguments and returns the whole inserted text
     * lower-cased, which also drops any spans the text carried.
     */
    private static CharSequence filterLowerCase(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return source.toString().toLowerCase();
    }

    private static final InputFilter lowerCaseFilter = TraitStyle::filterLowerCase;

    /**
     * Nothing is reset, so a value set by an earlier trait survives a later trait that leaves it
     * null.
     */
    public void applyTrait(Context context, BrewdogStyle.JTrait trait) {
        if (trait.fontStyle != null) {
            typeface = loadTypeface(trait.fontStyle.intValue(), context);
        }
        if (trait.fontPointSize != null) {
            fontPointSize = toInt(trait.fontPointSize.intValue());
        }
        if (trait.letterSpacing != null) {
            // Letter spacing is stored as the trait's whole-number value times 0.06; for example 5
            // becomes 0.3.
            letterSpacing = trait.letterSpacing.intValue() * 0.06f;
        }
        if (trait.fontColour != null) {
            fontColour = parseColour(trait.fontColour);
        }
        if (trait.backgroundColour != null) {
            backgroundColour = parseColour(trait.backgroundColour);
        }
        if (trait.textCase != null) {
            textCase = trait.textCase;
        }
        if (trait.placeholderTextCase != null) {
            placeholderTextCase = trait.placeholderTextCase;
        }
        if (trait.icon != null) {
            applyIcon(trait.icon);
        }
        if (trait.colour != null) {
            colour = parseColour(trait.colour);
        }
        if (trait.widthHeight != null) {
            widthHeight = trait.widthHeight;
        }
        if (trait.textAlignment != null) {
            textAlignment = trait.textAlignment;
        }
        if (trait.borderStyle != null) {
            borderStyle = trait.borderStyle;
        }
        if (trait.borderColour != null) {
            borderColour = parseColour(trait.borderColour);
        }
        if (trait.insetX != null) {
            insetX = trait.insetX;
        }
        if (trait.cornerRadius != null) {
            cornerRadius = trait.cornerRadius;
        }
        if (trait.fillColour != null) {
            fillColour = parseColour(trait.fillColour);
        }
        if (trait.tickIcon != null) {
            applyTickIcon(trait.tickIcon);
        }
        if (trait.tickColour != null) {
            tickColour = parseColour(trait.tickColour);
        }
        if (trait.hideLinkUnderline != null) {
            hideLinkUnderline = trait.hideLinkUnderline;
        }
        if (trait.text != null) {
            text = trait.text;
        }
        if (trait.unselectedColour != null) {
            unselectedColour = parseColour(trait.unselectedColour);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bad hex
     * value stops applyTrait partway, with earlier fields already updated.
     */
    public int parseColour(String hex) {
        return Color.parseColor(normaliseHex(hex));
    }

    /**
     * Reorders a nine-character #RRGGBBAA string into the #AARRGGBB form that Color.parseColor
     * reads; for example "#FF000080" becomes "#80FF0000". Any other string, including null, is
     * returned unchanged.
     */
    public String normaliseHex(String hex) {
        if (hex != null && hex.length() == 9 && hex.startsWith("#")) {
            String r = hex.substring(1, 3);
            String g = hex.substring(3, 5);
            String b = hex.substring(5, 7);
            String a = hex.substring(7, 9);
            hex = "#" + a + r + g + b;
        }
        return hex;
    }

    /**
     * Maps the three recognised icon names to drawable ids, and an unknown or empty name leaves
     * icon as it was.
     */
    public void applyIcon(String icon) {
        if (icon != null && !icon.isEmpty()) {
            if (icon.equals("brewDogSearchLocation")) {
                this.icon = R.drawable.brewdog_location_arrow;
            }
            if (icon.equals("brewDogNewSearch")) {
                this.icon = R.drawable.brewdog_location_pin;
            }
            if (icon.equals("brewDogDropDown")) {
                this.icon = R.drawable.brewdog_arrow_small_down;
            }
        }
    }

    /**
     * Only one tick icon name is recognised, and any other name leaves tickIcon unchanged.
     */
    public void applyTickIcon(String tickIcon) {
        if (tickIcon != null && !tickIcon.isEmpty()) {
            if (tickIcon.equals("brewDogTick")) {
                this.tickIcon = R.drawable.brewdog_checkmark;
            }
        }
    }

    public Integer getIcon() {
        return icon;
    }

    public Integer getColour() {
        return colour;
    }

    /**
     * Maps font style numbers 1 to 4 to a font file name in the app assets, with 1 and 3 sharing
     * one font, and loads it through FontCache; any other number returns null.
     */
    public static Typeface loadTypeface(int fontStyle, Context context) {
        String filename = null;
        switch (fontStyle) {
            case 1:
                filename = "LeagueGothic-Regular";
                break;
            case 2:
                filename = "BREWDOG-Cond";
                break;
            case 3:
                filename = "LeagueGothic-Regular";
                break;
            case 4:
                filename = "EnglishGrotesque-Medium";
                break;
        }
        Typeface typeface = null;
        if (filename != null) {
            typeface = FontCache.getTypeface(filename, context.getAssets());
        }
        return typeface;
    }

    /**
     * Returns a one-element filter array for "upper" or "lower" and null for any other or unset
     * case, so callers must handle null before setting the filters.
     */
    public InputFilter[] getTextCaseFilters() {
        if (textCase != null) {
            if (textCase.equals("upper")) {
                return new InputFilter[]{upperCaseFilter};
            } else if (textCase.equals("lower")) {
                return new InputFilter[]{lowerCaseFilter};
            }
        }
        return null;
    }

    /**
     * Only the exact string "centre" counts as centred, and any other alignment, or none, does
     * not.
     */
    public boolean isCentred() {
        return textAlignment != null && textAlignment.equals("centre");
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public Integer getFontPointSize() {
        return fontPointSize;
    }

    public Float getLetterSpacing() {
        return letterSpacing;
    }

    public Integer getFontColour() {
        return fontColour;
    }

    public Integer getBackgroundColour() {
        return backgroundColour;
    }

    public Integer getFillColour() {
        return fillColour;
    }

    public String getTextCase() {
        return textCase;
    }

    public String getPlaceholderTextCase() {
        return placeholderTextCase;
    }

    /**
     * Fixed at 3 and independent of any trait.
     */
    public Integer getLineCount() {
        return 3;
    }

    public Integer getBorderColour() {
        return borderColour;
    }

    /**
     * hasFillOrLine below depends on this: a border needs the style "line", while a fill needs
     * only a fill colour.
     */
    public boolean isLineBorder() {
        return borderStyle != null && borderStyle.equals("line");
    }

    public boolean hasFillOrLine() {
        return isLineBorder() || fillColour != null;
    }

    public Integer getInsetX() {
        return insetX;
    }

    public Integer getTickIcon() {
        return tickIcon;
    }

    public Integer getTickColour() {
        return tickColour;
    }

    public Integer getCornerRadius() {
        return cornerRadius;
    }

    public Integer getWidthHeight() {
        return widthHeight;
    }

    /**
     * An unset flag reads as false.
     */
    public Boolean isHideLinkUnderline() {
        return hideLinkUnderline != null && hideLinkUnderline;
    }

    public String getText() {
        return text;
    }

    public Integer getUnselectedColour() {
        return unselectedColour;
    }

    /**
     * For every int the double product converts back to the same value, so the result equals the
     * argument.
     */
    public static int toInt(int value) {
        return (int) (value * 1.0);
    }
}
