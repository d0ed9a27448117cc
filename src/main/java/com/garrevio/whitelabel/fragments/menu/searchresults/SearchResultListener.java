/*
 * Receives row taps: plain results and category results go to separate callbacks.
 */
package com.garrevio.whitelabel.fragments.menu.searchresults;

import com.garrevio.whitelabel.models.basket2.SearchResult;

public interface SearchResultListener {
    void onItemClicked(SearchResult result);

    void onCategoryClicked(SearchResult result);
}
