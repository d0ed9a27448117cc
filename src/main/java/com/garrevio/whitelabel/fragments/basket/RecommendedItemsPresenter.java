/*
 * Adds a horizontal strip of recommended products under a given parent and rebuilds it on each
 * setItems call. Each product gets an ItemHolder from ItemHolderFactory, and all holders share one
 * MenuItemPresenter that carries the caller's listener and sends category requests back to
 * openCategory. openCategory moves the host fragment to MenuFragment for products with a positive
 * sortOrder.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.fragments.menu.MenuItemPresenter;
import com.garrevio.whitelabel.fragments.menu.grid.ItemHolder;
import com.garrevio.whitelabel.fragments.menu.grid.ItemHolderFactory;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class RecommendedItemsPresenter {

    @Inject
    StyleConfig themeProvider;

    @Inject
    com.squareup.picasso.Picasso imageLoader;

    @Inject
    Basket basketModel;

    @Inject
    AppConfig appPreferences;

    @Inject
    StoreManager apiClient;

    @Inject
    BusinessSettings businessConfig;

    @BindView(R.id.vgRecommendedItems)
    ViewGroup vgRecommendedItems;

    @BindView(R.id.tvRecommendedItemsLabel)
    TextView tvRecommendedItemsLabel;

    @BindView(R.id.svRecommendedItems)
    HorizontalScrollView svRecommendedItems;

    @BindView(R.id.llRecommendedItemsContent)
    LinearLayout llRecommendedItemsContent;

    /**
     * Supplies the context for inflation and is the fragment that openCategory navigates from.
     */
    private final BaseTabFragment hostFragment;
    /**
     * Shared by every item holder built in setItems; only the category callback and the final
     * listener are given, and the other callbacks are null.
     */
    private MenuItemPresenter menuAdapter;

    public RecommendedItemsPresenter(BaseTabFragment hostFragment,
                                     ViewGroup parent,
                                     rx.functions.Action0 listener) {
        AppComponentHolder.getComponent().inject(this);

        this.hostFragment = hostFragment;

        // Inflated without a parent and bound before it is attached to parent.
        LinearLayout inflated = (LinearLayout)LayoutInflater.from(hostFragment.getContext())
                                                            .inflate(R.layout.recommended_items, null);
        ButterKnife.bind(this, inflated);

        tvRecommendedItemsLabel.setText(R.string.recommended_items_label);

        parent.addView(inflated);

        // The constructor's listener goes in as MenuItemPresenter's last argument.
        menuAdapter = new MenuItemPresenter(hostFragment,
                null,
                null,
                null,
                null,
                null,
                (category) -> openCategory(category),
                null,
                null,
                listener);
    }

    public void setItems(Product[] items) {
        // A null array is treated as empty, which hides the section below.
        List<Product> products = (items != null ? Arrays.asList(items) : new ArrayList<>());

        // Old holders are removed first, so repeated calls replace the strip instead of adding to
        // it.
        llRecommendedItemsContent.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(llRecommendedItemsContent.getContext());

        for (int counter = 0; counter < products.size(); counter++) {
            Product product = products.get(counter);
            // A new holder is created for every product on every call. The literal boolean
            // arguments are the same for each product; only appPreferences.isAddToCartMode() is
            // read on each call.
            ItemHolder holder = ItemHolderFactory.create(
                    inflater,
                    llRecommendedItemsContent,
                    false,
                    appPreferences.isAddToCartMode(),
                    true,
                    themeProvider,
                    basketModel,
                    imageLoader,
                    menuAdapter,
                    true,
                    businessConfig);
            // The holder's view is added to the strip before bindItem fills it.
            llRecommendedItemsContent.addView(holder.itemView);

            holder.bindItem(product, false);
        }

        // The section is visible only when at least one product was added.
        vgRecommendedItems.setVisibility(products.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void openCategory(Product product) {
        // Products that are null or have a null or non-positive sortOrder cause no navigation. A
        // sortOrder of 3, for example, opens MenuFragment on the host's tab index with 3 and the
        // product's subtitle.
        if (product != null &&
            product.sortOrder != null &&
            product.sortOrder > 0) {
            hostFragment.navigateTo(MenuFragment.class,
                    MenuFragment.createArguments(
                            hostFragment.getTabIndex(),
                            null,
                            null,
                            product.sortOrder,
                            product.subtitle));
        }
    }
}
