package com.garrevio.whitelabel.models.basket;

import android.text.Html;
import android.text.Spanned;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.models.business.SubscriptionDay;
import com.garrevio.whitelabel.util.text.HtmlTagHandler;

import java.util.Arrays;
import java.util.Map;

/**
 * A line in the shopping basket
 */
public final class BasketLine implements BasketItem {

	/**
	 * The id of the line
	 */
	public final int id;

	/**
	 * Short description of the line as plain text
	 */
	public final String shortDescription;

	/**
	 * Longer description of the line built from the further description rows.
	 * Can be null
	 */
	public final Spanned description;

	/**
	 * The unit price of the item
	 */
	public final double unitPrice;

	/**
	 * The price paid for this line
	 */
	public final double pricePaid;

	/**
	 * The id of the item for this line
	 */
	public final int itemId;

	/**
	 * The ISO weekday set for this line or null
	 */
	public final Integer weekday;

	/**
	 * The number of reward points for this line
	 */
	public final int reward;
	/**
	 * The id of the size
	 */
	public final int sizeId;
	/**
	 * The size for this line
	 */
	public final String size;

	/**
	 * The number of this item
	 */
	public final int quantity;

	/**
	 * True if substitution is allowed for this line
	 */
	public final boolean allowSubstitution;

	/**
	 * True if the sale of this item is restricted by the time of day
	 */
	public final boolean timeSaleRestriction;

	/**
	 * Index is the ID of the subitem (quaternary item, option) and the value
	 * is an array of the ID's of the values associated with the option
	 * or null if options are not present
	 */
	public final android.util.SparseArray<int[]> options;

	/**
	 * Which collection/delivery methods this line is compatible with,
	 * such as <code>all</code> or <code>delivery</code>
	 */
	public final String compatibleMethods;

	/**
	 * EPOS code for POS integrations
	 */
	public String eposCode;

	/**
	 * Any customer instructions to add to the order from the item settings
	 */
	public final String customerInstructions;

	public BasketLine(JBasket.JLine line) {
		this.id = line.id;
		// Any HTML in the short description is rendered and then turned into plain text, so
		// styling is dropped but images pass through the image getter.
		this.shortDescription = Html.fromHtml(line.shortDescription, null, HtmlTagHandler.INSTANCE).toString();
		if (line.arrayDescription != null && line.arrayDescription.length > 0) {
			// The buffer is a single static instance shared by every construction, so building two
			// lines at the same time on different threads would mix their text.
			htmlBuffer.setLength(0);
			final int len = line.arrayDescription.length;
			// the first entry is skipped
			for (int i = 1; i < len; ) {
				// With a single entry, nothing is appended and description is null; with entries
				// a, b, c the text is "b<br\/>c", joined only between entries.
				htmlBuffer.append(line.arrayDescription[i]);
				if (++i != len)
					htmlBuffer.append("<br\\/>");
			}
			if (htmlBuffer.length() > 0) {
				this.description = Html.fromHtml(htmlBuffer.toString(), null, HtmlTagHandler.INSTANCE);
			} else {
				this.description = null;
			}
		} else {
			this.description = null;
		}
		this.unitPrice = line.unitPrice;
		this.pricePaid = line.pricePaid;
		this.itemId = line.itemId;
		this.sizeId = line.sizeId;
		this.size = line.size;
		this.quantity = line.quantity;
		this.allowSubstitution = line.allowSubstitution;
		this.timeSaleRestriction = line.timeSaleRestriction;
		if (line.optionValues != null && line.optionValues.size() > 0) {
			options = new android.util.SparseArray<>(line.optionValues.size());
			for (Map.Entry<Integer, int[]> entry : line.optionValues.entrySet()) {
				options.put(entry.getKey(), entry.getValue());
			}
		} else {
			this.options = null;
		}
		this.compatibleMethods = line.compatibleMethods;
		this.customerInstructions = line.customerInstructions;

		// The reward arrives untyped: a decimal number is truncated toward zero, so 2.9 becomes 2;
		// a boolean becomes 1 or 0; anything else, including null, becomes 0.
		if(line.reward instanceof Integer) {
			this.reward = (Integer) line.reward;
		} else if(line.reward instanceof Double){
			this.reward = ((Double) line.reward).intValue();
		} else if(line.reward instanceof Float){
			this.reward = ((Float) line.reward).intValue();
		} else if(line.reward instanceof Boolean){
				this.reward = (Boolean) line.reward ? 1 : 0;
		} else {
			this.reward = 0;
		}
		this.weekday = SubscriptionDay.toIsoDay(line.weekday);
		this.eposCode = line.eposCode;

	}

	// builder
	private final static StringBuilder htmlBuffer = new StringBuilder();

	/**
	 * True if the line appears for the given delivery status, such as delivery or collection
	 * @param deliveryInfo the delivery status
	 * @return true if it appears
	 */
	public boolean isVisibleFor(final DeliveryInfo deliveryInfo){
		// A null or "all" value is visible in every mode; any value other than "delivery" is
		// treated as collection only, so it is shown only when the order is not for delivery.
		return this.compatibleMethods == null || this.compatibleMethods.equals("all") ||
				this.compatibleMethods.equals("delivery") == deliveryInfo.isForDelivery;
	}

	@Override
	public boolean equals(Object other) {
		if (other == null || !(other instanceof BasketLine))
			return false;
		BasketLine that = (BasketLine) other;
		// This compares prices exactly as doubles, and when this line has no options, any options
		// on the other line are ignored, so equality is not symmetric; hashCode is not overridden.
		return this.id == that.id
				&& this.unitPrice == that.unitPrice
				&& this.itemId == that.itemId
				&& this.quantity == that.quantity
				&& this.sizeId == that.sizeId
				&& (this.options == null || optionsEqual(this.options, that.options));
	}

	private static boolean optionsEqual(android.util.SparseArray<int[]> a, android.util.SparseArray<int[]> b) {
		if (b == null || a.size() != b.size())
			return false;
		for (int i = 0; i < a.size(); i++) {
			if (a.keyAt(i) != b.keyAt(i) || !Arrays.equals(a.valueAt(i), b.valueAt(i)))
				return false;
		}
		return true;
	}

	public boolean hasSizeOrOptions(){
		// Throws if size is null.
		return !this.size.isEmpty() || this.options != null;
	}

	/**
	 * Get the localised name of the weekday for this item or null if it does not have a weekday set
	 * @return the localised weekday or null
	 */
	public String getWeekdayName(){
		// Only ISO days 1 to 7 get a name; any other value gives null.
		if(this.weekday != null && this.weekday >= 1 && this.weekday <= 7) {
			return new org.joda.time.LocalDate().withDayOfWeek(this.weekday).dayOfWeek().getAsText();
		} else return null;
	}

	public boolean isCheckInTicket(){
		// Only the exact, case-sensitive code marks a check-in ticket.
		return this.eposCode != null && this.eposCode.length() > 0 && this.eposCode.equals("CHECKIN_TICKET");
	}
}
