/*
 * Sets up the order time section of the checkout page once, in its constructor, and afterwards
 * forwards user actions and queries to a dates.OrderTimePresenter built by
 * OrderTimePresenterFactory. The constructor reads the injected settings, store rules and basket
 * to pick the title text and to show or hide the subscription, time and date views. It then builds
 * the picker with callbacks that write back into the fragment's labels, loading view and time
 * selector. Click listeners open the picker's slot and date lists, and the public methods let the
 * fragment read the selection or reload the picker.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.checkout.ordertime.dates.OrderTimePresenterFactory;
import com.garrevio.whitelabel.fragments.checkout.ordertime.dates.SelectedDate;
import com.garrevio.whitelabel.fragments.checkout.ordertime.dates.TimeSlot;
import com.garrevio.whitelabel.fragments.checkout.ordertime.dates.TimeSlotPresenter;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.MatchType;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.business.SubscriptionSchedule;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.UiUtils;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Drives the order time section of the checkout page: decides which date, time and subscription
 * views show, then hands slot and date choice to a dates.OrderTimePresenter.
 */
public class OrderTimePresenter {
	/**
	 * Package-visible and not final so that OrderTimePresenter_MembersInjector can set them; they
	 * are null until the constructor's inject call returns.
	 */
	BusinessSettings settings;
	StoreManager rules;
	Basket basketConfig;
	FulfilmentScheduler helper;

	private final OrderTimeModel orderType;
	private final Store timeSettings;
	private final OrderTimeFragment fragment;
	private final boolean isDelivery;
	private final boolean isSubscription;
	/**
	 * Chosen once from the delivery or collection format; selectDefaultDate uses it to decide
	 * whether a default slot gets an end time.
	 */
	private MatchType dateRangeType;

	private com.garrevio.whitelabel.fragments.checkout.ordertime.dates.OrderTimePresenter timePicker;

