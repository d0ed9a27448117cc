/*
 * Plain holder of one position, with coordinates as floats and the time as a string, all set by
 * the constructor and serialised field by field.
 */
package com.garrevio.whitelabel.youmesushistyling.location;

/**
 * One driver position sent to the server in UCUpdateDriverLocation.Request.locations; Gson writes
 * the fields as they are named.
 */
public class LocationData {

    public float latitude;
    public float longitude;
    public String time;

    public LocationData(float latitude, float longitude, String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }
}
