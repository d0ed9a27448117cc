/*
 * Shows the driver's cash-to-return list in a RecyclerView that can be pulled to refresh. onCreate
 * injects the fields. onViewCreated binds the views, sets up the toolbar only in tab 0, builds the
 * adapter over viewModel and fills it. onResume subscribes to viewModel.observeOrders and reacts
 * to each emitted state number. A pull only calls viewModel.emitDone, and states 2 and 3 switch
 * the refresh indicator.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.cashowed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.driver.UCGetDriverOrders;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.model.CashOwedItem;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.fragments.TabFragment;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DriverCashOwedFragment extends TabFragment implements CashOwedItemListener {
    /**
     * Package-private so DriverCashOwedFragmentInjector can assign them; adapter is the exception,
     * since setupList creates it.
     */
    DriverOrderStore viewModel;
    MemberSession session;
    UCGetDriverOrders getOrdersUseCase;
    CashOwedListAdapter adapter;

    private ActionBar actionBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarDivider)
    View toolbarDivider;
    @BindView(R.id.rvCashOwedList)
    RecyclerView rvCashOwedList;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
        }
        // Returns true for every item, not only home.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent().inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yms_fragment_driver_cash_owed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before the toolbar and the list below are touched.
        ButterKnife.bind(this, view);

        if (getTabIndex() == 0) {
            toolbar.setVisibility(View.VISIBLE);
            toolbarDivider.setVisibility(View.VISIBLE);

            getHostActivity().setSupportActionBar(toolbar);
            actionBar = getHostActivity().getSupportActionBar();
            actionBar.setTitle("Cash To Return");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        } else {
            toolbar.setVisibility(View.GONE);
            toolbarDivider.setVisibility(View.GONE);
        }

        // setupList creates the adapter, so it must come before updateItems, which would otherwise
        // hit a null adapter.
        setupList(rvCashOwedList);
        adapter.updateItems();
        srlRefresh.setOnRefreshListener(this::refreshOrders);
    }

    private void refreshOrders() {
        viewModel.emitDone();
    }

    private void setupList(RecyclerView rvCashOwedList) {
        rvCashOwedList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCashOwedList.addItemDecoration(
            new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL)
        );

        adapter = new CashOwedListAdapter(viewModel, this);
        rvCashOwedList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment lifecycle runs onViewCreated before onResume, so the adapter exists when
        // handleState first uses it; each resume adds another subscription to subscriptions.
        subscriptions.add(
            viewModel.observeOrders().subscribe(this::handleState)
        );
    }

    private void handleState(Integer state) {
        // States 0 and 1 reload rows from viewModel.cashOwed, 2 shows the refresh indicator and 3
        // hides it; any other value is ignored.
        if (state.equals(0) || state.equals(1)) {
            adapter.updateItems();
        } else if (state.equals(2)) {
            srlRefresh.setRefreshing(true);
        } else if (state.equals(3)) {
            srlRefresh.setRefreshing(false);
        }
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * This method has an empty body, so tapping a list row has no effect here.
     */
    @Override
    public void dispatch(CashOwedItem item) {

    }
}
