package com.garrevio.whitelabel.text;

import android.text.style.ClickableSpan;

/**
 * Base for clickable spans that carry a link text and can be copied.
 */
public abstract class CopyableClickableSpan extends ClickableSpan {

    /**
     * Text to display.
     */
    protected String linkText;

    /**
     * Sets the text for this instance.
     *
     * @param text the link text
     */
    public void setLinkText(String text) {
        // Copies made by copy() should carry this text over, or the copied span loses its link
        // text.
        this.linkText = text;
    }

    /**
     * Should return a copy of this object.
     *
     * @return this object copied
     */
    public abstract CopyableClickableSpan copy();

}