	public OrderTimePresenter(OrderTimeFragment page, Store storeTimes,
							  boolean isDelivery, rx.functions.Action0 categoryNotAvailableAction) {
		// This must run first, because every line below reads settings, basketConfig, rules or
		// helper, and those are null before injection.
		AppComponentHolder.getComponent().inject(this);
		this.orderType = settings.orderTimeModel;
		this.fragment = page;
		this.timeSettings = storeTimes;
		this.isDelivery = isDelivery;

		// Both conditions must hold: the business uses the subscription model and the basket
		// carries a subscription type. Otherwise the page is laid out as a normal order.
		isSubscription = orderType == OrderTimeModel.SUBSCRIPTION && basketConfig.subscriptionType != null;

		// Picks one of four titles from timetable slots × delivery; for example, a slot-based
		// store with isDelivery false gets the time-slot collection label. Later branches may
		// overwrite this title.
		int whenTo = storeTimes.useTimeTableSlots ?
				(isDelivery ? R.string.select_time_fragment_label_time_slot_delivery_time : R.string.select_time_fragment_label_time_slot_collection_time) :
				(isDelivery ? R.string.select_time_fragment_label_delivery_time : R.string.select_time_fragment_label_collection_time) ;
		page.getTitleView().setText(whenTo);

		dateRangeType = isDelivery ? settings.orderRequestTimeFormat : settings.collectionRequestTimeFormat;

		// Subscription header and note
		if(isSubscription) {
			page.getSubscriptionContainer().setVisibility(View.VISIBLE);
			SubscriptionSchedule rule = helper.getRule(storeTimes, basketConfig.subscriptionType);
			String subscriptionText = SubscriptionSchedule.Cycle.label(page.getContext(), basketConfig.subscriptionType);
			// This local String shadows the orderType field for the rest of the block; use
			// this.orderType here to reach the model.
			String orderType = page.getString(isDelivery ? R.string.label_delivery : R.string.label_collection);
			if(rule != null && subscriptionText != null && orderType != null) {
				page.getSubscriptionHeaderView().setVisibility(View.VISIBLE);
				page.getSubscriptionHeaderView().setText(page.getString(R.string.select_time_fragment_subscription_header, subscriptionText, orderType));
			} else {
				page.getSubscriptionHeaderView().setVisibility(View.GONE);
			}
			if(rule != null && rule.note != null) {
				page.getSubscriptionNoteView().setVisibility(View.VISIBLE);
				page.getSubscriptionNoteView().setText(rule.note);
			} else {
				page.getSubscriptionNoteView().setVisibility(View.GONE);
			}
		} else {
			page.getSubscriptionContainer().setVisibility(View.GONE);
		}
		// Set header text based on order type
		if(isSubscription) {
			// The branches are exclusive and checked in order. A subscription therefore hides only
			// the time header, even for table, room or custom place orders, while those three hide
			// both the header and the time container.
			page.getTimeHeaderView().setVisibility(View.GONE);
		} else if(rules.isTableOrderAvailable()) {
			page.getTimeHeaderView().setVisibility(View.GONE);
			page.getTimeContainerView().setVisibility(View.GONE);
		} else if(rules.isRoomOrder()) {
			page.getTimeHeaderView().setVisibility(View.GONE);
			page.getTimeContainerView().setVisibility(View.GONE);
		} else if(rules.isCustomPlaceOrder()) {
			page.getTimeHeaderView().setVisibility(View.GONE);
			page.getTimeContainerView().setVisibility(View.GONE);
		} else if(orderType == OrderTimeModel.NEXT_WORKING_DAYS && storeTimes.storeDays != null) {
			page.getDateSelectView().setVisibility(View.VISIBLE);
			if(settings.showOrderDateOnly) {
				page.getTitleView().setText(isDelivery ? R.string.select_time_fragment_delivery_date : R.string.select_time_fragment_collection_date);
				page.getTimeSectionView().setVisibility(View.GONE);
				page.getTimeSelectView().setVisibility(View.GONE);
			} else {
				page.getTitleView().setText(isDelivery ? R.string.select_time_fragment_label_delivery_date_and_time : R.string.select_time_fragment_label_collection_date_and_time);
				page.getTimeSectionView().setVisibility(View.VISIBLE);
			}
		} else if(orderType == OrderTimeModel.NEXT_WORKING_DAYS_WITHOUT_SELECT) {
			page.getDateSelectView().setVisibility(View.VISIBLE);
			page.getDateArrowView().setVisibility(View.GONE);
			if(settings.showOrderDateOnly) {
				page.getTimeSelectView().setVisibility(View.GONE);
				page.getTitleView().setText(isDelivery ? R.string.select_time_fragment_delivery_date : R.string.select_time_fragment_collection_date);
			} else {
				page.getTimeArrowView().setVisibility(View.GONE);
				page.getTimeSectionView().setVisibility(View.VISIBLE);
				page.getTitleView().setText(isDelivery ? R.string.select_time_fragment_delivery_date_and_time : R.string.select_time_fragment_collection_date_and_time);
			}
		} else if(orderType == OrderTimeModel.TIMETABLE_HOURS_ONLY_ASAP) {
			// Show custom label (no select)
			if(isDelivery) {
				page.getTitleView().setText(R.string.select_time_fragment_label_delivery_time_no_selection);
			} else {
				page.getTitleView().setText(R.string.select_time_fragment_label_collection_time_no_selection);
			}
		}

		if(orderType == OrderTimeModel.NEXT_WORKING_DAYS_WITHOUT_SELECT && isDelivery && storeTimes.deliveryText != null) {
			page.getDateTextView().setText(storeTimes.deliveryText);
		}

		// From here on, each step overrides the ones above. The date selector's visibility is
		// final after this step, and it has to stay before the factory call, because
		// isDateVisible() is evaluated there once and passed as a plain boolean.
		if(orderType == OrderTimeModel.NEXT_WORKING_DAYS || orderType == OrderTimeModel.NEXT_WORKING_DAYS_WITHOUT_SELECT) {
			page.getTimeSelectView().setVisibility(View.GONE);
		} else {
			page.getDateSelectView().setVisibility(View.GONE);
		}
		// A store without timetable slots gets the time selector back even if
		// settings.showOrderDateOnly hid it above. For example, NEXT_WORKING_DAYS with
		// useTimeTableSlots false ends with the selector visible.
		if(!storeTimes.useTimeTableSlots) page.getTimeSelectView().setVisibility(View.VISIBLE);

		// The store's own flag, checked last, hides the time section and selector regardless of
		// the settings flag and the step above.
		if(storeTimes.showOrderDateOnly) {
			page.getTimeSectionView().setVisibility(View.GONE);
			page.getTimeSelectView().setVisibility(View.GONE);
		}

		// Date time picker
		timePicker = OrderTimePresenterFactory.create(isSubscription,
				storeTimes.useTimeTableSlots, page.getContext(), storeTimes,
				basketConfig.delivery.orderMethod, dateRangeType,
				selectedDate -> setTimePickerTitle(selectedDate), date -> setDatePickerLabel(date),
				(title, message) -> showMessageDialog(title, message), visible -> setFooterVisible(visible),
				categoryNotAvailableAction, isDateVisible(),
				scheduledTime -> setScheduledTimeLabel(scheduledTime), new TimeSlotPresenter.LoadingListener() {
					// The picker's loading state exists only as the loading view's visibility:
					// setLoading sets it through setPickerMode, and isLoading reads it back.
					@Override
					public void setLoading(boolean isLoading) {
						setPickerMode(isLoading);
					}

					@Override
					public boolean isLoading() {
						return isPickerVisible();
					}
				}, orderType);
		timePicker.resetSelection();

		page.getTimeSelectView().setOnClickListener(this::onTimeSelectClicked);
		page.getDateSelectView().setOnClickListener(this::onDateSelectClicked);
	}


	private void onTimeSelectClicked(View view) {
		timePicker.showSlots();
	}

