/*
 * Dialog for picking a holiday range from two scrolling lists of 30 consecutive days, one for the
 * start and one for the end. The start list begins on the coming Monday (today when today is a
 * Monday) and the end list on the Sunday of that same week, both keeping the current time of day.
 * Each list's adapter writes its pick into startDate or endDate and re-checks the Add button. That
 * button starts disabled and is enabled only while the end is after the start. Add passes both
 * dates to the listener given to newInstance, and Cancel dismisses.
 */
package com.garrevio.whitelabel.fragments.subscription;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.StyleConfig;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class SubscriptionHolidayPickerDialog extends DialogFragment {
    /**
     * Held only in this field, so it survives a configuration change only because the instance is
     * retained.
     */
    private OnDateRangePickedListener listener;
    private SubscriptionHolidayPickerAdapter startAdapter;
    private SubscriptionHolidayPickerAdapter endAdapter;
    /**
     * Both stay null until the user taps a row in the matching list.
     */
    private DateTime startDate;
    private DateTime endDate;

    @BindView(R.id.rvPickerDatesStart)
    RecyclerView rvPickerDatesStart;
    @BindView(R.id.rvPickerDatesEnd)
    RecyclerView rvPickerDatesEnd;

    @Inject
    StyleConfig appTheme;
    @Inject
    BusinessSettings businessConfig;

    public static SubscriptionHolidayPickerDialog newInstance(final OnDateRangePickedListener listener) {
        SubscriptionHolidayPickerDialog dateRangePicker = new SubscriptionHolidayPickerDialog();
        dateRangePicker.listener = listener;
        return dateRangePicker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment, and with it the listener field, across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView;

        dialogView = inflater.inflate(R.layout.subscription_holiday_picker_dialog_layout, null);

        ButterKnife.bind(this, dialogView);
        // Injection has to happen before appTheme is read for the button colours and handed to the
        // adapters.
        AppComponentHolder.getComponent().inject(this);
        Resources res = getResources();
        builder.setPositiveButton(res.getString(R.string.subscription_holidays_picker_dialog_add), this::onConfirm)
                .setNegativeButton(res.getString(R.string.cancel), this::onCancel)
                .setView(dialogView);

        final AlertDialog dialog = builder.create();

        int baseColor = appTheme.colorBaseLighter.get();
        // The first matching state wins: enabled buttons use the base colour, disabled ones the
        // same colour at 30% alpha.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled},
                new int[] { -android.R.attr.state_enabled },
                new int[] { -android.R.attr.state_checked },
                new int[] { android.R.attr.state_pressed }
        };

        int[] colors = new int[] {
                baseColor,
                UiUtils.withAlpha(baseColor, 0.3f),
                baseColor,
                baseColor
        };
        ColorStateList myList = new ColorStateList(states, colors);
        // AlertDialog buttons exist only once the dialog is shown, so tinting and the initial
        // disable happen in the show listener.
        dialog.setOnShowListener(dialogInterface -> tintButtons(dialog, myList, dialogInterface));

        rvPickerDatesStart.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPickerDatesEnd.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPickerDatesStart.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        rvPickerDatesEnd.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));

        DateTime now = UiUtils.now();
        // Example: on a Wednesday the start list begins on the Monday five days ahead and the end
        // list on the Sunday six days after that; on a Monday the start list begins today.
        DateTime daysPickerStartDate = alignToDay(now, 1);
        DateTime daysPickerEndDate = alignToDay(daysPickerStartDate, 7);

        // Each adapter has its own list and highlight, so a pick in one list leaves the other
        // untouched.
        startAdapter = new SubscriptionHolidayPickerAdapter(date -> setStartDate(date), generateDates(daysPickerStartDate), appTheme);
        endAdapter = new SubscriptionHolidayPickerAdapter(date -> setEndDate(date), generateDates(daysPickerEndDate), appTheme);

        rvPickerDatesStart.setAdapter(startAdapter);
        rvPickerDatesEnd.setAdapter(endAdapter);

        return dialog;
    }

    /**
     * When Add is enabled, both dates are set and the end is after the start.
     */
    private void onConfirm(DialogInterface dialogInterface, int which) {
        if (listener != null) {
            listener.onRangePicked(startDate, endDate);
        }
    }

    private void onCancel(DialogInterface dialogInterface, int which) {
        dismissDialog();
    }

    private static void tintButtons(Dialog dialog, ColorStateList buttonEnabledStates, DialogInterface dialogInterface) {
        AlertDialog aDialog = (AlertDialog) dialog;
        Button positiveButton = aDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = aDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(buttonEnabledStates);
        negativeButton.setTextColor(buttonEnabledStates);
        // Add stays disabled until updateConfirmButton sees a valid range.
        positiveButton.setEnabled(false);
    }

    private void setStartDate(DateTime date){
        startDate = date;
        updateConfirmButton();
    }

    private void setEndDate(DateTime date){
        endDate = date;
        updateConfirmButton();
    }

    public void dismissDialog(){
        dismiss();
    }

    /**
     * Builds 30 entries from the given date, one day apart and each with its time of day; e.g.
     * starting on a Monday, the last entry is the Tuesday four weeks later.
     */
    public List<DateTime> generateDates(DateTime now) {
        List<DateTime> dates = new ArrayList<>();
        DateTime loop = now;
        for(int i =0;i<30;i=i+1) {
            dates.add(loop);
            loop = loop.plusDays(1);
        }
        return dates;
    }

    /**
     * Returns dt itself when it already falls on the weekday, the target later in the same
     * Monday-to-Sunday week when that is ahead, otherwise the target in the next week. Example:
     * Thursday (4) with day 1 gives the Monday four days later, and a Monday with day 7 gives that
     * week's Sunday.
     */
    public DateTime alignToDay(DateTime dt, int day){
        if (dt.getDayOfWeek()<day)
            return dt.withDayOfWeek(day);
        if (dt.getDayOfWeek()==day)
            return dt;
        // Moving one week ahead puts a later weekday into the next week before withDayOfWeek is
        // applied.
        return dt.plusWeeks(1).withDayOfWeek(day);
    }

    public void updateConfirmButton() {
        boolean enable = false;
        if (startDate != null && endDate != null) {
            // Strictly after: both lists carry the same time of day, so picking the same date in
            // both gives equal instants and keeps Add disabled.
            enable = endDate.isAfter(startDate);
        }
        // Called from adapter clicks, so the dialog is already shown and its buttons exist.
        AlertDialog aDialog = (AlertDialog) getDialog();
        Button positiveButton = aDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setEnabled(enable);
    }

    public interface OnDateRangePickedListener {
        void onRangePicked(DateTime start, DateTime end);
    }
}
