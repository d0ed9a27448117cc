/*
 * Drives a plus/minus quantity control that exists as two panels in the layout, a default one and
 * a styled one. Which panel is used is fixed once in the constructor from the theme setting. Only
 * that panel is shown and gets click listeners, which run the supplied plus or minus action. Every
 * setter checks the same flag, so callers never need to know which panel is active. Callers such
 * as a grid row set the number and the minus and quantity visibility after each change.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.views.QuantityButtonStyled;
import com.garrevio.whitelabel.views.TextViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class QuantityButtonsStrategy {
    /**
     * Read once in the constructor and never changed afterwards, so the inactive panel stays
     * hidden and untouched for this object's life.
     */
    private boolean styled;
    @Inject
    AppConfig theme;
    @Inject
    StyleConfig colors;

    @BindView(R.id.llQuantityButtonsPanelRootDefault)
    protected LinearLayout rootDefault;
    @BindView(R.id.btnQuantityMinusDefault)
    protected ImageButton minusDefault;
    @BindView(R.id.tvQuantityValueDefault)
    protected TextViewStyled quantityDefault;
    @BindView(R.id.btnQuantityPlusDefault)
    protected ImageButton plusDefault;

    @BindView(R.id.llQuantityButtonsPanelRootStyled)
    protected LinearLayout rootStyled;
    @BindView(R.id.btnQuantityMinusStyled)
    protected QuantityButtonStyled minusStyled;
    @BindView(R.id.tvQuantityValueStyled)
    protected TextViewStyled quantityStyled;
    @BindView(R.id.btnQuantityPlusStyled)
    protected QuantityButtonStyled plusStyled;


    public QuantityButtonsStrategy(final View v, final rx.functions.Action0 onPlus, final rx.functions.Action0 onMinus) {
        // Injection and view binding must both happen before theme is read and the views below are
        // touched.
        AppComponentHolder.getComponent().inject(this);
        ButterKnife.bind(this, v);

        this.styled = theme.isQuantityButtonsStyled();

        // Exactly one panel is visible after this branch, and only its buttons are wired to the
        // actions.
        if (styled) {
            rootStyled.setVisibility(View.VISIBLE);
            rootDefault.setVisibility(View.GONE);
            plusStyled.setOnClickListener(view -> onPlusStyledClick(onPlus, view));

            minusStyled.setOnClickListener(view -> onMinusStyledClick(onMinus, view));

            // Only the styled number label gets a background colour from the style settings.
            quantityStyled.setBackgroundColor(colors.colorQuantityLabelBackground.get());

        } else {
            rootStyled.setVisibility(View.GONE);
            rootDefault.setVisibility(View.VISIBLE);
            plusDefault.setOnClickListener(view -> onPlusDefaultClick(onPlus, view));

            minusDefault.setOnClickListener(view -> onMinusDefaultClick(onMinus, view));

        }
    }

    /**
     * The four click handlers ignore the clicked view and just run their action, so the styled and
     * default buttons behave the same.
     */
    private static void onPlusStyledClick(final rx.functions.Action0 onPlus, final View view) {
        onPlus.call();
    }

    private static void onMinusStyledClick(final rx.functions.Action0 onMinus, final View view) {
        onMinus.call();
    }

    private static void onPlusDefaultClick(final rx.functions.Action0 onPlus, final View view) {
        onPlus.call();
    }

    private static void onMinusDefaultClick(final rx.functions.Action0 onMinus, final View view) {
        onMinus.call();
    }

    /**
     * Writes the number only into the active panel's label.
     */
    public void setQuantity(final int quantity) {
        if (styled) {
            quantityStyled.setText(String.valueOf(quantity));
        } else {
            quantityDefault.setText(String.valueOf(quantity));
        }
    }

    /**
     * Styled buttons get an enabled state, while default buttons are hidden instead. For example,
     * in the default panel enabled=false sets minus to GONE.
     */
    public void setMinusEnabled(final boolean enabled) {
        if (styled) {
            minusStyled.setEnabledState(enabled);
        } else {
            minusDefault.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same rule as minus: the styled button is greyed by state, and the default one is removed
     * from the layout when disabled.
     */
    public void setPlusEnabled(final boolean enabled) {
        if (styled) {
            plusStyled.setEnabledState(enabled);
        } else {
            plusDefault.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only the default panel's number can be hidden. In styled mode this does nothing, so the
     * styled number stays visible even at 0.
     */
    public void setQuantityVisible(final boolean visible) {
        if (!styled) {
            quantityDefault.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Toggles only the active panel; the inactive one stays GONE as set in the constructor.
     */
    public void setRootVisible(final boolean visible) {
        if (styled) {
            rootStyled.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            rootDefault.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
