/*
 * Shows one basket line in a RecyclerView row: its name, its price or reward label, its option
 * text, and either quantity buttons or, in read-only mode, a plain quantity label. The constructor
 * binds the views, injects dependencies and caches two backgrounds. bind then stores the line and
 * listener that the row click and the quantity buttons report back through. readOnly is fixed for
 * each holder, so whatever it hides or disables stays consistent across recycling.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.fragments.complexitem.QuantityButtonsStrategy;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket.DeliveryInfo;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.StyleConfig;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class BasketItemVH extends RecyclerView.ViewHolder {

    @Inject
    BusinessSettings businessConfig;

    @Inject
    StoreManager apiClient;

    @Inject
    StyleConfig themeProvider;

    @Inject
    Basket basketModel;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvCost)
    TextView tvCost;

    @BindView(R.id.tvOptionsDescription)
    TextView tvOptionsDescription;

    @BindView(R.id.tvBasketItemQuantity)
    TextView tvBasketItemQuantity;

    private QuantityButtonsStrategy quantityStrategy;
    /**
     * Resource id of the theme's selectableItemBackground, used for editable rows that have no
     * problem.
     */
    private final int selectableBackground;
    /**
     * Highlight colour for rows whose line doesn't fit the current delivery or has a checkout
     * conflict.
     */
    private final int backgroundColor;
    private final boolean readOnly;

    private BasketItemListener listener;
    private BasketLine basketItem;

    BasketItemVH(View itemView, boolean readOnly) {
        super(itemView);

        // Views are bound and fields injected before anything below reads tvName, businessConfig
        // or themeProvider; in any other order those would still be null.
        ButterKnife.bind(this, itemView);
        AppComponentHolder.getComponent().inject(this);

        this.readOnly = readOnly;

        itemView.setOnClickListener(this::onRowClicked);

        // Business 122 shows item names in the theme's lighter base colour
        if (businessConfig.businessId == 122) {
            tvName.setTextColor(themeProvider.colorBaseLighter.get());
        }

        // The strategy drives the row's plus and minus buttons: plus reports onItemChanged and
        // minus reports onItemRemoved, each with the currently bound line.
        quantityStrategy = new QuantityButtonsStrategy(itemView, this::onIncrement, this::onRemove);

        if (readOnly) {
            itemView.setBackground(null);
        }

        TypedValue resolvedValue = new TypedValue();
        itemView.getContext().getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground,
                resolvedValue,
                true
        );
        // resolveAttribute with resolveRefs true follows theme references, so resourceId holds a
        // drawable id that setBackgroundResource can use in bind.
        selectableBackground = resolvedValue.resourceId;

        backgroundColor = themeProvider.colorHighlightIncompatibleItem.get();
    }

    /**
     * Clicks before the first bind, or while the listener is null, are ignored.
     */
    private void onRowClicked(View view) {
        if (listener != null) {
            listener.onItemClicked(basketItem);
        }
    }

    private void onIncrement() {
        if (listener != null) {
            listener.onItemChanged(basketItem);
        }
    }

    private void onRemove() {
        if (listener != null) {
            listener.onItemRemoved(basketItem);
        }
    }

    /**
     * Each view's visibility is set on every call, so a recycled row never keeps the previous
     * line's state. The button root is only ever hidden, which holds because readOnly never
     * changes for a holder.
     */
    public void bind(BasketLine basketItem, DeliveryInfo delivery, BasketItemListener listener) {
        this.basketItem = basketItem;
        this.listener = listener;
        tvName.setText(basketItem.shortDescription);
        quantityStrategy.setQuantity(basketItem.quantity);

        // A reward line with a unit price of 0.0 shows the label "Reward" instead of a price. This
        // branch makes the cost view visible again, since a recycled row may have hidden it.
        if (basketItem.reward > 0 && basketItem.unitPrice == 0.0) {
            tvCost.setVisibility(View.VISIBLE);
            tvCost.setText("Reward");
        } else if (apiClient.getSelectedStore().shouldHidePriceForFree(basketItem.unitPrice))
            tvCost.setVisibility(View.INVISIBLE);
        else {
            tvCost.setVisibility(View.VISIBLE);
            // The price is quantity times unit price, for example 3 × 2.5 = 7.5, passed to
            // PriceFormatter.
            tvCost.setText(PriceFormatter.format(basketItem.quantity * basketItem.unitPrice));
        }

        // Option text appears only when the line has both options and a description; otherwise
        // GONE removes the view from the layout.
        if (basketItem.options != null && basketItem.description != null) {
            tvOptionsDescription.setText(basketItem.description);
            tvOptionsDescription.setVisibility(View.VISIBLE);
        }
        else
            tvOptionsDescription.setVisibility(View.GONE);

        // Minus is enabled whenever the row is editable. Plus is also turned off for reward lines
        // (reward > 0), whose quantity is hidden too, so a reward can be removed but not
        // increased.
        quantityStrategy.setMinusEnabled(!readOnly);
        quantityStrategy.setPlusEnabled(!readOnly && basketItem.reward <= 0);
        quantityStrategy.setQuantityVisible(basketItem.reward <= 0);

        if (readOnly)
            quantityStrategy.setRootVisible(false);

        if (!readOnly) {
            // An editable row gets the normal selectable background only if the line is visible
            // for the given delivery and the basket reports no checkout conflict for its id;
            // otherwise it is tinted with the highlight colour.
            if (basketItem.isVisibleFor(delivery) && !basketModel.hasCheckoutConflict(basketItem.id))
                itemView.setBackgroundResource(selectableBackground);
            else
                itemView.setBackgroundColor(backgroundColor);
        }

        // Read-only rows show the quantity as text through the order_complete_quantity string, in
        // place of the hidden buttons.
        if (readOnly) {
            tvBasketItemQuantity.setVisibility(View.VISIBLE);
            tvBasketItemQuantity.setText(tvBasketItemQuantity.getResources().getString(R.string.order_complete_quantity, String.valueOf(basketItem.quantity)));
        } else {
            tvBasketItemQuantity.setVisibility(View.GONE);
        }

    }
}
