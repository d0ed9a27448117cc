/*
 * Copies one driver note from the orders response and turns its refundState key into a
 * RefundReason. Unknown or null keys leave refundReason null.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

import com.garrevio.whitelabel.logic.usecases.driver.UCGetDriverOrders;

public class DriverNote {

    //region fields
    public String note;
    public Integer lineId;
    public RefundReason refundReason;
    //endregion

    public DriverNote(UCGetDriverOrders.JDriverNote note) {
        this.note = note.note;
        this.lineId = note.lineId;
        this.refundReason = RefundReason.fromKey(note.refundState);
    }

    public RefundReason getRefundReason(){
        return this.refundReason;
    }


}
