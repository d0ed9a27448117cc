/*
 * Shows an array of subscription holidays as one text row each. Each row shows the holiday's
 * display range. The adapter keeps its own reference to the array and takes it from the shared
 * subject only in updateHolidays, which also triggers a full redraw. Taps and long taps on a row
 * are mapped back to the holiday at that position and forwarded to the listener passed in at
 * construction.
 */
package com.garrevio.whitelabel.fragments.subscription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.models.holiday.SubscriptionHoliday;
import com.garrevio.whitelabel.models.holiday.SubscriptionHolidaysSubject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class SubscriptionHolidaysListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SubscriptionHolidaysSubject holidayList;
    /**
     * Stays null until updateHolidays runs. Later changes to the subject are not seen until
     * updateHolidays is called again.
     */
    private SubscriptionHoliday[] holidays;
    private SubscriptionHolidayActionListener listener;

    public SubscriptionHolidaysListAdapter(SubscriptionHolidaysSubject holidayList, SubscriptionHolidayActionListener listener) {
        this.holidayList = holidayList;
        this.listener = listener;
        // Stable ids come from getItemId, which uses holidayId. Two holidays with the same id
        // would be treated as one item when the list is redrawn.
        setHasStableIds(true);;
    }

    public void updateHolidays() {
        holidays = holidayList.holidays;
        // Marks every row as changed rather than computing individual changes.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SubscriptionHolidayItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.subscription_holiday_list_item_vh, parent, false);
        return new SubscriptionHolidayItemViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the adapter's own array, not the subject's. Because getItemCount returns 0 while
        // the array is null, this is not reached before the first update.
        SubscriptionHoliday holidays = this.holidays[position];
        if (holder instanceof SubscriptionHolidayItemViewHolder)
            ((SubscriptionHolidayItemViewHolder)holder).bind(holidays);
    }

    @Override
    public int getItemCount() {
        return (holidays != null) ? holidays.length : 0;
    }

    @Override
    public long getItemId(int position) {
        // Returns -1 when no array has been loaded. For a loaded array it returns that position's
        // holidayId.
        return (holidays != null) ? holidays[position].holidayId : -1;
    }

    public class SubscriptionHolidayItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSubscriptionHolidayLabel)
        TextView tvSubscriptionHolidayLabel;

        SubscriptionHolidayItemViewHolder(View itemView, SubscriptionHolidayActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> onItemClick(listener, v));
            itemView.setOnLongClickListener(v -> onItemLongClick(listener, v));
        }

        private void onItemClick(SubscriptionHolidayActionListener listener, View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder no longer maps to an adapter row, for example during a
            // pending update. Returning here avoids indexing the array with it.
            if (position == RecyclerView.NO_POSITION) return;
            // The holder is a non-static inner class, so it reads the enclosing adapter's current
            // holidays array.
            SubscriptionHoliday currentHoliday = holidays[position];

            listener.dispatchNavigation(currentHoliday);
        }

        private boolean onItemLongClick(SubscriptionHolidayActionListener listener, View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return false;
            SubscriptionHoliday currentHoliday = holidays[position];
            listener.onHolidayLongClick(currentHoliday);

            // Returning true consumes the long press, so it is not also handled as an ordinary
            // click.
            return true;
        }

        public void bind(SubscriptionHoliday holiday) {
            tvSubscriptionHolidayLabel.setText(holiday.getDisplayRange());
        }
    }

    /**
     * The fragment implements both methods: dispatchNavigation does nothing there, and
     * onHolidayLongClick starts the removal prompt.
     */
    public interface SubscriptionHolidayActionListener {
        void dispatchNavigation(SubscriptionHoliday holiday);
        void onHolidayLongClick(SubscriptionHoliday holiday);
    }
}
