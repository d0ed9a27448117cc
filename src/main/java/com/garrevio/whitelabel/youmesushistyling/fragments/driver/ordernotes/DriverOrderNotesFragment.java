/*
 * Shows a driver's notes screen for one order, with two toggled panes: a free-text note for the
 * whole order and a list of its lines, where the driver picks a refund reason per line. The order
 * is loaded from DriverOrderStore using the id in the fragment arguments. Pending refund reasons,
 * quantities and the selected pane are kept in the injected DriverOrderNotesState. Each change to
 * that state or to the note text is followed by reloadItems and/or updateButtons, which rebuild
 * the styled rows and choose which action button is shown. Submitting sends the note text, reasons
 * and quantities through navigator.updateRefundState, and onNotesSaved then opens the next screen;
 * steps that DriverOrderFlow emits while the screen is resumed are handled by handleStatus.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettingsCache;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.ReceiptLine;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.views.GrayToggleButton;
import com.garrevio.whitelabel.youmesushistyling.model.DriverNote;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderFlow;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.model.EditState;
import com.garrevio.whitelabel.youmesushistyling.model.OrderItemRow;
import com.garrevio.whitelabel.youmesushistyling.model.OrderLine;
import com.garrevio.whitelabel.youmesushistyling.model.PickerState;
import com.garrevio.whitelabel.youmesushistyling.model.RefundReason;
import com.garrevio.whitelabel.youmesushistyling.fragments.TabFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag.AgeProofIDTypeFrag;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails.DriverOrderDetailsFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist.DriverOrderListFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.quantityupdate.QuantityUpdateFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Also acts as the click listener for the item adapter, so a tap on a row arrives in onItemClick.
 */
public class DriverOrderNotesFragment extends TabFragment implements RVAdapterOrderItemNotes.OnItemClickListener
{
    /**
     * The two panes toggled by btnOrderNote and btnOrderItems; the current one is stored in
     * notesState by showTab.
     */
    public enum OrderNotesTab
    {
        ORDER_NOTE, ORDER_ITEMS
    }

    /**
     * The order is read from here in onCreate and read again in onNotesSaved after the save.
     */
    @Inject DriverOrderStore orderStore;
    @Inject DriverOrderFlow orderFlow;
    /**
     * Holds the selected pane, pending refund reasons and requested quantities keyed by item id;
     * buildRow, updateButtons and submitNotes all read from it.
     */
    @Inject DriverOrderNotesState notesState;
    @Inject TitleStack titleStack;
    @Inject MemberSession session;
    @Inject UCUpdateDriverOrder updateOrderUseCase;
    @Inject ProofOfAgeSettingsCache proofOfAgeCache;

