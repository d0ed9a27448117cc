/*
 * Holds one decoded location event, mapping the short JSON keys s, lt, lg and mov onto readable
 * fields through Gson.
 */
package com.garrevio.whitelabel.fragments.driverlocation;

import com.google.gson.annotations.SerializedName;

public class LocationUpdate {

    @SerializedName("s")
    public String sessionId;

    @SerializedName("lt")
    public Double latitude;

    @SerializedName("lg")
    public Double longitude;

    @SerializedName("mov")
    public CoordinatePoint[] movements;
}
