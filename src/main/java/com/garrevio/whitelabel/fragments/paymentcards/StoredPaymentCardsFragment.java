/*
 * Shows the user's saved payment cards for one payment gateway account at a time, and lets them
 * add, edit or delete a card, or pick the card a subscription uses. On view creation it groups the
 * stores by the gateway account they save cards with and selects one group, preferring the key
 * remembered in the fragment arguments. It then loads that group's cards through the matching
 * Stripe, Realex or Square use case into the list adapter. Row taps come back through the
 * PaymentCardListener methods, which open dialogs or move to edit screens, and each successful
 * delete, Square add or subscription change reloads the list through refreshCards. selectedStore
 * and selectedSourceId are the state most methods read, so a group must be selected before any
 * card action runs.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexDeleteCard;
import com.garrevio.whitelabel.logic.usecases.square.UCGetSquareCards;
import com.garrevio.whitelabel.logic.usecases.square.UCSquareAddCard;
import com.garrevio.whitelabel.logic.usecases.square.UCSquareDeleteCard;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripePaymentMethod;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateSubscriptionPaymentCard;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.PaymentProcessor;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.models.payment.PaymentMethod2;
import com.garrevio.whitelabel.models.payment.RealexCard;
import com.garrevio.whitelabel.models.payment.SquareCard;
import com.garrevio.whitelabel.models.payment.StripePaymentMethod;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.StyledButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sqip.CardDetails;
import sqip.CardEntry;
import sqip.CardEntryActivityResult;
import sqip.InAppPaymentsSdk;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Acts as the adapter's PaymentCardListener, so taps and delete requests from list rows arrive in
 * dispatchNavigation and onCardDeleted.
 */
public final class StoredPaymentCardsFragment extends BaseTabFragment implements PaymentCardListener
{
    /**
     * These dependencies are filled by the inject call in onViewCreated and are null until then.
     */
    Analytics analytics;
    StyleConfig navigator;
    TitleStack progressIndicator;
    /**
     * Its hasSubscription flag switches the screen between choosing the subscription's card and
     * plain editing, and the adapter also receives it.
     */
    Basket appConfig;
    PastOrdersSubject userSession;
    MemberSession memberSession;
    StoreManager storeRepository;
    BusinessSettings storeLabelProvider;
    UCUserLogout userLogoutUseCase;
    UCMyOrdersGet myOrdersUseCase;
    UCGetRealexCards realexCardsUseCase;
    UCDeleteUserAddress deleteAddressUseCase;
    UCAddressLookUp addressLookUpUseCase;
    UCUpdateStripeSource updateStripeSourceUseCase;
    UCUpdateStripePaymentMethod updateStripePaymentMethodUseCase;
    UCGetStripeCustomer stripeCustomerUseCase;
    UCGetSquareCards squareCardsUseCase;
    UCRealexDeleteCard realexDeleteCardUseCase;
    UCSquareAddCard squareAddCardUseCase;
    UCSquareDeleteCard squareDeleteCardUseCase;
    UCUpdateSubscriptionPaymentCard updateSubscriptionCardUseCase;

