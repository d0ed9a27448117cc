/*
 * Shows a basket row for a discount the basket missed, with a highlighted background and a label
 * built from the discount's name. Clicking the row reports the bound discount to the listener
 * given to bind.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketMissedDiscount;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.StyleConfig;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class BasketMissedDiscountVH extends RecyclerView.ViewHolder {

    @Inject
    BusinessSettings businessConfig;

    @Inject
    StoreManager apiClient;

    @Inject
    StyleConfig themeProvider;

    @Inject
    Basket basketModel;

    @BindView(R.id.tvLabel)
    TextView tvLabel;

    private BasketItemListener listener;
    private BasketMissedDiscount missedDiscount;

    BasketMissedDiscountVH(View itemView) {
        super(itemView);

        // Views are bound and fields injected in the constructor; themeProvider is read later in
        // bind.
        ButterKnife.bind(this, itemView);
        AppComponentHolder.getComponent().inject(this);

        itemView.setOnClickListener(this::onRowClicked);
    }

    /**
     * The listener stays null until bind runs, so earlier clicks do nothing.
     */
    private void onRowClicked(View view) {
        if (listener != null)
            listener.onMissedDiscountClicked(missedDiscount);
    }

    public void bind(BasketMissedDiscount missedDiscount, BasketItemListener listener) {
        this.missedDiscount = missedDiscount;
        this.listener = listener;

        // Every missed-discount row gets the same highlight colour, and it is reread from the
        // theme on each bind.
        int backgroundColor = themeProvider.colorHighlightIncompatibleItem.get();
        itemView.setBackgroundColor(backgroundColor);

        // The discount name is inserted into the basket_missed_discount_label format string.
        tvLabel.setText(tvLabel.getResources().getString(R.string.basket_missed_discount_label, missedDiscount.name));
    }
}
