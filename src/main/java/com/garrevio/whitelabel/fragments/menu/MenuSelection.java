/*
 * Describes a menu selection that is either a category by id or a discount by id and name.
 * Instances are built only through the two factories, which set the kind and leave the other
 * kind's fields null.
 */
package com.garrevio.whitelabel.fragments.menu;

public class MenuSelection {
    public enum SelectionKind {
        CATEGORY,
        DISCOUNT
    }

    private SelectionKind kind;
    private Integer categoryId;
    private Integer discountId;
    private String discountName;

    /**
     * Private, so every instance comes from ofCategory or ofDiscount with its kind already set.
     */
    private MenuSelection() {

    }

    public static MenuSelection ofCategory(int categoryId) {
        MenuSelection ref = new MenuSelection();
        ref.kind = SelectionKind.CATEGORY;
        ref.categoryId = categoryId;
        ref.discountId = null;
        ref.discountName = null;

        return ref;
    }

    /**
     * The name is stored as given, including null.
     */
    public static MenuSelection ofDiscount(int discountId, String discountName) {
        MenuSelection ref = new MenuSelection();
        ref.kind = SelectionKind.DISCOUNT;
        ref.categoryId = null;
        ref.discountId = discountId;
        ref.discountName = discountName;

        return ref;
    }

    public SelectionKind getKind() {
        return kind;
    }

    /**
     * Null for a discount selection, just as getDiscountId is null for a category.
     */
    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getDiscountId() {
        return discountId;
    }

    public String getDiscountName() {
        return discountName;
    }
}
