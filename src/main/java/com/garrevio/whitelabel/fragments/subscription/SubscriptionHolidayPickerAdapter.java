/*
 * Lists dates in a RecyclerView, each row showing the date as a short weekday, month and day, and
 * lets the user pick one. A click reports the date to the listener and moves a single highlight.
 * The adapter keeps the selected index, and the inner ViewHolder, which reads the adapter's list,
 * formatter, theme and selection, redraws the old and new rows. The highlighted row uses the
 * theme's lighter base colour at 40% alpha; other rows are transparent.
 */
package com.garrevio.whitelabel.fragments.subscription;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.util.UiUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class SubscriptionHolidayPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnDatePickedListener listener;
    private List<DateTime> dates;
    /**
     * -1 means nothing picked yet; any other value is an index into dates.
     */
    private int selectedPosition = -1;
    /**
     * Prints an abbreviated weekday and month and an unpadded day of month, in the default locale.
     */
    private final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("EEE, MMM d");

    StyleConfig appTheme;

    public SubscriptionHolidayPickerAdapter(OnDatePickedListener listener, List<DateTime> dates, StyleConfig appTheme) {
        this.listener = listener;
        this.dates = dates;
        this.appTheme = appTheme;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subscription_holiday_picker_item_vh, parent, false);

        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DateTime date = dates.get(position);
        // onCreateViewHolder only ever returns this ViewHolder, so the check just guards the cast.
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).bind(date, selectedPosition == position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return this.dates != null
                ? this.dates.size()
                : 0;
    }

    /**
     * Non-static, so it reads the adapter's dates, selection, formatter and theme and can call
     * notifyItemChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvHolidayDateLabel)
        TextView tvHolidayDateLabel;

        ViewHolder(View itemView, final OnDatePickedListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onItemClicked(listener, v));
        }

        private void onItemClicked(OnDatePickedListener listener, View v) {
            int clickedPosition = getAdapterPosition();
            // NO_POSITION comes back while the row is being removed or the data is being laid out
            // again; such a click is ignored.
            if (clickedPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The listener hears the pick before the highlight moves.
            listener.onDatePicked(dates.get(clickedPosition));
            // Example: with row 2 selected and row 5 clicked, row 2 is rebound without the
            // highlight, selectedPosition becomes 5 and row 5 is rebound with it; a first click
            // skips the old-row refresh.
            if (selectedPosition != -1) {
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = clickedPosition;
            notifyItemChanged(selectedPosition);
        }

        public void bind(DateTime date, boolean isSelected) {
            tvHolidayDateLabel.setText(dateFormatter.print(date));
            int baseColor = appTheme.colorBaseLighter.get();
            tvHolidayDateLabel.setBackgroundColor(
                    isSelected ? UiUtils.withAlpha(baseColor, 0.4f) : Color.TRANSPARENT
            );
        }
    }

    public interface OnDatePickedListener {
        void onDatePicked(@NonNull DateTime date);
    }
}
