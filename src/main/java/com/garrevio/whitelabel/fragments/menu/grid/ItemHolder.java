/*
 * RecyclerView holder for one product card in the menu grid. The constructor binds the views
 * through ButterKnife, stores the collaborators it is given, styles the overlay and progress
 * views, and wires the plus, minus, info and overlay clicks to the MenuItemActions listener.
 * bindItem must run before any click can be handled, because every handler reads the item field
 * that it sets. A bind chooses the background, the image, one overlay variant, the prices, the
 * sold-out state, the basket quantity and the button states. A plus request hands showProgress and
 * hideProgress to the listener, and these fade the progress container in and out.
 */
package com.garrevio.whitelabel.fragments.menu.grid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.ImageLoader;
import com.garrevio.whitelabel.fragments.menu.MenuItemActions;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.views.QuantityButtonStyled;
import com.garrevio.whitelabel.views.SquareFrameLayout;
import com.squareup.picasso.Picasso;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class ItemHolder extends RecyclerView.ViewHolder {

    /**
     * ItemHolder_ViewBinding finds flRoot, the overlay views, tvVolumetricPrice, the progress
     * views and the single-column group with optional lookups. These fields are null when a layout
     * lacks them, which is why the code checks them for null. The other fields are required.
     */
    @BindView(R.id.flRoot)
    SquareFrameLayout flRoot;
    @BindView(R.id.ivItem)
    ImageView ivItem;
    @BindView(R.id.ivOverlayImage)
    ImageView ivOverlayImage;
    @BindView(R.id.tvOverlayText)
    TextView tvOverlayText;
    @BindView(R.id.llOverlayTextClickable)
    LinearLayout llOverlayTextClickable;
    @BindView(R.id.tvOverlayTextClickable)
    TextView tvOverlayTextClickable;
    @BindView(R.id.ivOverlayTextClickableArrow)
    ImageView ivOverlayTextClickableArrow;
    @BindView(R.id.tvItemName)
    TextView tvItemName;
    @BindView(R.id.tvFrom)
    TextView tvFrom;
    @BindView(R.id.tvItemPrice)
    TextView tvItemPrice;
    @BindView(R.id.tvItemQuantity)
    TextView tvItemQuantity;
    @BindView(R.id.tvItemSoldOutStatus)
    TextView tvItemSoldOutStatus;
    @BindView(R.id.tvAvailabilityInfoIcon)
    ImageView tvAvailabilityInfoIcon;
    @BindView(R.id.btPlus)
    View btPlus;
    @BindView(R.id.btMinus)
    View btMinus;
    @BindView(R.id.tvVolumetricPrice)
    TextView tvVolumetricPrice;
    @BindView(R.id.llProgressBarContainer)
    LinearLayout llProgressBarContainer;
    @BindView(R.id.pbIndeterminate)
    ProgressBar pbIndeterminate;
    @BindView(R.id.menuItemGridViewholderSingleColumn)
    ViewGroup menuItemGridViewholderSingleColumn;

    /**
     * Set once in the constructor and read on every bind and click.
     */
    protected final StyleConfig colorScheme;
    protected final Basket orderBasket;
    protected final MenuItemActions listener;
    protected final Picasso picasso;
    protected final BusinessSettings menuConfig;
    protected final boolean singleColumn;
    /**
     * When true, bindItem hides the minus button and the quantity label at its very end. The value
     * is also passed to the listener on plus and minus requests. ItemHolderFactory passes its
     * recommendedProductsMode flag here.
     */
    protected final boolean hideQuantity;
    protected final boolean showPrice;

    /**
     * The product from the last bindItem call. It is null until the first bind, and every click
     * handler reads it.
     */
    Product item;

    public ItemHolder(
            View view,
            StyleConfig colorScheme,
            Basket orderBasket,
            Picasso picasso,
            MenuItemActions listener,
            boolean singleColumn,
            boolean hideQuantity,
            boolean showPrice,
            BusinessSettings menuConfig) {

        super(view);

        // Fills the @BindView fields, so it must run before any view field is used below.
        ButterKnife.bind(this, view);

        this.colorScheme = colorScheme;
        this.orderBasket = orderBasket;
        this.picasso = picasso;
        this.listener = listener;
        this.singleColumn = singleColumn;
        this.hideQuantity = hideQuantity;
        this.showPrice = showPrice;
        this.menuConfig = menuConfig;

        // clip drawing to the outline of the view
        itemView.setClipToOutline(true);

        tvAvailabilityInfoIcon.setOnClickListener(this::showAvailabilityDialog);

        // These lambdas capture the constructor arguments, which hold the same values as the
        // fields.
        btPlus.setOnClickListener(v -> onPlusClicked(listener, hideQuantity, v));
        btMinus.setOnClickListener(v -> onMinusClicked(listener, hideQuantity, v));

        if (flRoot != null) {
            flRoot.setClipToOutline(true);
        }

        // colorBaseDark at 75% alpha. The plain overlay and the clickable overlay share it so both
        // look the same.
        int overlayBackgroundColour = UiUtils.withAlpha(colorScheme.colorBaseDark.get(), 0.75f);
        int overlayForegroundColour = colorScheme.colorForeground.get();

        if (tvOverlayText != null) {
            tvOverlayText.setBackgroundColor(overlayBackgroundColour);
            tvOverlayText.setTextColor(overlayForegroundColour);
        }

        if (llOverlayTextClickable != null && tvOverlayTextClickable != null && ivOverlayTextClickableArrow != null) {
            llOverlayTextClickable.setBackgroundColor(overlayBackgroundColour);
            tvOverlayTextClickable.setTextColor(overlayForegroundColour);

            llOverlayTextClickable.setOnClickListener(v -> onOverlayClicked(listener, v));

            // SRC_IN tints the arrow to the foreground colour while keeping its shape.
            ivOverlayTextClickableArrow.setColorFilter(overlayForegroundColour, PorterDuff.Mode.SRC_IN);
        }

        int progressColour = colorScheme.colorBaseLighter.get();

        if (pbIndeterminate != null) {
            pbIndeterminate.getIndeterminateDrawable().setColorFilter(progressColour, PorterDuff.Mode.SRC_IN);
        }

        // Starts with the progress container hidden without animation. setProgressVisible(false,
        // false) leaves alpha at 1 and visibility GONE.
        setProgressVisible(false, false);
    }

    /**
     * Uses empty content when the product has no description. bindItem makes the icon visible only
     * when the description is non-empty and soldOut is 1 or 2.
     */
    private void showAvailabilityDialog(View view) {
        String availabilityDescription;
        if (item.availabilityDescription != null) {
            availabilityDescription = item.availabilityDescription;
        } else {
            availabilityDescription = "";
        }

        DialogHelper.buildDialogBuilder(view.getContext())
                .title(R.string.menu_item_availability_dialog_title)
                .positiveText("OK")
                .content(availabilityDescription)
                .show();
    }

    private void onMinusClicked(MenuItemActions listener, boolean hideQuantity, View v) {
        listener.onItemRemoveRequested(item, hideQuantity);
    }

    /**
     * Passed to the listener as a callback by onPlusClicked. It fades the container in over 100
     * ms.
     */
    private void showProgress() {
        boolean show = true;
        boolean animate = true;

        setProgressVisible(show, animate);
    }

    private void hideProgress() {
        boolean show = false;
        boolean animate = true;

        setProgressVisible(show, animate);
    }

    /**
     * The listener decides whether and when to call showProgress and hideProgress. This holder
     * only supplies them, together with the bound item.
     */
    private void onPlusClicked(MenuItemActions listener, boolean hideQuantity, View v) {
        listener.onItemAddRequested(
                item, hideQuantity,
                this::showProgress,
                this::hideProgress
        );
    }

    /**
     * A tap on the clickable subtitle overlay is reported to the listener as onItemLongPressed for
     * the bound item.
     */
    private void onOverlayClicked(MenuItemActions listener, View v) {
        listener.onItemLongPressed(item);
    }

    /**
     * Animated path: the container starts from the opposite alpha (0 when showing, 1 when hiding).
     * It is made VISIBLE so the fade can be seen, animates to the target alpha over 100 ms, and
     * then settles on VISIBLE or GONE. The non-animated path sets the final visibility at once.
     * Nothing happens when the layout has no container.
     */
    private void setProgressVisible(boolean visible, boolean animate) {
        if (llProgressBarContainer != null) {
            if (animate) {
                llProgressBarContainer.setAlpha(visible ? 0f : 1f);
                llProgressBarContainer.setVisibility(View.VISIBLE);

                llProgressBarContainer.animate()
                        .alpha(visible ? 1f : 0f)
                        .setDuration(100L)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {

                                // GONE when hiding, so the finished container takes no layout
                                // space.
                                int visibility = visible ? View.VISIBLE : View.GONE;

                                llProgressBarContainer.setVisibility(visibility);
                            }
                        });
            } else {
                llProgressBarContainer.setAlpha(visible ? 0f : 1f);

                int visibility = visible ? View.VISIBLE : View.GONE;

                llProgressBarContainer.setVisibility(visibility);
            }
        }
    }

    /**
     * Stores the product first, because the click handlers and this method read it. Every branch
     * below sets each view it touches in both directions, so a recycled holder does not keep state
     * from an earlier product.
     */
    public void bindItem(Product item, boolean selected) {
        this.item = item;

        // Businesses listed in AppConfig.nightModeBackgroundBusinessIds get a theme-based
        // background instead of the white or selected tint. For them the selection highlight is
        // not applied.
        if (AppConfig.nightModeBackgroundBusinessIds.contains(menuConfig.businessId)) {
            applyNightModeBackground();
        } else {
            if (itemView.getBackground() != null) {
                @ColorInt int bgColor;

                if (selected) {
                    bgColor = colorScheme.colorHighlightGlobalSearchResultItem.get();
                } else {
                    bgColor = Color.WHITE;
                }

                // SRC_IN replaces the colour of the background drawable with bgColor and keeps its
                // shape.
                itemView.getBackground().setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);
            }
        }

        tvAvailabilityInfoIcon.setColorFilter(colorScheme.colorBaseLighter.get(), PorterDuff.Mode.SRC_IN);

        // Single-column cards use the large image URL and the single-column placeholder.
        // Multi-column cards use the normal ones.
        String placeholderUrl = singleColumn ? colorScheme.imageSingleColumnGridPlaceholder.get() : colorScheme.imageMultiColumnGridPlaceholder.get();
        String imageUrl = singleColumn ? item.appGridLargeImageUrl : item.appGridImageUrl;
        ImageLoader.loadImage(picasso, ivItem, imageUrl, placeholderUrl);

        // Only one overlay is shown. They are tried in this order: clickable subtitle (needs
        // sortOrder > 0), plain subtitle, group image, then a was-price. For example, subtitle
        // "Hot" with sortOrder 0 falls through to the plain subtitle text.
        boolean showClickableOverlay = llOverlayTextClickable != null
                && tvOverlayTextClickable != null
                && item.subtitle != null
                && !item.subtitle.isEmpty()
                && (item.sortOrder != null && item.sortOrder>0);

        if (showClickableOverlay) {
            setVisibilityIfPresent(tvOverlayText, View.GONE);
            setVisibilityIfPresent(llOverlayTextClickable, View.VISIBLE);
            setVisibilityIfPresent(ivOverlayImage, View.GONE);

            tvOverlayTextClickable.setText(item.subtitle);

        } else if (tvOverlayText != null && item.subtitle != null && !item.subtitle.isEmpty()) {

            setVisibilityIfPresent(tvOverlayText, View.VISIBLE);
            setVisibilityIfPresent(llOverlayTextClickable, View.GONE);
            setVisibilityIfPresent(ivOverlayImage, View.GONE);

            tvOverlayText.setText(item.subtitle);

        } else if (ivOverlayImage != null && item.groupImageUrl != null && !item.groupImageUrl.isEmpty()) {

            setVisibilityIfPresent(tvOverlayText, View.GONE);
            setVisibilityIfPresent(llOverlayTextClickable, View.GONE);
            setVisibilityIfPresent(ivOverlayImage, View.VISIBLE);

            picasso.load(item.groupImageUrl).into(ivOverlayImage);
        } else if (tvOverlayText != null && item.wasPrice > 0 && item.wasPrice > item.menuPrice) {

            setVisibilityIfPresent(tvOverlayText, View.VISIBLE);
            setVisibilityIfPresent(llOverlayTextClickable, View.GONE);
            setVisibilityIfPresent(ivOverlayImage, View.GONE);

            String wasOverlayText = itemView.getResources().getString(R.string.price_was, PriceFormatter.format(item.wasPrice));

            tvOverlayText.setText(wasOverlayText);
        } else {
            setVisibilityIfPresent(tvOverlayText, View.GONE);
            setVisibilityIfPresent(llOverlayTextClickable, View.GONE);
            setVisibilityIfPresent(ivOverlayImage, View.GONE);
        }

        tvItemName.setText(item.name);

        // "From" is shown only for variable-price items, and only when prices are shown at all.
        tvFrom.setVisibility(item.variablePrice && showPrice ? View.VISIBLE : View.GONE);

        tvItemPrice.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        // The text is set even when the price is hidden.
        tvItemPrice.setText(PriceFormatter.format(item.menuPrice));


        // Adds up the quantities of every basket line for this product id. For example, lines of 2
        // and 1 give 3, and no lines give 0.
        int basketQuantity = 0;

        BasketLine[] lines = orderBasket.getLinesByItemId(item.id);
        if (lines != null && lines.length > 0) {
            for (BasketLine line : lines) {
                basketQuantity += line.quantity;
            }
        }

        boolean hasAvailabilityInfo = item.availabilityDescription != null && !item.availabilityDescription.isEmpty();

        // Reset to GONE first. Only the sold-out and unavailable branches below can show the icon
        // again.
        tvAvailabilityInfoIcon.setVisibility(View.GONE);

        boolean isUnavailable;

        // soldOut 1 shows the sold-out-today text and 2 the currently-unavailable text. Both make
        // the product unavailable, which disables the buttons and clears the card click below.
        if (this.item.soldOut == 1) {
            tvItemSoldOutStatus.setVisibility(View.VISIBLE);
            tvItemSoldOutStatus.setText(R.string.menu_sold_out_today);

            if (hasAvailabilityInfo) {
                tvAvailabilityInfoIcon.setVisibility(View.VISIBLE);
            }

            isUnavailable = true;
        } else if (this.item.soldOut == 2) {
            tvItemSoldOutStatus.setVisibility(View.VISIBLE);
            tvItemSoldOutStatus.setText(R.string.menu_currently_unavailable);

            if (hasAvailabilityInfo) {
                tvAvailabilityInfoIcon.setVisibility(View.VISIBLE);
            }

            isUnavailable = true;
        } else {
            tvItemSoldOutStatus.setVisibility(View.GONE);
            // Clears the old text so a recycled holder shows no stale status.
            tvItemSoldOutStatus.setText("");

            isUnavailable = false;
        }

        if (tvVolumetricPrice != null) {
            if (this.item.hasVolumetricPrice()) {
                tvVolumetricPrice.setVisibility(View.VISIBLE);
                tvVolumetricPrice.setText(this.item.volumetricLabel(tvVolumetricPrice.getContext()));
            } else {
                tvVolumetricPrice.setVisibility(View.GONE);
            }
        }

        tvItemQuantity.setText(String.valueOf(basketQuantity));


        // QuantityButtonStyled buttons stay in place and are enabled or disabled. Plain views are
        // instead shown or made INVISIBLE, which keeps their space in the layout.
        if (btPlus instanceof QuantityButtonStyled && btMinus instanceof QuantityButtonStyled) {

            // Minus needs the product to be in the basket and available. A quantity of 0, or an
            // unavailable product, disables it.
            boolean enableMinus = !isUnavailable && basketQuantity > 0;

            ((QuantityButtonStyled) btPlus).setEnabledState(!isUnavailable);
            ((QuantityButtonStyled) btMinus).setEnabledState(enableMinus);

        } else {

            btPlus.setVisibility(!isUnavailable ? View.VISIBLE : View.INVISIBLE);
            // On this path, minus and the quantity label depend only on basketQuantity, not on
            // availability.
            btMinus.setVisibility(basketQuantity > 0 ? View.VISIBLE : View.INVISIBLE);
            tvItemQuantity.setVisibility(basketQuantity > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        // Click listeners are set for available products and cleared for unavailable ones, so a
        // recycled holder does not keep the card click from an earlier available product.
        if (!isUnavailable) {
            itemView.setOnClickListener(this::onCardClicked);
        } else {
            itemView.setOnClickListener(null);
        }

        // Single-column layouts also send taps on their container to the plus button. The listener
        // is cleared when the product is unavailable.
        if (!isUnavailable && singleColumn) {
            if (menuItemGridViewholderSingleColumn != null) {
                menuItemGridViewholderSingleColumn.setOnClickListener(this::onImageClicked);
            }
        } else if (isUnavailable && menuItemGridViewholderSingleColumn != null) {
            menuItemGridViewholderSingleColumn.setOnClickListener(null);
        }

        // Runs last, so it overrides the minus and quantity visibility set above.
        if (hideQuantity) {
            btMinus.setVisibility(View.GONE);
            tvItemQuantity.setVisibility(View.GONE);
        }
    }

    /**
     * Routes card taps through btPlus, so they follow onPlusClicked and its progress callbacks.
     */
    private void onCardClicked(View view) {
        btPlus.performClick();
    }

    private void onImageClicked(View view) {
        btPlus.performClick();
    }

    /**
     * Only the night-yes case changes the background. In light mode or an undefined mode, the
     * existing background is left as it is.
     */
    private void applyNightModeBackground() {
        Configuration config = itemView.getContext().getResources().getConfiguration();

        int currentNightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;

        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                @ColorInt int nightModeBackground = ContextCompat.getColor(itemView.getContext(), R.color.menu_fragment_item_cardview_background_color);
                itemView.setBackgroundColor(nightModeBackground);
                break;
        }
    }

    /**
     * Lets the overlay code handle views that a layout may lack without a separate null check for
     * each one.
     */
    private void setVisibilityIfPresent(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

}