    /**
     * Bound by ButterKnife in onViewCreated, so no view may be touched before that call.
     */
    @BindView(R.id.ll_stored_payment_cards_manage_area)
    LinearLayout llStoredPaymentCardsManageArea;
    @BindView(R.id.fl_store_picker_holder)
    FrameLayout flStorePickerHolder;
    @BindView(R.id.et_store_picker)
    EditText etStorePicker;
    @BindView(R.id.iv_arrow_down)
    ImageViewStyled ivArrowDown;
    @BindView(R.id.btn_add_payment_card)
    StyledButton btnAddPaymentCard;
    @BindView(R.id.tv_list_empty_hint)
    TextView tvListEmptyHint;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_payment_cards)
    RecyclerView rvPaymentCards;

    /**
     * Created in setupRecyclerView with this fragment as its listener; updateEmptyState reads its
     * item count.
     */
    PaymentMethodsListAdapter adapter;

    /**
     * Keyed by the gateway key (Stripe public key, Realex merchant account, or Square application
     * id joined to location id), so stores sharing one account form a single group.
     */
    private Map<String, PaymentCardGroup> storesByKey;
    /**
     * Holds the map's values in HashMap iteration order, not store order; the picker dialog lists
     * them in this order, so a chosen dialog index maps straight back into this list.
     */
    private List<PaymentCardGroup> storeOptions;
    /**
     * Group whose cards are listed; it stays null when no store can save cards, which sends
     * refreshCards down its no-store path.
     */
    private PaymentCardGroup selectedStore;
    /**
     * Key read from the arguments under the same name that rememberSelectedGateway writes, so
     * coming back to this screen reselects the same group.
     */
    private String previousGatewayKey;
    /**
     * Id of the card the subscription uses; it is set from Stripe and Realex loads only when
     * hasSubscription is true, and is otherwise null.
     */
    private String selectedSourceId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.stored_payment_cards_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Views are bound and dependencies injected before any of the setup below, since each
        // later step uses one or both.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);

        setTabTitle(getTabIndex(),"Stored Payment Cards");

        analytics.trackScreen("Stored Payment Cards Fragment");

        btnAddPaymentCard.setText(R.string.stored_payment_cards_fragment_add_payment_card);

        ivArrowDown.setIcon(R.drawable.vector_down_arrow, true);

        srlRefresh.setOnRefreshListener(this::refreshCards);

        setupRecyclerView(this.rvPaymentCards);

        // Kept hidden until a card load finishes or refreshCards finds no selected group.
        llStoredPaymentCardsManageArea.setVisibility(View.INVISIBLE);

        // Assumes arguments were supplied; a missing key yields null, so the first group is
        // chosen.
        this.previousGatewayKey = getArguments().getString("TAG_PREVIOUSLY_SELECTED_PAYMENT_GATEWAY_KEY");

        // Must run before refreshCards, which reads the selectedStore chosen here.
        loadStoreOptions();
        refreshCards();
    }

    private void setupRecyclerView(RecyclerView rvPaymentCards)
    {
        rvPaymentCards.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter calls back into this fragment for card taps and delete requests.
        adapter = new PaymentMethodsListAdapter(appConfig, this);
        rvPaymentCards.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvPaymentCards.setAdapter(adapter);
    }

    private void loadStoreOptions()
    {
        // Stores are grouped by the gateway account they save cards with
        storesByKey = new HashMap<>();
        // Gateways are tried in a fixed order, so a store able to save with Stripe and Realex is
        // grouped under Stripe only, and Square is used only when neither other gateway applies.
        for (Store store : storeRepository.getAllStores())
        {
            PaymentProcessor gateway = null;
            String gatewayKey = null;
            if (store.canSaveCardWithStripe())
            {
                gatewayKey = store.getStripeKeyPublic();
                gateway = PaymentProcessor.stripe;
            } else if (store.canSaveCardWithRealex())
            {
                gatewayKey = store.getRealexMerchantAccount();
                gateway = PaymentProcessor.realex;
            } else if (store.canSaveCardWithSquare())
            {
                // Both ids form the key, so two Square stores share a group only when application
                // id and location id both match.
                gatewayKey = store.getSquareApplicationId() + store.getSquareLocationId();
                gateway = PaymentProcessor.square;
            }

            // Stores with no gateway, or with a null or empty key, join no group and so never
            // appear in the picker.
            if (gateway != null && gatewayKey != null && !gatewayKey.isEmpty())
            {
                // The first store seen for a key creates its group; later stores with the same key
                // are added to that group.
                if (!storesByKey.containsKey(gatewayKey))
                {
                    storesByKey.put(gatewayKey, new PaymentCardGroup(gateway, gatewayKey));
                }
                storesByKey.get(gatewayKey).addCard(0, store);
            }
        }

        this.storeOptions = new ArrayList<>();
        storeOptions.addAll(storesByKey.values());
        // With no groups, selectedStore is not assigned here and the picker stays hidden.
        if (!storeOptions.isEmpty())
        {
            // A remembered key wins only while a group with that key still exists; otherwise the
            // first group in map order is used.
            if (previousGatewayKey != null && storesByKey.containsKey(previousGatewayKey))
            {
                selectStore(storesByKey.get(previousGatewayKey));
            } else
            {
                selectStore(storeOptions.get(0));
            }

            // The picker is shown only when there are two or more groups to choose between.
            if (storeOptions.size() > 1)
            {
                flStorePickerHolder.setVisibility(View.VISIBLE);
            } else
            {
                flStorePickerHolder.setVisibility(View.GONE);
            }
        }
        else
        {
            flStorePickerHolder.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.et_store_picker, R.id.iv_arrow_down})
    void onStorePickerClicked()
    {
        StoredPaymentCardsFragment fragment = this;

        // Finds the current group's position by title; if none matches, -1 is passed on and no
        // item is preselected. The picker is visible only with two or more groups, and then
        // loadStoreOptions has selected one, so selectedStore is non-null here.
        int selectedStoreIndex = -1;
        for (int i = 0; i< storeOptions.size(); i++)
        {
            PaymentCardGroup store = storeOptions.get(i);
            if (store.getTitle().equals(selectedStore.getTitle()))
            {
                selectedStoreIndex = i;
                break;
            }
        }
        // The choice is applied only on OK, through onStorePickerConfirmed; Cancel just closes the
        // dialog.
        DialogHelper.buildDialogBuilder(getContext())
                .title(getString(R.string.stored_payment_cards_fragment_store_picker_dialog_header,
                        getString(storeLabelProvider.getBusinessTypeResource(false))))
                .items(storeOptions)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) ->fragment.onStorePickerConfirmed(dialog, which))
                .negativeText(R.string.cancel)
                .onNegative((dialog, which) -> onStorePickerCancelled(dialog, which))
                .itemsCallbackSingleChoice(selectedStoreIndex, (dialog, view, which, text) -> onStorePickerItemClicked(dialog, view, which, text))
                .show();
    }

    /**
     * Returning true lets the radio selection move to the tapped item without closing the dialog.
     */
    private static boolean onStorePickerItemClicked(MaterialDialog dialog, View itemView, int position, CharSequence text)
    {
        return true;
    }

    private void onStorePickerConfirmed(MaterialDialog dialog, DialogAction which)
    {
        // An index of -1 means nothing is chosen, and the current group and list are left
        // unchanged.
        int selectedIndex = dialog.getSelectedIndex();
        if (selectedIndex != -1)
        {
            selectStore(storeOptions.get(selectedIndex));
            refreshCards();
        }
    }

    private static void onStorePickerCancelled(MaterialDialog dialog, DialogAction which)
    {
        dialog.cancel();
    }

    /**
     * Updates the picker text; for a Square group it also sets the Square SDK's application id
     * from the group's first store, which must happen before card entry starts in
     * onAddPaymentCard.
     */
    private void selectStore(PaymentCardGroup store)
    {
        this.selectedStore = store;
        if (this.selectedStore != null)
        {
            this.etStorePicker.setText(this.selectedStore.getDisplayName());

            if (store.getAccount() == PaymentProcessor.square)
            {
                Store cardStore = store.getFirstCard();
                if (cardStore != null && cardStore.getSquareApplicationId() != null)
                {
                    InAppPaymentsSdk.setSquareApplicationId(cardStore.getSquareApplicationId());
                }
            }
        }
        else
        {
            // With no group, the picker prompts the user to select one, using the business type's
            // label.
            this.etStorePicker.setText(getString(R.string.stored_payment_cards_fragment_store_picker_select_value, getString(storeLabelProvider.getBusinessTypeResource(false))));
        }
    }

    /**
     * Hides the manage area, shows the spinner and starts one request chosen by the group's
     * gateway; every outcome ends in that gateway's Loaded or Failed handler, and each of them
     * shows the area again and stops the spinner.
     */
    public void refreshCards()
    {
        if (this.selectedStore != null)
        {
            llStoredPaymentCardsManageArea.setVisibility(View.INVISIBLE);
            srlRefresh.setRefreshing(true);

            // With a subscription, the request asks for the selected source, and the Loaded
            // handler keeps its id so the adapter can mark that card.
            boolean useSelectedSource = appConfig.hasSubscription;
            if (this.selectedStore.getAccount() == PaymentProcessor.stripe)
            {
                StoredPaymentCardsFragment fragment = this;
                this.stripeCustomerUseCase
                        .requestAsync(UCGetStripeCustomer.createRequest(this.selectedStore.getFirstCardId(),
                                this.selectedStore.hasDefaultCard(), useSelectedSource))
                        .subscribe(response -> fragment.onStripeCardsLoaded(useSelectedSource, response),
                                true, () -> fragment.onStripeCardsFailed());
            } else if (this.selectedStore.getAccount() == PaymentProcessor.realex)
            {
                StoredPaymentCardsFragment fragment = this;
                this.realexCardsUseCase
                        .requestAsync(UCGetRealexCards.createRequest(this.selectedStore.getFirstCardId(), useSelectedSource))
                        .subscribe(response -> fragment.onRealexCardsLoaded(useSelectedSource, response),
                                true, () -> fragment.onRealexCardsFailed());
            } else if (this.selectedStore.getAccount() == PaymentProcessor.square)
            {
                StoredPaymentCardsFragment fragment = this;
                this.squareCardsUseCase
                        .requestAsync(this.selectedStore.getFirstCardId())
                        .subscribe(response -> fragment.onSquareCardsLoaded(response),
                                true, () -> fragment.onSquareCardsFailed());
            }
        } else
        {
            // No store was selected
            llStoredPaymentCardsManageArea.setVisibility(View.VISIBLE);
            // The area is shown even without a group, so the add button can be tapped;
            // onAddPaymentCard guards against that case.
            showDialog(getString(R.string.stored_payment_cards_fragment_no_selected_store_dialog_header, getString(storeLabelProvider.getBusinessTypeResource(false))),
                    getString(R.string.stored_payment_cards_fragment_no_selected_store_dialog_content,
                            getString(storeLabelProvider.getBusinessTypeResource(false))), null);
        }
    }

    private void onStripeCardsLoaded(boolean useSelectedSource, UCGetStripeCustomer.Response response)
    {
        llStoredPaymentCardsManageArea.setVisibility(View.VISIBLE);
        this.srlRefresh.setRefreshing(false);
        if (response != null)
        {
            // With hasSubscription true and a result whose selectedSource is a given card id, that
            // id is kept and passed to the adapter to mark the card; with it false the id becomes
            // null.
            this.selectedSourceId = useSelectedSource ? response.result.selectedSource : null;
            adapter.setItems(UCGetStripeCustomer.convertResult(response.result), this.selectedSourceId);
            updateEmptyState();
        } else
        {
            // A null response is reported the same way as a failed request.
            Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
        }
    }

    private void onStripeCardsFailed()
    {
        llStoredPaymentCardsManageArea.setVisibility(View.VISIBLE);
        this.srlRefresh.setRefreshing(false);
        Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
    }

    private void onRealexCardsLoaded(boolean useSelectedSource, UCGetRealexCards.Response response)
    {
        llStoredPaymentCardsManageArea.setVisibility(View.VISIBLE);
        this.srlRefresh.setRefreshing(false);
        if (response != null && response.result != null)
        {
            // Realex also needs a non-null result before its selected source and cards are read.
            this.selectedSourceId = useSelectedSource ? response.result.selectedSource : null;
            adapter.setItems(UCGetRealexCards.convertResult(response.result.cards), this.selectedSourceId);
            updateEmptyState();
        } else
        {
            Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
        }
    }

    private void onRealexCardsFailed()
    {
        llStoredPaymentCardsManageArea.setVisibility(View.VISIBLE);
        this.srlRefresh.setRefreshing(false);
        Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
    }

    private void onSquareCardsLoaded(UCGetSquareCards.Response response)
    {
        llStoredPaymentCardsManageArea.setVisibility(View.VISIBLE);
        this.srlRefresh.setRefreshing(false);
        if (response != null && response.result != null)
        {
            // Square results carry no selected source, so the adapter gets whatever
            // selectedSourceId already holds.
            adapter.setItems(UCGetSquareCards.convertResult(response.result.cards), this.selectedSourceId);
            updateEmptyState();
        } else
        {
            Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
        }
    }

    private void onSquareCardsFailed()
    {
        llStoredPaymentCardsManageArea.setVisibility(View.VISIBLE);
        this.srlRefresh.setRefreshing(false);
        Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
    }

    public void updateEmptyState()
    {
        // Swaps between the list and the empty hint so only one of them is ever visible.
        if (adapter.getItemCount() > 0)
        {
            rvPaymentCards.setVisibility(View.VISIBLE);
            tvListEmptyHint.setVisibility(View.GONE);
        } else
        {
            rvPaymentCards.setVisibility(View.GONE);
            tvListEmptyHint.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_add_payment_card)
    public void onAddPaymentCard()
    {
        // The button lives in the manage area, which is also shown after the no-store path, so
        // there may be no group selected here.
        if (this.selectedStore == null)
        {
            Toast.makeText(getContext(), "Error occurred", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stored before leaving so that, on return, onViewCreated reselects this group.
        rememberSelectedGateway();

        if (this.selectedStore.getAccount() == PaymentProcessor.stripe)
        {
            Bundle args = UpdateStripeCardFragment.createArgumentsWithoutPayment(getTabIndex(),
                    this.selectedStore.getFirstCardId(), this.selectedStore.getFirstCardReference(),
                    this.selectedStore.getTitle(), this.selectedStore.hasDefaultCard());
            this.navigateTo(UpdateStripeCardFragment.class, args);
        } else if (this.selectedStore.getAccount() == PaymentProcessor.realex)
        {
            Bundle args = UpdateRealexCardFragment.createArguments(getTabIndex(),
                    this.selectedStore.getFirstCardId(), this.selectedStore.getTitle(),
                    this.selectedStore.getFirstCardReference());
            this.navigateTo(UpdateRealexCardFragment.class, args);
        } else if (this.selectedStore.getAccount() == PaymentProcessor.square)
        {
            // Square adds a card through the SDK's card entry screen; its result comes back
            // through onActivityResult and is saved by addSquareCard, using the application id set
            // in selectStore.
            CardEntry.startCardEntryActivity(getActivity());
        } else
        {
            Toast.makeText(getContext(), "Error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    //----------------------------------------------------------------------------------------------
    // PaymentCardListener
    //----------------------------------------------------------------------------------------------

    @Override
    public void dispatchNavigation(PaymentMethod2 card)
    {
        // In subscription mode a tap selects the card for the subscription instead of opening an
        // editor.
        if (this.appConfig.hasSubscription)
        {
            // Tapping the card that is already selected does nothing.
            if (!card.matchesId(this.selectedSourceId))
            {
                UCUpdateSubscriptionPaymentCard.Request request;
                if (card instanceof StripePaymentMethod)
                {
                    request = UCUpdateSubscriptionPaymentCard.createSelectStripeCardRequest(card.getId());
                } else if (card instanceof RealexCard)
                {
                    request = UCUpdateSubscriptionPaymentCard.createSelectStripeCardRequest(card.getId());
                } else
                {
                    // Card types other than Stripe and Realex get an empty request.
                    request = new UCUpdateSubscriptionPaymentCard.Request();
                }

                // The progress entry is pushed under a tag that both callbacks remove, so the two
                // strings must stay equal.
                this.progressIndicator.pushResource(R.string.progress_selecting_card, "ucUpdateSubscriptionPaymentCard");
                StoredPaymentCardsFragment fragment = this;
                this.updateSubscriptionCardUseCase.requestAsync(request)
                        .subscribe((response) -> fragment.onSubscriptionCardUpdated(response), true, () -> fragment.onSubscriptionUpdateFailed());
            }
        } else
        {
            editCard(card);
        }
    }

    /**
     * The Boolean result is not read; the list is reloaded so the new selection shows.
     */
    private void onSubscriptionCardUpdated(Boolean response)
    {
        this.progressIndicator.remove("ucUpdateSubscriptionPaymentCard");
        this.refreshCards();
    }

    /**
     * On failure only the progress entry is cleared and no message is shown.
     */
    private void onSubscriptionUpdateFailed()
    {
        this.progressIndicator.remove("ucUpdateSubscriptionPaymentCard");
    }

    /**
     * Only a Stripe card in a Stripe group has an edit screen; a Realex or Square card in a group
     * of its own gateway is left alone, and any other pairing shows an error toast. selectedStore
     * must be non-null.
     */
    public void editCard(PaymentMethod2 card)
    {
        this.rememberSelectedGateway();
        PaymentProcessor processor = this.selectedStore.getAccount();
        if (processor == PaymentProcessor.stripe && card instanceof StripePaymentMethod)
        {
            Bundle args = UpdateStripeCardFragment.createArguments(
                    getTabIndex(),
                    this.selectedStore.getFirstCardId(),
                    this.selectedStore.getFirstCardReference(),
                    this.selectedStore.getTitle(),
                    this.selectedStore.hasDefaultCard(),
                    (StripePaymentMethod) card);
            this.navigateTo(UpdateStripeCardFragment.class, args);
        } else if (!(processor == PaymentProcessor.realex && card instanceof RealexCard)
                && !(processor == PaymentProcessor.square && card instanceof SquareCard))
        {
            // Matching Realex and Square cards are left as they are
            Toast.makeText(getContext(), "Error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    public void rememberSelectedGateway()
    {
        // Writes the group title into the fragment's arguments under the key that onViewCreated
        // reads back.
        getArguments().putString("TAG_PREVIOUSLY_SELECTED_PAYMENT_GATEWAY_KEY", this.selectedStore.getTitle());
    }

    @Override
    public void onCardDeleted(PaymentMethod2 card)
    {
        // In subscription mode the card in use offers no actions, so the request is ignored.
        if (appConfig.hasSubscription)
        {
            if (card.matchesId(this.selectedSourceId))
            {
                // The card selected for the subscription offers no actions
                return;
            }
        }

        PaymentProcessor processor = this.selectedStore.getAccount();
        // A card counts only when its type matches the selected group's gateway; a mismatch falls
        // through to the error toast.
        boolean isStripeCard = processor == PaymentProcessor.stripe && card instanceof StripePaymentMethod;
        boolean isRealexCard = processor == PaymentProcessor.realex && card instanceof RealexCard;
        boolean isSquareCard = processor == PaymentProcessor.square && card instanceof SquareCard;
        if (isStripeCard)
        {
            DialogInterface.OnClickListener handler;
            CharSequence[] options;
            // With a subscription, Stripe cards offer only Delete; without one, Edit is option 0
            // and Delete option 1, which onEditOrDeleteChoiceClicked tells apart by index.
            if (appConfig.hasSubscription)
            {
                options = new CharSequence[]{"Delete"};
                handler = (dialog, which) -> this.onEditChoiceClicked(card, dialog, which);
            } else
            {
                options = new CharSequence[]{"Edit", "Delete"};
                handler = (dialog, which) -> this.onEditOrDeleteChoiceClicked(card, dialog, which);
            }

            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setTitle("Choose action");
            dialog.setItems(options, handler);
            dialog.create().show();
        } else if (isRealexCard || isSquareCard)
        {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setTitle("Choose action");
            dialog.setItems(new CharSequence[]{"Delete"}, (dialog1, which) -> this.onDeleteChoiceClicked(card, dialog1, which));
            dialog.create().show();
        } else
        {
            Toast.makeText(getContext(), "Error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the single Delete option of the subscription-mode Stripe dialog, so any choice
     * deletes the card.
     */
    private void onEditChoiceClicked(PaymentMethod2 card, DialogInterface dialog, int which)
    {
        deleteCard(card);
    }

    private void onEditOrDeleteChoiceClicked(PaymentMethod2 card, DialogInterface dialog, int which)
    {
        // Option 0 is Edit, so the dialog is dismissed before moving to the edit screen; any other
        // index deletes.
        if (which == 0)
        {
            dialog.dismiss();
            editCard(card);
        } else
        {
            deleteCard(card);
        }
    }

    private void onDeleteChoiceClicked(PaymentMethod2 card, DialogInterface dialog, int which)
    {
        deleteCard(card);
    }

    /**
     * Picks the delete request by card type, and Stripe cards also by whether they came from a
     * payment method or a source. Each branch pushes the same "removecard" progress tag that its
     * callbacks remove, and every request uses the group's first store id.
     */
    public void deleteCard(PaymentMethod2 card)
    {
        if (card instanceof StripePaymentMethod)
        {
            StripePaymentMethod stripeCard = (StripePaymentMethod) card;
            if (stripeCard.isFromPaymentMethod())
            {
                UCUpdateStripePaymentMethod.Request request = UCUpdateStripePaymentMethod.createDeleteCardRequest(this.selectedStore.getFirstCardId(), stripeCard.id);
                this.progressIndicator.pushResource(R.string.progress_updating_card, "removecard");
                StoredPaymentCardsFragment fragment = this;
                this.updateStripePaymentMethodUseCase.requestAsync(request)
                        .subscribe(response -> fragment.onStripePaymentMethodDeleted(response), true, () -> fragment.onStripePaymentMethodDeleteFailed());
            } else
            {
                UCUpdateStripeSource.Request request = UCUpdateStripeSource.createDeleteCardRequest(this.selectedStore.getFirstCardId(), stripeCard.id);
                this.progressIndicator.pushResource(R.string.progress_updating_card, "removecard");
                StoredPaymentCardsFragment fragment = this;
                this.updateStripeSourceUseCase.requestAsync(request)
                        .subscribe(response -> fragment.onStripeSourceDeleted(response), true, () -> fragment.onStripeSourceDeleteFailed());
            }
        } else if (card instanceof RealexCard)
        {
            UCRealexDeleteCard.Request request = UCRealexDeleteCard.createRequest(this.selectedStore.getFirstCardId(), ((RealexCard) card).cardReference);
            this.progressIndicator.pushResource(R.string.progress_updating_card, "removecard");
            StoredPaymentCardsFragment fragment = this;
            this.realexDeleteCardUseCase.requestAsync(request)
                    .subscribe(response -> fragment.onRealexCardDeleted(response), true, () -> fragment.onRealexCardDeleteFailed());
        } else if (card instanceof SquareCard)
        {
            UCSquareDeleteCard.Request request = UCSquareDeleteCard.createRequest(this.selectedStore.getFirstCardId(), ((SquareCard) card).cardId);
            this.progressIndicator.pushResource(R.string.progress_updating_card, "removecard");
            StoredPaymentCardsFragment fragment = this;
            this.squareDeleteCardUseCase.requestAsync(request)
                    .subscribe(response -> fragment.onSquareCardDeleted(response), true, () -> fragment.onSquareCardDeleteFailed());
        } else
        {
            Toast.makeText(getContext(), "Card type not found", Toast.LENGTH_SHORT).show();
        }
    }

    private void onStripePaymentMethodDeleted(UCUpdateStripePaymentMethod.Response response)
    {
        this.progressIndicator.remove("removecard");
        // On success the list is reloaded; otherwise a non-empty server message is shown, or a
        // generic one.
        if (response.result.status)
        {
            refreshCards();
        } else if (response.result.message != null && !response.result.message.isEmpty())
        {
            showDialog(getString(R.string.update_payment_card_fragment_update_card_issue_title), response.result.message, null);
        } else
        {
            showDialog(getString(R.string.update_payment_card_fragment_update_card_issue_title), getString(R.string.update_payment_card_fragment_update_card_issue_message), null);
        }
    }

    /**
     * A failed request only clears the progress entry and shows no dialog.
     */
    private void onStripePaymentMethodDeleteFailed()
    {
        this.progressIndicator.remove("removecard");
    }

    private void onStripeSourceDeleted(UCUpdateStripeSource.Response response)
    {
        this.progressIndicator.remove("removecard");
        if (response.result.status)
        {
            refreshCards();
        } else if (response.result.error != null)
        {
            // The source error's code is turned into display text by
            // UCUpdateStripeSource.getErrorMessage.
            showDialog(getString(R.string.update_payment_card_fragment_update_card_issue_title), UCUpdateStripeSource.getErrorMessage(response.result.error.code), null);
        } else
        {
            showDialog(getString(R.string.update_payment_card_fragment_update_card_issue_title), getString(R.string.update_payment_card_fragment_update_card_issue_message), null);
        }
    }

    private void onStripeSourceDeleteFailed()
    {
        this.progressIndicator.remove("removecard");
    }

    private void onRealexCardDeleted(UCRealexDeleteCard.Response response)
    {
        this.progressIndicator.remove("removecard");
        // On success the list is reloaded; otherwise the server's message is shown when present,
        // or a generic one.
        if (response.result.status)
        {
            refreshCards();
        } else if (response.result.message != null)
        {
            showDialog(getString(R.string.update_payment_card_fragment_update_card_issue_title), response.result.message, null);
        } else
        {
            showDialog(getString(R.string.update_payment_card_fragment_update_card_issue_title), getString(R.string.update_payment_card_fragment_update_card_issue_message), null);
        }
    }

    private void onRealexCardDeleteFailed()
    {
        this.progressIndicator.remove("removecard");
    }

    private void onSquareCardDeleted(UCSquareDeleteCard.Response response)
    {
        this.progressIndicator.remove("removecard");
        // Same outcome handling as the Realex delete: reload on success, else the server message
        // or a generic one.
        if (response.result.status)
        {
            refreshCards();
        } else if (response.result.message != null)
        {
            showDialog(getString(R.string.update_payment_card_fragment_update_card_issue_title), response.result.message, null);
        } else
        {
            showDialog(getString(R.string.update_payment_card_fragment_update_card_issue_title), getString(R.string.update_payment_card_fragment_update_card_issue_message), null);
        }
    }

    private void onSquareCardDeleteFailed()
    {
        this.progressIndicator.remove("removecard");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every activity result is handed to the Square SDK, which calls back with the card entry
        // outcome.
        super.onActivityResult(requestCode, resultCode, data);
        StoredPaymentCardsFragment fragment = this;
        CardEntry.handleActivityResult(data, cardResult -> fragment.onCardEntryResult(cardResult));
    }

    private void onCardEntryResult(CardEntryActivityResult cardResult)
    {
        // An unsuccessful card entry, such as the user cancelling, is dropped without any message.
        if (cardResult.isSuccess())
        {
            CardDetails cardDetails = cardResult.getSuccessValue();
            addSquareCard(cardDetails.getNonce());
        }
    }

    /**
     * Sends the one-time card nonce with the group's first store id; the "addSquareCard" tag is
     * removed by both callbacks.
     */
    public void addSquareCard(String nonce)
    {
        this.progressIndicator.pushResource(R.string.progress_updating_card, "addSquareCard");
        UCSquareAddCard.Request request = UCSquareAddCard.createRequest(this.selectedStore.getFirstCardId(), nonce);
        StoredPaymentCardsFragment fragment = this;
        this.squareAddCardUseCase.requestAsync(request)
                .subscribe(response -> fragment.onSquareCardAdded(response), true, () -> fragment.onSquareCardAddFailed());
    }

    private void onSquareCardAdded(UCSquareAddCard.Response response)
    {
        this.progressIndicator.remove("addSquareCard");
        if (response.result.status)
        {
            refreshCards();
        } else
        {
            // A non-empty server message is preferred; otherwise the generic saving-issue text is
            // shown.
            if (response.result.message != null && !response.result.message.isEmpty())
            {
                showDialog(getString(R.string.square_card_saving_issue_title), response.result.message, null);
            } else
            {
                showDialog(getString(R.string.square_card_saving_issue_title), getString(R.string.square_card_saving_issue_body), null);
            }
        }
    }

    /**
     * Unlike the delete failures, a failed add also shows the generic saving-issue dialog.
     */
    private void onSquareCardAddFailed()
    {
        this.progressIndicator.remove("addSquareCard");
        showDialog(getString(R.string.square_card_saving_issue_title), getString(R.string.square_card_saving_issue_body), null);
    }
}
