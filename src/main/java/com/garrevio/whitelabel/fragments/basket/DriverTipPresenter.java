/*
 * Inflates a driver tip row into a given parent and keeps it in one of three states: hidden, an
 * unselected prompt, or the chosen tip amount. Callers set the state through render. When
 * allowClear is true, tapping the row opens a single-choice dialog of tip amounts. The chosen
 * amount is sent through UCSetDriverTip, while a progress title sits on the TitleStack until the
 * request succeeds or fails. An optional container view is shown and hidden together with the row.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.basket.UCSetDriverTip;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.DeliveryInfo;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.ReceiptLine;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.views.ImageViewStyled;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DriverTipPresenter {

    @Inject
    BusinessSettings businessConfig;

    @Inject
    Basket basketModel;

    @Inject
    StoreManager apiClient;

    @Inject
    UCSetDriverTip setDriverTipUseCase;

    @Inject
    TitleStack titleStack;

    @BindView(R.id.vgDriverTipRoot)
    ViewGroup vgDriverTipRoot;

    @BindView(R.id.vgDriverTipUnselected)
    ViewGroup vgDriverTipUnselected;

    @BindView(R.id.tvDriverTipUnselectedLabel)
    TextView tvDriverTipUnselectedLabel;

    @BindView(R.id.ivDriverTipPickerArrow)
    ImageViewStyled ivDriverTipPickerArrow;

    @BindView(R.id.vgDriverTipSelected)
    ViewGroup vgDriverTipSelected;

    @BindView(R.id.tvDriverTipLabel)
    TextView tvDriverTipLabel;

    @BindView(R.id.tvDriverTipValue)
    TextView tvDriverTipValue;

    private final Context context;
    /**
     * When false, the row is disabled and has no click listener, so the picker can't open and a
     * zero tip hides the row.
     */
    private final boolean allowClear;
    /**
     * When true, the tip amount is shown struck through.
     */
    private final boolean strikeOriginal;
    /**
     * Optional outer view; setRootVisible does nothing when it is null.
     */
    private View rootView;

    public DriverTipPresenter(Context context,
                              ViewGroup parent,
                              View containerView,
                              boolean allowClear,
                              boolean strikeOriginal) {
        AppComponentHolder.getComponent().inject(this);

        this.context = context;
        this.allowClear = allowClear;
        this.strikeOriginal = strikeOriginal;
        this.rootView = containerView;

        // The layout is inflated without a parent, bound, then added to parent, so the bound views
        // live inside parent from here on.
        ViewGroup inflated = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.basket_driver_tip, null);
        ButterKnife.bind(this, inflated);
        parent.addView(inflated);

        tvDriverTipUnselectedLabel.setText(R.string.driver_tip_unselected_label);
        tvDriverTipLabel.setText(R.string.driver_tip_selected_label);

        ivDriverTipPickerArrow.setIcon(R.drawable.vector_down_arrow, true);

        if (allowClear) {
            vgDriverTipRoot.setEnabled(true);
            vgDriverTipRoot.setOnClickListener(this::onRootClicked);
        } else {
            vgDriverTipRoot.setEnabled(false);
        }

        // The row starts hidden until the caller calls render with real values.
        applyInitialState();
    }

    private void onRootClicked(View view) {
        showPicker();
    }

    private void applyInitialState() {
        render(false, false, 0.00);
    }

    /**
     * If service and supported are both true and currentValue is above 0, the amount shows (1.5
     * shows the formatted 1.5). With a value of 0 the unselected prompt shows only if allowClear
     * is true; otherwise the row hides. If either flag is false the row hides. Each branch sets
     * both groups and the root, so no earlier state lingers.
     */
    public void render(boolean service, boolean supported, double currentValue) {
        if ((service && supported)) {
            if (currentValue > 0.00) {
                vgDriverTipRoot.setVisibility(View.VISIBLE);
                setRootVisible(true);
                vgDriverTipUnselected.setVisibility(View.GONE);
                vgDriverTipSelected.setVisibility(View.VISIBLE);

                String driverTip = PriceFormatter.format(currentValue);
                tvDriverTipValue.setText(formatTipText(driverTip, strikeOriginal));
            } else {
                if (allowClear) {
                    vgDriverTipRoot.setVisibility(View.VISIBLE);
                    setRootVisible(true);
                    vgDriverTipUnselected.setVisibility(View.VISIBLE);
                    vgDriverTipSelected.setVisibility(View.GONE);
                    // tvDriverTipValue is reset to the formatted zero in every non-positive case,
                    // even while the selected group is hidden.
                    tvDriverTipValue.setText(PriceFormatter.format(0.00));
                } else {
                    vgDriverTipRoot.setVisibility(View.GONE);
                    setRootVisible(false);
                    vgDriverTipUnselected.setVisibility(View.GONE);
                    vgDriverTipSelected.setVisibility(View.GONE);
                    tvDriverTipValue.setText(PriceFormatter.format(0.00));
                }
            }
        } else {
            vgDriverTipRoot.setVisibility(View.GONE);
            setRootVisible(false);
            vgDriverTipUnselected.setVisibility(View.GONE);
            vgDriverTipSelected.setVisibility(View.GONE);
            tvDriverTipValue.setText(PriceFormatter.format(0.00));
        }
    }

    private void setRootVisible(boolean rootVisible) {
        if (rootView != null) {
            rootView.setVisibility(rootVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds 21 options, counter × driverTipIncrement for counter 0 to 20; an increment of 0.5
     * gives 0.0, 0.5 … 10.0. basketModel.delivery must be non-null. The option whose amount
     * exactly equals the delivery's current tip is preselected; if none matches, selectedIndex
     * stays -1 and nothing is preselected.
     */
    private void showPicker() {
        DeliveryInfo delivery = basketModel.delivery;
        double increment = businessConfig.driverTipIncrement;
        int selectedIndex = -1;
        Resources resources = context.getResources();
        List<DriverTipOption> tipOptions = new ArrayList<>();
        for (int counter = 0; counter <= 20; counter++) {
            DriverTipOption tipOption = new DriverTipOption(counter * increment, resources);
            tipOptions.add(tipOption);

            if (tipOption.getAmount() == delivery.driverTip)
                selectedIndex = counter;
        }

        // The list text for each option comes from DriverTipOption.toString.
        DialogHelper.buildDialogBuilder(context)
                .title(resources.getString(R.string.driver_tip_dialog_header))
                .items(tipOptions)
                .positiveText(R.string.select)
                .onPositive(((dialog, which) -> onOptionSelected(tipOptions, dialog, which)))
                .negativeText(R.string.complex_item_option_picker_cancel)
                .onNegative((dialog, which) -> onCancelClicked(dialog, which))
                .itemsCallbackSingleChoice(selectedIndex, (dialog, view, i, text) -> onChoiceSelected(dialog, view, i ,text))
                .show();
    }

    /**
     * The choice is read from the dialog when the positive button is pressed; with no selection
     * (-1) nothing is sent.
     */
    private void onOptionSelected(List<DriverTipOption> tipOptions, MaterialDialog dialog, DialogAction which) {
        int selectedIndex = dialog.getSelectedIndex();
        if (selectedIndex < 0)
            return;
        DriverTipOption selectedTip = tipOptions.get(selectedIndex);
        submitTip(selectedTip.getAmount());
    }

    private static void onCancelClicked(MaterialDialog dialog, DialogAction which) {
        if (dialog != null)
            dialog.cancel();
    }

    /**
     * The "setDriverTip" tag ties this progress title to its removal in onTipSaved and onTipError.
     */
    private void submitTip(Double amount) {
        UCSetDriverTip.Request request = UCSetDriverTip.createRequest(amount);
        titleStack.pushResource(R.string.progress_updating_driver_tip, "setDriverTip");

        setDriverTipUseCase
                .requestAsync(request)
                .subscribe(this::onTipSaved, true, this::onTipError);
    }

    /**
     * The success flag isn't checked; the progress title is removed either way.
     */
    private void onTipSaved(Boolean success) {
        titleStack.remove("setDriverTip");
    }

    private void onTipError() {
        titleStack.remove("setDriverTip");
    }

    /**
     * Wraps the text in a ReceiptLine whose type records whether it is struck through; appendLine
     * turns that type into a span.
     */
    private SpannableStringBuilder formatTipText(String text, boolean strikethrough) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

        ReceiptLine tipLine = new ReceiptLine(text,
                                              (strikethrough ?
                                                 ReceiptLine.LineType.REMOVED_STANDARD_LABEL :
                                                 ReceiptLine.LineType.STANDARD_LABEL));
        appendLine(ssb, tipLine, flags);

        return ssb;
    }

    private SpannableStringBuilder appendLine(SpannableStringBuilder ssb, ReceiptLine line, int flags) {
        // Recording the length before appending lets the span cover only the text just added; for
        // example, appending "2.50" to an empty builder spans 0 to 4.
        int beforeLength = ssb.length();
        ssb.append(line.getDisplayText());

        if (line.getType() == ReceiptLine.LineType.REMOVED_STANDARD_LABEL) {
            ssb.setSpan(new StrikethroughSpan(),
                    beforeLength,
                    ssb.length(),
                    flags);
        }

        return ssb;
    }

    /**
     * Returning true lets the dialog mark the tapped option; its value is read only when the
     * positive button is pressed.
     */
    private static boolean onChoiceSelected(MaterialDialog dialog, View view, int i, CharSequence text) {
        return true;
    }

    /**
     * One entry in the tip picker; an amount of 0 shows the driver_tip_selected_none string
     * instead of a price.
     */
    class DriverTipOption {
        private double amount;
        private Resources resources;

        DriverTipOption(double amount, Resources resources) {
            this.amount = amount;
            this.resources = resources;
        }

        double getAmount() {
            return amount;
        }

        @Override
        public String toString() {
            return (amount > 0.00 ?
                    PriceFormatter.format(amount) :
                    resources.getString(R.string.driver_tip_selected_none));
        }
    }
}
