/*
 * Shows the member's past orders as a pull-to-refresh list tab, and shows either the list or an
 * empty-state hint depending on whether the injected PastOrdersSubject holds any orders. Views are
 * bound and dependencies injected in onViewCreated. Each onResume then subscribes to driver reset
 * events and order repository events and starts a refresh. A refresh shows the spinner and runs
 * the orders use case asynchronously; on success or failure it hides the spinner and recomputes
 * the empty state from the repository. Tapping an en-route order offers a choice between driver
 * tracking and repeating the order; other orders go straight to the repeat screen.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.orders.PastOrder;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ResetSubject;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class MyOrdersFragment extends BaseTabFragment implements PastOrderClickListener {

    @Inject
    PastOrdersSubject orderRepository;

    private PastOrderAdapter adapter;
    @Inject
    Analytics analytics;
    @Inject
    ResetSubject driverEvents;

    @Inject
    UCMyOrdersGet getMyOrders;
    @Inject
    MemberSession memberSession;
    @Inject
    StyleConfig theme;
    @Inject
    DriverLocationTracker driverLocationPresenter;
    @Inject
    UCUserLogout userLogout;
    @Inject
    UCGetDriverLocationForOrder getDriverLocation;
    @Inject
    TitleStack progressStack;

    @BindView(R.id.rvPastOrders)
    RecyclerView rvPastOrders;

    @BindView(R.id.tvListEmptyHint)
    TextView tvListEmptyHint;

    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.past_orders_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must be bound before setupRecyclerView runs below. Injection must happen before
        // analytics and orderRepository are used a few lines later, or those fields are still
        // null.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);

        setTabTitle(getTabIndex(), "My Orders");

        analytics.trackScreen("Past Orders List");

        // Set up list refresh handler.
        srlRefresh.setOnRefreshListener(this::refreshOrders);

        // Set up list view.
        setupRecyclerView(rvPastOrders);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives this fragment as its PastOrderClickListener, so taps on rows come
        // back to onPastOrderClicked.
        adapter = new PastOrderAdapter(orderRepository, this);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    public void refreshOrders() {
        // The spinner is switched on explicitly because refreshes also start from onResume and
        // from repository or driver events, not only from the swipe gesture.
        srlRefresh.setRefreshing(true);
        getMyOrders.requestAsync(null)
                .subscribe(
                        this::onRefreshSucceeded,
                        true,
                        this::onRefreshFailed);
    }

    /**
     * The flag is ignored; visibility is decided only by what the repository now holds.
     */
    private void onRefreshSucceeded(Boolean isFirst) {
        srlRefresh.setRefreshing(false);
        updateEmptyState();
    }

    private void onRefreshFailed() {
        srlRefresh.setRefreshing(false);
        updateEmptyState();

        Toast.makeText(
                getContext(),
                "Couldn't refresh orders list",
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscriptions are added on every resume and collected in the base class's subscriptions
        // container; only reset type 0 leads to a refetch.
        subscriptions.add(driverEvents.observeResets().subscribe(this::onRefreshEvent));

        subscriptions.add(orderRepository.observe().subscribe(this::handleOrderEvent));

        // Every resume refetches, so returning to the tab always reloads the list.
        refreshOrders();
    }

    private void onRefreshEvent(Integer resetType) {
        if (resetType.equals(0)) {
            refreshOrders();
        }
    }

    private void handleOrderEvent(Integer orderEventType) {
        // Event 1 only redraws the adapter from data already in the repository, while events 0 and
        // 2 fetch from the server again; any other value is ignored.
        if (orderEventType.equals(1)) {
            adapter.reload();
        }
        else if (orderEventType.equals(0) || orderEventType.equals(2)) {
            refreshOrders();
        }
    }

    public void updateEmptyState() {
        // A null array and a zero-length array both count as empty and show the hint instead of
        // the list.
        if (orderRepository.orders!=null && orderRepository.orders.length>0) {
            rvPastOrders.setVisibility(View.VISIBLE);
            tvListEmptyHint.setVisibility(View.GONE);
        }
        else {
            rvPastOrders.setVisibility(View.GONE);
            tvListEmptyHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPastOrderClicked(PastOrder order, int position) {

        // The dialog needs the host activity's fragment manager; if there is no host activity,
        // even an en-route order falls through to the repeat screen.
        if (getHostActivity() != null && order.isEnRoute()) {
            PastOrderOptionsDialog.newInstance(new PastOrderOptionsDialog.PastOrderOptionsListener() {
                @Override
                public void onDriverLocationRequested() {

                    // The tracker is reset before the new order id and store phone are set, so
                    // nothing from an earlier tracked order carries over into this delivery.
                    driverLocationPresenter.reset();
                    driverLocationPresenter.setPendingOrderId(order.businessOrderId);
                    driverLocationPresenter.setPendingPhone(order.storeContactNumber);
                    driverLocationPresenter.startDelivery(getDriverLocation);

                }

                @Override
                public void onOrderRequested() {
                    // Only the tab index and list position are passed, so the repeat screen finds
                    // the order by its index in the shared list.
                    navigateTo(PastOrderRepeatFragment.class, PastOrderRepeatFragment.createArguments(getTabIndex(), position));
                }

            }).show(getHostActivity().getSupportFragmentManager(), PastOrderOptionsDialog.class.getSimpleName());
        } else {
            navigateTo(PastOrderRepeatFragment.class, PastOrderRepeatFragment.createArguments(getTabIndex(), position));
        }

    }

}
