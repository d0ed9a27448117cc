// Stand-in for Google Places SDK's com.google.android.libraries.places.api.model.AutocompleteSessionToken (places,
// not served): see ../Places.java.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

/** Groups the queries of one search; the data file answers each query alike. */
public final class AutocompleteSessionToken {
    private final UUID uuid;

    private AutocompleteSessionToken(UUID uuid) {
        this.uuid = uuid;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID());
    }

    @Override
    public String toString() {
        return uuid.toString();
    }
}
