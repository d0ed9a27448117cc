/*
 * Lets the user choose subscription weekdays for delivery or collection, in one of two modes. The
 * constructor keeps only the schedule's weekdays that allow the chosen fulfilment and names each
 * by its ISO day number. In dialog mode a single field opens a single-choice list and stores one
 * selectedDay. In grid mode each day gets a row with its own count and minus and plus buttons, and
 * changeListener runs after every count change. hasSelection, getGridCount and writeToRequest read
 * the state of the current mode and turn it into a basket change request.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.business.SubscriptionDay;
import com.garrevio.whitelabel.models.business.SubscriptionSchedule;
import com.garrevio.whitelabel.views.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action0;
import uk.co.hungrrr.edwardsbarinverurie.R;

public class SubscriptionDayStrategy
{
	private Context context;
	private enum DisplayMode {
		DIALOG,
		GRID
	}
	ViewGroup container;
	private DisplayMode mode;
	private boolean isDelivery;
	/**
	 * Maps an ISO day number (1 for Monday to 7 for Sunday, as Joda-Time's withDayOfWeek expects)
	 * to a localized name. SparseArray keeps its keys sorted, so days are listed in week order.
	 */
	private SparseArray<String> dayNames;
	/**
	 * Created only in grid mode; it stays null in dialog mode.
	 */
	private List<SubscriptionDayLayoutRow> rows;

	public SubscriptionDayStrategy(Context context, SubscriptionSchedule schedule, boolean isDelivery, boolean displayDialog, ViewGroup container, Action0 changeListener)
	{
		this.context = context;
		this.isDelivery = isDelivery;
		this.container = container;
		mode = displayDialog ? SubscriptionDayStrategy.DisplayMode.DIALOG : SubscriptionDayStrategy.DisplayMode.GRID;
		dayNames = new SparseArray<>();

		// Only WEEKDAYS schedules fill dayNames; any other cycle leaves it empty, and getDayCount
		// then reports 0.
		if(schedule.cycle == SubscriptionSchedule.Cycle.WEEKDAYS)
			for(int i = 0; i < schedule.days.size(); i ++)
			{
				final Integer dayId = schedule.days.keyAt(i);
				SubscriptionDay d = schedule.days.valueAt(i);
				// Keeps a day only if it supports the requested fulfilment; with isDelivery false,
				// for example, only days with collection set are named.
				if(d.delivery && isDelivery || d.collection && !isDelivery)
				{
					// Moves the current date to that weekday and takes its name in the default
					// locale.
					String name = new org.joda.time.LocalDate().withDayOfWeek(dayId).dayOfWeek().getAsText();
					dayNames.put(dayId, name);
				}
			}

		if(mode == SubscriptionDayStrategy.DisplayMode.DIALOG)
		{
			// Preselects the first listed day so that dialog mode starts with a selection.
			if(dayNames.size() > 0)
				selectedDay = dayNames.keyAt(0);
			final LinearLayout llPicker = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.complex_item_subscription_day_picker, null);
			container.addView(llPicker);
			// Binding after addView lets ButterKnife find the picker's views under container and
			// fill this class's @BindView fields.
			ButterKnife.bind(this, container);

			tvSubscriptionDayLabel.setText(context.getString(R.string.complex_item_fragment_subscription_day, context.getString(isDelivery ? R.string.label_delivery : R.string.label_collection)));

			llSubscriptionDay.setOnClickListener(this::onDayFieldClicked);
		}
		else
		{
			rows = new ArrayList<>();
			for(int i = 0, len = dayNames.size(); i < len; i ++)
			{
				final int id = dayNames.keyAt(i);
				final String name = dayNames.valueAt(i);
				LinearLayout llRow = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.subscription_day_layout_row, null);
				rows.add(new SubscriptionDayLayoutRow(llRow, id, name, changeListener));
			}

			// Rows are shown only when there is more than one day to choose from. With a single
			// day the rows stay hidden and that day becomes selectedDay, which writeToRequest then
			// sends as one weekday.
			if(dayNames.size() > 1)
			{
				LinearLayout llRow = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.subscription_day_layout_label, null);
				((TextView)llRow.findViewById(R.id.tvLabel)).setText(context.getString(R.string.complex_item_fragment_subscription_day_rows, context.getString(isDelivery ? R.string.label_delivery : R.string.label_collection)));
				container.addView(llRow);

				for(SubscriptionDayLayoutRow row : rows)
					container.addView(row.getRowView());

				container.addView(LayoutInflater.from(context).inflate(R.layout.divider_grey_line, null));
			}
			else if(dayNames.size() > 0)
				selectedDay = dayNames.keyAt(0);
		}
	}

	@BindView(R.id.llSubscriptionDay)
	LinearLayout llSubscriptionDay;
	@BindView(R.id.tvSubscriptionDayLabel)
	TextView tvSubscriptionDayLabel;
	@BindView(R.id.tvSubscriptionDayValue)
	TextView tvSubscriptionDayValue;
	@BindView(R.id.divSubscriptionDayPicker)
	View divSubscriptionDayPicker;

	private void onDayFieldClicked(View v)
	{
		showDayPicker();
	}

	/**
	 * -1 means no day is chosen; any other value is an ISO day number.
	 */
	private int selectedDay = -1;

	public void restoreSelection(BasketLine basketLine)
	{
		if(basketLine.weekday != null)
			selectedDay = basketLine.weekday;
	}

	private MaterialDialog dialog;

	/**
	 * Builds parallel id and name arrays from dayNames so that the list index chosen in the dialog
	 * maps back to a day id. The current day is preselected, or none (-1) when it is not listed.
	 * No dialog opens when there are no days.
	 */
	private void showDayPicker()
	{
		if(dayNames.size() > 0)
		{
			Integer[] ids = new Integer[dayNames.size()];
			String[] values = new String[dayNames.size()];
			int selectionIndex = -1;
			for(int i = 0, len = ids.length; i < len; i ++)
			{
				ids[i] = dayNames.keyAt(i);
				values[i] = dayNames.valueAt(i);
				if(ids[i] == selectedDay) selectionIndex = i;
			}

			DialogHelper
				.buildDialogBuilder(context)
				.title(context.getString(R.string.complex_item_fragment_subscription_day, context.getString(isDelivery ? R.string.label_delivery : R.string.label_collection)))
				.items(values)
				.positiveText(R.string.complex_item_option_picker_ok)
				.onPositive((materialDialog, dialogAction) -> onDaySelected(ids, materialDialog, dialogAction))
				.negativeText(R.string.complex_item_option_picker_cancel)
				.onNegative(this::onDialogCancelled)
				.itemsCallbackSingleChoice(selectionIndex, SubscriptionDayStrategy::allowSelection)
				.show();
		}
	}

	/**
	 * An out-of-range index, such as -1 when nothing was picked, leaves the selection unchanged.
	 */
	private void onDaySelected(Integer[] values, MaterialDialog materialDialog, DialogAction dialogAction)
	{
		int index = materialDialog.getSelectedIndex();
		if(index >= 0 && index < values.length)
			setSelectedDay(values[index]);
	}

	/**
	 * Returning true accepts every tap as the single-choice selection.
	 */
	private static boolean allowSelection(MaterialDialog dialog, android.view.View itemView, int which, CharSequence text)
	{
		return true;
	}

	private void onDialogCancelled(MaterialDialog dialog, DialogAction dialogAction)
	{
		if(this.dialog != null)
			this.dialog.cancel();
	}

	public int getDayCount()
	{
		return dayNames != null ? dayNames.size() : 0;
	}

	/**
	 * Returns 1 outside grid mode or with at most one day; otherwise it returns the sum of all row
	 * counts, so Monday 2 and Thursday 1 give 3, and the sum can be 0.
	 */
	public int getGridCount()
	{
		if(dayNames == null || mode != DisplayMode.GRID || getDayCount() <= 1)
			return 1;
		int count = 0;
		for(SubscriptionDayLayoutRow row : rows)
			count += row.getCount();
		return count;
	}

	private void setSelectedDay(int value)
	{
		selectedDay = value;
		refresh();
	}

	public void refresh()
	{
		if(mode == DisplayMode.DIALOG)
			updateVisibility();
	}

	/**
	 * Uses the views bound in dialog mode and hides the whole container when no day is available.
	 */
	public void updateVisibility()
	{
		if(getDayCount() > 0)
		{
			container.setVisibility(View.VISIBLE);
			divSubscriptionDayPicker.setVisibility(View.VISIBLE);
			tvSubscriptionDayValue.setText(getSelectedDayName());
		}
		else
		{
			container.setVisibility(View.GONE);
			divSubscriptionDayPicker.setVisibility(View.GONE);
		}
	}

	public String getSelectedDayName()
	{
		if(selectedDay < 1 || selectedDay > 7) return "";
		return new org.joda.time.LocalDate().withDayOfWeek(selectedDay).dayOfWeek().getAsText();
	}

	/**
	 * In grid mode a single day counts as selected because it was preselected, while several days
	 * need at least one row with a positive count. Dialog mode needs a selectedDay.
	 */
	public boolean hasSelection()
	{
		if(mode == DisplayMode.GRID && rows != null && rows.size() > 0)
		{
			if(dayNames.size() <= 1)
				return true;
			for(SubscriptionDayLayoutRow row : rows)
				if(row.count > 0)
					return true;
			return false;
		}

		return mode == DisplayMode.DIALOG && selectedDay != -1;
	}

	/**
	 * Dialog mode and single-day grid mode set one weekday. Multi-day grid mode instead fills
	 * weekdaysQuantity, keyed by the converted day as a string, with each count and skips zero
	 * counts. Nothing is written when there are no days.
	 */
	public void writeToRequest(UCBasketChangeItemQuantity.Request ucRequest)
	{
		if(getDayCount() > 0)
		{
			if(mode == DisplayMode.DIALOG)
				ucRequest.weekday = SubscriptionDay.fromIsoDay(selectedDay);
			else if(mode == DisplayMode.GRID && rows != null && rows.size() > 0)
			{
				if(selectedDay != -1)
					ucRequest.weekday = SubscriptionDay.fromIsoDay(selectedDay);
				else
				{
					ucRequest.weekdaysQuantity = new HashMap<>();
					for(SubscriptionDayLayoutRow row : rows)
					{
						Integer day = SubscriptionDay.fromIsoDay(row.day);
						int indivCount = row.getCount();
						if(indivCount > 0)
							ucRequest.weekdaysQuantity.put(String.valueOf(day), indivCount);
					}
				}
			}
		}
	}

	/**
	 * One grid row, holding its label, its own count, and the minus and plus buttons that step
	 * that count by one.
	 */
	@SuppressWarnings("unused")
	class SubscriptionDayLayoutRow
	{
		private View rowView;
		private int day;
		private String dayLabel;
		@BindView(R.id.tvValue)
		TextView tvValue;
		@BindView(R.id.btMinus)
		View btMinus;
		@BindView(R.id.tvCount)
		TextView tvCount;
		@BindView(R.id.btPlus)
		View btPlus;
		private Action0 changeListener;

		public SubscriptionDayLayoutRow(View rowView, int day, String dayLabel, Action0 changeListener)
		{
			ButterKnife.bind(this, rowView);
			this.rowView = rowView;
			this.day = day;
			this.dayLabel = dayLabel;
			this.changeListener = changeListener;
			tvValue.setText(dayLabel);
			btMinus.setOnClickListener(this::onMinusClicked);
			btPlus.setOnClickListener(this::onPlusClicked);
		}

		private void onMinusClicked(View v)
		{
			setCount(count - 1);
		}

		private void onPlusClicked(View v)
		{
			setCount(count + 1);
		}

		private int count;

		public View getRowView()
		{
			return rowView;
		}

		public int getCount()
		{
			return count;
		}

		/**
		 * Accepts any value; at or below 0 it hides the minus button and the count text. The
		 * listener runs after the new count is stored, so getCount already returns it.
		 */
		void setCount(int newCount)
		{
			if(newCount > 0)
			{
				btMinus.setVisibility(View.VISIBLE);
				tvCount.setText(String.valueOf(newCount));
				tvCount.setVisibility(View.VISIBLE);
			}
			else
			{
				btMinus.setVisibility(View.INVISIBLE);
				tvCount.setVisibility(View.INVISIBLE);
			}

			count = newCount;

			if(changeListener != null)
				changeListener.call();
		}
	}
}
