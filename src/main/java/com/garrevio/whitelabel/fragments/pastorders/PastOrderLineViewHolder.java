/*
 * Renders one line of a past order as a receipt row. The name text joins an optional "substituted"
 * prefix, the item description and a "returned" marker, and each piece is appended with its own
 * colour, with a strike-through when the item is not available. The quantity and price cells
 * depend on whether the line substitutes another line, on that other line's picker state as found
 * in the order, and on reward points. The colours are read from resources once in the constructor
 * and reused by appendStyled on every bind, so a recycled holder keeps the same palette.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrder;
import com.garrevio.whitelabel.models.orders.PastOrderLine;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.ReceiptLine;
import com.garrevio.whitelabel.youmesushistyling.model.PickerState;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class PastOrderLineViewHolder extends RecyclerView.ViewHolder
{
    private View rootView;

    /**
     * Read once for each holder; appendStyled picks one of them by line type.
     */
    private int defaultColor, auxiliaryColor, substituteColor, strikeThroughColor;


    @BindView(R.id.divTop)
    View divTop;

    @BindView(R.id.divBottom)
    View divBottom;

    @BindView(R.id.tvOptionsDescription)
    TextView tvOptionsDescription;

    @BindView(R.id.tvCost)
    TextView tvCost;

    @BindView(R.id.tvCount)
    TextView tvCount;

    @BindView(R.id.tvName)
    TextView tvName;

    @Inject
    StoreManager storeManager;

    @Inject
    BusinessSettings business;

    public PastOrderLineViewHolder(View itemView) {
        super(itemView);

        AppComponentHolder.getComponent().inject(this);
        ButterKnife.bind(this, itemView);

        rootView = itemView;
        defaultColor = ContextCompat.getColor(rootView.getContext(), R.color.defaultSummaryLine);
        auxiliaryColor = ContextCompat.getColor(rootView.getContext(), R.color.auxiliarySummaryLine);
        substituteColor = ContextCompat.getColor(rootView.getContext(), R.color.substituteSummaryLine);
        strikeThroughColor = ContextCompat.getColor(rootView.getContext(),R.color.strikeThrough);
    }

    public void bind(PastOrder order, PastOrderLine line, boolean lastLine) {

        boolean hasSubstitute = line.hasSubstitute();

        // Substitute rows have no top divider; every other row shows one.
        if(hasSubstitute)
            divTop.setVisibility(View.GONE);
        else
            divTop.setVisibility(View.VISIBLE);

        // Only the last line gets a bottom divider.
        divBottom.setVisibility(lastLine ? View.VISIBLE : View.GONE);

        PickerState state = line.getPickerState();

        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        if (hasSubstitute) {
            String substituted = rootView.getContext().getString(R.string.past_order_line_substituted);
            // The prefix always uses the standard style, even when the description after it is
            // struck through.
            appendStyled(spannableString, new ReceiptLine(substituted + ": ", ReceiptLine.LineType.STANDARD_LABEL), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Any state other than AVAILABLE, such as RETURNED or SUBSTITUTED, draws the description
        // in the strike-through colour with a line through it.
        ReceiptLine line1 = new ReceiptLine(line.description.toString(), state == PickerState.AVAILABLE ? ReceiptLine.LineType.STANDARD_LABEL : ReceiptLine.LineType.REMOVED_LABEL);
        appendStyled(spannableString, line1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A returned line reads like "Description [returned]", with the description struck through
        // and the bracketed marker in the standard colour.
        if (state == PickerState.RETURNED) {
            String returned = rootView.getContext().getString(R.string.past_order_line_returned);
            appendStyled(spannableString, new ReceiptLine(" [" + returned + "]", ReceiptLine.LineType.STANDARD_LABEL), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvName.setText(spannableString);

        // The count is hidden only for a substitute line with a quantity of 1. INVISIBLE keeps its
        // space, so the row layout does not shift.
        boolean showCount = !hasSubstitute || line.quantity > 1;
        tvCount.setVisibility(showCount ? View.VISIBLE : View.INVISIBLE);
        // The text is set even when the count is hidden, so a recycled view never shows an old
        // number.
        tvCount.setText(String.valueOf(line.quantity));

        String priceText = "";
        if (hasSubstitute) {
            PastOrderLine substituted = order.findLine(line.substitutesLineId);
            // When the original line was marked SUBSTITUTED, a single space stands in for the
            // price, so the cost cell shows no amount. When the original is missing or in any
            // other state, the substitute's own total is shown.
            if (substituted != null && substituted.getPickerState() == PickerState.SUBSTITUTED) {
                priceText = " ";
            } else {
                priceText = PriceFormatter.format(line.getLineTotal());
            }
        } else {
            // A line with reward points and a zero total shows the literal "Reward"; a line with
            // points and a non-zero total still shows its formatted price.
            if (line.rewardPoints > 0 && line.getLineTotal() == 0) {
                priceText = "Reward";
            } else {
                priceText = PriceFormatter.format(line.getLineTotal());
            }
        }

        SpannableStringBuilder priceSpannable = new SpannableStringBuilder();
        // The price follows the same rule as the description: it is struck through whenever the
        // state is not AVAILABLE.
        appendStyled(priceSpannable, new ReceiptLine(priceText, state == PickerState.AVAILABLE ? ReceiptLine.LineType.STANDARD_LABEL : ReceiptLine.LineType.REMOVED_LABEL), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvCost.setText(priceSpannable);

        // Only null hides the options view; an empty string still leaves it visible.
        if (line.extraDescription != null) {
            tvOptionsDescription.setText(line.extraDescription);
            tvOptionsDescription.setVisibility(View.VISIBLE);
        } else {
            tvOptionsDescription.setVisibility(View.GONE);
        }
    }

    private SpannableStringBuilder appendStyled(SpannableStringBuilder target, ReceiptLine receiptLine, int spanStyle)
    {
        // The start is recorded before appending so the spans cover only the new text and not the
        // text added earlier.
        int start = target.length();

        target.append(receiptLine.getDisplayText());

        // REMOVED_LABEL gets both a colour and a strike-through, and the other three types get a
        // colour only. A type outside these four gets no span and falls back to the TextView's own
        // colour.
        if(receiptLine.getType() == ReceiptLine.LineType.REMOVED_LABEL) {
            target.setSpan(new ForegroundColorSpan(strikeThroughColor), start, target.length(), spanStyle);
            target.setSpan(new StrikethroughSpan(), start, target.length(), spanStyle);
        } else if(receiptLine.getType() == ReceiptLine.LineType.SUBSTITUTE_LABEL) {
            target.setSpan(new ForegroundColorSpan(substituteColor), start, target.length(), spanStyle);
        } else if(receiptLine.getType() == ReceiptLine.LineType.AUXILIARY_LABEL) {
            target.setSpan(new ForegroundColorSpan(auxiliaryColor), start, target.length(), spanStyle);
        } else if(receiptLine.getType() == ReceiptLine.LineType.STANDARD_LABEL) {
            target.setSpan(new ForegroundColorSpan(defaultColor), start, target.length(), spanStyle);
        }

        // Returned so calls can be chained; the callers in bind ignore the result.
        return target;
    }
}
