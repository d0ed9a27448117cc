/*
 * Shows the driver's orders as a sectioned RecyclerView: pending orders grouped by store, then
 * accepted and en-route orders merged per store, then one processed section. There are also a
 * cash-owed button and a finish-shift button. refreshOrderList rebuilds everything from
 * DriverOrderStore; it runs on resume and whenever the store's observable emits 0 or 1, while 2
 * and 3 start and stop the swipe-refresh spinner. Pending orders open PendingOrderDialog, whose
 * accept and decline choices return through OrderActionListener, and all other orders open the
 * details fragment. Finishing a shift checks the store and session restrictions, calls the
 * end-shift use case, then restarts at StartActivity.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.driver.UCEndDriverShift;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.OutstandingStatus;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity;
import com.garrevio.whitelabel.youmesushistyling.fragments.TabFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.PendingOrderDialog;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ResetSubject;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.cashowed.DriverCashOwedFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails.DriverOrderDetailsFragment;
import com.garrevio.whitelabel.youmesushistyling.location.LocationUpdatesService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DriverOrderListFragment extends TabFragment implements PendingOrderDialog.OrderActionListener {


    @BindView(R.id.llOrdersLayout)
    LinearLayout llOrdersLayout;

    @BindView(R.id.rvOrders)
    RecyclerView rvOrders;

    @BindView(R.id.btnCash)
    Button btnCash;
    @BindView(R.id.btnFinishShift)
    Button btnFinishShift;

    @BindView(R.id.progressBarContent)
    FrameLayout progressBarContent;

    @BindView(R.id.root)
    LinearLayout root;

    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * These fields are not assigned in this class; the inject call in onCreate runs before any of
     * them is used.
     */
    TitleStack titleStack;
    DriverOrderStore orderStore;
    ResetSubject resetSubject;
    MemberSession session;
    UCUserLogout logout;
    UCUpdateDriverOrder updateOrderUseCase;
    UCEndDriverShift endShiftUseCase;
    AppConfig appConfig;

    // save the listview position across recreation of the fragment
    private static Bundle savedListState;

    /**
     * Created in onViewCreated; refreshOrderList clears and refills its sections.
     */
    private io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter adapter;

    /*
    Construction
     */
    public static DriverOrderListFragment newInstance(int tabIndex) {
        DriverOrderListFragment fragment = new DriverOrderListFragment();
        // The tab index travels in the arguments built by TabFragment's createArguments.
        fragment.setArguments(buildArguments(tabIndex));
        return fragment;
    }

    static public Bundle buildArguments(int tabIndex) {
        return createArguments(tabIndex);
    }

    /*
    Lifecycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes right after super.onCreate, before any injected field is read.
        AppComponentHolder.getComponent().inject(this);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yms_fragment_driver_order_list, container, false);

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Fills the @BindView fields through DriverOrderListFragment_ViewBinding; it must precede
        // the listener and adapter setup below.
        ButterKnife.bind(this, view);

        btnFinishShift.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        btnFinishShift.setTextColor(ContextCompat.getColor(getContext(), R.color.buttonFinishShiftText));
        btnFinishShift.setOnClickListener(this::onFinishShiftClick);

        btnCash.setOnClickListener(this::onCashClick);

        srlRefresh.setOnRefreshListener(this::onRefresh);

        // The adapter exists before onResume, whose refresh calls removeAllSections on it.
        adapter  = new io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter();

        rvOrders.setLayoutManager(new LinearLayoutManager(getContext()));

        rvOrders.setAdapter(adapter);

        // Shows a zero amount until refreshOrderList fills in the store's cash owed total.
        btnCash.setText("Cash \n" + getString(R.string.price_pounds_2decimal_places, 0f));
    }

    /*
    Receivers
     */
    private void onFinishShiftClick(View view) {
        checkEndShift();
    }

    private void onCashClick(View view) {
        showCashOwed();
    }

    private void onRefresh() {
        // just an emit
        orderStore.emitDone();
    }

    @Override
    public boolean goBack() {
        return false;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();


        // The bundle is static, so a scroll position saved by any earlier onPause is restored
        // here, even after the fragment is recreated; it is null only before the first pause.
        if(savedListState != null)
            rvOrders.getLayoutManager().onRestoreInstanceState(savedListState.getParcelable("rvState"));

        // Added to TabFragment's subscriptions; the direct refresh afterwards fills the list even
        // before the store emits.
        subscriptions.add(
                orderStore.observeOrders().subscribe(
                        this::onOrdersStateChanged
                )
        );
        refreshOrderList();
    }

    private void onOrdersStateChanged(Integer integer) {
        // 0 and 1 rebuild the list, 2 starts the refresh spinner and 3 stops it; any other value
        // is ignored.
        if(integer.equals(0) || integer.equals(1)) {
            refreshOrderList();
        } else if(integer.equals(2)) {
            srlRefresh.setRefreshing(true);
        } else if(integer.equals(3)) {
            srlRefresh.setRefreshing(false);
        }
    }

    public void refreshOrderList() {
        // Clearing first makes each call a full rebuild, so repeated refreshes never duplicate
        // sections.
        adapter.removeAllSections();

        float cash = orderStore.getCashOwedTotal();
        btnCash.setText("Cash \n" + getString(R.string.price_pounds_2decimal_places, cash));

        boolean hasFeedback = orderStore.hasPendingFeedback();

        // One pending section per store, tagged "pending-" plus the store key and titled "Pending
        // - " plus the key; e.g. key "Main" with two orders gives a "Pending - Main" section with
        // two rows. Stores with an empty list get no section.
        Map<String, List<DriverOrder>> map = orderStore.groupByStore("pending");
        Iterator<Map.Entry<String, List<DriverOrder>>> it = map.entrySet().iterator();
        Map.Entry<String, List<DriverOrder>> entry;
        while(it.hasNext()) {
            entry = it.next();
            String zoneTitle = entry.getKey();
            List<DriverOrder> orders = entry.getValue();
            // Pending sections pass true for the fifth argument, where accepted and processed
            // sections pass false.
            DriverOrderListAdapter zone = new DriverOrderListAdapter("pending-" + zoneTitle, "Pending - " + zoneTitle, ContextCompat.getColor(getContext(), R.color.ordersListHeader), ContextCompat.getColor(getContext(), R.color.ordersListItemPending), true, hasFeedback, new OrderClickListener(adapter) {
                @Override
                protected void onOrderClick(DriverOrder order) {
                    showPendingDialog(order);
                }
            });
            if(orders.size() > 0) {
                zone.setOrders(orders);
                adapter.addSection(zone);
            }
            it.remove();
        }

        map = orderStore.groupByStore("accepted");
        Map<String, List<DriverOrder>> enRouteMap = orderStore.groupByStore("enRoute");
        // The en-route map is copied into a new HashMap before accepted orders are merged into it.
        // A store in both maps gets one list with its en-route orders first, e.g. en-route [A]
        // plus accepted [B] gives "Accepted - Main" listing A then B.
        enRouteMap = new HashMap<String, List<DriverOrder>>(enRouteMap);
        if(map != null && !map.isEmpty()) {
            for (Map.Entry<String, List<DriverOrder>> e : map.entrySet()) {
                String key = e.getKey();
                List<DriverOrder> value = e.getValue();
                if (enRouteMap.containsKey(key)) {
                    List<DriverOrder> tempList = enRouteMap.get(key);
                    tempList.addAll(value);
                    enRouteMap.put(key, tempList);
                } else {
                    enRouteMap.put(key, value);
                }
            }
        }
        it = enRouteMap.entrySet().iterator();
        while(it.hasNext()) {
            entry = it.next();
            String zoneTitle = entry.getKey();
            List<DriverOrder> orders = entry.getValue();
            DriverOrderListAdapter zone = new DriverOrderListAdapter("accepted-" + zoneTitle, "Accepted - " + zoneTitle, ContextCompat.getColor(getContext(), R.color.ordersListHeader), ContextCompat.getColor(getContext(), R.color.ordersListItemAccepted), false, hasFeedback, new OrderClickListener(adapter) {
                @Override
                protected void onOrderClick(DriverOrder order) {
                    openOrderDetails(order);
                }
            });
            if(orders.size() > 0) {
                zone.setOrders(orders);
                adapter.addSection(zone);
            }
            it.remove();
        }




        // All finished orders go into a single section whatever their store, and its feedback flag
        // is always false.
        if(orderStore.hasFinishedOrders()) {
            DriverOrderListAdapter finished = new DriverOrderListAdapter("processed", "Processed", ContextCompat.getColor(getContext(), R.color.ordersListHeader), ContextCompat.getColor(getContext(), R.color.ordersListItemProcessed), false, false, new OrderClickListener(adapter) {
                @Override
                protected void onOrderClick(DriverOrder order) {
                    openOrderDetails(order);
                }
            });
            if(orderStore.getFinishedOrders().size() > 0) {
                finished.setOrders(orderStore.getFinishedOrders());
                adapter.addSection(finished);
            }
        }

        // One full change notification after all sections are rebuilt.
        adapter.notifyDataSetChanged();
    }

    /*
    Business Logic
     */
    public void openOrderDetails(DriverOrder order) {
        // The details screen gets the current tab index and the order id, not the order object.
        openWithArgs(DriverOrderDetailsFragment.class, DriverOrderDetailsFragment.createArguments(getTabIndex(), order.id));
    }

    public void showPendingDialog(DriverOrder order) {
        PendingOrderDialog pendingOrderDialog = PendingOrderDialog.newInstance(
                order,
                this
        );
        // Passing this as the listener routes the dialog's choice to onAccept or onDecline below.
        pendingOrderDialog.show(getHostActivity().getSupportFragmentManager(), "PendingOrderDialog");
    }

    @Override
    public void onAccept(DriverOrder order) {
        // Sends status "accepted" with no proof-of-age values; the completion callback is empty.
        navigator.updateWithProofOfAge(order.id, "accepted", null, null, null, DriverOrderListFragment::onAcceptedDone);
    }

    private static void onAcceptedDone() {

    }

    @Override
    public void onDecline(DriverOrder order) {
        navigator.updateWithProofOfAge(order.id, "declined", null, null, null, DriverOrderListFragment::onDeclinedDone);
    }

    private static void onDeclinedDone() {

    }

    private void checkEndShift() {

        OutstandingStatus status = session.getEndDriverShiftRestrictions();

        boolean allowed = false;

        // Checks run in order: unsent actions refuse first; a NONE or null status allows; a
        // pending-deliveries status refuses only with an active order; a cash-owed status refuses
        // only when cash is owed; anything else allows. E.g. CASH_OWED_PENDING_DELIVERIES with no
        // active order but cash owed gets the cash-owed alert.
        if(orderStore.hasPendingAction()) {
            showAlert(R.string.driver_refuse_end_of_shift_title, R.string.driver_refuse_end_of_shift_unsent_orders);
        } else if ((status == OutstandingStatus.NONE || status == null)) {
            allowed = true;

        } else if((status == OutstandingStatus.PENDING_DELIVERIES || status == OutstandingStatus.CASH_OWED_PENDING_DELIVERIES) && orderStore.hasActiveOrder()) {
            showAlert(R.string.driver_refuse_end_of_shift_title, R.string.driver_refuse_end_of_shift_pending_order_message);

        } else if ((status == OutstandingStatus.CASH_OWED || status == OutstandingStatus.CASH_OWED_PENDING_DELIVERIES) && orderStore.hasCashOwed()) {
            showAlert(R.string.driver_refuse_end_of_shift_title, R.string.driver_refuse_end_of_shift_cash_owed_message);

        } else {
            allowed = true;
        }

        if(allowed) {
            requestEndShift();
        }
    }

    private void requestEndShift() {
        // The "endshift" key is the one removed in both the result and the error handlers.
        titleStack.pushResource(R.string.progress_finishing_shift, "endshift");
        endShiftUseCase.requestAsync(null).subscribe(
            this::onEndShiftResult,
            true,
            this::onEndShiftError
        );
    }

    private void onEndShiftResult(Boolean result) {
        titleStack.remove("endshift");
        // A false result only clears the progress title, and the driver stays on the list.
        if(result) {
            leaveToStart();
        }
    }

    private void onEndShiftError() {
        titleStack.remove("endshift");
    }

    private void leaveToStart() {

        // The cast assumes the host is DriverActivity; location updates stop before leaving the
        // driver screens.
        LocationUpdatesService s = ((DriverActivity)getHostActivity()).getLocationService();
        if (s != null)
            s.stopLocationUpdates();

        Intent intent = new Intent(getHostActivity(), StartActivity.class);
        // NEW_TASK with CLEAR_TASK replaces the whole task, so Back cannot return to the driver
        // screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);


    }

    public void showCashOwed () {
        open(DriverCashOwedFragment.class);
    }


    @Override
    public void onPause() {

        super.onPause();

        // A fresh bundle on every pause replaces the previous position, which onResume then
        // restores.
        savedListState = new Bundle();
        Parcelable state = rvOrders.getLayoutManager().onSaveInstanceState();
        savedListState.putParcelable("rvState",state);

    }
}
