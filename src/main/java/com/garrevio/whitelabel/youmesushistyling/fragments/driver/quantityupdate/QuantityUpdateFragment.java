/*
 * Shows one line of a driver's order and lets the driver lower its quantity with a slider that
 * runs from zero up to the quantity originally ordered. onCreate reads the arguments built by
 * createArguments and uses them to look up the order and its line in the injected store.
 * onViewCreated binds the views, sets up the toolbar and hands off to bindOriginalItem. The chosen
 * quantity is held in updatedQuantity and kept in step with the label and the update button.
 * Pressing the button records the quantity in the injected notes state under the line's item id
 * and leaves the screen.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.quantityupdate;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.model.OrderLine;
import com.garrevio.whitelabel.youmesushistyling.fragments.TabFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes.DriverOrderNotesState;

import javax.inject.Inject;


import uk.co.hungrrr.edwardsbarinverurie.R;

public class QuantityUpdateFragment extends TabFragment {

    /**
     * Adds to the tab arguments the keys that onCreate reads back, so the key strings in both
     * places must match.
     */
    public static Bundle createArguments(int tabIndex, int orderID, int orderedItemID, boolean ageProofWorkflow) {

        final var args = TabFragment.createArguments(tabIndex);

        args.putInt("orderID", orderID);
        args.putInt("orderedItemID", orderedItemID);
        args.putBoolean("ageProofWorkflow", ageProofWorkflow);

        return args;

    }


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarDivider)
    View toolbarDivider;

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.tvOriginalItemLineName)
    TextView tvOriginalItemLineName;

    @BindView(R.id.tvOriginalItemLineQuantity)
    TextView tvOriginalItemLineQuantity;

    @BindView(R.id.divOrderQuantities)
    View divOrderQuantities;

    @BindView(R.id.tvUpdatedItemLineQuantity)
    TextView tvUpdatedItemLineQuantity;

    @BindView(R.id.sbUpdatedQuantity)
    SeekBar sbUpdatedQuantity;

    @BindView(R.id.btnUpdateQuantity)
    Button btnUpdateQuantity;

    @Inject
    DriverOrderStore orderRepository;

    @Inject
    DriverOrderNotesState orderItemUpdater;

    @Override
    public boolean hasToolbar() {
        return true;
    }

    private DriverOrder order;
    private OrderLine orderItem;
    private int updatedQuantity;
    private boolean ageProofWorkflow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before the arguments are read, because orderRepository is used to
        // look up the order right after.
        AppComponentHolder.getComponent().inject(this);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // Without arguments, order and orderItem stay null and ageProofWorkflow stays false.
        if(args != null) {

            int orderID = args.getInt("orderID");
            order = orderRepository.getOrder(orderID);

            int orderedItemID = args.getInt("orderedItemID");
            orderItem = order.findItemById(orderedItemID);

            ageProofWorkflow = args.getBoolean("ageProofWorkflow", false);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) button triggers navigation, but true is returned for every item, so
        // every item is reported as handled here.
        switch(item.getItemId()) {
            case android.R.id.home:
                goBack();
                break;
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yms_fragment_driver_order_quantity_update, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound here, before any of the view fields below are touched.
        ButterKnife.bind(this, view);

        int index = getTabIndex();

        // Only the fragment at tab index 0 shows its own toolbar and installs it as the activity's
        // action bar; at any other index the toolbar and its divider are removed from the layout.
        if(index == 0) {

            toolbar.setVisibility(View.VISIBLE);
            toolbarDivider.setVisibility(View.VISIBLE);

            getHostActivity().setSupportActionBar(toolbar);

            final var actionBar = getHostActivity().getSupportActionBar();

            // The title is the business order id padded to five digits, so 42 gives "#00042"; when
            // order.id is 0 or negative the title is blank.
            actionBar.setTitle(order.id > 0 ? "#" + String.format("%05d", order.businessOrderId) : "");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

        } else {

            toolbar.setVisibility(View.GONE);
            toolbarDivider.setVisibility(View.GONE);

        }

        bindOriginalItem();
    }

    private void bindOriginalItem() {

        int originalQuantity = orderItem.getQuantity();

        tvOriginalItemLineName.setText(orderItem.getItemName());
        tvOriginalItemLineQuantity.setText(getString(R.string.quantity_update_fragment_original_order_quantity, originalQuantity));

        // Max is set before progress so the progress is not clamped to the previous maximum: with
        // the default maximum of 100 and an original quantity of 150, setting progress first would
        // leave it at 100. The slider thus spans 0 to the original quantity.
        sbUpdatedQuantity.setMax(originalQuantity);
        sbUpdatedQuantity.setProgress(originalQuantity);
        // The listener is attached after the initial setProgress, so that call never reaches it.
        sbUpdatedQuantity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Drags by the user change the chosen quantity, while any progress change made
                // from code is reverted to updatedQuantity, which keeps the slider and the stored
                // value equal.
                if(fromUser) {
                    setUpdatedQuantity(progress);
                } else {
                    sbUpdatedQuantity.setProgress(updatedQuantity);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btnUpdateQuantity.setText(R.string.quantity_update_fragment_update_quantity_button);
        // Tints the button background with a fixed colour using MULTIPLY blending.
        btnUpdateQuantity.getBackground().setColorFilter(0xFF36AB6F, PorterDuff.Mode.MULTIPLY);
        btnUpdateQuantity.setOnClickListener(this::onUpdateClicked);

        // Sets the starting state: the chosen quantity equals the original, so the update button
        // starts hidden.
        setUpdatedQuantity(originalQuantity);

    }

    private void onUpdateClicked(View view) {
        submitQuantityUpdate();
    }

    private void setUpdatedQuantity(int quantity) {
        updatedQuantity = quantity;
        refreshUpdatedQuantityView();
    }

    private void refreshUpdatedQuantityView() {
        tvUpdatedItemLineQuantity.setText(getString(R.string.quantity_update_fragment_updated_order_quantity, updatedQuantity));

        // With an original quantity of 3, sliding to 2 shows the button and sliding back to 3
        // hides it again; INVISIBLE keeps the button's space in the layout so nothing shifts.
        boolean quantitiesEqual = updatedQuantity == orderItem.getQuantity();
        btnUpdateQuantity.setVisibility(quantitiesEqual ? View.INVISIBLE : View.VISIBLE);
    }

    private void submitQuantityUpdate() {

        // The new quantity is stored under the item id in the notes state rather than written to
        // the order line here, so the line keeps its original quantity.
        orderItemUpdater.putQuantity(orderItem.getItemId(), updatedQuantity);
        goBack();

    }


}
