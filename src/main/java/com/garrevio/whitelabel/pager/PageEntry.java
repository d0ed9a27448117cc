/*
 * Pairs a page's saved Bundle state with its fragment class name.
 */
package com.garrevio.whitelabel.pager;

import android.os.Bundle;

public class PageEntry {
    public final Bundle state;
    public final String key;

    public PageEntry(Bundle state, String key) {
        this.state = state;
        this.key = key;
    }
}
