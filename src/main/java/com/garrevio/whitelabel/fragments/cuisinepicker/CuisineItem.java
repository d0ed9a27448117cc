/*
 * Holds one row of the cuisine picker: a store-type id, its display name, how many currently
 * available stores carry it, and whether the user has it ticked.
 */
package com.garrevio.whitelabel.fragments.cuisinepicker;

public class CuisineItem {
  private final int id;
  private final String name;
  /**
   * The number of open stores offering this type when the list was built. It does not change
   * afterwards.
   */
  private final int count;
  /**
   * The only mutable field. It is flipped by the picker's toggle and cleared by the adapter's
   * clearSelections.
   */
  private boolean selected;

  public CuisineItem(int id, String name, int count, boolean selected) {
    this.id = id;
    this.name = name;
    this.count = count;
    this.selected = selected;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getCount() {
    return count;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }
}
