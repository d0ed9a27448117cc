/*
 * Holds one global search hit, either a category or an item, built from downloaded result data or
 * from just an item id and a category id. The JSON constructor turns the raw type string into
 * resultKind and builds full image URLs from the given base URLs. getCategoryId and getItemId then
 * pick the id that fits the kind.
 */
package com.garrevio.whitelabel.models.basket2;

import com.garrevio.whitelabel.logic.usecases.items.UCGlobalSearch;

public class SearchResult {
    private final String resultType;
    public final String name;
    private final int resultId;
    public final String appImage;
    public final int itemId;
    private final int categoryId;
    public final String itemType;
    public final double price;
    public final double menuPrice;
    public final String appGridImage;
    public final String appImageUrl;
    public final String gridImageUrl;
    public final SearchResultType resultKind;

    public SearchResult(UCGlobalSearch.JSearchResult jResult, final String gridImageBaseUrl, final String appImageBaseUrl) {
        this.resultType = jResult.menuSearchResultType;
        this.name = jResult.name;
        this.resultId = jResult.id;
        this.appImage = jResult.app_image;
        this.itemId = jResult.item_id;
        this.categoryId = jResult.cat_id;
        this.itemType = jResult.item_type;
        this.price = jResult.price;
        this.menuPrice = jResult.menu_price;
        this.appGridImage = jResult.appGridImage;
        // Each URL is built only from a non-empty image name and a non-null base URL; otherwise it
        // stays null.
        if (appImage != null && appImage.length() > 0 && appImageBaseUrl != null) {
            this.appImageUrl = appImageBaseUrl + appImage;
        } else {
            this.appImageUrl = null;
        }
        if (appGridImage != null && appGridImage.length() > 0 && gridImageBaseUrl != null) {
            this.gridImageUrl = gridImageBaseUrl + appGridImage;
        } else {
            this.gridImageUrl = null;
        }
        // Only the exact strings "category" and "item" are recognised; a null or any other type
        // leaves resultKind null.
        if (resultType != null && resultType.equals("category")) {
            resultKind = SearchResultType.CATEGORY;
        } else if (resultType != null && resultType.equals("item")) {
            resultKind = SearchResultType.ITEM;
        } else {
            resultKind = null;
        }
    }

    /**
     * Creates an item result without JSON data.
     * @param itemId Item id.
     * @param categoryId Category id.
     */
    public SearchResult(int itemId, int categoryId) {
        this.resultType = null;
        this.name = null;
        this.resultId = 0;
        this.appImage = null;;
        this.itemId = itemId;
        this.categoryId = categoryId;
        this.itemType = null;
        this.price = 0;
        this.menuPrice = 0;
        this.appGridImage = null;
        this.appImageUrl = null;
        this.gridImageUrl = null;
        // Marked as an item so getItemId returns the given itemId and getCategoryId returns the
        // given categoryId.
        resultKind = SearchResultType.ITEM;
    }

    public enum SearchResultType {
        CATEGORY,
        ITEM
    }

    /**
     * A category hit uses its own result id, and every other hit uses the separate category id;
     * for example, a category hit with id 7 gives 7, and an item hit with cat_id 4 gives 4.
     */
    public int getCategoryId() {
        return resultKind == SearchResultType.CATEGORY ? this.resultId : this.categoryId;
    }

    /**
     * Returns -1 unless the result is an item, which also covers a null resultKind.
     */
    public int getItemId() {
        return resultKind == SearchResultType.ITEM ? this.itemId : -1;
    }

}
