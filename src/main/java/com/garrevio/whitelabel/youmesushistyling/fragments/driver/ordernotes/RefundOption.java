/*
 * Holds one choice in the refund options list: the label shown, an optional text colour, and the
 * RefundReason reported when the choice is picked.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import com.garrevio.whitelabel.youmesushistyling.model.RefundReason;

public class RefundOption {

    private String label;
    /**
     * Boxed so that null can mean "leave the colour alone"; RefundOptionButtonVH.bind skips
     * setTextColor when it is null.
     */
    private Integer textColor;
    /**
     * RefundOptionsDialog builds its cancel choice with a null reason.
     */
    private RefundReason reason;

    public RefundOption(String label, Integer textColor, RefundReason reason) {
        this.label = label;
        this.textColor = textColor;
        this.reason = reason;
    }

    public String getLabel() {
        return label;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public RefundReason getReason() {
        return reason;
    }
}
