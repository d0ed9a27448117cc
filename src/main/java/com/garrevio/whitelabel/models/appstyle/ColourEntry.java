/*
 * Immutable pair of a style colour id and its packed ARGB value, filled by AppStyleStore from the
 * database or a server result; equals counts two entries equal only when both the id and the value
 * match.
 */
package com.garrevio.whitelabel.models.appstyle;

public final class ColourEntry {

    public final int colourId;
    public final int colourValue;

    public ColourEntry(int colourId, int colourValue) {
        this.colourId = colourId;
        this.colourValue = colourValue;
    }

    @Override
    public boolean equals(final Object object) {
        if (object == null || !(object instanceof ColourEntry))
            return false;

        final ColourEntry that = (ColourEntry) object;

        return (this.colourId == that.colourId && this.colourValue == that.colourValue);
    }
}
