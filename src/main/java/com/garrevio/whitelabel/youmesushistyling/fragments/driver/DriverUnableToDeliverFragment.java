/*
 * Lets a driver mark an order as undelivered. It loads the order from the id in its arguments and
 * fills a spinner with the fixed reasons from UnableToDeliverReasons. It checks that notes are
 * present when the chosen reason needs them, asks for confirmation, then sends an
 * "unableToDeliver" update and returns to the order list. The toolbar with the order number
 * appears only for tab index 0, and the explanation hint follows the spinner selection.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.fragments.TabFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist.DriverOrderListFragment;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DriverUnableToDeliverFragment extends TabFragment implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarDivider)
    View toolbarDivider;
    @BindView(R.id.spinner)
    AppCompatSpinner spinner;
    @BindView(R.id.etUnableToDeliverExplanation)
    EditText etUnableToDeliverExplanation;
    @BindView(R.id.btnUnableToDeliver)
    Button btnUnableToDeliver;
    UCUpdateDriverOrder updateOrder;
    TitleStack analytics;
    MemberSession driver;
    DriverOrderStore orderRepository;
    private ActionBar actionBar;
    private List<UnableToDeliverReasons.Reason> reasons;
    private ArrayAdapter<UnableToDeliverReasons.Reason> reasonAdapter;
    private DriverOrder order;

    /**
     * Adds the order id under the key "orderID" on top of the tab arguments; onCreate reads the
     * same key, so the two must match.
     */
    public static Bundle createArguments(int tabIndex, int orderId) {
        Bundle args = createArguments(tabIndex);
        args.putInt("orderID", orderId);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the repository lookup below, since it is what sets
        // orderRepository.
        AppComponentHolder.getComponent().inject(this);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 when the key is absent, so arguments without an id look up
            // order 0.
            int orderId = args.getInt("orderID");
            order = orderRepository.getOrder(orderId);
        } else {
            order = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so items other than home are consumed without any action.
        if (item.getItemId() == android.R.id.home)
            goBack();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yms_fragment_driver_unable_to_deliver, container, false);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Only the first tab shows its own toolbar and installs it as the support action bar;
        // other tabs hide both the toolbar and the divider.
        if (getTabIndex() == 0) {
            toolbar.setVisibility(View.VISIBLE);
            toolbarDivider.setVisibility(View.VISIBLE);
            getHostActivity().setSupportActionBar(toolbar);
            actionBar = getHostActivity().getSupportActionBar();
            // The title is "#" plus the id for positive ids, so 42 gives "#42"; an id of 0 or less
            // gives an empty title.
            String orderId = order.id > 0 ? "#" + order.id : "";
            actionBar.setTitle(orderId);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

        } else {
            toolbar.setVisibility(View.GONE);
            toolbarDivider.setVisibility(View.GONE);
        }

        reasons = UnableToDeliverReasons.reasons;
        // The adapter displays each Reason through its toString, which returns the English text.
        reasonAdapter = new ArrayAdapter<>(getContext(), R.layout.yms_driver_spinner_item, reasons);
        reasonAdapter.setDropDownViewResource(R.layout.yms_driver_spinner_dropdown_item);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The hint is read from the selected item rather than from position, using that
                // reason's textResId.
                UnableToDeliverReasons.Reason item = (UnableToDeliverReasons.Reason) spinner.getSelectedItem();
                if(item != null) {
                    etUnableToDeliverExplanation.setHint(getString(item.textResId));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner.setAdapter(reasonAdapter);

        // Tints the button background by multiplying a fixed ARGB color into it.
        btnUnableToDeliver.getBackground().setColorFilter(0xffde596c, PorterDuff.Mode.MULTIPLY);
        btnUnableToDeliver.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnUnableToDeliver) {
            // With no selection the click does nothing.
            UnableToDeliverReasons.Reason reason = (UnableToDeliverReasons.Reason) spinner.getSelectedItem();
            if(reason != null) {
                String explanation = etUnableToDeliverExplanation.getText().toString();
                // The condition reduces to requiresNotes combined with an empty explanation. For
                // example, "problemWithOrder" with blank notes shows the error, while
                // "customerNotAtLocation" with blank notes goes on to confirmation.
                // Whitespace-only notes pass, since only isEmpty is checked.
                if(reason.requiresNotes && (!reason.requiresNotes || explanation.isEmpty())) {
                    showMessage(getString(R.string.driver_notes_required_error_header),
                            getString(R.string.driver_notes_required_error_content), null);
                } else {
                    // Submission happens only from the positive button; the negative button just
                    // closes the dialog.
                    showAlertWithButtons(R.string.driver_undelivered_confirmation_header, R.string.driver_undelivered_confirmation_content,
                            //buttons
                            "Undelivered", "Cancel",
                            //callback
                            new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // reason and explanation were captured at click time, so edits
                                    // made while the dialog is open are not sent.
                                    submitUnableToDeliver(reason, explanation);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            }
                    );
                }
            }
        }
    }

    private void submitUnableToDeliver(UnableToDeliverReasons.Reason reason, String explanation) {
        // Sends the status "unableToDeliver" with the reason code and explanation; the return to
        // the order list runs only as the success action.
        navigator.updateOrderWithDetails(order.id, "unableToDeliver", reason.code, explanation, () -> navigateToOrderList());
    }

    private void navigateToOrderList() {
        openBackTo(DriverOrderListFragment.class);
    }
}
