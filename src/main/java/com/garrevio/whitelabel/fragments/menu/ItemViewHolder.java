/*
 * Renders one menu product row and handles its taps. bind resets every view from the Product: the
 * background tint, name, price, a delivery-method or availability notice, the collapsible
 * description, and two chip groups built from the item's markers, split by the allergen flag. It
 * resets everything because a recycled holder keeps the views of the previous item. The expanded
 * state lives on the Product through isSelected, so onTapOnDescription toggles it there and bind
 * reapplies it on rebind. The add button calls MenuItemActions.onItemAddRequested, and marker or
 * allergen chips with a description open an AlertDialog.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.ImageLoader;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.ItemMarker;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import uk.co.hungrrr.edwardsbarinverurie.R;

final class ItemViewHolder extends RecyclerView.ViewHolder {

    private final Context context;

    private final Picasso imageLoader;
    private final StyleConfig appTheme;
    private final MenuItemActions listener;
    private final Basket appStyle;
    private final Store priceChecker;
    private final BusinessSettings business;

    @BindView(R.id.tvItemName)
    TextView tvItemName;

    @BindView(R.id.tvItemPrice)
    TextView tvItemPrice;

    @BindView(R.id.tvFrom)
    TextView tvFrom;

    @BindView(R.id.tvCompatibleMethod)
    TextView tvCompatibleMethod;

    @BindView(R.id.llDescription)
    View llDescription;

    @BindView(R.id.tvDescription)
    TextView tvDescription;

    @BindView(R.id.ivArrow)
    ImageView ivArrow;

    @BindView(R.id.ivMenuItemImage)
    ImageView ivMenuItemImage;

    @BindView(R.id.svItemMarkersContainer)
    LinearLayout svItemMarkersContainer;

    @BindView(R.id.chipGroupMarkers)
    ChipGroup chipGroupMarkers;

    @BindView(R.id.chipGroupAllergens)
    ChipGroup chipGroupAllergens;

    @BindView(R.id.btPlus)
    ImageButton btPlus;

    @BindView(R.id.llPriceHolder)
    LinearLayout llPriceHolder;

    /**
     * Whether the description is limited to one line. setDescriptionExpanded, setDescriptionText
     * and bind each write it.
     */
    private boolean descriptionCollapsed = true;
    private Product item;
    /**
     * True when a tap on the description area should toggle it. It is set at the end of bind and
     * checked by onTapOnDescription.
     */
    private boolean hasExpandableDescription = false;
    /**
     * The pixel width that setDescriptionText compares its overflow estimate against: the screen
     * width minus 48dp. Example: a 1080px screen at density 3 gives 1080 - 144 = 936.
     */
    private final float descriptionMaxWidth;

    ItemViewHolder(View itemView, MenuItemActions listener, Picasso imageLoader,
                   Context context, StyleConfig appTheme, Basket appStyle, Store priceChecker, BusinessSettings business) {
        super(itemView);

        this.listener = listener;
        this.imageLoader = imageLoader;
        this.context = context;
        this.appTheme = appTheme;
        this.appStyle = appStyle;
        this.priceChecker = priceChecker;
        this.business = business;

        // Fills the @BindView fields and the @OnClick handlers through ItemViewHolder_ViewBinding.
        // The view fields are null until this call.
        ButterKnife.bind(this, itemView);

        Resources resources = itemView.getResources();

        descriptionMaxWidth = resources.getDisplayMetrics().widthPixels - 48 * resources.getDisplayMetrics().density;
    }

    @OnClick(R.id.btPlus)
    void onAdd() {
        // Asks to add the last bound product, passing false and two nulls as the remaining
        // arguments.
        listener.onItemAddRequested(item, false, null, null);
    }

    @OnClick(R.id.llDescription)
    void onTapOnDescription() {
        // Rows whose description fits on one line and that have no image ignore taps.
        if (!hasExpandableDescription) {
            return;
        }

        // The toggled state is stored on the Product, so it survives recycling and bind can
        // restore it.
        boolean selected = !item.isSelected();
        item.setSelected(selected);

        setDescriptionExpanded(selected);
    }

    /**
     * Collapses the description to one line or lets it grow to 100 lines, then flips the arrow
     * with a short animation. The image view is hidden in both cases.
     */
    public void setDescriptionExpanded(boolean selected) {
        descriptionCollapsed = !selected;

        ivMenuItemImage.setVisibility(View.GONE);

        if (descriptionCollapsed) {
            tvDescription.setMaxLines(1);
            // Animates the arrow's Y scale from -1 to 1, mirroring it vertically. Expanding runs
            // the same animation in reverse.
            animateArrow(-1f, 1f);
        } else {
            tvDescription.setMaxLines(100);
            animateArrow(1f, -1f);
        }
    }

    /**
     * Animates ivArrow's scaleY linearly through the given values over 222 ms. Each frame is
     * applied by onArrowAnimationUpdate.
     */
    private void animateArrow(float... values) {
        ValueAnimator valueAnimator = ValueAnimator
                .ofFloat(values)
                .setDuration(222);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(this::onArrowAnimationUpdate);
        valueAnimator.start();
    }

    private void onArrowAnimationUpdate(ValueAnimator valueAnimator) {
        Float value = (Float) valueAnimator.getAnimatedValue();
        ivArrow.setScaleY(value);
    }

    public void bind(Product item, boolean showPrices, boolean searched) {

        // Businesses listed in AppConfig.defaultCardColorBusinessIds go through the night-mode
        // card colour logic. All others have their background drawable tinted with SRC_IN: the
        // search highlight colour for search results, white otherwise. A missing background
        // drawable is skipped.
        if (AppConfig.defaultCardColorBusinessIds.contains(business.businessId)) {
            applyDefaultCardColor();
        } else {
            if (itemView.getBackground() != null) {
                itemView.getBackground().setColorFilter(searched ?
                                appTheme.colorHighlightGlobalSearchResultItem.get() :
                                Color.WHITE,
                        PorterDuff.Mode.SRC_IN);
            }
        }

        // Stored for the click handlers, which always act on the product bound last.
        this.item = item;

        tvItemName.setText(item.name);

        // "From" is shown only for variable-price items, and only when prices are shown.
        tvFrom.setVisibility((item.variablePrice && showPrices) ? View.VISIBLE : View.GONE);

        // When Store.shouldHidePriceForFree returns true for this price, the whole price holder is
        // hidden, whatever showPrices says. Otherwise the price text is set even when showPrices
        // hides it.
        if (priceChecker.shouldHidePriceForFree(item.price)) {
            llPriceHolder.setVisibility(View.GONE);
        } else {
            llPriceHolder.setVisibility(View.VISIBLE);
            tvItemPrice.setVisibility(showPrices ? View.VISIBLE : View.GONE);
            tvItemPrice.setText(PriceFormatter.format(item.menuPrice));
        }

        // Only "collection" and "delivery" show a notice. Any other value, or null, hides the
        // view.
        if (item.compatibleMethods != null) {
            tvCompatibleMethod.setVisibility(View.VISIBLE);
            switch (item.compatibleMethods) {
                case "collection":
                    tvCompatibleMethod.setText(R.string.menu_collection_only);
                    break;
                case "delivery":
                    tvCompatibleMethod.setText(R.string.menu_delivery_only);
                    break;
                default:
                    tvCompatibleMethod.setVisibility(View.GONE);
                    break;
            }
        } else {
            tvCompatibleMethod.setVisibility(View.GONE);
        }

        // Null and empty availability text are treated alike.
        boolean availabilityIsNotEmpty = item.availabilityDescription != null && !item.availabilityDescription.isEmpty();

        // soldOut values 1 and 2 hide the add button and reuse tvCompatibleMethod for their
        // notice, replacing any collection or delivery text set above. INVISIBLE keeps the
        // button's space in the layout. Any other value shows the button.
        if (item.soldOut == 1) {
            btPlus.setVisibility(View.INVISIBLE);
            tvCompatibleMethod.setVisibility(tvCompatibleMethod.VISIBLE);
            if (availabilityIsNotEmpty) {
                tvCompatibleMethod.setText(context.getString(R.string.menu_sold_out_today_availability_description, item.availabilityDescription));
            } else {
                tvCompatibleMethod.setText(R.string.menu_sold_out_today);
            }
        } else if (item.soldOut == 2) {
            btPlus.setVisibility(View.INVISIBLE);
            tvCompatibleMethod.setVisibility(tvCompatibleMethod.VISIBLE);
            if (availabilityIsNotEmpty) {
                tvCompatibleMethod.setText(context.getString(R.string.menu_currently_unavailable_availability_description, item.availabilityDescription));
            } else {
                tvCompatibleMethod.setText(R.string.menu_currently_unavailable);
            }
        } else {
            btPlus.setVisibility(View.VISIBLE);
        }

        // Always hide image preview
        ivMenuItemImage.setVisibility(View.GONE);

        // setup the description view
        boolean hasDescription = item.description != null && item.description.length() > 0;
        // setDescriptionText runs only when there is text. As a side effect, it also resets the
        // view to collapsed, one-line mode.
        boolean hasExpandableDescription = hasDescription && setDescriptionText(item);
        // With no description, the text is cleared and set back to one line, so text from a
        // recycled row does not linger.
        if (!hasDescription) {
            descriptionCollapsed = true;
            tvDescription.setMaxLines(1);
            tvDescription.setText(null);
        }
        boolean hasImage = item.appImageUrl != null;

        // The description area stays visible for an item with an image even when it has no text.
        if (!hasDescription && !hasImage) {
            llDescription.setVisibility(View.GONE);
        } else {
            llDescription.setVisibility(View.VISIBLE);
            // LinkMovementMethod lets links inside the description text respond to taps.
            tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // An image alone makes the row toggleable, even when the text fits on one line.
        this.hasExpandableDescription = hasExpandableDescription || hasImage;

        if (this.hasExpandableDescription) {
            ivArrow.setVisibility(View.VISIBLE);
            tvDescription.setEllipsize(TextUtils.TruncateAt.END);

            // Reapplies the expanded state stored on the Product, which also replays the arrow
            // animation. Unselected rows keep the collapsed state set by setDescriptionText.
            if (this.item.isSelected()) {
                setDescriptionExpanded(true);
            }

        } else {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout. Removing the
            // ellipsis shows short text in full.
            ivArrow.setVisibility(View.INVISIBLE);
            tvDescription.setEllipsize(null);
        }

        ImageLoader.loadImage(imageLoader, ivMenuItemImage, item.appImageUrl, appTheme.imageMultiColumnGridPlaceholder.get());


        // A null markers array hides the whole marker container. A non-null but empty array shows
        // it with both chip groups emptied.
        if (item.markers != null) {
            svItemMarkersContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps chips from a previously bound item out of the group.
            chipGroupMarkers.removeAllViews();

            // The first pass adds non-allergen markers. The second pass below puts allergens in
            // their own group, so each marker is examined twice.
            for (int i = 0; i < item.markers.length; i++) {

                ItemMarker marker = item.markers[i];
                if (!marker.allergen) {

                    Chip chip = new Chip(context);
                    int id = View.generateViewId();

                    chip.setId(id);
                    chip.setText(marker.shortName);
                    chip.setElevation(dpToPx(context, 8));
                    chip.setChipBackgroundColorResource(R.color.white);
                    // Android's setOnClickListener makes a view clickable again, so only chips
                    // whose marker has a description respond to taps.
                    chip.setClickable(false);

                    if(marker.description != null && !marker.description.isEmpty()) {
                        chip.setOnClickListener(view -> onMarkerClick(marker, view));
                    }

                    // Loads the marker icon asynchronously. On success it becomes the chip icon
                    // and the chip is made non-checkable. On failure the chip keeps its text only.
                    imageLoader.load(marker.imageUrl).into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            chip.setCheckable(false);
                            chip.setChipIcon(new BitmapDrawable(context.getResources(), bitmap));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {}

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {}
                    });

                    chipGroupMarkers.addView(chip);
                }
            }
            // The allergen group is cleared only inside this non-null branch, alongside the marker
            // group.
            chipGroupAllergens.removeAllViews();

            for (int i = 0; i < item.markers.length; i++) {
                ItemMarker marker = item.markers[i];

                if (marker.allergen) {
                    Chip chip = new Chip(context);
                    chip.setText(marker.shortName);
                    chip.setElevation(dpToPx(context, 8));
                    chip.setChipBackgroundColorResource(R.color.white);
                    chip.setClickable(false);

                    if(marker.description != null && !marker.description.isEmpty()) {
                        chip.setOnClickListener(view -> onAllergenClick(marker, view));
                    }

                    imageLoader.load(marker.imageUrl).into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            chip.setCheckable(false);
                            chip.setChipIcon(new BitmapDrawable(context.getResources(), bitmap));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });

                    chipGroupAllergens.addView(chip);
                }
            }
        } else {
            svItemMarkersContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Both marker and allergen chips open the same dialog: the short name as title and the
     * description as message.
     */
    private void onMarkerClick(ItemMarker marker, View view) {
        showInfoDialog(context, marker.description, marker.shortName);
    }

    private void onAllergenClick(ItemMarker marker, View view) {
        showInfoDialog(context, marker.description, marker.shortName);
    }

    /**
     * Masks the configuration's uiMode down to its night bits. Only UI_MODE_NIGHT_YES sets a solid
     * card colour; day and undefined modes leave the background as it was.
     */
    private void applyDefaultCardColor() {
        int nightModeFlags =
                itemView.getContext().getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;

        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                int bgColor = ContextCompat.getColor(itemView.getContext(), R.color.menu_fragment_item_cardview_background_color);
                itemView.setBackgroundColor(bgColor);
                break;

            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                break;
        }
    }

    /**
     * Builds an AlertDialog with a single "OK" button that dismisses it, gives its window a
     * rounded background and a fade animation, then shows it.
     */
    void showInfoDialog(Context context, String description, String title) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(title);
        builder1.setMessage(description);
        builder1.setPositiveButton(
                "OK",
                (dialog, id) -> dismissDialog(dialog, id));

        AlertDialog alert11 = builder1.create();

        Window window = alert11.getWindow();

        // Styling is skipped when there is no window, but the dialog is still shown.
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialog_rounded_corners);

            // Fade the dialog in and out
            window.getAttributes().windowAnimations = R.style.AlertDialogFadeInFadeOut;

        }

        alert11.show();

    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Converts density-independent pixels to pixels. Example: 8dp at density 2.75 gives 22.0.
     */
    float dpToPx(Context context, int dp) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        return px;
    }

    /**
     * Puts the description in collapsed mode and estimates overflow by taking each character as
     * 0.43 of the text size wide. Example: a 42px text size and 60 characters give 42 × 0.43 × 60
     * = 1083.6, which is above 936, so the row becomes expandable.
     */
    private boolean setDescriptionText(Product item) {
        // Default to collapsed mode
        descriptionCollapsed = true;
        tvDescription.setMaxLines(1);
        tvDescription.setText(item.description);

        // Rough estimate of whether the text overflows a single line
        return tvDescription.getTextSize() * 0.43f * item.description.length() > descriptionMaxWidth;
    }

}
