/*
 * Loads style overrides from the traits_override.json asset once, in the constructor, and
 * afterwards only reads them. Gson parses the file into JTrait and JMapping objects. These are
 * indexed into two SparseArrays: traits by their id, and mappings under every control id they
 * list. resolveStyle turns a control id into a new TraitStyle by applying the referenced traits in
 * order. Each applyTo method calls resolveStyle and copies only the properties that are present
 * onto one kind of view. A control id of 0, or one with no mapping, yields no style and leaves the
 * view unchanged.
 */
package com.garrevio.whitelabel.models.appstyle;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.GrayToggleButton;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.StyledButton;
import com.garrevio.whitelabel.views.StyledCheckBox;
import com.garrevio.whitelabel.views.TextViewStyled;
import com.garrevio.whitelabel.views.TextViewTwoLabels;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Style overrides loaded from traits_override.json. Maps control ids to the traits
 * that are applied to them.
 */
public final class BrewdogStyle {

    /**
     * Passed to TraitStyle.applyTrait for every trait, and used to convert the edit text start
     * inset from dp to pixels.
     */
    private WhitelabelApp app;
    /**
     * Trait definitions keyed by their JSON id; a later trait with the same id replaces an earlier
     * one, because SparseArray.put overwrites.
     */
    private SparseArray<JTrait> traits;
    /**
     * Keyed by control id, so one JMapping object is stored once for each control it lists.
     */
    private SparseArray<JMapping> mappings;


    /**
     * Root object that Gson fills from the asset. Its field names must match the JSON keys,
     * including the singular "mapping" key for the mapping array.
     */
    public static final class JTraitsOverride  {
        public JTrait[] traits;
        public JMapping[] mapping;
    }

    /**
     * One named set of style properties. Every field is a boxed type or String, so a key missing
     * from the JSON stays null instead of becoming 0 or false.
     */
    public static final class JTrait {
        public Integer id;
        public String description;

        public String textCase, placeholderTextCase, textAlignment, text;
        public Integer letterSpacing;
        public Boolean hideLinkUnderline;

        public Integer fontStyle, fontPointSize, secondaryFontStyle, secondaryFontPointSize;

        public String fontColour, fillColour,
            backgroundColour;
        public Integer cornerRadius;

        public Integer insetX;
        public String borderColour;
        public String borderStyle;

        public String unselectedColour;

        public String colour, tickColour, tickIcon;
        public Integer rightImageMargin;

        public String dropDownStyle;

        public String icon;
        public Integer widthHeight;
    }

    /**
     * Links a group of control ids to the traits that style them.
     */
    public static final class JMapping {
        public Integer[] controls;
        public String description;

        /**
         * Ids of JTrait entries, which resolveStyle applies in array order onto one TraitStyle.
         */
        public Integer[] traitsIds;
    }

