/*
 * Plain receipt line holding a text and a LineType. Its display text is the text unchanged, and
 * ReceiptItemLine overrides getDisplayText to add the price and count.
 */
package com.garrevio.whitelabel.util;

public class ReceiptLine {
    public ReceiptLine(String text, LineType type)
    {
        this.text = text;
        this.type = type;
    }

    public enum LineType
    {
        HEADER, REMOVED_LABEL, STANDARD_LABEL, SUBSTITUTE_LABEL, AUXILIARY_LABEL, REMOVED_STANDARD_LABEL
    }
    private String text;
    private LineType type;

    public String getText() {
        return text;
    }

    public LineType getType() {
        return type;
    }

    public String getDisplayText()
    {
        return getText();
    }
}
