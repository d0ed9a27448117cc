/*
 * Converts one API order line into an immutable model. It copies prices, quantity, size and reward
 * points, and it renders the HTML description entries into styled text through a custom tag
 * handler. It also records the picker state, the refund amount and the optional id of the line
 * that this line replaces.
 */
package com.garrevio.whitelabel.models.orders;

import android.text.Html;
import android.text.Spanned;

import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.util.text.HtmlTagHandler;
import com.garrevio.whitelabel.youmesushistyling.model.PickerState;

public final class PastOrderLine
{
    /**
     * This builder is shared by all instances and is emptied before each use, so text from a
     * previous line never carries over.
     */
    private final static StringBuilder htmlBuilder = new StringBuilder();
    public final int lineId;
    public final double unitPrice;
    public final double pricePaid;
    public final int rewardPoints;
    public final int quantity;
    public final String size;
    public final int sizeId;
    public final Spanned description;
    public final Spanned extraDescription;
    public final PickerState pickerState;
    public final double refundAmount;
    public final Integer substitutesLineId;

    PastOrderLine(UCMyOrdersGet.JPastOrderLine jOrderLine)
    {
        this.lineId = jOrderLine.lineId;
        this.unitPrice = jOrderLine.unitPrice;
        this.pricePaid = jOrderLine.pricePaid;
        this.rewardPoints = jOrderLine.reward_points;
        this.quantity = jOrderLine.quantity;
        this.size = jOrderLine.size;
        this.sizeId = jOrderLine.sizeId;

        final String[] arrayDescription = jOrderLine.arrayDescription;
        if (arrayDescription != null && arrayDescription.length > 0)
        {
            // Only the first entry becomes the main description, and the other entries go into
            // extraDescription.
            this.description = Html.fromHtml(
                    arrayDescription[0], null, HtmlTagHandler.INSTANCE);

            // remaining description entries are joined with line breaks
            htmlBuilder.setLength(0);

            for (int i = 1; i < arrayDescription.length; i++)
            {
                htmlBuilder.append(arrayDescription[i]);
                // The separator goes only between entries. For example, entries A, B and C give
                // description A and extra text B, separator, C.
                if (i + 1 != arrayDescription.length)
                {
                    htmlBuilder.append("<br\\/>");
                }
            }
            // With a single entry nothing is appended, so extraDescription is null rather than
            // empty text.
            if (htmlBuilder.length() > 0)
                this.extraDescription = Html.fromHtml(
                        htmlBuilder.toString(),
                        null,
                        HtmlTagHandler.INSTANCE);
            else this.extraDescription = null;
        }
        else
        {
            this.description = null;
            this.extraDescription = null;
        }

        // The raw API value is mapped to a PickerState constant.
        this.pickerState = PickerState.fromValue(jOrderLine.pickerState);

        this.refundAmount = jOrderLine.refundAmount;

        this.substitutesLineId = jOrderLine.substitutesLineId;
    }

    /**
     * Only a positive id counts as replacing another line. Null, zero and negative ids mean the
     * line is an ordinary line.
     */
    public boolean hasSubstitute()
    {
        return this.substitutesLineId != null
                && this.substitutesLineId > 0;
    }

    /**
     * Turns null into 0 so callers can compare the value without a null check, as
     * PastOrder.getSubstitutesOf does.
     */
    public Integer getSubstitutesLineId()
    {
        return this.substitutesLineId != null
                ? this.substitutesLineId : 0;
    }

    public PickerState getPickerState()
    {
        return this.pickerState;
    }

    /**
     * The total comes from the unit price times the quantity, not from pricePaid. For example, 2.5
     * times 3 gives 7.5.
     */
    public double getLineTotal()
    {
        return this.unitPrice * this.quantity;
    }
}
