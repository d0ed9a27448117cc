/*
 * Shows one driver order. onCreate reads the order id from the arguments and loads the order from
 * the injected store. onViewCreated then binds the views, fills in the addressee, address, item
 * list and cash summary, and wires the contact, directions and unable-to-deliver buttons. The
 * status-specific parts of the screen are delegated to an OrderDetailsPresenter chosen from the
 * order's status, and the presenter writes directly to the public view fields here. Status changes
 * go through showOrderDialog, whose callback reloads the order and picks a new presenter. While
 * resumed, the presenter is also rebuilt whenever the store's observed count reaches zero.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.proofofage.IdTypeOption;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettings;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettingsCache;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.ReceiptLine;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderFlow;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.model.OrderLine;
import com.garrevio.whitelabel.youmesushistyling.model.PickerState;
import com.garrevio.whitelabel.youmesushistyling.fragments.TabFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverUnableToDeliverFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes.DriverOrderNotesState;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Displays the order details screen that shows address, payment details and order items
 */
public class DriverOrderDetailsFragment extends TabFragment {

    /**
     * Argument key for the order id; createArguments writes it and onCreate reads it back.
     */
    private static final String PARAM_ORDER_ID = "orderID";

    /**
     * Extends the tab arguments from TabFragment with the order id, so one bundle carries both the
     * tab index and the order to show.
     */
    public static Bundle createArguments(int tabIndex, int orderId) {
        Bundle args = TabFragment.createArguments(tabIndex);
        args.putInt(PARAM_ORDER_ID, orderId);
        return args;
    }

