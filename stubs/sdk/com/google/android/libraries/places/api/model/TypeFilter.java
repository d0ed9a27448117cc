// Stand-in for Google Places SDK's com.google.android.libraries.places.api.model.TypeFilter (places, not served):
// see ../Places.java.
package com.google.android.libraries.places.api.model;

/** Restricts autocomplete to places of one kind; a place in the data file lists its kinds in "types". */
public enum TypeFilter {
    /**
     * Google's TypeFilter also has CITIES, ESTABLISHMENT and REGIONS; they are absent here.
     */
    ADDRESS("address"),
    GEOCODE("geocode");

    private final String type;

    TypeFilter(String type) {
        this.type = type;
    }

    /** The data file's name for this kind of place. */
    public String getPlaceType() {
        return type;
    }
}
