/*
 * Shows the member's subscription holidays in a list, lets them add a date range through a picker
 * dialog and remove a holiday after confirming a long-click prompt. In onViewCreated the views are
 * bound and dependencies injected, and in onResume a reload is started. The holidayList subject is
 * shared with the adapter: reloads and changes land there, and onHolidayCountChanged pushes the
 * subject's array into the adapter. Add and delete wrap their requests in a progress entry pushed
 * on progressController and removed by key in both the success and the failure callback.
 */
package com.garrevio.whitelabel.fragments.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.subscription.UCAddSubscriptionHoliday;
import com.garrevio.whitelabel.logic.usecases.subscription.UCDeleteSubscriptionHoliday;
import com.garrevio.whitelabel.logic.usecases.subscription.UCGetSubscriptionHolidays;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.holiday.SubscriptionHoliday;
import com.garrevio.whitelabel.models.holiday.SubscriptionHolidaysSubject;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class SubscriptionHolidaysFragment extends BaseTabFragment implements SubscriptionHolidayPickerDialog.OnDateRangePickedListener,
        SubscriptionHolidaysListAdapter.SubscriptionHolidayActionListener {

    /**
     * These six fields, with holidayList and the three use cases, are filled by
     * SubscriptionHolidaysFragmentInjector during the inject call in onViewCreated.
     */
    BusinessSettings business;
    Analytics appState;
    TitleStack progressController;
    PastOrdersSubject userSettings;
    StyleConfig preferences;
    MemberSession eventBus;

    @BindView(R.id.rvSubscriptionHolidays)
    RecyclerView rvSubscriptionHolidays;
    @BindView(R.id.tvListEmptyHint)
    TextView tvListEmptyHint;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.btnAddSubscriptionHoliday)
    Button btnAddSubscriptionHoliday;

    /**
     * The same subject object is handed to the adapter, and updateEmptyState reads its holidays
     * array directly rather than the adapter's copy.
     */
    SubscriptionHolidaysSubject holidayList;

    private SubscriptionHolidaysListAdapter adapter;

    UCGetSubscriptionHolidays getHolidaysUseCase;

    UCAddSubscriptionHoliday addHolidayUseCase;

    UCDeleteSubscriptionHoliday deleteHolidayUseCase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.subscription_holidays_list_fragment, container, false);
    }

    /**
     * Taps on a row end here and do nothing, so only long clicks act on a holiday.
     */
    @Override
    public void dispatchNavigation(SubscriptionHoliday holidays) { }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Injection must run before setupRecyclerView below, because that reads holidayList and
        // passes it to the adapter; swapping the order would give the adapter a null subject.
        AppComponentHolder.getComponent().inject(this);

        // The same literal is used for the tab title and for screen tracking.
        setTabTitle(getTabIndex(), "My Subscription Holidays");
        appState.trackScreen("My Subscription Holidays");

        btnAddSubscriptionHoliday.setOnClickListener(this::showHolidayPicker);
        srlRefresh.setOnRefreshListener(this::reloadHolidays);
        setupRecyclerView(rvSubscriptionHolidays);
    }

    private void showHolidayPicker(View v) {
        // The fragment passes itself as the listener, so the dialog's chosen range comes back
        // through onRangePicked.
        SubscriptionHolidayPickerDialog.newInstance(this)
                .show(getHostActivity().getSupportFragmentManager(), SubscriptionHolidayPickerDialog.class.getSimpleName());
    }

    private void setupRecyclerView(RecyclerView rvList) {
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter's own array starts out null, so the list shows zero rows until
        // updateHolidays is called from onHolidayCountChanged.
        adapter = new SubscriptionHolidaysListAdapter(holidayList, this);
        rvList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvList.setAdapter(adapter);
    }

    public void reloadHolidays() {
        // The request carries no argument. The result is not read here: the callbacks only stop
        // the spinner and recompute visibility from the subject.
        getHolidaysUseCase.requestAsync(null)
                .subscribe(this::onHolidaysReloaded, true, this::onReloadFailed);
    }

    private void onHolidaysReloaded(Boolean result) {
        // Without this call the pull-to-refresh spinner would keep showing, whether the reload was
        // started by a swipe or by onResume.
        srlRefresh.setRefreshing(false);
        updateEmptyState();
    }

    private void onReloadFailed() {
        srlRefresh.setRefreshing(false);
        updateEmptyState();
        Toast.makeText(getContext(), "Couldn't refresh holidays list", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribes on each resume, before starting the reload, so a count emitted by that reload
        // is already observed. The subscription is kept in the inherited subscriptions collection.
        subscriptions.add(
                holidayList.observeOnMainThread()
                    .subscribe(this::onHolidayCountChanged)
        );
        reloadHolidays();
    }

    /**
     * Acts only when the emitted value equals 0: the adapter then re-reads the subject's array and
     * the empty hint is updated. For a value such as 3 the method returns without touching the
     * list.
     */
    private void onHolidayCountChanged(Integer itemCount) {
        if (itemCount.equals(0)) {
            adapter.updateHolidays();
            updateEmptyState();
        }
    }

    public void updateEmptyState() {
        // A null array and an empty array both show the hint. For example, length 0 hides the list
        // and shows tvListEmptyHint, while length 2 shows the list.
        if (holidayList.holidays != null && holidayList.holidays.length > 0) {
            rvSubscriptionHolidays.setVisibility(View.VISIBLE);
            tvListEmptyHint.setVisibility(View.GONE);
        } else {
            rvSubscriptionHolidays.setVisibility(View.GONE);
            tvListEmptyHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHolidayLongClick(SubscriptionHoliday holiday) {
        showDialog(R.string.subscription_holiday_remove_dialog_title,
                R.string.subscription_holiday_remove_dialog_message,
                getString(R.string.subscription_holiday_remove_dialog_button),
                getString(R.string.cancel), new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        // The key "deleteholiday" must match the one removed in both callbacks
                        // below, or the progress entry would stay on screen.
                        progressController.pushResource(R.string.progress_updating_delete_subscription_holiday, "deleteholiday");
                        deleteHolidayUseCase.requestAsync(UCDeleteSubscriptionHoliday.createRequest(holiday.holidayId))
                                .subscribe(this::onDeleteSucceeded, true, this::onDeleteFailed);
                    }

                    // These callbacks are methods of the anonymous ButtonCallback, so the method
                    // references above resolve to them and not to fragment methods.
                    private void onDeleteSucceeded(Boolean result) {
                        progressController.remove("deleteholiday");
                    }

                    private void onDeleteFailed() {
                        progressController.remove("deleteholiday");
                    }
                });
    }

    @Override
    public void onRangePicked(org.joda.time.DateTime startDate, org.joda.time.DateTime endDate) {
        // Rejects null ends and ranges whose end is not strictly after the start. A start and end
        // at the same instant return silently, with no progress shown and no request sent.
        if ((startDate == null) || (endDate == null) || !endDate.isAfter(startDate)) return;

        // "addholiday" is the key that both outcome callbacks remove, so success and failure each
        // clear the progress entry.
        progressController.pushResource(R.string.progress_updating_add_subscription_holiday, "addholiday");
        addHolidayUseCase.requestAsync(UCAddSubscriptionHoliday.createRequest(startDate, endDate))
                .subscribe(this::onAddHolidaySucceeded, true, this::onAddHolidayFailed);
    }

    private void onAddHolidaySucceeded(Boolean result) {
        progressController.remove("addholiday");
    }

    private void onAddHolidayFailed() {
        progressController.remove("addholiday");
    }
}