    @BindView(R.id.btnOrderNote) GrayToggleButton btnOrderNote;
    @BindView(R.id.btnOrderItems) GrayToggleButton btnOrderItems;
    @BindView(R.id.etOrderNotes) EditText etOrderNotes;
    @BindView(R.id.rvOrderItems) RecyclerView rvOrderItems;
    @BindView(R.id.btnUpdateOrder) Button btnUpdateOrder;
    @BindView(R.id.btnSelectAgeRestricted) Button btnSelectAgeRestricted;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbarDivider) View toolbarDivider;

    /**
     * Debounces note edits: the TextWatcher posts saveRunnable here and removes it on the next
     * keystroke.
     */
    private Handler handler = new Handler();
    /**
     * The delayed refresh most recently posted; it is kept so it can be removed on the next edit
     * and in onDestroyView.
     */
    private Runnable saveRunnable;

    /**
     * Stays null when there are no arguments, and onViewCreated dereferences it, so the fragment
     * must be created with createArguments.
     */
    private DriverOrder order;
    private RVAdapterOrderItemNotes adapter;

    /**
     * The order's saved general note; hasUnsavedNotes compares the edit text against it.
     */
    private DriverNote driverNote;
    /**
     * Set from the arguments; it decides where onNotesSaved goes and is passed on to
     * QuantityUpdateFragment.
     */
    private boolean ageProofWorkflow;

    /**
     * Both colours are loaded in onViewCreated before the first reloadItems, because appendLine
     * uses them to colour every span it adds.
     */
    private int summaryLineColor;
    private int strikeThroughColor;

    /**
     * Builds arguments for the normal flow, with the age proof workflow turned off.
     */
    public static Bundle createArguments(int tabIndex, int orderId)
    {
        return createArguments(tabIndex, orderId, false);
    }

    /**
     * Adds the order id and workflow flag to the base tab arguments; onCreate reads them back
     * under the same keys.
     */
    public static Bundle createArguments(int tabIndex, int orderId, boolean ageProofWorkflow)
    {
        Bundle bundle = TabFragment.createArguments(tabIndex);
        bundle.putInt("orderID", orderId);
        bundle.putBoolean("ageProofWorkflow", ageProofWorkflow);

        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection must run before the arguments are read, because orderStore is used right
        // after.
        AppComponentHolder.getComponent().inject(this);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null)
        {
            int orderId = args.getInt("orderID");

            this.order = orderStore.getOrder(orderId);
            // A missing flag defaults to false, which gives the same behaviour as the two-argument
            // createArguments.
            this.ageProofWorkflow = args.getBoolean("ageProofWorkflow", false);
        }
    }

    /**
     * Returns true for every item, so this fragment consumes all menu events, not just the home
     * button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            goBack();
        }

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.yms_fragment_driver_order_notes, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Only the first tab owns the toolbar; in any other tab it is hidden together with its
        // divider.
        if (getTabIndex() == 0)
        {
            this.toolbar.setVisibility(View.VISIBLE);
            this.toolbarDivider.setVisibility(View.VISIBLE);
            getHostActivity().setSupportActionBar(toolbar);
            ActionBar actionBar = getHostActivity().getSupportActionBar();
            // The title is the business order id padded to five digits, for example 42 becomes
            // "#00042"; when the internal id is not positive the title is left empty.
            actionBar.setTitle(this.order.id > 0 ? "#" + String.format("%05d", this.order.businessOrderId) : "");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        else
        {
            this.toolbar.setVisibility(View.GONE);
            this.toolbarDivider.setVisibility(View.GONE);
        }

        btnOrderNote.setText(R.string.driver_app_notes_selection_main_order_notes_button);
        btnOrderItems.setText(R.string.driver_app_notes_selection_main_order_items_button);

        btnOrderNote.setOnClickListener(this::onOrderNoteClicked);
        btnOrderItems.setOnClickListener(this::onOrderItemsClicked);

        // Restores the pane last chosen, as stored in notesState, instead of always opening on the
        // note pane.
        showTab(notesState.getMode());

        etOrderNotes.setHint(R.string.driver_app_notes_selection_main_order_notes_placeholder);

        // onTextChanged cancels any pending refresh and afterTextChanged posts a new one 700 ms
        // later, so the background and buttons update only after typing pauses for 700 ms.
        etOrderNotes.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                handler.removeCallbacks(saveRunnable);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                saveRunnable = () ->
                {
                    refreshState();
                };

                // Each call creates a new Runnable and keeps it in saveRunnable, so the next
                // keystroke and onDestroyView can remove it.
                handler.postDelayed(saveRunnable, 700);
            }

            private void refreshState()
            {
                updateNotesBackground();
                updateButtons();
            }
        });

        // Must come before reloadItems, which runs appendLine with these colours.
        this.summaryLineColor = ContextCompat.getColor(getContext(), R.color.defaultSummaryLine);
        this.strikeThroughColor = ContextCompat.getColor(getContext(), R.color.strikeThrough);

        btnUpdateOrder.setText(R.string.driver_app_notes_submit_button);
        // Tints the existing background drawable with a multiply filter rather than replacing it,
        // so the shape and states of the drawable are kept.
        btnUpdateOrder.getBackground().setColorFilter(0xFF36AB6F, PorterDuff.Mode.MULTIPLY);
        btnUpdateOrder.setOnClickListener(this::onUpdateOrderClicked);

        btnSelectAgeRestricted.setText(R.string.driver_app_notes_select_age_restricted_button);
        btnSelectAgeRestricted.setOnClickListener(this::onSelectAgeRestrictedClicked);


        // Creates the adapter; reloadItems, updateButtons and markNoProofOfAge all call adapter
        // methods, so this must run before any of them.
        setupRecyclerView(rvOrderItems);

        reloadItems();

        // Setting the saved text fires the TextWatcher, which only posts a delayed refresh; the
        // direct calls below update the background and buttons straight away.
        this.driverNote = order.getGeneralNote();
        if (driverNote != null)
        {
            if (driverNote.note != null)
            {
                etOrderNotes.setText(driverNote.note);
            }
        }

        updateNotesBackground();
        updateButtons();
    }

    private void onOrderNoteClicked(View v)
    {
        showTab(OrderNotesTab.ORDER_NOTE);
    }

    private void onOrderItemsClicked(View v)
    {
        showTab(OrderNotesTab.ORDER_ITEMS);
    }

    private void onUpdateOrderClicked(View v)
    {
        checkRefundAndSubmit();
    }

    private void onSelectAgeRestrictedClicked(View v)
    {
        markNoProofOfAge();
    }

    /**
     * Colours the note field by whether its text differs from the saved note; it runs on the
     * debounced refresh and once when the view is set up.
     */
    public void updateNotesBackground()
    {
        if (hasUnsavedNotes())
        {
            etOrderNotes.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.driver_note_cell_unsaved));
        }
        else
        {
            etOrderNotes.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.driver_note_cell_editable));
        }
    }

    /**
     * A null note or null note text counts as an empty string, so with nothing saved any non-empty
     * text is unsaved and empty text is not.
     */
    public boolean hasUnsavedNotes()
    {
        String savedNotes = "";

        if (driverNote != null)
        {
            if (driverNote.note != null)
            {
                savedNotes = driverNote.note;
            }
        }

        return !etOrderNotes.getText().toString().equals(savedNotes);
    }

    /**
     * Gives NO_PROOF_OF_AGE to every row that is editable and in CAN_EDIT or UNSAVED_CHANGE state,
     * overwriting any reason it already had. It then rebuilds the rows so they show the pending
     * refund; with no rows nothing happens.
     */
    public void markNoProofOfAge()
    {
        List<OrderItemRow> rows = adapter.getItems();

        if (rows != null && !rows.isEmpty())
        {
            for (OrderItemRow row : rows)
            {
                boolean canEdit = (row.getEditState() == EditState.CAN_EDIT) || (row.getEditState() == EditState.UNSAVED_CHANGE);

                if (canEdit && row.isEditable())
                {
                    notesState.putRefundReason(row.getItem().getItemId(), RefundReason.NO_PROOF_OF_AGE);
                }
            }

            reloadItems();
            updateButtons();
        }
    }

    /**
     * Blocks a submit that would refund every available item with no positive quantity left. For
     * example, with 3 available items, 3 reasons and no positive quantity the alert is shown. With
     * 0 available items the check never applies.
     */
    public void checkRefundAndSubmit()
    {
        int availableItemCount = this.order.countAvailableItems();

        if ((availableItemCount != 0) && (availableItemCount == this.notesState.getReasonCount()) && (!this.notesState.hasPositiveQuantity()))
        {
            showAlert(R.string.driver_app_order_line_cannot_refund_all_items_title, R.string.driver_app_order_line_cannot_refund_all_items_message);
        }
        else
        {
            // A confirmation dialog is shown only when refunds are pending; a note-only change is
            // submitted straight away.
            if (notesState.getReasonCount() > 0)
            {
                DialogHelper.createConfirmDialog(getContext(),
                    getString(R.string.driver_app_notes_refund_title), getString(R.string.driver_app_notes_refund_message),
                    getString(R.string.driver_app_notes_refund_button), getString(R.string.cancel), new MaterialDialog.ButtonCallback()
                    {
                        @Override
                        public void onPositive(MaterialDialog dialog)
                        {
                            super.onPositive(dialog);

                            submitNotes();
                        }
                    });
            }
            else
            {
                submitNotes();
            }
        }
    }

    /**
     * Shows one of three button states. Pending text or reasons show the update button. Otherwise,
     * if any row can still be edited, the age-restricted button is shown. If neither holds, the
     * update button is made INVISIBLE, which keeps its layout space, while the other is GONE.
     */
    public void updateButtons()
    {
        List<OrderItemRow> rows = adapter.getItems();
        boolean isCanEdit = false;

        // The loop stops at the first row that is both in an editable state and flagged editable;
        // one such row is enough.
        if (rows != null && !rows.isEmpty())
        {
            for (OrderItemRow row : rows)
            {
                boolean canEdit = (row.getEditState() == EditState.CAN_EDIT) || (row.getEditState() == EditState.UNSAVED_CHANGE);

                if (canEdit && row.isEditable())
                {
                    isCanEdit = true;
                    break;
                }
            }
        }

        boolean hasNotes = hasUnsavedNotes() || (notesState.getReasonCount() > 0);

        if (hasNotes)
        {
            btnUpdateOrder.setVisibility(View.VISIBLE);
            btnSelectAgeRestricted.setVisibility(View.GONE);
        }
        else if (isCanEdit)
        {
            btnUpdateOrder.setVisibility(View.GONE);
            btnSelectAgeRestricted.setVisibility(View.VISIBLE);
        }
        else
        {
            btnUpdateOrder.setVisibility(View.INVISIBLE);
            btnSelectAgeRestricted.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the adapter with this fragment as its click listener and adds a vertical divider
     * between rows.
     */
    private void setupRecyclerView(RecyclerView recyclerView)
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new RVAdapterOrderItemNotes(getContext(), this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds all rows from the order and replaces the adapter contents. Lines the order reports
     * as refund items are skipped. Each kept line is paired with the line it substitutes, found by
     * getSubstitutesLineId, which can be null, and with the note returned by getParentOrder.
     */
    private void reloadItems()
    {
        List<OrderItemRow> rows = new ArrayList<>();

        List<OrderLine> items = order.getAllItems();

        for (int i = 0; i < items.size(); i++)
        {
            OrderLine item = items.get(i);

            if (!order.containsRefundItem(item))
            {
                OrderLine originalItem = order.findItemByNumber(item.getSubstitutesLineId());
                DriverNote itemNote = item.getParentOrder();
                OrderItemRow row = buildRow(order, item, originalItem, itemNote);

                rows.add(row);
            }
        }

        adapter.setItems(rows);
    }

    /**
     * Records the pane in notesState before changing the views, so the same pane shows when the
     * view is created again.
     */
    private void showTab(OrderNotesTab tab)
    {
        notesState.setMode(tab);

        if (tab == OrderNotesTab.ORDER_NOTE)
        {
            // The second argument is passed as false to both toggles; its meaning is defined in
            // GrayToggleButton.
            btnOrderNote.setChecked(true, false);
            btnOrderItems.setChecked(false, false);

            etOrderNotes.setVisibility(View.VISIBLE);
            rvOrderItems.setVisibility(View.GONE);
        }
        else
        {
            btnOrderNote.setChecked(false, false);
            btnOrderItems.setChecked(true, false);

            etOrderNotes.setVisibility(View.GONE);
            rvOrderItems.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks in order: refund privilege, then whether the order is already processed, then the
     * row's edit state. Only a row in CAN_EDIT or UNSAVED_CHANGE opens the refund dialog, which is
     * given that row's current pending reason.
     */
    @Override
    public void onItemClick(OrderItemRow row)
    {
        if (this.session.canRefundItems)
        {
            // Compares against the literal status "processed", the same value completeProcessed
            // sends.
            if (this.order.status.equals("processed"))
            {
                showAlert(R.string.driver_app_order_line_cannot_refund_processed_order_title, R.string.driver_app_order_line_cannot_refund_processed_order_message);
            }
            else
            {
                boolean isAllowed = (row.getEditState() == EditState.CAN_EDIT) || (row.getEditState() == EditState.UNSAVED_CHANGE);

                if (isAllowed)
                {
                    RefundOptionsDialog dialog = RefundOptionsDialog.newInstance(row, notesState.getRefundReason(row.getItem().getItemId()), this::onRefundOptionSelected);

                    dialog.show(getHostActivity().getSupportFragmentManager(), RefundOptionsDialog.class.getSimpleName());
                }
                else
                {
                    showMessage((CharSequence) getString(R.string.driver_app_order_line_update_not_possible_title), (CharSequence) getString(R.string.driver_app_order_line_update_not_possible_message, row.getTitleText().toString()), (MaterialDialog.SingleButtonCallback) null);
                }
            }
        }
        else
        {
            showAlert(R.string.driver_app_order_line_no_refund_privileges_title, R.string.driver_app_order_line_no_refund_privileges_message);
        }
    }

    /**
     * A null selection means the dialog closed without a choice, and nothing changes.
     */
    public void onRefundOptionSelected(RefundReason selectedOption, OrderItemRow row)
    {
        if (selectedOption != null)
        {
            final int itemId = row.getItem().getItemId();

            // Clearing drops the item's entry from notesState; any other option replaces its
            // reason.
            if (selectedOption == RefundReason.CLEAR_REFUND_REQUEST)
            {
                notesState.removeItem(itemId);
            }
            else
            {
                notesState.putRefundReason(itemId, selectedOption);
            }

            // No proof of age also drops any requested quantity, so the pending line falls back to
            // the full quantity.
            if (selectedOption == RefundReason.NO_PROOF_OF_AGE)
            {
                notesState.removeQuantity(itemId);
            }

            // A partial quantity is asked for only for a real refund reason on a line with a
            // quantity over 1 and no substitute. For example, quantity 1 or a substituted line
            // skips the quantity screen and refreshes here; otherwise QuantityUpdateFragment
            // opens, and no reload happens here.
            final boolean isAdjustable =
                (selectedOption != RefundReason.CLEAR_REFUND_REQUEST) && (selectedOption != RefundReason.NO_PROOF_OF_AGE);

            if (isAdjustable && row.getItem().getQuantity() > 1 && !row.getItem().hasSubstitute())
            {
                openWithArgs(QuantityUpdateFragment.class, QuantityUpdateFragment.createArguments(getTabIndex(), row.getOrder().id, row.getItem().getItemId(), ageProofWorkflow));
            }
            else
            {
                reloadItems();
                updateButtons();
            }
        }
    }

    /**
     * Builds the styled title, quantity, price and notes texts for one line. The notes text is put
     * together from parts in a fixed order: the substitution or original details, the picker state
     * status, the saved driver note and refund, then the pending refund. A "\n" is added only when
     * something is already in the list, so no part starts with a blank line.
     */
    public OrderItemRow buildRow(DriverOrder order, OrderLine orderLine, OrderLine originalLine, DriverNote note)
    {
        List<ReceiptLine> receiptLines = new ArrayList<>();

        // Matching item names mean the line is the same item after a refund, so the original
        // quantity is shown; different names mean it replaced another item. Without a refund
        // amount only the substituted name is shown.
        if (originalLine != null)
        {
            if (originalLine.getRefundAmount() > 0.00)
            {
                if (originalLine.getItemName().equals(orderLine.getItemName()))
                {
                    receiptLines.add(new ReceiptLine("[ORIGINAL QTY: " + originalLine.getQuantity() +
                        ", REFUNDED: " + PriceFormatter.format(originalLine.getRefundAmount()) + "]", ReceiptLine.LineType.STANDARD_LABEL));
                }
                else
                {
                    receiptLines.add(new ReceiptLine("[SUBSTITUTES: " + originalLine.getItemName() +
                        ", REFUNDED: " + PriceFormatter.format(originalLine.getRefundAmount()) + "]", ReceiptLine.LineType.STANDARD_LABEL));
                }
            }
            else
            {
                receiptLines.add(new ReceiptLine("[SUBSTITUTES: " + originalLine.getItemName() + "]", ReceiptLine.LineType.STANDARD_LABEL));
            }
        }

        ReceiptLine.LineType nameType;
        ReceiptLine.LineType amountType;
        EditState editState;

        // Only AVAILABLE lines can be edited, and they are drawn normally. REFUNDED, RETURNED and
        // any other state are drawn struck through and cannot be edited.
        if (orderLine.getPickerState() == PickerState.AVAILABLE)
        {
            nameType = ReceiptLine.LineType.STANDARD_LABEL;
            amountType = ReceiptLine.LineType.STANDARD_LABEL;

            boolean canEdit = true;

            // A pending note or refund reason marks the line as unsaved.
            if (notesState.getNote(orderLine.getItemId()) != null)
            {
                canEdit = false;
            }
            else if (notesState.getRefundReason(orderLine.getItemId()) != null)
            {
                canEdit = false;
            }

            // CAN_EDIT and UNSAVED_CHANGE both allow a tap in onItemClick; the difference is
            // whether notesState already has something for the line.
            editState = canEdit ? EditState.CAN_EDIT : EditState.UNSAVED_CHANGE;
        }
        else if (orderLine.getPickerState() == PickerState.REFUNDED)
        {
            editState = EditState.CANNOT_EDIT;
            nameType = ReceiptLine.LineType.REMOVED_LABEL;
            amountType = ReceiptLine.LineType.REMOVED_LABEL;

            if (!receiptLines.isEmpty())
            {
                receiptLines.add(new ReceiptLine("\n", ReceiptLine.LineType.STANDARD_LABEL));
            }

            // A positive refund amount is shown as the formatted amount; zero or less shows a bare
            // status tag.
            if (orderLine.getRefundAmount() > 0.00)
            {
                receiptLines.add(new ReceiptLine("[REFUNDED: " + PriceFormatter.format(orderLine.getRefundAmount()) + "]", ReceiptLine.LineType.STANDARD_LABEL));
            }
            else
            {
                receiptLines.add(new ReceiptLine("[REMOVED]", ReceiptLine.LineType.STANDARD_LABEL));
            }
        }
        else if (orderLine.getPickerState() == PickerState.RETURNED)
        {
            editState = EditState.CANNOT_EDIT;
            nameType = ReceiptLine.LineType.REMOVED_LABEL;
            amountType = ReceiptLine.LineType.REMOVED_LABEL;

            if (!receiptLines.isEmpty())
            {
                receiptLines.add(new ReceiptLine("\n", ReceiptLine.LineType.STANDARD_LABEL));
            }

            if (orderLine.getRefundAmount() > 0.00)
            {
                receiptLines.add(new ReceiptLine("[RETURNED: " + PriceFormatter.format(orderLine.getRefundAmount()) + "]", ReceiptLine.LineType.STANDARD_LABEL));
            }
            else
            {
                receiptLines.add(new ReceiptLine("[RETURNED]", ReceiptLine.LineType.STANDARD_LABEL));
            }
        }
        else
        {
            editState = EditState.CANNOT_EDIT;
            nameType = ReceiptLine.LineType.REMOVED_LABEL;
            amountType = ReceiptLine.LineType.REMOVED_LABEL;
        }

        final String itemNameText = orderLine.getItemName();
        final String quantityText = getString(R.string.qty, orderLine.getQuantity());
        // The price shown is the unit price paid times the quantity; for example, 2.50 paid with
        // quantity 3 is formatted from 7.50.
        final String priceText = PriceFormatter.format(orderLine.getPricePaid() * orderLine.getQuantity());

        // The saved note is checked separately from the pending refund below, so a line can show
        // both a saved driver refund and a new pending one.
        if (note != null)
        {
            if (note.note != null && !note.note.isEmpty())
            {
                if (!receiptLines.isEmpty())
                {
                    receiptLines.add(new ReceiptLine("\n", ReceiptLine.LineType.STANDARD_LABEL));
                }

                receiptLines.add(new ReceiptLine("DRIVER: ", ReceiptLine.LineType.STANDARD_LABEL));
                receiptLines.add(new ReceiptLine(note.note, ReceiptLine.LineType.STANDARD_LABEL));
            }

            RefundReason refundReason = note.getRefundReason();

            if (refundReason != null)
            {
                if (!receiptLines.isEmpty())
                {
                    receiptLines.add(new ReceiptLine("\n", ReceiptLine.LineType.STANDARD_LABEL));
                }

                receiptLines.add(new ReceiptLine("DRIVER REFUND: ", ReceiptLine.LineType.STANDARD_LABEL));
                receiptLines.add(new ReceiptLine(refundReason.getLabel(getResources()), ReceiptLine.LineType.STANDARD_LABEL));
            }
        }

        RefundReason pendingNote = this.notesState.getRefundReason(orderLine.getItemId());

        if (pendingNote != null)
        {
            if (!receiptLines.isEmpty())
            {
                receiptLines.add(new ReceiptLine("\n", ReceiptLine.LineType.STANDARD_LABEL));
            }

            // The pending line shows the quantity minus the quantity requested in notesState,
            // counting 0 when none is stored. For example, quantity 3 with 1 stored shows " x2";
            // with nothing stored it shows " x3".
            Integer requestedQuantity = this.notesState.getQuantity(orderLine.getItemId());
            int refundQuantity = 0;
            if (requestedQuantity != null)
            {
                refundQuantity = requestedQuantity;
            }

            receiptLines.add(new ReceiptLine("PENDING REFUND: ", ReceiptLine.LineType.STANDARD_LABEL));
            receiptLines.add(new ReceiptLine(pendingNote.getLabel(getResources()), ReceiptLine.LineType.STANDARD_LABEL));
            receiptLines.add(new ReceiptLine(" x" + (orderLine.getQuantity() - refundQuantity), ReceiptLine.LineType.STANDARD_LABEL));
        }

        // Each text part is its own builder, so the title and amounts can be struck through while
        // the notes keep the standard colour.
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        appendLine(titleBuilder, new ReceiptLine(itemNameText, nameType), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder qtyBuilder = new SpannableStringBuilder();
        appendLine(qtyBuilder, new ReceiptLine(quantityText, amountType), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
        appendLine(priceBuilder, new ReceiptLine(priceText, amountType), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder notesBuilder = new SpannableStringBuilder();

        if (!receiptLines.isEmpty())
        {
            for (ReceiptLine receiptLine : receiptLines)
            {
                appendLine(notesBuilder, receiptLine, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The age check and substitute flags come straight from the line, and the adapter reads
        // them from the row.
        return new OrderItemRow(order, orderLine, titleBuilder, qtyBuilder, priceBuilder, notesBuilder, editState, orderLine.requiresAgeCheck(), orderLine.hasSubstitute());
    }

    /**
     * Appends the line text and covers exactly the appended range with spans. REMOVED_LABEL gets
     * the strike colour and a strikethrough, STANDARD_LABEL gets the summary colour, and a null
     * text adds nothing. The same builder is returned so calls can be chained.
     */
    private SpannableStringBuilder appendLine(SpannableStringBuilder builder, ReceiptLine line, int spanFlags)
    {
        try
        {
            if (line.getDisplayText() != null)
            {
                // The start index is taken before the append, so the spans cover only the new text
                // and not earlier parts.
                int startIndex = builder.length();
                builder.append(line.getDisplayText());

                if (line.getType() == ReceiptLine.LineType.REMOVED_LABEL)
                {
                    builder.setSpan(new ForegroundColorSpan(strikeThroughColor), startIndex, builder.length(), spanFlags);
                    builder.setSpan(new StrikethroughSpan(), startIndex, builder.length(), spanFlags);
                }
                else if (line.getType() == ReceiptLine.LineType.STANDARD_LABEL)
                {
                    builder.setSpan(new ForegroundColorSpan(summaryLineColor), startIndex, builder.length(), spanFlags);
                }
            }
        }
        catch (Exception exc)
        {
            // do nothing.
        }

        return builder;
    }

    @Override
    public boolean hasToolbar()
    {
        return true;
    }

    @Override
    public void onDestroyView()
    {
        // A refresh still pending from the last edit would run on a screen that is gone.
        handler.removeCallbacks(saveRunnable);
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A new subscription is added on each resume, so order flow steps are handled only while
        // this screen is resumed.
        subscriptions.add(orderFlow.observeSteps().subscribe(this::handleStatus));
    }

    private void handleStatus(Integer statusCode)
    {
        // Step 0 means the order is ready to be marked as processed.
        if (statusCode.intValue() == 0)
        {
            completeProcessed();
        }
        else
        {
            // Any other step code is handed back to orderFlow to show against this fragment.
            orderFlow.showStep(this, statusCode.intValue());
        }
    }

    /**
     * Sends the current edit text, not the saved note, together with the full reason and quantity
     * maps from notesState.
     */
    private void submitNotes()
    {
        int orderId = this.order.id;
        navigator.updateRefundState(orderId, etOrderNotes.getText().toString(), notesState.getRefundReasons(), notesState.getQuantities(), this::onNotesSaved);
    }

    /**
     * In the age proof workflow the order is loaded again by the flow's order id, because the save
     * may have changed it. The age proof screen is opened again only while notes are still
     * unresolved and items are selected; otherwise the flow goes on to the cash step. Outside that
     * workflow the screen returns to the order details.
     */
    private void onNotesSaved()
    {
        if (ageProofWorkflow)
        {
            this.order = orderStore.getOrder(orderFlow.getOrderId());

            boolean showAgeProof = !orderFlow.allNotesResolved() && this.order.hasSelectedItems();

            if (!showAgeProof)
            {
                orderFlow.showCashStep();
            }
            else
            {
                openBackTo(AgeProofIDTypeFrag.class);
            }
        }
        else
        {
            openBackTo(DriverOrderDetailsFragment.class);
        }
    }

    /**
     * Sends the processed status with the flow's pending notes, processed time and signature, then
     * returns to the order list when it is done.
     */
    private void completeProcessed()
    {
        navigator.updateWithProofOfAge(orderFlow.getOrderId(), "processed", orderFlow.getPendingNotes(),
            orderFlow.getProcessedTime(), orderFlow.getSignature(), this::openOrderList);
    }

    private void openOrderList()
    {
        openBackTo(DriverOrderListFragment.class);
    }
}
