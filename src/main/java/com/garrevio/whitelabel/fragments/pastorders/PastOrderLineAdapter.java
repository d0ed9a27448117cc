/*
 * Lists the lines of one past order, placing each substitute line right after the line it
 * replaces. Each row is also told whether it is the last one.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.models.orders.PastOrder;
import com.garrevio.whitelabel.models.orders.PastOrderLine;

import java.util.ArrayList;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

final class PastOrderLineAdapter extends RecyclerView.Adapter {
    /**
     * Built once from the context passed to the constructor and used for every row.
     */
    private final LayoutInflater inflater;
    /**
     * Flattened display order built by setOrder; it stays null until then.
     */
    private List<PastOrderLine> lines;
    private PastOrder order;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PastOrderLineViewHolder pastOrderLineViewHolder = (PastOrderLineViewHolder) holder;
        boolean isLast = false;
        // Only the final row gets isLast. For example, with three rows, positions 0 and 1 pass
        // false and position 2 passes true.
        if (position == getItemCount() - 1) {
            isLast = true;
        }
        pastOrderLineViewHolder.bind(this.order, this.lines.get(position), isLast);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PastOrderLineViewHolder(this.inflater.inflate(R.layout.past_order_line_vh, parent, false));
    }

    public PastOrderLineAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before any row can show, since the list stays empty until then. Example: base
     * lines A and B, where A has substitutes A1 and A2, give the rows A, A1, A2, B.
     */
    public void setOrder(PastOrder order) {
        this.order = order;
        this.lines = new ArrayList<>();
        List<PastOrderLine> baseLines = order.getNonSubstituteLines();
        for (int i = 0; i < baseLines.size(); i++) {
            PastOrderLine line = baseLines.get(i);
            this.lines.add(line);
            List<PastOrderLine> substitutes = order.getSubstitutesOf(line.lineId);
            // A null or empty substitute list adds nothing, so a line without substitutes stands
            // alone.
            if (!(substitutes == null || substitutes.isEmpty())) {
                this.lines.addAll(substitutes);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no order set, the null list yields zero rows.
        return this.lines != null ? this.lines.size() : 0;
    }
}
