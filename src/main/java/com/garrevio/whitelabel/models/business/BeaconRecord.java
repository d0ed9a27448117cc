/*
 * Copies the udid, major and minor numbers and identifier of a JBeacon result into an immutable
 * record, values taken as they are.
 */
package com.garrevio.whitelabel.models.business;

import com.garrevio.whitelabel.logic.usecases.JBeacon;

public final class BeaconRecord {

    //region fields

    public final String udid;
    public final int major;
    public final int minor;
    public final String identifier;

    //endregion


    public BeaconRecord(final JBeacon result)
    {
        this.udid = result.udid;
        this.major = result.major;
        this.minor = result.minor;
        this.identifier = result.identifier;
    }

}
