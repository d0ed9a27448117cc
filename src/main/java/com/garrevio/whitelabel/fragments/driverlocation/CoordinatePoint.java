/*
 * Gson fills the two boxed fields by their wire keys. An absent key leaves the field null, and
 * DriverLocationDialog checks for null before it uses the point.
 */
package com.garrevio.whitelabel.fragments.driverlocation;

import com.google.gson.annotations.SerializedName;

/**
 * One point of the path a driver moved along, in a LocationUpdate's "mov" list; the keys are the
 * same short wire names as the update's own position.
 */
public class CoordinatePoint {

    @SerializedName("lt")
    public Double latitude;

    @SerializedName("lg")
    public Double longitude;
}
