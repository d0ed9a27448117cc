/*
 * Chainable value naming the tab to select, with an optional title and smooth-scroll flag;
 * toString prints only the index and title.
 */
package com.garrevio.whitelabel.navigation;

public class TabRequest {
    private String title = null;
    private boolean smoothScroll = false;
    /**
     * Defaults to the first tab; the pager uses it directly as an array index, so it must be below
     * the tab count.
     */
    private int tabIndex = 0;

    public TabRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public TabRequest setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
        return this;
    }

    public TabRequest setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSmoothScroll() {
        return smoothScroll;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    @Override
    public String toString() {
        return "{tabIdx=" + tabIndex + ", title=" + title + "}";
    }
}
