/*
 * Receipt line for an item that carries a price and a count; the count starts at one and
 * incrementQuantity raises it. For standard labels, the display text adds the formatted price when
 * it is above zero and " x n" when the count is above one. For example, text Burger, price 5.0 and
 * count 2 give Burger, a space, the formatted price, then " x 2". Other line types show the plain
 * text.
 */
package com.garrevio.whitelabel.util;

public class ReceiptItemLine extends ReceiptLine{

    private double price;
    private int quantity;

    public ReceiptItemLine(String text, LineType type, double price) {
        super(text, type);

        this.price = price;
        this.quantity = 1;
    }

    public void incrementQuantity() {
        this.quantity++;
    }

    @Override
    public String getDisplayText() {
        if (getType() != null && getType() == LineType.STANDARD_LABEL) {
            StringBuilder displayText = new StringBuilder();

            displayText.append(getText());

            if (price > 0) {
                displayText.append(" ");
                displayText.append(PriceFormatter.format(price));
            }

            if (quantity > 1) {
                displayText.append(" x ");
                displayText.append(quantity);
            }
            return displayText.toString();
        }
        else return super.getDisplayText();
    }
}