    @Inject DriverOrderStore driverOrderStore;
    @Inject ProofOfAgeSettingsCache proofOfAgeSettingsCache;
    @Inject MemberSession memberSession;
    @Inject TitleStack titleStack;
    @Inject DriverOrderFlow driverOrderFlow;
    @Inject
    DriverOrderNotesState driverOrderNotesState;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarDivider)
    View toolbarDivider;

    @BindView(R.id.tvAddressee)
    public TextView tvAddressee;
    @BindView(R.id.tvOrderItemAddress)
    public TextView tvOrderItemAddress;
    @BindView(R.id.tvOrderItemCustomerInstructions)
    public TextView tvOrderItemCustomerInstructions;
    @BindView(R.id.tvOrderItems)
    public TextView tvOrderItems;
    @BindView(R.id.tvCashToReturn)
    public TextView tvCashToReturn;
    @BindView(R.id.btnOrderNotes)
    public Button btnOrderNotes;
    @BindView(R.id.btnCashAccepted)
    public Button btnCashAccepted;
    @BindView(R.id.tvLabelPaymentType)
    public TextView tvLabelPaymentType;
    @BindView(R.id.btnDirections)
    public Button btnDirections;
    @BindView(R.id.btnCopyPostcode)
    public Button btnCopyPostcode;
    @BindView(R.id.btnCallCustomer)
    public Button btnCallCustomer;
    @BindView(R.id.btnCallStore)
    public Button btnCallStore;
    @BindView(R.id.btnOrderDelivered)
    public Button btnOrderDelivered;
    @BindView(R.id.btnUnableToDeliver)
    public Button btnUnableToDeliver;
    @BindView(R.id.tvEstimatedTime)
    public TextView tvEstimatedTime;
    @BindView(R.id.tvDeliveredInfo)
    public TextView tvDeliveredInfo;
    @BindView(R.id.tvUndeliveredNotes)
    public TextView tvUndeliveredNotes;

    private DriverOrder order;
    private ProofOfAgeSettings proofOfAgeSettings;
    private int defaultLineColor;
    private int auxiliaryLineColor;
    private int substituteLineColor;
    private int strikeThroughColor;
    /**
     * Bound to the main looper; loadPresenter posts goBack through it so navigation runs after the
     * current call returns rather than during it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Replaced on every loadPresenter call. It is null when the order is null or its status
     * matches none of the factory's cases, and then no status-specific binding happens.
     */
    private OrderDetailsPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent().inject(this);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 when the key is absent, so the store is then asked for order
            // id 0.
            int orderId = args.getInt(PARAM_ORDER_ID);
            order = driverOrderStore.getOrder(orderId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
        }
        // Returns true for every item, so any menu event is reported as consumed, not only the
        // home button.
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yms_fragment_driver_order_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Only tab index 0 shows its own toolbar and installs it as the activity's action bar;
        // other tabs hide both the toolbar and its divider.
        if (getTabIndex() == 0) {
            toolbar.setVisibility(View.VISIBLE);
            toolbarDivider.setVisibility(View.VISIBLE);
            getHostActivity().setSupportActionBar(toolbar);
            ActionBar supportActionBar = getHostActivity().getSupportActionBar();
            // The title is businessOrderId zero-padded to five digits, so 42 becomes "#00042". The
            // check is on order.id, though: when order.id is 0 or negative, the title is empty.
            String orderReference = order.id > 0 ? "#" + String.format("%05d", order.businessOrderId) : "";
            supportActionBar.setTitle(orderReference);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        } else {
            toolbar.setVisibility(View.GONE);
            toolbarDivider.setVisibility(View.GONE);
        }

        // Colors must be resolved before buildOrderItems and buildCashSummary run, because
        // appendLine reads these fields when it creates spans.
        defaultLineColor = ContextCompat.getColor(getContext(), R.color.defaultSummaryLine);
        auxiliaryLineColor = ContextCompat.getColor(getContext(), R.color.auxiliarySummaryLine);
        substituteLineColor = ContextCompat.getColor(getContext(), R.color.substituteSummaryLine);
        strikeThroughColor = ContextCompat.getColor(getContext(), R.color.strikeThrough);

        tvAddressee.setText(order.firstname + " " + order.lastname);
        tvOrderItemAddress.setText(buildAddress());
        tvOrderItems.setText(buildOrderItems());
        // Only a null message hides the instructions; an empty string still makes the view
        // visible.
        if (order.message != null) {
            tvOrderItemCustomerInstructions.setVisibility(View.VISIBLE);
            tvOrderItemCustomerInstructions.setText(order.message);
        } else {
            tvOrderItemCustomerInstructions.setVisibility(View.GONE);
        }

        // totalCost is passed as the total and getTotalPrice as the amount spent; buildCashSummary
        // shows their difference as the cash figure.
        tvCashToReturn.setText(buildCashSummary(order.totalCost, order.getTotalPrice()));

        btnDirections.setOnClickListener(v -> onDirectionsClick(v));
        btnCopyPostcode.setOnClickListener(v -> onCopyPostcodeClick(v));
        btnCallCustomer.setOnClickListener(v -> onCallCustomerClick(v));
        btnCallStore.setOnClickListener(v -> onCallStoreClick(v));
        btnUnableToDeliver.setOnClickListener(v -> onUnableToDeliverClick(v));

        // Looked up once per store for this order and exposed through getProofOfAgeSettings.
        proofOfAgeSettings = proofOfAgeSettingsCache.findForStore(order.storeId);

        // Passing false means the initial bind never defers, so even a presenter whose
        // shouldDeferBind is true binds its views here.
        loadPresenter(false);
    }

    private void onDirectionsClick(View v){
        openDirections();
    }

    private void onCopyPostcodeClick(View v){
        copyPostcode();
    }

    private void onCallCustomerClick(View v){
        callNumber(order.contactNumber);
    }

    private void onCallStoreClick(View v){
        callNumber(order.storeContactNumber);
    }

    /**
     * Opens the unable-to-deliver screen in the same tab, passing this order's id.
     */
    private void onUnableToDeliverClick(View v){
        openWithArgs(
                DriverUnableToDeliverFragment.class,
                DriverUnableToDeliverFragment.createArguments(
                        getTabIndex(),
                        order.id
                )
        );
    }

    /**
     * Builds a fresh presenter for the current order. When deferAllowed is true and the presenter
     * asks to defer, its views are not bound and goBack is posted instead. Otherwise bindView runs
     * at once. A null presenter leaves the views as they are.
     */
    private void loadPresenter(boolean deferAllowed){
        presenter = OrderDetailsPresenter.create(this, order);
        if (presenter != null) {
            if (deferAllowed && presenter.shouldDeferBind()) {
                handler.post(this::goBack);
            } else {
                presenter.bindView();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both subscriptions go into the inherited subscriptions collection on each resume. Flow
        // steps are forwarded to DriverOrderFlow.showStep, and order counts drive presenter
        // reloads.
        subscriptions.add(driverOrderFlow.observeSteps().subscribe(this::onFlowStepChanged));
        subscriptions.add(driverOrderStore.observeOrders().subscribe(this::onPendingCountChanged));
    }

    private void onFlowStepChanged(Integer step){
        driverOrderFlow.showStep(this, step);
    }

    private void onPendingCountChanged(Integer count){
        // Only a count of exactly zero rebuilds the presenter, without deferral; all other counts
        // are ignored. equals compares the Integer by value, not by reference.
        if (count.equals(0)){
            loadPresenter(false);
        }
    }

    /**
     * Short form for status changes that need no proof-of-age data: the id type options, scan time
     * and other-type text are all passed as null.
     */
    public void showOrderDialog(int orderId, String orderStatus) {
        showOrderDialog(orderId, orderStatus, null, null, null);
    }

    public void showOrderDialog(int orderId, String orderStatus, List<IdTypeOption> idTypeOptions, org.joda.time.DateTime idScanned, String idOtherType) {
        // The navigator carries out the status update. Its completion callback reloads the order
        // by id, which rebinds the screen with the presenter for the new status.
        navigator.updateWithProofOfAge(orderId, orderStatus, idTypeOptions, idScanned, idOtherType, () -> this.loadOrder(orderId));
    }

    /**
     * Re-reads the order, because the store now holds the changed status. loadPresenter(true) lets
     * a presenter that defers close the screen instead of binding.
     */
    private void loadOrder(int orderId){
        this.order = driverOrderStore.getOrder(orderId);
        if (order.status != null && order.status.equals("enRoute")){
            // An order that is en route again gets a new release time
            driverOrderStore.setReleaseTime(order.id, UiUtils.now());
        }
        loadPresenter(true);
    }

    /**
     * Builds a geo URI centred at 0,0 whose query is latitude,longitude followed by the encoded
     * "addressLine1, postcode" in parentheses, for example geo:0,0?q=1.5,-2.5(...). The intent is
     * limited to one maps package and is started only when an activity resolves it, so nothing
     * happens when that app is absent.
     */
    public void openDirections() {
        String address = order.addressLine1 + ", " + order.postcode;
        String encodedAddress = Uri.encode(address);
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + order.latitude + "," + order.longitude + "(" + encodedAddress + ")");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(mapIntent);
        }
    }

    /**
     * Any exception while getting the clipboard or setting the clip is caught and reported with a
     * toast instead of propagating.
     */
    public void copyPostcode() {
        try {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Order postcode", order.postcode);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), "Postcode copied to clipboard", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(getContext(), "Error occurred when copying postcode", Toast.LENGTH_SHORT).show();
        }
    }

    public StringBuilder buildAddress() {
        StringBuilder address = new StringBuilder();
        appendAddressLine(address, order.addressLine1);
        appendAddressLine(address, order.addressLine2);
        appendAddressLine(address, order.city);
        appendAddressLine(address, order.postcode);
        return address;
    }

    /**
     * A newline goes only before a part that follows earlier text, so the result never has a
     * leading or doubled newline.
     */
    private void appendAddressLine(StringBuilder address, String line) {
        if (line != null && !line.isEmpty()) {
            if (address.length() > 0) {
                address.append("\n");
            }
            address.append(line);
        }
    }

    /**
     * Null or empty numbers do nothing. Otherwise a confirmation dialog shows the number, and only
     * its positive button dials.
     */
    public void callNumber(String phoneNumber) {
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            showMessageWithButtons("Make Call?", phoneNumber, "Call", "Cancel", new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
                    super.onPositive(dialog);
                    UiUtils.dial(getContext(), phoneNumber);
                }
            });
        }
    }

    public ProofOfAgeSettings getProofOfAgeSettings() {
        return proofOfAgeSettings;
    }

    /**
     * cashAmount is totalPrice minus amountSpent. When it differs from totalPrice, the full total
     * is shown struck through, then a space, then the cash amount: 20.00 and 5.00 give a struck
     * 20.00 followed by 15.00, as formatted by PriceFormatter. When amountSpent leaves the total
     * unchanged, such as 0, only that one figure appears.
     */
    private SpannableStringBuilder buildCashSummary(double totalPrice, double amountSpent) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        double cashAmount = totalPrice - amountSpent;
        List<ReceiptLine> summary = new ArrayList<>();
        if (cashAmount != totalPrice) {
            summary.add(new ReceiptLine(PriceFormatter.format(totalPrice), ReceiptLine.LineType.REMOVED_LABEL));
            summary.add(new ReceiptLine(" ", ReceiptLine.LineType.STANDARD_LABEL));
        }
        summary.add(new ReceiptLine(PriceFormatter.format(cashAmount), ReceiptLine.LineType.STANDARD_LABEL));
        for (ReceiptLine text : summary) {
            appendLine(builder, text, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Renders the pickable items separated by blank lines. Each summary is plain when AVAILABLE
     * and struck through otherwise, and may be followed by a bracketed status. Each substitute
     * found through getItemsOfType with the item's id is then listed on its own line.
     */
    public SpannableStringBuilder buildOrderItems() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        List<ReceiptLine> receiptLines = new ArrayList<>();
        String nbsp = getString(R.string.no_break_space);
        List<OrderLine> orderItems = order.getPickableItems();
        for (int i = 0; i < orderItems.size(); i++) {
            OrderLine orderItem = orderItems.get(i);
            if (i != 0) {
                receiptLines.add(new ReceiptLine("\n\n", ReceiptLine.LineType.STANDARD_LABEL));
            }
            PickerState pickerState = orderItem.getPickerState();
            receiptLines.add(new ReceiptLine(
                    orderItem.toSummary(),
                    pickerState == PickerState.AVAILABLE ? ReceiptLine.LineType.STANDARD_LABEL : ReceiptLine.LineType.REMOVED_LABEL
            ));
            // The returned and refund notes share one bracket, joined by a comma and a no-break
            // space so the pair is not split across lines. The bracket is added only when at least
            // one note applies.
            String itemStatus = "";
            if (pickerState == PickerState.RETURNED) {
                itemStatus += getString(R.string.driver_app_order_line_returned);
            }
            if (orderItem.getRefundAmount() > 0.0) {
                if (!itemStatus.isEmpty()) {
                    itemStatus += "," + nbsp;
                }
                itemStatus += getString(R.string.driver_app_order_line_refund, PriceFormatter.format(orderItem.getRefundAmount()));
            }
            if (!itemStatus.isEmpty()) {
                receiptLines.add(new ReceiptLine(" [" + itemStatus + "]", ReceiptLine.LineType.AUXILIARY_LABEL));
            }
            // Substitutes only ever get the returned note, never a refund. An AVAILABLE substitute
            // uses the substitute color; any other state is struck through.
            List<OrderLine> substitutionItems = order.getItemsOfType(orderItem.getItemId());
            if (!substitutionItems.isEmpty()) {
                for (OrderLine subItem : substitutionItems) {
                    receiptLines.add(new ReceiptLine("\n", ReceiptLine.LineType.STANDARD_LABEL));
                    receiptLines.add(new ReceiptLine(getString(R.string.driver_app_order_line_substitute) + " ", ReceiptLine.LineType.AUXILIARY_LABEL));
                    receiptLines.add(new ReceiptLine(
                            subItem.toSummary(),
                            subItem.getPickerState() == PickerState.AVAILABLE ? ReceiptLine.LineType.SUBSTITUTE_LABEL : ReceiptLine.LineType.REMOVED_LABEL
                    ));
                    String subItemStatus = "";
                    if (subItem.getPickerState() == PickerState.RETURNED) {
                        subItemStatus += getString(R.string.driver_app_order_line_returned);
                    }
                    if (!subItemStatus.isEmpty()) {
                        receiptLines.add(new ReceiptLine(" [" + subItemStatus + "]", ReceiptLine.LineType.AUXILIARY_LABEL));
                    }
                }
            }
        }
        for (ReceiptLine line : receiptLines) {
            appendLine(builder, line, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Appends the text and spans exactly the appended range, choosing the style by line type.
     * Removed lines get the strike-through color plus a strikethrough, and the other three types
     * get one foreground color each. SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends from extending
     * earlier spans. A type outside these four gets no span.
     */
    private SpannableStringBuilder appendLine(SpannableStringBuilder builder, ReceiptLine text, int spanMode) {
        int start = builder.length();
        builder.append(text.getDisplayText());
        if (text.getType() == ReceiptLine.LineType.REMOVED_LABEL) {
            builder.setSpan(new ForegroundColorSpan(strikeThroughColor), start, builder.length(), spanMode);
            builder.setSpan(new StrikethroughSpan(), start, builder.length(), spanMode);
        } else if (text.getType() == ReceiptLine.LineType.SUBSTITUTE_LABEL) {
            builder.setSpan(new ForegroundColorSpan(substituteLineColor), start, builder.length(), spanMode);
        } else if (text.getType() == ReceiptLine.LineType.AUXILIARY_LABEL) {
            builder.setSpan(new ForegroundColorSpan(auxiliaryLineColor), start, builder.length(), spanMode);
        } else if (text.getType() == ReceiptLine.LineType.STANDARD_LABEL) {
            builder.setSpan(new ForegroundColorSpan(defaultLineColor), start, builder.length(), spanMode);
        }
        return builder;
    }

    public DriverOrderFlow getDriverOrderFlow() {
        return driverOrderFlow;
    }

    /**
     * Presenters reach injected state through these accessors; openOrderNotes resets the notes
     * state obtained here before opening the notes screen.
     */
    public DriverOrderNotesState getDriverOrderNotesState() {
        return driverOrderNotesState;
    }
}
