/*
 * Shows the customisation screen for one stepped option value of a product, listing the options
 * that depend on it in a RecyclerView through ComplexItemOptionsPresenter. onCreate injects
 * dependencies and then reads the arguments built by createArguments. onCreateView creates the
 * presenter and loads the product, from the category cache or else through an asynchronous use
 * case, and passes it to the presenter with the size id and the shared selection map. Selections
 * live in static fields shared by every instance: setSelectedOptions also takes a snapshot, and
 * onBackPressed restores it. While the screen is resumed, basket and login streams can replace it
 * with the menu or the basket.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.basket2.ItemOption;
import com.garrevio.whitelabel.models.basket2.OptionValue;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

import rx.functions.Action0;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class SteppedOptionsFragment extends BaseTabFragment {

    /**
     * Static, so the value outlives any single fragment instance; only the two accessors below
     * touch it.
     */
    private static int activeInstance;
    // deep copy of the selections, restored when navigating back
    private static SparseArray<int[]> savedOptions;
    /**
     * Live selection map keyed by option id, each entry an array of chosen value ids. setItem
     * passes this same reference to the presenter, so any change made to it through the presenter
     * shows here too.
     */
    private static SparseArray<int[]> selectedOptions;

    public static void setActiveInstance(int activeInstance) {
        SteppedOptionsFragment.activeInstance = activeInstance;
    }

    public static int getActiveInstance() {
        return activeInstance;
    }

    /**
     * Keeps the given map by reference as the live selection and builds savedOptions as a new
     * SparseArray with each array copied through System.arraycopy. Later in-place edits to the
     * live arrays therefore don't reach the snapshot. Keys whose array is null or empty are left
     * out, so {3:[7,8], 5:[]} is saved as {3:[7,8]}. Passing null clears both maps.
     */
    public static void setSelectedOptions(SparseArray<int[]> selectedOptions) {
        if (selectedOptions != null) {
            savedOptions = new SparseArray<>(selectedOptions.size());
            for (int i = 0, iMax = selectedOptions.size(); i < iMax; i++) {
                int key = selectedOptions.keyAt(i);
                int[] value = selectedOptions.valueAt(i);
                if (value != null && value.length > 0) {
                    int[] copy = new int[value.length];
                    System.arraycopy(value, 0, copy, 0, value.length);
                    savedOptions.put(key, copy);
                }
            }
        } else {
            savedOptions = null;
        }
        SteppedOptionsFragment.selectedOptions = selectedOptions;
    }

    public static SparseArray<int[]> getSelectedOptions() {
        return selectedOptions;
    }

    /**
     * Starts from the base tab arguments and copies every sourceArgs entry over them before adding
     * the stepped keys. A stepped key already present in sourceArgs is therefore overwritten by
     * the new value. readArguments reads back these same key strings.
     */
    public static Bundle createArguments(Bundle sourceArgs, int tabIndex, ItemOption option, OptionValue optionValue, int instanceIndex, int itemId, int sizeId, int lineId) {
        Bundle args = createArguments(tabIndex);
        args.putAll(sourceArgs);
        args.putParcelable("ARG_OPTION_STEPPED", option);
        args.putParcelable("ARG_ITEM_OPTION_VALUE_STEPPED", optionValue);
        args.putInt("ARG_INSTANCE_IDX_STEPPED", instanceIndex);
        args.putInt("ITEM_ID_STEPPED", itemId);
        args.putInt("SIZE_ID_STEPPED", sizeId);
        args.putInt("LINE_ID", lineId);
        return args;
    }

    @Inject
    CategoryCache itemCatalog;
    @Inject
    TitleStack dataManager;
    @Inject
    StoreManager sessionManager;
    @Inject
    BusinessSettings businessConfig;
    @Inject
    MemberSession memberSession;
    @Inject
    Analytics settings;
    @Inject
    UCItemGetItem getItemUseCase;
    @Inject
    Basket menuState;

    @BindView(R.id.llRoot)
    View layoutRoot;
    @BindView(R.id.rvOptions)
    RecyclerView rvOptions;
    @BindView(R.id.btnUpdateOptions)
    Button btnUpdateOptions;

    private ComplexItemOptionsPresenter optionsAdapter;

    private Product item;
    private ItemOption option;
    private OptionValue optionValue;
    private int instanceIndex;
    private int itemId;
    private int sizeId;
    private int lineId;
    private int basketCount;
    private int optionStep = 1;

    /**
     * Arguments must already be set. Missing int keys read as 0. option and optionValue must be
     * present, because onCreateView reads their fields.
     */
    private void readArguments() {
        Bundle args = getArguments();
        option = args.getParcelable("ARG_OPTION_STEPPED");
        optionValue = args.getParcelable("ARG_ITEM_OPTION_VALUE_STEPPED");
        instanceIndex = args.getInt("ARG_INSTANCE_IDX_STEPPED");
        itemId = args.getInt("ITEM_ID_STEPPED");
        sizeId = args.getInt("SIZE_ID_STEPPED");
        lineId = args.getInt("LINE_ID");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before readArguments and before onCreateView, which uses the injected
        // cache and the use case.
        AppComponentHolder.getComponent().inject(this);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.stepped_options_fragment, container, false);
        ButterKnife.bind(this, v);

        btnUpdateOptions.setText(R.string.edit_complex_item_fragment_button_update_options);

        // The presenter gets the RecyclerView, this fragment's showDialog as a callback, and the
        // stepped value's id. It has to exist before loadItem runs, because both load paths call
        // it.
        optionsAdapter = new ComplexItemOptionsPresenter(getContext(), rvOptions, this::showDialog, optionValue.valueId);
        setTabTitle(getTabIndex(), "Customise: " + option.optionName);

        loadItem();
        return v;
    }

    /**
     * On a cache hit the presenter is filled synchronously, still inside onCreateView. On a miss
     * the result arrives later, and a null item or an error both end in onItemMissing.
     */
    private void loadItem() {
        // try the cached item first
        Product item = itemCatalog.getItem(itemId);
        if (item != null) {
            setItem(item);
            optionsAdapter.rebindAdapter();
        } else {
            // otherwise request it asynchronously
            Action0 onError = this::onItemMissing;
            // The same onError action serves as the error callback and as the fallback for a null
            // item in onItemLoaded.
            getItemUseCase.requestAsync(itemId).subscribe(item2 -> onItemLoaded(onError, item2), true, onError);
        }
    }

    private void onItemMissing() {
        timber.log.Timber.w("no item was retrieved for the given itemId[%d]!", itemId);
        // Leaving through onBackPressed also restores the saved selection snapshot.
        onBackPressed();
    }

    private void onItemLoaded(Action0 onError, Product item) {
        if (item != null) {
            setItem(item);
            optionsAdapter.rebindAdapter();
        } else {
            onError.call();
        }
    }

    /**
     * Puts the live selection back to the snapshot taken in setSelectedOptions. SparseArray.clone
     * is shallow, so the restored map shares its arrays with savedOptions. Keys whose array was
     * empty when the snapshot was taken come back absent.
     */
    @Override
    public boolean onBackPressed() {
        if (savedOptions != null) {
            selectedOptions = savedOptions.clone();
        } else {
            selectedOptions = null;
        }
        return super.onBackPressed();
    }

    /**
     * refreshOptionStates is called last, after the item, the size id (through setStoreId) and the
     * selection map have all been handed to the presenter.
     */
    private void setItem(Product item) {
        this.item = item;
        optionsAdapter.setItem(this.item);
        optionsAdapter.setStoreId(sizeId);
        optionsAdapter.setSelectedOptions(selectedOptions);
        optionsAdapter.refreshOptionStates();
    }

    @OnClick(R.id.btnUpdateOptions)
    void onUpdateOptions() {
        replaceWith(ComplexItemFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both streams are subscribed again on every resume and added to the inherited
        // subscriptions collection.
        subscriptions.add(menuState.observeOnMainThread().subscribe(this::onBasketUpdated));
        subscriptions.add(memberSession.observeLoggedIn().subscribe(this::onBasketChanged));
    }

    /**
     * A positive lineId marks an existing basket line. Once the basket no longer has that line,
     * the menu replaces this screen. When lineId is 0 or less, the check is skipped.
     */
    private void onBasketUpdated(Basket basket) {
        if (lineId > 0 && !basket.hasLine(lineId)) {
            replaceWith(MenuFragment.class);
        }
    }

    /**
     * Runs on every login-state emission, whatever its value. It navigates to the basket only when
     * basketCount is positive and this fragment sits in tab index 1.
     */
    private void onBasketChanged(Boolean loggedIn) {
        if (basketCount > 0 && getTabIndex() == 1) {
            replaceWith(BasketFragment.class);
        }
    }
}
