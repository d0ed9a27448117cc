/*
 * Fills ItemHolder's view fields from an inflated layout and clears them again. The constructor
 * looks up each field by id under source. Required lookups use findRequiredView or
 * findRequiredViewAsType, which fail when the id is missing. Optional lookups can leave a field
 * null, which is why ItemHolder checks those fields before use. unbind nulls every field that the
 * constructor set and can succeed only once.
 */
package com.garrevio.whitelabel.fragments.menu.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.SquareFrameLayout;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class ItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are managed. It is set to null by unbind, which marks the bindings as
   * cleared.
   */
  private ItemHolder target;

  public ItemHolder_ViewBinding(ItemHolder target, View source) {
    this.target = target;

    // Optional lookups return null when the id is not found, so flRoot and the other optional
    // fields can be null in some layouts.
    target.flRoot = Utils.findOptionalViewAsType(source, R.id.flRoot, "field 'flRoot'", SquareFrameLayout.class);
    // Required lookup: the view must exist and be an ImageView.
    target.ivItem = Utils.findRequiredViewAsType(source, R.id.ivItem, "field 'ivItem'", ImageView.class);
    target.ivOverlayImage = Utils.findOptionalViewAsType(source, R.id.ivOverlayImage, "field 'ivOverlayImage'", ImageView.class);
    target.tvOverlayText = Utils.findOptionalViewAsType(source, R.id.tvOverlayText, "field 'tvOverlayText'", TextView.class);
    target.llOverlayTextClickable = Utils.findOptionalViewAsType(source, R.id.llOverlayTextClickable, "field 'llOverlayTextClickable'", LinearLayout.class);
    target.tvOverlayTextClickable = Utils.findOptionalViewAsType(source, R.id.tvOverlayTextClickable, "field 'tvOverlayTextClickable'", TextView.class);
    target.ivOverlayTextClickableArrow = Utils.findOptionalViewAsType(source, R.id.ivOverlayTextClickableArrow, "field 'ivOverlayTextClickableArrow'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    target.tvItemPrice = Utils.findRequiredViewAsType(source, R.id.tvItemPrice, "field 'tvItemPrice'", TextView.class);
    target.tvItemQuantity = Utils.findRequiredViewAsType(source, R.id.tvItemQuantity, "field 'tvItemQuantity'", TextView.class);
    target.tvItemSoldOutStatus = Utils.findRequiredViewAsType(source, R.id.tvItemSoldOutStatus, "field 'tvItemSoldOutStatus'", TextView.class);
    target.tvAvailabilityInfoIcon = Utils.findRequiredViewAsType(source, R.id.tvAvailabilityInfoIcon, "field 'tvAvailabilityInfoIcon'", ImageView.class);
    // btPlus and btMinus are fetched as plain View with no cast, so any view type works.
    // ItemHolder checks for QuantityButtonStyled at bind time.
    target.btPlus = Utils.findRequiredView(source, R.id.btPlus, "field 'btPlus'");
    target.btMinus = Utils.findRequiredView(source, R.id.btMinus, "field 'btMinus'");
    target.tvVolumetricPrice = Utils.findOptionalViewAsType(source, R.id.tvVolumetricPrice, "field 'tvVolumetricPrice'", TextView.class);
    target.llProgressBarContainer = Utils.findOptionalViewAsType(source, R.id.llProgressBarContainer, "field 'llProgressBarContainer'", LinearLayout.class);
    target.pbIndeterminate = Utils.findOptionalViewAsType(source, R.id.pbIndeterminate, "field 'pbIndeterminate'", ProgressBar.class);
    target.menuItemGridViewholderSingleColumn = Utils.findOptionalViewAsType(source, R.id.menuItemGridViewholderSingleColumn, "field 'menuItemGridViewholderSingleColumn'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ItemHolder target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views. After this, ItemHolder code
    // that reads them without a null check would fail.
    target.flRoot = null;
    target.ivItem = null;
    target.ivOverlayImage = null;
    target.tvOverlayText = null;
    target.llOverlayTextClickable = null;
    target.tvOverlayTextClickable = null;
    target.ivOverlayTextClickableArrow = null;
    target.tvItemName = null;
    target.tvFrom = null;
    target.tvItemPrice = null;
    target.tvItemQuantity = null;
    target.tvItemSoldOutStatus = null;
    target.tvAvailabilityInfoIcon = null;
    target.btPlus = null;
    target.btMinus = null;
    target.tvVolumetricPrice = null;
    target.llProgressBarContainer = null;
    target.pbIndeterminate = null;
    target.menuItemGridViewholderSingleColumn = null;
  }
}
