/*
 * Shows one menu item so it can be added to the basket or, in edit mode, used to change an
 * existing basket line. onCreate injects dependencies and reads the arguments. onCreateView binds
 * the views, builds the options controller, then loadItem takes the item from the cache or
 * requests it. onAddressSelected applies the item and its selections, and refreshViews fills the
 * screen and ends in updatePrice, which reveals the root layout. Size and option choices pass to
 * and from SteppedOptionsFragment through its static setters and getters, which are read once per
 * load and then reset; add, update and remove run through asynchronous use cases bracketed by a
 * tagged progress entry.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.functions.Action0;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.EditTextHelper;
import com.garrevio.whitelabel.FragmentUtils;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLine;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.basket2.ItemMarker;
import com.garrevio.whitelabel.models.basket2.ItemOption;
import com.garrevio.whitelabel.models.basket2.ItemSize;
import com.garrevio.whitelabel.models.basket2.OptionValue;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.business.SubscriptionSchedule;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.StyledButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class ComplexItemFragment extends BaseTabFragment {

    /**
     * Argument keys; edit mode and loyalty rewards mode are stored as ints, edit mode as 1 or 0.
     */
    private static final String KEY_ITEM_ID = "ITEM_ID";
    private static final String KEY_EDIT_MODE = "EDIT_MODE";
    private static final String KEY_LINE_ID = "LINE_ID";
    private static final String KEY_LOYALTY_REWARDS_MODE = "LOYALTY_REWARDS_MODE";

    @Inject
    CategoryCache itemCache;
    /**
     * Supplies the weekday subscription rule for the selected store; a null rule means no day
     * picker is built.
     */
    @Inject FulfilmentScheduler fragmentFactory;
    @Inject UCItemGetItem getItemUseCase;
    @Inject UCBasketChangeItemQuantity changeQuantityUseCase;
    @Inject UCBasketRemoveLine removeLineUseCase;
    @Inject StoreManager settingsRepository;
    @Inject BusinessSettings businessRepository;
    @Inject MemberSession sessionRepository;
    @Inject Analytics analytics;
    @Inject AppConfig navigator;
    @Inject StyleConfig formatter;
    @Inject Basket basketRepository;
    @Inject TitleStack progressDialog;
    @Inject Picasso picasso;

    @BindView(R.id.llRoot) View layoutRoot;
    @BindView(R.id.rlItemImageLayout) View itemImageLayout;
    @BindView(R.id.ivItemImage) ImageView itemImageView;
    @BindView(R.id.tvItemName) TextView itemNameView;
    @BindView(R.id.tvItemDescription) TextView itemDescription;
    @BindView(R.id.btnRemoveItem) StyledButton btnRemoveItem;
    @BindView(R.id.llSubscriptionDaysRoot) ViewGroup llSubscriptionDaysRoot;
    @BindView(R.id.llQuantityRoot) LinearLayout llQuantityRoot;
    @BindView(R.id.tvQuantityLabel) TextView tvQuantityLabel;

    @BindView(R.id.llSizePicker) View sizePickerLayout;
    @BindView(R.id.tvSizeLabel) TextView tvSizeLabel;
    @BindView(R.id.tvSizeName) TextView tvSizeName;
    @BindView(R.id.tvSizePrice) TextView tvSizePrice;
    @BindView(R.id.ivSizeArrowDown) ImageViewStyled ivSizeArrowDown;
    @BindView(R.id.divSizePicker) View sizePickerDivider;

    @BindView(R.id.svItemMarkersContainer) LinearLayout svItemMarkersContainer;
    @BindView(R.id.chipGroupMarkers) ChipGroup chipGroupMarkers;
    @BindView(R.id.chipGroupAllergens) ChipGroup chipGroupAllergens;

    @BindView(R.id.llItemCustomInstructions) LinearLayout llItemCustomInstructions;
    @BindView(R.id.etItemCustomInstructions) EditTextSimple etItemCustomInstructions;
    @BindView(R.id.dividerItemCustomInstructions) View dividerItemCustomInstructions;

    @BindView(R.id.tvPrice) TextView priceView;
    @BindView(R.id.cbAddToOrder) StyledButton addToOrderButton;

    @BindView(R.id.rvOptions) RecyclerView rvOptions;

    /**
     * Holds size and option selections and their prices; created in onCreateView, so it exists
     * before any item is applied.
     */
    private ComplexItemController optionsAdapter;
    private QuantityButtonsStrategy quantityStrategy;
    /**
     * Null when there is no selected store or no weekday rule; every use checks for null, and when
     * present its grid count multiplies the total.
     */
    private SubscriptionDayStrategy subscriptionStrategy;

    private Product item;

    /**
     * Copied from the arguments in readArguments; lineId stays 0 unless edit mode is 1.
     */
    private int loyaltyRewardsMode;
    private int editMode;
    private int itemId;
    private int lineId;
    /**
     * Instructions from the edited line, used to prefill the text field; null for a new item.
     */
    private String customInstructions;

    /**
     * Starts at 1 and is clamped so it never drops below 1; edit mode replaces it with the line's
     * quantity.
     */
    private int quantity = 1;


    /**
     * Arguments for editing an existing line; the line id is only read back when editMode is true.
     */
    public static Bundle createArguments(int contentId, boolean editMode, int line, int itemId, int loyaltyRewardsMode) {
        final Bundle args = createArguments(contentId);
        args.putInt(KEY_EDIT_MODE, editMode ? 1 : 0);
        args.putInt(KEY_LINE_ID, line);
        args.putInt(KEY_ITEM_ID, itemId);
        args.putInt(KEY_LOYALTY_REWARDS_MODE, loyaltyRewardsMode);
        return args;
    }

    /**
     * Same as above without a line id; a reader in edit mode then gets Bundle's default of 0 for
     * the line.
     */
    public static Bundle createArguments(int contentId, boolean editMode, int itemId, int loyaltyRewardsMode) {
        final Bundle args = createArguments(contentId);
        args.putInt(KEY_EDIT_MODE, editMode ? 1 : 0);
        args.putInt(KEY_ITEM_ID, itemId);
        args.putInt(KEY_LOYALTY_REWARDS_MODE, loyaltyRewardsMode);
        return args;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before readArguments and before any view code touches the injected
        // fields.
        AppComponentHolder.getComponent().inject(this);
        readArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.complex_item_fragment, container, false);
        ButterKnife.bind(this, v);

        EditTextHelper etHelper = new EditTextHelper(getContext());
        etHelper.apply(etItemCustomInstructions);

        // Limit errors show as dialogs, and any option tap opens the stepped options screen.
        this.optionsAdapter = new ComplexItemController(
            getContext(), rvOptions, sizePickerLayout,
            this::updatePrice, this::updateSizePicker,
            this::showDialog, this::onOptionSelected);
        // Plus and minus buttons call back into increaseQuantity and decreaseQuantity, which keep
        // the count and price in step.
        this.quantityStrategy = new QuantityButtonsStrategy(v, this::increaseQuantity, this::decreaseQuantity);

        btnRemoveItem.setTint(formatter.colorRemoveIcon.getColor());

        tvQuantityLabel.setText(R.string.complex_item_fragment_quantity);
        tvSizeLabel.setText(R.string.complex_item_fragment_size);

        ivSizeArrowDown.setIcon(R.drawable.vector_down_arrow, true);

        etItemCustomInstructions.setFormattedHint(getString(R.string.complex_item_fragment_custom_instructions_default_hint), true);
        // The root stays hidden until updatePrice runs after an item is applied, so no half-filled
        // screen shows while the item loads.
        layoutRoot.setVisibility(View.GONE);
        loadItem();
        return v;
    }

    /**
     * Called by the options controller when an option is tapped. Before navigating, the current
     * selections and size id are parked in SteppedOptionsFragment's static state, which
     * onAddressSelected reads back and clears on the next item load; a null value only shows a
     * toast.
     */
    public void onOptionSelected(ItemOption option, OptionValue value, int optionValueIndex) {

        if (value == null) {
            Toast.makeText(getContext(), "Please select option to customize", Toast.LENGTH_SHORT).show();
        } else {
            SteppedOptionsFragment.setSelectedOptions(optionsAdapter.getSelections());
            SteppedOptionsFragment.setActiveInstance(optionsAdapter.getSelectedSizeId());
            navigateTo(SteppedOptionsFragment.class,
                SteppedOptionsFragment.createArguments(getArguments(), getTabIndex(), option, value, optionValueIndex, itemId, optionsAdapter.getSelectedSizeId(), lineId));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each basket change is checked so that an edited line which disappears from the basket
        // closes this screen.
        subscriptions.add(
            this.basketRepository.observeOnMainThread()
                .subscribe(this::dispatchNavigation)
        );

        // Every emitted login state, whatever its value, runs handleRewardsStatus.
        subscriptions.add(
            this.sessionRepository.observeLoggedIn()
                .subscribe(this::handleRewardsStatus)
        );
    }

    private void dispatchNavigation(Basket basket) {
        if (this.lineId > 0 && !basket.hasLine(this.lineId)) {
            replaceWith(MenuFragment.class);
        }
    }

    /**
     * The login value itself is not read; in loyalty rewards mode on tab 1 any emission swaps this
     * screen for the basket.
     */
    private void handleRewardsStatus(Boolean isLoggedIn) {
        // Only applies to loyalty rewards on tab 1.
        if (loyaltyRewardsMode <= 0 || getTabIndex() != 1) {
            return;
        }

        replaceWith(BasketFragment.class);
    }

    /**
     * Expects arguments built by createArguments. The loyalty mode defaults to 0 when absent, and
     * the line id is read only in edit mode, so it stays 0 otherwise.
     */
    private void readArguments() {
        final Bundle args = getArguments();
        this.editMode = args.getInt(KEY_EDIT_MODE);
        this.itemId = args.getInt(KEY_ITEM_ID);
        this.loyaltyRewardsMode = args.getInt(KEY_LOYALTY_REWARDS_MODE, 0);
        if (this.editMode == 1) {
            this.lineId = args.getInt(KEY_LINE_ID);
        }
    }

    /**
     * A cache hit applies and draws the item synchronously; a miss goes through the use case,
     * where a null result calls notFound, which is also handed to subscribe as its last argument.
     */
    private void loadItem() {
        Product cachedItem = this.itemCache.getItem(this.itemId);
        if (cachedItem != null) {
            // The item is already cached, so it can be shown right away.
            this.onAddressSelected(cachedItem);
            refreshViews();
        } else {

            Action0 notFound = this::onItemNotFound;

            // We couldn't find the item in our local cache, so request it.
            getItemUseCase
                .requestAsync(this.itemId)
                .subscribe(
                    (item) -> onItemLoaded(notFound, item),
                    true,
                    notFound
                );
        }
    }

    /**
     * Logs the id that produced no item and leaves the screen through onBackPressed.
     */
    private void onItemNotFound() {
        timber.log.Timber.w("no item was retrieved for the given itemId[%d]!", this.itemId);
        onBackPressed();
    }

    private void onItemLoaded(Action0 onNotFound, Product item) {
        if (item != null) {
            this.onAddressSelected(item);
            refreshViews();
        } else {
            onNotFound.call();
        }
    }

    /**
     * Applies a loaded item in order: the controller gets the item first, the subscription
     * strategy is rebuilt or cleared, sizes and selections are restored, and computeEnabledGroups
     * runs last so it sees the final selections.
     */
    private void onAddressSelected(Product item) {
        this.item = item;
        this.optionsAdapter.setItem(item);

        final Store store = this.settingsRepository.getSelectedStore();
        if (store != null) {
            final SubscriptionSchedule rule = this.fragmentFactory.getRule(store, SubscriptionSchedule.Cycle.WEEKDAYS);
            if (rule != null) {
                // Day buttons are interactive only when delivery is enabled, and editable only in
                // edit mode.
                final boolean interactive = this.basketRepository.isDeliveryEnabled();
                final boolean canEdit = this.editMode == 1;
                this.subscriptionStrategy = new SubscriptionDayStrategy(
                    getContext(), rule, interactive, canEdit, llSubscriptionDaysRoot,
                    this::updatePrice);
            } else {
                this.subscriptionStrategy = null;
            }
        } else {
            this.subscriptionStrategy = null;
        }

        FragmentUtils.prepareItem(this.item, editMode == 1);

        if (this.editMode == 1) {
            // Edit mode expects lineId to name an existing basket line; its quantity,
            // instructions, size and options seed the screen.
            BasketLine line = this.basketRepository.getLine(this.lineId);

            this.quantity = line.quantity;

            this.customInstructions = line.customerInstructions;

            // A positive size id left by SteppedOptionsFragment wins over the line's own size and
            // is reset to 0 so it applies once. Example: the line had size 3 and the stepped
            // screen stored 5, so 5 is selected and the stored value becomes 0.
            if (SteppedOptionsFragment.getActiveInstance() > 0) {

                this.optionsAdapter.setSelectedSizeId(SteppedOptionsFragment.getActiveInstance());
                SteppedOptionsFragment.setActiveInstance(0);
            } else {
                this.optionsAdapter.setSelectedSizeId(line.sizeId);
            }

            // Likewise, options left by the stepped screen replace the line's saved options and
            // are then cleared to null.
            if (SteppedOptionsFragment.getSelectedOptions() != null) {
                this.optionsAdapter.setSelections(SteppedOptionsFragment.getSelectedOptions());
                SteppedOptionsFragment.setSelectedOptions(null);
            } else {
                this.optionsAdapter.restoreSelections(line);
            }

            if (this.subscriptionStrategy != null) {
                this.subscriptionStrategy.restoreSelection(line);
            }

        } else {
            // A new item starts with no instructions; size and options come from the stepped
            // screen if it left any, else from the item's defaults.
            this.customInstructions = null;

            if (SteppedOptionsFragment.getActiveInstance() > 0) {
                this.optionsAdapter.setSelectedSizeId(SteppedOptionsFragment.getActiveInstance());
                SteppedOptionsFragment.setActiveInstance(0);
            } else {
                this.optionsAdapter.selectDefaultSize();
            }

            if (SteppedOptionsFragment.getSelectedOptions() != null) {
                this.optionsAdapter.setSelections(SteppedOptionsFragment.getSelectedOptions());
                SteppedOptionsFragment.setSelectedOptions(null);
            } else {
                this.optionsAdapter.initSelections();
            }
        }

        this.optionsAdapter.computeEnabledGroups();
    }

    /**
     * Draws the applied item into the views and does nothing before one exists. It can run more
     * than once, so the marker chip group is cleared before being rebuilt.
     */
    private void refreshViews() {
        if (this.item == null) {
            return;
        }

        // The screen is tracked only while the fragment is marked visible to the user.
        if (getUserVisibleHint()) {
            analytics.trackScreen("Menu item: " + this.item.name);
        }

        setTabTitle(getTabIndex(), this.item.name);

        // Edit mode shows the remove button and the update label; a new item shows the add label.
        this.btnRemoveItem.setVisibility(this.editMode == 1 ? View.VISIBLE : View.GONE);
        this.addToOrderButton.setText(this.editMode == 1 ?
            R.string.complex_item_fragment_update_order :
            R.string.edit_complex_item_fragment_button_add);

        final boolean isLoyaltyRewards = this.loyaltyRewardsMode > 0;

        // Quantity is hidden for loyalty rewards and for a new item whose subscription has more
        // than one day, where the grid count scales the total instead.
        final boolean canSubscribe = this.editMode == 0
            && this.subscriptionStrategy != null
            && this.subscriptionStrategy.getDayCount() > 1;

        llQuantityRoot.setVisibility(!isLoyaltyRewards && !canSubscribe ? View.VISIBLE : View.GONE);

        this.quantityStrategy.setQuantity(this.quantity);
        this.quantityStrategy.setMinusEnabled(quantity > 1);

        // The name text is only set when an image URL exists; otherwise the image block is hidden.
        if (this.item.appImageUrl != null) {
            itemImageLayout.setVisibility(View.VISIBLE);
            picasso.load(this.item.appImageUrl).into(itemImageView);
            itemNameView.setText(this.item.name);
        } else {
            itemImageLayout.setVisibility(View.GONE);
        }

        if (this.item.description != null && this.item.description.length() > 0) {
            itemDescription.setText(this.item.description);
            // LinkMovementMethod makes links inside the description tappable.
            itemDescription.setMovementMethod(LinkMovementMethod.getInstance());
            itemDescription.setVisibility(View.VISIBLE);
        } else {
            itemDescription.setVisibility(View.GONE);
        }

        if (this.item.markers != null) {

            svItemMarkersContainer.setVisibility(View.VISIBLE);
            chipGroupMarkers.removeAllViews();

            for (int i = 0; i < this.item.markers.length; i++) {
                final ItemMarker marker = this.item.markers[i];

                Chip chip = new Chip(requireContext());
                chip.setId(View.generateViewId());
                chip.setText(marker.shortName);
                // Elevation of 8 dp converted by dpToPx; at density 2.0 this is 16 px.
                chip.setElevation(dpToPx(requireContext(), 8));
                chip.setChipBackgroundColorResource(R.color.white);
                // The chip starts non-clickable; a listener is attached only when the marker has a
                // description, and setting a listener makes an Android view clickable again, so
                // only those chips open the info dialog.
                chip.setClickable(false);

                if (marker.description != null && !marker.description.isEmpty()) {
                    chip.setOnClickListener(v -> onMarkerClicked(marker, v));
                }

                // The icon is set only once the bitmap loads; the failure and pre-load callbacks
                // leave the chip showing only its text.
                picasso.load(marker.imageUrl).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        chip.setCheckable(false);
                        chip.setChipIcon(new BitmapDrawable(ComplexItemFragment.this.getResources(), bitmap));
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                    }
                });

                // Allergen markers go to their own group, all others to the markers group.
                if (!marker.allergen) {
                    chipGroupMarkers.addView(chip);
                } else if (marker.allergen) {
                    chipGroupAllergens.addView(chip);
                }
            }

        } else {
            svItemMarkersContainer.setVisibility(View.GONE);
        }

        if (this.subscriptionStrategy != null) {
            this.subscriptionStrategy.refresh();
        }

        updateSizePicker();

        this.optionsAdapter.refreshAdapter();

        // The store's placeholder, when non-empty, replaces the default hint set in onCreateView,
        // and saved instructions prefill the field.
        if (this.item.acceptInstructions) {
            llItemCustomInstructions.setVisibility(View.VISIBLE);
            dividerItemCustomInstructions.setVisibility(View.VISIBLE);

            Store store = this.settingsRepository.getSelectedStore();
            if (store != null) {
                final String hint = store.customerItemInstructionsPlaceholderText;
                if (hint != null && !hint.isEmpty()) {
                    etItemCustomInstructions.setFormattedHint(hint, true);
                }
            }

            if (this.customInstructions != null && !this.customInstructions.isEmpty()) {
                etItemCustomInstructions.setText(this.customInstructions);
            }
        } else {
            llItemCustomInstructions.setVisibility(View.GONE);
            dividerItemCustomInstructions.setVisibility(View.GONE);
        }

        // Ends with the price so the root layout becomes visible only after every view is filled.
        updatePrice();
    }

    private void onMarkerClicked(ItemMarker marker, View view) {
        showInfoDialog(requireContext(), marker.description, marker.shortName);
    }

    /**
     * Builds a plain information dialog whose OK button just dismisses it; window styling is
     * applied only when the dialog has a window.
     */
    void showInfoDialog(Context context, String description, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(description);
        builder.setPositiveButton("OK", ComplexItemFragment::dismissDialog);
        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corners);
            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogFadeInFadeOut;
        }
        dialog.show();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Multiplies dp by the display density; 8 dp at density 3.0 gives 24.0 px.
     */
    float dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return dp * density;
    }

    /**
     * Shown only when the controller has a selected size; the price line shows that size's price
     * through the plus-price format string.
     */
    private void updateSizePicker() {
        ItemSize size = this.optionsAdapter.getSelectedSize();
        if (size != null) {
            sizePickerLayout.setVisibility(View.VISIBLE);
            sizePickerDivider.setVisibility(View.VISIBLE);
            tvSizeName.setText(size.sizeName);
            tvSizePrice.setText(getString(R.string.price_item_plus_price, PriceFormatter.format(size.price)));
        } else {
            sizePickerLayout.setVisibility(View.GONE);
            sizePickerDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Also called back by the controller and the subscription strategy when selections change. In
     * loyalty mode the item's minimum price is treated as covered by the reward: with minPrice
     * 5.00 and total 6.50 it shows 1.50, and with a total of 5.00 or less it shows REWARD.
     */
    private void updatePrice() {

        layoutRoot.setVisibility(View.VISIBLE);

        String totalPriceText;
        if (this.loyaltyRewardsMode > 0) {

            double minPrice = this.item.minPrice();
            double total = computeTotal();
            double price = total > minPrice ?
                total - minPrice : 0.0;

            totalPriceText = price > 0 ?
                PriceFormatter.format(price) : "REWARD";
        } else {
            totalPriceText = PriceFormatter.format(computeTotal());
        }

        Store store = this.settingsRepository.getSelectedStore();
        // With no selected store the price is always shown. The
        // hide check uses the full total, not the reward difference.
        if (store != null && store.shouldHidePriceForFree(computeTotal())) {
            priceView.setVisibility(View.GONE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(totalPriceText);
        }
    }

    /**
     * Unit price is the selected size's price plus the controller's option total, times quantity,
     * times the subscription grid count when a strategy exists. Example: size 4.00 and options
     * 1.50 with quantity 2 give 11.00; with a grid count of 3 it becomes 33.00.
     */
    @SuppressWarnings("ConstantConditions")
    private double computeTotal() {
        double basePrice = this.item.priceForSize(this.optionsAdapter.getSelectedSizeId());
        double itemTotal = (basePrice + this.optionsAdapter.getTotalPrice()) * this.quantity;

        final SubscriptionDayStrategy sub = this.subscriptionStrategy;
        if (sub != null) {
            final int gridCount = sub.getGridCount();
            itemTotal = itemTotal * gridCount;
        }

        return itemTotal;
    }

    /**
     * Clamps at 1, disables minus once the count reaches 1, and records -1 for analytics on every
     * call.
     */
    void decreaseQuantity() {
        this.quantity--;
        if (this.quantity < 1) {
            this.quantity = 1;
        }

        if (this.quantity == 1) {
            quantityStrategy.setMinusEnabled(false);
        }

        this.quantityStrategy.setQuantity(this.quantity);
        updatePrice();

        analytics.trackValue("item_quantity", -1);
    }

    /**
     * No upper bound is applied; minus is re-enabled because the count is now at least 2.
     */
    void increaseQuantity() {
        this.quantity++;
        quantityStrategy.setMinusEnabled(true);
        this.quantityStrategy.setQuantity(this.quantity);
        updatePrice();

        analytics.trackValue("item_quantity", 1);
    }

    /**
     * Pushes a progress entry tagged updatingBasket; both the result and error handlers remove
     * that same tag, so the strings must match.
     */
    @OnClick(R.id.btnRemoveItem)
    void onRemoveItem() {
        this.progressDialog.pushResource(R.string.progress_basket_change, "updatingBasket");
        this.removeLineUseCase.requestAsync(this.lineId)
            .subscribe(
                this::onRemoveResult,
                true,
                this::onRemoveError
            );

        analytics.trackEvent("remove_from_basket");
    }

    /**
     * The screen closes only on success; a false result just clears the progress entry.
     */
    private void onRemoveResult(Boolean isSuccess) {
        this.progressDialog.remove("updatingBasket");
        if (isSuccess) {
            onBackPressed();
        }
    }

    private void onRemoveError() {
        this.progressDialog.remove("updatingBasket");
    }

    /**
     * Option validation runs first and may already show a minimum-options dialog; a subscription
     * with no day chosen then stops the submit even if the options passed.
     */
    @OnClick(R.id.cbAddToOrder)
    void onAddToOrder() {

        boolean allValidationsPassed = optionsAdapter.validateSelections(
            this.item,
            (optionName, minCount) -> showMinOptionsError(optionName, minCount));

        final SubscriptionDayStrategy sub = this.subscriptionStrategy;
        if (sub != null && !sub.hasSelection()) {
            showDialog(
                R.string.subscription_missing_day_selection_title,
                R.string.subscription_missing_day_selection_message,
                null
            );
            return;
        }

        if (allValidationsPassed) {
            submitBasketChange();

            analytics.trackEvent(this.editMode == 0 ? "add_item_to_basket" : "update_item_in_basket");
        }
    }

    /**
     * The message receives the option name and its minimum count as format arguments.
     */
    private void showMinOptionsError(String optionName, int minOptionCount) {
        showDialog(
            getString(R.string.complex_item_options_min),
            getString(R.string.complex_item_options_min_body, optionName, minOptionCount),
            null
        );
    }

    /**
     * Builds the request from item id, quantity and loyalty mode. A zero lineId leaves the
     * request's line unset, empty instructions are not sent, and the subscription strategy adds
     * its own fields last.
     */
    private void submitBasketChange() {

        UCBasketChangeItemQuantity.Request request = new UCBasketChangeItemQuantity.Request(this.itemId, this.quantity, this.loyaltyRewardsMode);
        request.sizeId = optionsAdapter.getSelectedSizeIdOrNull();
        request.options = optionsAdapter.getSelectionsFor(item);

        if (this.lineId != 0) {
            request.lineId = this.lineId;
        }

        String instructions = etItemCustomInstructions.getText().toString();
        if (instructions != null && !instructions.isEmpty()) {
            request.instructions = instructions;
        }

        if (this.subscriptionStrategy != null) {
            this.subscriptionStrategy.writeToRequest(request);
        }

        // The basket tag pushed here is removed by both the result and error handlers.
        this.progressDialog.pushResource(R.string.progress_basket_change, "basket");
        this.changeQuantityUseCase.requestAsync(request)
            .subscribe(
                this::onBasketChangeResult,
                true,
                this::onBasketChangeError
            );
    }

    /**
     * On success the basket item is tracked with the current total; loyalty rewards on tab 1 then
     * show the basket, and every other case goes back.
     */
    private void onBasketChangeResult(Boolean isSuccess) {
        this.progressDialog.remove("basket");
        if (isSuccess) {
            this.analytics.trackBasketItem(this.item, this.quantity, this.settingsRepository.getSelectedStore(), this.loyaltyRewardsMode, computeTotal());

            if (this.loyaltyRewardsMode > 0 && getTabIndex() == 1) {
                replaceWith(BasketFragment.class);
            } else {
                onBackPressed();
            }
        }
    }

    private void onBasketChangeError() {
        this.progressDialog.remove("basket");
    }
}
