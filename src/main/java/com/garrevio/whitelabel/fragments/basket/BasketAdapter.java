/*
 * Turns the shared Basket into a flat RecyclerView list of basket lines, with each line optionally
 * followed by the missed discounts that name it. rebuildItems reads basket.lines and
 * basket.missedDiscounts, fills the items list and notifies the view. getItemViewType,
 * onCreateViewHolder and onBindViewHolder then agree on type 0 for a line and type 1 for a missed
 * discount. getItemId gives every row a long id, because stable ids are turned on. enableEditing
 * and setGroupByCategory only take effect at later holder creation or at the next rebuildItems.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketItem;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket.BasketMissedDiscount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class BasketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BasketItemListener listener;
    private List<BasketItem> items;
    private final LayoutInflater inflater;
    private final Basket basket;
    /**
     * Each BasketItemVH receives this flag when it is created, so holders made before
     * enableEditing keep false. Nothing here sets the flag back to false.
     */
    private boolean editable = false;
    /**
     * Only rebuildItems reads this flag. When it is false, missed discounts are left out of the
     * list entirely.
     */
    private boolean groupByCategory = true;

    public BasketAdapter(Context context, Basket basket, BasketItemListener listener) {
        // RecyclerView will trust getItemId, so every entry in items must map to a distinct id.
        setHasStableIds(true);
        this.inflater = LayoutInflater.from(context);
        this.basket = basket;
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    public void enableEditing() {
        this.editable = true;
    }

    public void setGroupByCategory(boolean groupByCategory) {
        this.groupByCategory = groupByCategory;
    }

    /**
     * Rebuilds from the basket as it is at call time. With null or empty lines the list ends up
     * empty, but the view is still notified.
     */
    public void rebuildItems() {
        this.items.clear();
        BasketLine[] basketLineArr = this.basket.lines;
        if (basketLineArr != null && basketLineArr.length > 0) {
            // Example: lines A (id 5) and B (id 8) and one missed discount D with lineIds [5, 8]
            // give A, D, B, D. A discount appears once for each line it names.
            if (this.groupByCategory) {
                SparseArray<List<BasketMissedDiscount>> sectionMap = buildSectionMap();
                BasketLine[] basketLineArr2 = this.basket.lines;
                for (BasketLine line : basketLineArr2) {
                    this.items.add(line);
                    List<BasketMissedDiscount> missedDiscounts = sectionMap.get(line.id);
                    if (missedDiscounts != null && !missedDiscounts.isEmpty()) {
                        this.items.addAll(missedDiscounts);
                    }
                }
            } else {
                this.items.addAll(Arrays.asList(this.basket.lines));
            }
        }
        notifyDataSetChanged();
    }

    private SparseArray<List<BasketMissedDiscount>> buildSectionMap() {
        SparseArray<List<BasketMissedDiscount>> map = new SparseArray<>();
        if (this.basket.missedDiscounts != null) {
            for (BasketMissedDiscount missedDiscount : this.basket.missedDiscounts) {
                if (missedDiscount.lineIds != null) {
                    for (Integer lineId : missedDiscount.lineIds) {
                        // Each line id gets its list on first use, and a discount with null
                        // lineIds is skipped. A line id repeated inside one discount's lineIds
                        // adds that discount twice under the same line.
                        if (map.get(lineId.intValue()) == null) {
                            map.put(lineId.intValue(), new ArrayList<>());
                        }
                        map.get(lineId.intValue()).add(missedDiscount);
                    }
                }
            }
        }
        return map;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These viewType values are the ones getItemViewType returns: 0 for a line and 1 for a
        // missed discount.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.basket_item_vh, parent, false);
            return new BasketItemVH(itemView, this.editable);
        } else if (viewType == 1) {
            View itemView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.basket_missed_discount_vh, parent, false);
            return new BasketMissedDiscountVH(itemView2);
        } else {
            return null;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on getItemViewType having given this position's item the holder's
        // type. A holder of any other type is left unbound.
        BasketItem model = this.items.get(position);
        int viewType = holder.getItemViewType();
        if (viewType != 0) {
            if (viewType == 1) {
                ((BasketMissedDiscountVH) holder).bind((BasketMissedDiscount) model, this.listener);
                return;
            }
            return;
        }
        BasketLine line = (BasketLine) model;
        ((BasketItemVH) holder).bind(line, this.basket.delivery, this.listener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<BasketItem> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        BasketItem item = this.items.get(position);
        if (item instanceof BasketLine) {
            return 0;
        }
        return item instanceof BasketMissedDiscount ? 1 : -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        BasketItem item = this.items.get(position);
        // Offsets keep line ids and missed discount ids in separate ranges
        if (item instanceof BasketLine) {
            // For an int id the result runs from -1 to 4294967294. That is below 4294967296, the
            // smallest value a missed discount with id 0 can get, so the two kinds cannot collide
            // for non-negative discount ids.
            return ((BasketLine) item).id + 2147483647L;
        }
        if (item instanceof BasketMissedDiscount) {
            // Position fills the low 32 bits because one discount may be listed under several
            // lines. Example: discount id 7 at positions 3 and 9 gets 34359738371 and 34359738377,
            // while line id 7 gets 2147483654.
            return ((((BasketMissedDiscount) item).id + 1L) << 32) + position;
        }
        // Reached only for items that are neither kind. For these the base adapter returns
        // RecyclerView.NO_ID.
        return super.getItemId(position);
    }
}
