/*
 * An immutable set of three optional ids taken from a notification action, with checks that count
 * an id as present only when it is positive.
 */
package com.garrevio.whitelabel.models.deeplink;

public class DeepLinkTarget
{
    private final Integer categoryId;
    private final Integer itemId;
    private final Integer addedItemId;

    public DeepLinkTarget(Integer categoryId, Integer itemId, Integer addedItemId)
    {
        this.categoryId = categoryId;
        this.itemId = itemId;
        this.addedItemId = addedItemId;
    }

    public Integer getCategoryId()
    {
        return this.categoryId;
    }

    public Integer getItemId()
    {
        return this.itemId;
    }

    public Integer getAddedItemId()
    {
        return this.addedItemId;
    }

    /**
     * This is true if at least one id is positive. For example, category 0, item null and added
     * item 7 give true.
     */
    public boolean hasAnyId()
    {
        return this.isPositive(this.categoryId) || this.isPositive(this.itemId) || this.isPositive(this.addedItemId);
    }

    public boolean hasCategoryId()
    {
        return this.isPositive(this.categoryId);
    }

    public boolean hasItemId()
    {
        return this.isPositive(this.itemId);
    }

    public boolean hasAddedItemId()
    {
        return this.isPositive(this.addedItemId);
    }

    /**
     * Both null and values of zero or less count as absent, so an id of 0 makes the matching has
     * method return false.
     */
    private boolean isPositive(Integer value)
    {
        return value != null && value > 0;
    }
}