    /**
     * Load from JSON.
     */
    public BrewdogStyle(WhitelabelApp app) {
        this.app = app;
        BufferedReader reader = null;
        try {
            // AssetManager.open throws IOException when the asset is absent; that case lands in
            // the catch below, which creates empty maps.
            reader = new BufferedReader(new InputStreamReader(app.getAssets().open("traits_override.json"), StandardCharsets.UTF_8));
            // Gson returns null for an empty file, and the null check below then leaves both maps
            // empty.
            JTraitsOverride traitsOverride = new Gson().fromJson(reader, JTraitsOverride.class);
            // Maps are created after a successful open; if the asset cannot be read, empty maps
            // are created in the catch below.
            traits = new SparseArray<>();
            mappings = new SparseArray<>();
            if (traitsOverride != null) {
                if (traitsOverride.traits != null && traitsOverride.traits.length > 0) {
                    for (JTrait t : traitsOverride.traits) {
                        // A trait without an id could never be looked up, so it is skipped.
                        if (t.id != null) {
                            traits.put(t.id, t);
                        }
                    }
                }
                if (traitsOverride.mapping != null && traitsOverride.mapping.length > 0) {
                    for (JMapping mapping : traitsOverride.mapping) {
                        // Every control of a mapping is registered; later mappings with the same
                        // control replace earlier ones.
                        if (mapping.controls != null && mapping.controls.length > 0) {
                            for (Integer control : mapping.controls) {
                                mappings.put(control, mapping);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // With empty maps every resolveStyle call returns null, so all views keep their own
            // styling.
            traits = new SparseArray<>();
            mappings = new SparseArray<>();
        } finally {
            // The reader is only assigned once the asset has opened, so otherwise there is nothing
            // to close; a failure while closing is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {}
            }
        }
    }

    /**
     * Returns a fresh TraitStyle on each call, built from the mapping registered for the control
     * id, or null when the id is 0 or unmapped. Example: for a mapping with controls [5, 7] and
     * traitsIds [1, 3], resolveStyle(7) creates a TraitStyle and applies trait 1 and then trait 3
     * to it, while resolveStyle(9) returns null.
     */
    public TraitStyle resolveStyle(int pathwayHash) {
        if (pathwayHash == 0) return null;
        JMapping mapping = mappings.get(pathwayHash);
        TraitStyle baseStyle = null;
        if (mapping != null) {
            baseStyle = new TraitStyle();
            for (Integer traitId : mapping.traitsIds) {
                // An id with no defined trait gives null here, and that null is still handed to
                // applyTrait.
                JTrait trait = traits.get(traitId);
                baseStyle.applyTrait(app, trait);
            }
        }
        return baseStyle;
    }

    /**
     * Each attribute is changed only when the resolved style defines it. Anything the style omits
     * keeps the value from the view's layout or from earlier code.
     */
    public void applyToTextView(TextView textView, int pathwayHash) {
        TraitStyle baseStyle = resolveStyle(pathwayHash);
        if (baseStyle != null) {
            if (baseStyle.getTypeface() != null) {
                textView.setTypeface(baseStyle.getTypeface());
            }
            if (baseStyle.getFontPointSize() != null) {
                // The size is applied in scaled pixels, so it follows the user's font scale
                // setting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseStyle.getFontPointSize());
            }
            if (baseStyle.getLetterSpacing() != null) {
                // TextView.setLetterSpacing exists only from API 21, so older devices keep their
                // default spacing.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    textView.setLetterSpacing(baseStyle.getLetterSpacing());
                }
            }
            if (baseStyle.getTextCase() != null && baseStyle.getTextCaseFilters() != null) {
                // setFilters replaces the view's whole filter array, so any filters set earlier,
                // such as a length limit, are dropped.
                textView.setFilters(baseStyle.getTextCaseFilters());
            }
            // Gravity is only ever set to centre; a style that is not centred leaves the existing
            // gravity alone.
            if (baseStyle.isCentred()) {
                textView.setGravity(Gravity.CENTER);
            }
            if (baseStyle.getFontColour() != null) {
                textView.setTextColor(baseStyle.getFontColour());
            }
            if (baseStyle.getBackgroundColour() != null) {
                textView.setBackgroundColor(baseStyle.getBackgroundColour());
            }
            // The drawable set here replaces the whole background, including a colour set just
            // above. A style with both a background colour and a fill or line therefore ends up
            // showing the drawable's colours.
            if (baseStyle.hasFillOrLine()) {
                GradientDrawable border = new GradientDrawable();

                // A missing corner radius gives square corners.
                border.setCornerRadius(baseStyle.getCornerRadius() != null ? baseStyle.getCornerRadius() : 0f);
                // A stroke needs a line border, a width from getLineCount and a border colour.
                // Without all three, only the fill, if any, is drawn.
                if (baseStyle.isLineBorder() && baseStyle.getLineCount() != null && baseStyle.getBorderColour() != null) {
                    border.setStroke(baseStyle.getLineCount(), baseStyle.getBorderColour());
                }
                if (baseStyle.getFillColour() != null) {
                    border.setColor(baseStyle.getFillColour());
                }
                textView.setBackground(border);
                // View.setForeground needs API 23. The theme's selectableItemBackground is laid
                // over the custom background so the view still shows touch feedback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TypedValue outValue = new TypedValue();
                    textView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    textView.setForeground(
                            textView.getContext().getDrawable(outValue.resourceId)
                    );
                }
            }

            // Underline blocking and replacement text exist only on TextViewStyled, so plain
            // TextViews skip these two properties.
            if (textView instanceof TextViewStyled) {
                if (baseStyle.isHideLinkUnderline()) {
                    ((TextViewStyled) textView).setBlockUnderlineDrawing(true);
                }
                if (baseStyle.getText() != null && baseStyle.getText().length() > 0) {
                    ((TextViewStyled) textView).setCustomText(baseStyle.getText());
                }
            }
        }
    }

    /**
     * Follows applyToTextView, except that font, size and colour go to both labels of the pair.
     */
    public void applyToLabels(TextViewTwoLabels labels, int pathwayHash) {
        TraitStyle baseStyle = resolveStyle(pathwayHash);
        if (baseStyle != null) {
            if (baseStyle.getTypeface() != null) {
                labels.setFirstFont(baseStyle.getTypeface());
                labels.setSecondFont(baseStyle.getTypeface());
            }
            if (baseStyle.getFontPointSize() != null) {
                labels.setFirstFontSize(baseStyle.getFontPointSize());
                labels.setSecondFontSize(baseStyle.getFontPointSize());
            }
            if (baseStyle.getLetterSpacing() != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    labels.setLetterSpacing(baseStyle.getLetterSpacing());
                }
            }
            if (baseStyle.getTextCase() != null && baseStyle.getTextCaseFilters() != null) {
                labels.setFilters(baseStyle.getTextCaseFilters());
            }
            if (baseStyle.isCentred()) {
                labels.setGravity(Gravity.CENTER);
            }
            if (baseStyle.getFontColour() != null) {
                labels.setFirstColor(baseStyle.getFontColour());
                labels.setSecondColor(baseStyle.getFontColour());
            }
            if (baseStyle.getBackgroundColour() != null) {
                labels.setBackgroundColor(baseStyle.getBackgroundColour());
            }
            if (baseStyle.hasFillOrLine()) {
                GradientDrawable border = new GradientDrawable();

                // Corners are always square here; the style's corner radius is not read for label
                // pairs.
                border.setCornerRadius(0f);
                if (baseStyle.isLineBorder() && baseStyle.getLineCount() != null && baseStyle.getBorderColour() != null) {
                    border.setStroke(baseStyle.getLineCount(), baseStyle.getBorderColour());
                }
                if (baseStyle.getFillColour() != null) {
                    border.setColor(baseStyle.getFillColour());
                }
                labels.setBackground(border);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TypedValue outValue = new TypedValue();
                    labels.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    labels.setForeground(
                            labels.getContext().getDrawable(outValue.resourceId)
                    );
                }
            }

            if (baseStyle.isHideLinkUnderline()) {
                labels.setBlockUnderlineDrawing(true);
            }
            if (baseStyle.getText() != null && baseStyle.getText().length() > 0) {
                labels.setCustomText(baseStyle.getText());
            }
        }
    }