	private void onDateSelectClicked(View view) {
		timePicker.showDates();
	}

	/**
	 * Controls the time selector, not a footer view. Showing runs a linear 0→1 animator over 444
	 * ms, and each frame copies the fraction into alpha and keeps the view visible; hiding is
	 * immediate.
	 */
	private void setFooterVisible(Boolean visible) {
		if(visible) {
			ValueAnimator fadeIn = ValueAnimator.ofFloat(0, 1);
			fadeIn.setDuration(444);
			fadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					Float value = (Float) animation.getAnimatedFraction();
					fragment.getTimeSelectView().setAlpha(value);
					fragment.getTimeSelectView().setVisibility(View.VISIBLE);
				}
			});
			fadeIn.setInterpolator(new LinearInterpolator());
			fadeIn.start();
		} else {
			fragment.getTimeSelectView().setVisibility(View.GONE);
		}
	}

	private void setTimePickerTitle(TimeSlot selectedTime) {
		String title = selectedTime != null ? selectedTime.formatLabel() : fragment.getString(R.string.select_time_picker_title);
		fragment.getTimeTextView().setText(title);
	}

	private void setDatePickerLabel(SelectedDate date) {
		if(date != null) {
			String value = date.getDisplayString();
			fragment.getDateTextView().setText(value);
		} else {
			fragment.getDateTextView().setText(fragment.getString(R.string.select_time_date_picker_title));
		}
	}

	/**
	 * This callback and setDatePickerLabel both write the same date text view, so whichever runs
	 * last sets its text; a null time leaves it empty.
	 */
	private void setScheduledTimeLabel(ScheduledTime scheduledTime) {
		String value = scheduledTime != null ? scheduledTime.formatDefault() : "";
		fragment.getDateTextView().setText(value);

	}

	public boolean isDateVisible() {
		return fragment.getDateSelectView().getVisibility() == View.VISIBLE;
	}
	public boolean isPickerVisible() {
		return fragment.getLoadingView().getVisibility() == View.VISIBLE;
	}

	public void refreshPicker() {
		timePicker.showLoading();
	}
	/**
	 * Loading swaps the date text and arrow for the loading view and text. Leaving loading always
	 * shows the date arrow again, including where the constructor hid it.
	 */
	public void setPickerMode(boolean isLoading) {
		if(isLoading) {
			fragment.getLoadingView().setVisibility(View.VISIBLE);
			fragment.getLoadingTextView().setVisibility(View.VISIBLE);
			fragment.getDateTextView().setVisibility(View.GONE);
			fragment.getDateArrowView().setVisibility(View.GONE);
		} else {
			fragment.getLoadingView().setVisibility(View.GONE);
			fragment.getLoadingTextView().setVisibility(View.GONE);
			fragment.getDateTextView().setVisibility(View.VISIBLE);
			fragment.getDateArrowView().setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Returns false without touching the picker when tableTimes is null or the helper reports that
	 * now is outside the store's window. Otherwise it selects a slot starting now and returns
	 * true.
	 */
	public boolean selectDefaultDate() {
		if(timeSettings.tableTimes == null || !helper.isWithinWindow(timeSettings, UiUtils.now()))
			return false;

		// The start is the current time rounded by UiUtils to a 5-minute interval. The window
		// comes from orderRequestTimeMinutesWindow for delivery and collection alike, so a start
		// of 12:05 with a 30-minute window gives 12:35.
		org.joda.time.DateTime now = UiUtils.roundToInterval(UiUtils.now(), 5);
		org.joda.time.DateTime endTime = now.plusMinutes(settings.orderRequestTimeMinutesWindow);
		// Only the RANGE format passes the end time; for any other format the 12:05 slot above
		// gets a null end.
		TimeSlot slot = new TimeSlot(now, dateRangeType != MatchType.RANGE ? null : endTime, true);
		timePicker.selectSlot(slot);

		return true;
	}

	private void showMessageDialog(String header, String message) {
		fragment.showDialog(header, message, null);
	}

	public void clearSelection() {
		timePicker.loadSlots();
	}

	public boolean hasSelection() {
		return timePicker.hasSelection();
	}

	/**
	 * These getters delegate under different names: isTimeSlotAvailable reads getSelectedAsap,
	 * getTimeLabel reads getStoreTimeLabel, getDateLabel reads getSelectedTimeLabel,
	 * getSummaryText reads getSelectedDate, and getDisplayText reads getDisplayDate.
	 */
	public Boolean isTimeSlotAvailable() {
	    return timePicker.getSelectedAsap();
    }

	public String getTimeLabel() {
	    return timePicker.getStoreTimeLabel();
    }
	public String getDateLabel() {
        return timePicker.getSelectedTimeLabel();
    }

	public String getSummaryText() {
		return timePicker.getSelectedDate();
	}
	public String getDisplayText() {
    	return timePicker.getDisplayDate();
	}
}
