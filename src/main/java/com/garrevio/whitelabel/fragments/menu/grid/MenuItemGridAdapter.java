/*
 * Feeds a RecyclerView with a category description header at position 0 followed by one card per
 * product. The constructor fills the package-private collaborators through dependency injection.
 * setItems replaces the data and refreshes the whole list. Adapter positions map to the products
 * array with an offset of one, while indexOfProductId returns a plain array index.
 */
package com.garrevio.whitelabel.fragments.menu.grid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.menu.CategoryDescriptionViewHolder;
import com.garrevio.whitelabel.fragments.menu.MenuItemActions;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.Category;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.basket2.SearchResultSubject;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.squareup.picasso.Picasso;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class MenuItemGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared only for equality in this adapter. Position 0 gets the header type and every other
     * position gets the product type.
     */
    private static final int GRID_PRODUCT_ITEM_TYPE = 1;
    private static final int GRID_CATEGORY_DESCRIPTION_HEADER_ITEM_TYPE = 6;

    AppConfig appConfig;
    Picasso picasso;
    Basket orderBasket;
    StyleConfig styleConfig;
    StoreManager storeManager;
    BusinessSettings businessSettings;
    SearchResultSubject searchResultSubject;
    AppStyleStore appStyleStore;

    /**
     * Null until setItems is first called. While it is null the adapter reports no rows at all.
     */
    private Product[] products;
    private Category category;

    private final MenuItemActions listener;
    private boolean hidePrice;
    private boolean singleColumn;

    public MenuItemGridAdapter(MenuItemActions listener, boolean hidePrice, boolean singleColumn) {
        // Fills appConfig, picasso and the other package-private fields before onCreateViewHolder
        // can use them.
        AppComponentHolder.getComponent().inject(this);

        this.listener = listener;
        this.hidePrice = hidePrice;
        this.singleColumn = singleColumn;
    }

    public void setItems(Product[] products, Category category) {
        this.products = products;
        this.category = category;

        // Full refresh: every row is rebound, including the header.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == GRID_CATEGORY_DESCRIPTION_HEADER_ITEM_TYPE) {

            View view = inflater.inflate(R.layout.menu_category_description_viewholder, parent, false);

            return new CategoryDescriptionViewHolder(view, appStyleStore);

        } else {

            // Read each time a product holder is created, not once per adapter.
            boolean addToCartMode = appConfig.isAddToCartMode();

            return ItemHolderFactory.create(
                    inflater,
                    parent,
                    singleColumn,
                    addToCartMode,
                    false,
                    styleConfig,
                    orderBasket,
                    picasso,
                    listener,
                    !hidePrice,
                    businessSettings
            );
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header binds whatever category setItems stored last.
        if (holder.getItemViewType() == GRID_CATEGORY_DESCRIPTION_HEADER_ITEM_TYPE) {

            CategoryDescriptionViewHolder vh = (CategoryDescriptionViewHolder) holder;

            vh.bind(category);

        } else if (products != null) {

            // handle product adapter offset

            Product product = products[position - 1];

            // Safe only for holders of the product type, which onCreateViewHolder always builds
            // through ItemHolderFactory.
            ItemHolder itemHolder = (ItemHolder) holder;

            // Marks the product as selected when its id equals the search subject's selected id.
            // The holder then uses the highlight background.
            itemHolder.bindItem(
                product,
                product.id == searchResultSubject.getSelectedItemId()
            );
        }
    }

    @Override
    public int getItemCount() {

        // For example, 3 products give 4 rows and an empty array gives 1 row, the header alone.
        // Null products give 0 rows, so the header is hidden as well.
        return products != null ? products.length + 1 : 0; // +1 for category description header item
    }

    /**
     * Returns the index in the products array, or -1 when the id is missing or there are no
     * products. The matching adapter position is one higher, because of the header.
     */
    public int indexOfProductId(int productId) {

        if (products != null) {
            for (int i = 0; i < products.length; i++) {
                if (products[i].id == productId) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? GRID_CATEGORY_DESCRIPTION_HEADER_ITEM_TYPE : GRID_PRODUCT_ITEM_TYPE;
    }

}