    /**
     * Text properties are applied whenever a style resolves. The background and foreground are
     * replaced only when a buttonTint is passed.
     */
    public void applyToButton(StyledButton button, int pathwayHash, Integer buttonTint) {
        TraitStyle baseStyle = resolveStyle(pathwayHash);
        if (baseStyle != null) {
            if (baseStyle.getTypeface() != null) {
                button.setTypeface(baseStyle.getTypeface());
            }
            if (baseStyle.getFontPointSize() != null) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseStyle.getFontPointSize());
            }
            if (baseStyle.getFontColour() != null) {
                button.setTextColor(baseStyle.getFontColour());
            }
            if (baseStyle.getLetterSpacing() != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    button.setLetterSpacing(baseStyle.getLetterSpacing());
                }
            }
            if (baseStyle.getTextCase() != null && baseStyle.getTextCaseFilters() != null) {
                button.setFilters(baseStyle.getTextCaseFilters());
            }
            if (buttonTint != null) {
                // When the style has a fill or line, the style's colours are used and the tint is
                // ignored; the tint only colours the plain background below.
                if (baseStyle.hasFillOrLine()) {
                    GradientDrawable border = new GradientDrawable();
                    border.setCornerRadius(0f);
                    if (baseStyle.isLineBorder() && baseStyle.getLineCount() != null && baseStyle.getBorderColour() != null) {
                        border.setStroke(baseStyle.getLineCount(), baseStyle.getBorderColour());
                    }
                    if (baseStyle.getFillColour() != null) {
                        border.setColor(baseStyle.getFillColour());
                    }
                    button.setBackground(border);
                } else {
                    // Without a fill or line, the button gets a flat square rectangle in the tint
                    // colour, and the SRC_IN colour filter uses that same colour.
                    GradientDrawable border = new GradientDrawable();
                    border.setCornerRadius(0f);
                    border.setColor(buttonTint);
                    border.setColorFilter(buttonTint, PorterDuff.Mode.SRC_IN);
                    button.setBackground(border);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Clearing the state list animator removes any state-driven animation the
                    // button had, leaving the ripple foreground as its touch feedback.
                    button.setStateListAnimator(null);
                    TypedValue outValue = new TypedValue();
                    button.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    button.setForeground(
                            button.getContext().getDrawable(outValue.resourceId)
                    );
                }
            }
        }
    }

    /**
     * Each icon property is forwarded to the view only when the style defines it.
     */
    public void applyToImageView(ImageViewStyled imageViewStyled, int pathwayHash) {
        TraitStyle baseStyle = resolveStyle(pathwayHash);
        if (baseStyle != null) {
            if (baseStyle.getIcon() != null) {
                imageViewStyled.setCustomIcon(baseStyle.getIcon());
            }
            if (baseStyle.getColour() != null) {
                imageViewStyled.setCustomIconColour(baseStyle.getColour());
            }
            if (baseStyle.getTickIcon() != null) {
                imageViewStyled.setCustomTickIcon(baseStyle.getTickIcon());
            }
            if (baseStyle.getTickColour() != null) {
                imageViewStyled.setCustomTickColour(baseStyle.getTickColour());
            }
            if (baseStyle.getWidthHeight() != null) {
                imageViewStyled.setCustomWidthHeight(baseStyle.getWidthHeight());
            }
        }
    }

    /**
     * Builds a rectangle with the given per-corner radii. The stroke is added only when both width
     * and colour are non-null, and the fill only when a colour is given.
     */
    private Drawable createBackground(float[] radii, Integer backgroundColor, Integer strokeWidth, Integer strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii);
        if (strokeWidth != null && strokeColor != null) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        if (backgroundColor != null) {
            drawable.setColor(backgroundColor);
        }
        return drawable;
    }

    /**
     * The fill is always applicationPrimaryColour. The style decides only the corner radius, the
     * border, the start inset and the text settings, and cornerRadius is the fallback used when
     * the style has no radius of its own.
     */
    public void applyToEditText(EditTextSimple editTextSimple, int pathwayHash, int applicationPrimaryColour, float cornerRadius) {
        TraitStyle baseStyle = resolveStyle(pathwayHash);
        if (baseStyle != null) {
            float[] radii = EditTextSimple.uniformCornerRadii(baseStyle.getCornerRadius() != null ? baseStyle.getCornerRadius() : cornerRadius);
            Drawable bg;
            int extraPadding;
            // getLineCount is used as the stroke width; if it or the border colour is null,
            // createBackground draws no stroke.
            if (baseStyle.isLineBorder()) {
                bg = createBackground(
                        radii,
                        applicationPrimaryColour,
                        baseStyle.getLineCount(),
                        baseStyle.getBorderColour()
                );
            } else {
                bg = createBackground(radii, applicationPrimaryColour, null, null);
            }
            if (baseStyle.getInsetX() != null) {
                // Top and bottom padding both become their average; for example, top 10 and bottom
                // 21 give 15 and 15 through integer division. The start padding becomes insetX
                // converted from dp to pixels, and the end padding is kept. Because the padding is
                // relative, start follows the layout direction.
                extraPadding = ((editTextSimple.getPaddingTop() + editTextSimple.getPaddingBottom()) / 2);
                editTextSimple.setPaddingRelative(
                        UiUtils.dpToPx(app, baseStyle.getInsetX()),
                        extraPadding,
                        editTextSimple.getPaddingEnd(),
                        extraPadding
                );
            }
            editTextSimple.setBackground(bg);

            if (baseStyle.getTypeface() != null) {
                editTextSimple.setTypeface(baseStyle.getTypeface());
            }
            if (baseStyle.getFontPointSize() != null) {
                // Scaled pixels again, so the size follows the user's font scale.
                editTextSimple.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseStyle.getFontPointSize());
            }
            if (baseStyle.getLetterSpacing() != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    editTextSimple.setLetterSpacing(baseStyle.getLetterSpacing());
                }
            }
            String usePlaceholderTextCase = baseStyle.getPlaceholderTextCase();
            if (usePlaceholderTextCase != null) {
                // The case is stored first, so the hint that is already set can be re-applied
                // through setFormattedHint under the new case; a view without a hint only keeps
                // the setting.
                editTextSimple.setPlaceholderTextCase(usePlaceholderTextCase);
                CharSequence hint = editTextSimple.getHint();
                if (hint != null) {
                    editTextSimple.setFormattedHint(hint.toString(), true);
                }
            }
        }
    }

    /**
     * Only the corner radius and the text case are read for toggles.
     */
    public void applyToToggleButton(GrayToggleButton toggle, int pathwayHash) {
        TraitStyle baseStyle = resolveStyle(pathwayHash);
        if (baseStyle != null) {
            if (baseStyle.getCornerRadius() != null) {
                // The toggle's current border colour from its drawing strategy is used both as the
                // fill and as a 2-pixel stroke, so the background matches that colour at the
                // moment of styling.
                GrayToggleButton.ToggleColors colours = toggle.getDrawingStrategy();

                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(baseStyle.getCornerRadius());
                background.setColor(colours.borderColor);
                background.setStroke(2, colours.borderColor);
                toggle.setBackground(background);
            }

            if (baseStyle.getTextCase() != null && baseStyle.getTextCaseFilters() != null) {
                // As with text views, these filters replace any earlier ones.
                toggle.setFilters(baseStyle.getTextCaseFilters());
            }
        }
    }

    public void applyToCheckBox(StyledCheckBox checkBox, int pathwayHash) {
        // the style is resolved, but nothing is applied to check boxes
        resolveStyle(pathwayHash);
    }
}
