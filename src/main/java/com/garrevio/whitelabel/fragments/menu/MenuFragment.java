/*
 * Shows a drill-down menu of category and discount levels held on a stack, whose top is the level
 * on screen. onCreate builds the first stack from the arguments, and onViewCreated binds the
 * views, creates the item presenter and picks a search controller: a global search panel or an
 * inline filter. onResume subscribes to basket, login, store, search-result and network streams,
 * then runs a pending deep link or loads the current level. Loading goes loadCurrentLevel, then
 * onCategoriesLoaded, applyLevel, loadLevel and renderLevel, which fills the category cache and
 * shows the level's data in one of three adapter and layout-manager pairs. The level data fields
 * are shared with refreshAction and the filter data source, and back presses pop the stack.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkHandler;
import com.garrevio.whitelabel.fragments.menu.grid.MenuItemGridAdapter;
import com.garrevio.whitelabel.fragments.menu.search.FilterSearchPanel;
import com.garrevio.whitelabel.fragments.menu.search.SearchModeBase;
import com.garrevio.whitelabel.fragments.menu.search.SearchPanel;
import com.garrevio.whitelabel.fragments.menu.search.SearchSnapshot;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;
import com.garrevio.whitelabel.logic.usecases.items.UCGetGlobalSearchDetails;
import com.garrevio.whitelabel.logic.usecases.items.UCGlobalSearch;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.Category;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.basket2.SearchResult;
import com.garrevio.whitelabel.models.basket2.SearchResultSubject;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.squareup.picasso.Picasso;

import java.util.Stack;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class MenuFragment extends BaseTabFragment {
    /**
     * Argument keys that createArguments writes and onCreate reads back; a missing key falls back
     * to 0, or to null for the label.
     */
    private static final String ARG_LOYALTY_MODE = "LOYALTY_REWARDS_MODE";

    private static final String ARG_CATEGORY_ID = "CAT_ID";
    private static final String ARG_DISCOUNT_ID = "ROOT_DISCOUNT_ID";
    private static final String ARG_DISCOUNT_LABEL = "ROOT_DISCOUNT_LABEL";

    /**
     * Built in onViewCreated and shared by all three adapters, so taps in any layout reach the
     * same callbacks.
     */
    private MenuItemPresenter callbacks;
    private MenuAdapter listAdapter;
    private MenuItemGridAdapter columnMultiAdapter, columnSingleAdapter;
    private LinearLayoutManager listLayoutManager;
    private GridLayoutManager multiColumnLayoutManager;
    private GridLayoutManager singleColumnLayoutManager;
    /**
     * Chosen in applyLevel for each level and read by refreshAction, renderLevel and the
     * search-bar layout listener to pick the active adapter and layout manager.
     */
    private Category.GridLayout viewMode = Category.GridLayout.LIST;

    @Inject SessionTokenStore sessionTokenStore;
    @Inject UCItemGetCategories itemCategories;
    @Inject UCItemGetItem itemGetItem;
    @Inject Picasso picasso;
    @Inject CategoryCache categoryCache;
    @Inject UCGetGlobalSearchDetails globalSearchDetails;
    @Inject UCGlobalSearch globalSearch;
    @Inject UCBasketChangeItemQuantity changeItemQuantity;
    @Inject UCBasketChangeLineQuantity changeLineQuantity;
    @Inject UCBasketApplyCoupon applyCoupon;
    @Inject StoreManager storeManager;
    @Inject MemberSession memberSession;
    @Inject AppConfig appConfig;
    @Inject BusinessSettings businessSettings;
    @Inject StyleConfig styleConfig;
    @Inject Basket basket;
    @Inject TitleStack titleStack;
    @Inject Analytics analytics;
    @Inject SearchResultSubject searchResultSubject;
    @Inject DeepLinkSubject deepLinkSubject;
    @Inject AppPreferences appPreferences;
    @Inject AppStyleStore appStyleStore;

    @BindView(R.id.etSearch) EditTextSimple etSearch;
    @BindView(R.id.ivClose) ImageView ivClose;
    @BindView(R.id.ivSearchIcon) ImageView ivSearchIcon;
    @BindView(R.id.global_search_results) RecyclerView rvSearchResults;
    @BindView(R.id.progress_bar_container) View progressBarContainer;
    @BindView(R.id.tvGlobalSearchCancel) TextView tvGlobalSearchCancel;
    @BindView(R.id.tvSearchResultsLabel) TextView tvSearchResultsLabel;
    @BindView(R.id.llSearchContent) LinearLayout llSearchContent;
    @BindView(R.id.llLastSearchRoot) LinearLayout llLastSearchRoot;
    @BindView(R.id.tvLastSearchLabel) TextView tvLastSearchLabel;
    @BindView(R.id.llLastSearchLabelRoot) LinearLayout llLastSearchLabelRoot;

    @BindView(R.id.searchLayout) ViewGroup searchLayout;

    @BindColor(R.color.list_background_color) int grayBackground;
    @BindView(R.id.rootLayout) CoordinatorLayout rootLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tvMultiBuyDiscountLabel) TextView tvMultiBuyDiscountLabel;

    /**
     * Set by showOffline when a level load fails, so the next connected network event reloads the
     * level once.
     */
    private boolean wasDisconnected;
    private DeepLinkHandler deepLinkHandler;

    /**
     * Kept equal to levelStack.peek() after every change to the stack.
     */
    private MenuSelection currentLevel;
    private Category currentCategory;
    /**
     * Filled by loadLevel from the category cache; each is null when the current level kind
     * doesn't provide it, for example categories on a discount level.
     */
    private Category[] currentCategories;
    private Product[] currentDiscounts;
    /**
     * The bottom entry is the outermost level; onBackPressed pops only while more than one entry
     * remains.
     */
    private Stack<MenuSelection> levelStack;
    /**
     * A positive value turns on rewards mode; the same number is passed to
     * store.matchesLoyaltyCategory and used as the format argument of the rewards title and hint.
     */
    private int loyaltyRewardsMode;
    private int rootDiscountId;
    private String rootDiscountLabel;

    /**
     * Either a SearchPanel or a FilterSearchPanel, fixed in onViewCreated by
     * businessSettings.useGlobalSearch.
     */
    private SearchModeBase searchController;

    public static Bundle createArguments(int tabIndex, Integer categoryId, Integer loyltyMode) {
        // Passes null for the root discount and its label, so neither key is written.
        return createArguments(tabIndex, categoryId, loyltyMode, null, null);
    }

    /**
     * Writes only the non-null values, so onCreate's defaults cover the rest; for example,
     * categoryId 7 with everything else null yields a bundle that opens category 7 outside rewards
     * mode.
     */
    public static Bundle createArguments(int tabIndex, Integer categoryId, Integer loyltyMode, Integer rootDiscountId, String rootDiscountLabel) {
        Bundle args = createArguments(tabIndex);

        if (categoryId != null) {
            args.putInt(ARG_CATEGORY_ID, categoryId);
        }

        if (loyltyMode != null) {
            args.putInt(ARG_LOYALTY_MODE, loyltyMode);
        }

        if (rootDiscountId != null) {
            args.putInt(ARG_DISCOUNT_ID, rootDiscountId);
        }

        if (rootDiscountLabel != null) {
            args.putString(ARG_DISCOUNT_LABEL, rootDiscountLabel);
        }

        return args;
    }

    public static MenuFragment newInstance(int tabIndex) {
        // Only the tab index is stored, so the fragment starts at category 0 in normal mode with
        // no root discount.
        Bundle arguments = createArguments(tabIndex);
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Injection must come before loadLevelStack, which reads categoryCache to find parent
        // categories.
        AppComponentHolder.getComponent().inject(this);

        int catId = 0;
        Bundle arguments = getArguments();

        // Without arguments the fragment opens at category 0 in normal mode.
        if (arguments != null) {
            catId = arguments.getInt(ARG_CATEGORY_ID, 0);
            loyaltyRewardsMode = arguments.getInt(ARG_LOYALTY_MODE, 0);
            rootDiscountId = arguments.getInt(ARG_DISCOUNT_ID, 0);
            rootDiscountLabel = arguments.getString(ARG_DISCOUNT_LABEL);
        } else {
            loyaltyRewardsMode = 0;
            rootDiscountId = 0;
            rootDiscountLabel = null;
        }

        loadLevelStack(catId, rootDiscountId, rootDiscountLabel);
    }

    /**
     * Replaces the whole stack with the path to the category and drops any discount level; it
     * loads nothing, so callers follow it with loadCurrentLevel or applyLevel.
     */
    private void showCategory(int catId) {
        loadLevelStack(catId, 0, null);
    }

    /**
     * A positive discount id gives a one-entry stack holding only that discount. Otherwise the
     * requested category is pushed, and outside rewards mode each parent from the cache is
     * inserted at the bottom until id 0 is reached or no parent is found. Example: category 12
     * with parent 5, whose parent is 0, gives [0, 5, 12] with 12 current. In rewards mode the
     * stack is just [12], so back leaves the fragment instead of climbing.
     */
    private void loadLevelStack(int catId, int discountId, String discountLabel) {
        levelStack = new Stack<>();

        if (discountId > 0) {
            levelStack.add(MenuSelection.ofDiscount(discountId, discountLabel));
        } else {
            // Add level for each parent

            MenuSelection selection = MenuSelection.ofCategory(catId);
            levelStack.add(selection);

            if (loyaltyRewardsMode <= 0) {
                while (true) {
                    Category parent = categoryCache.getParentCategory(selection.getCategoryId());

                    if (parent != null) {
                        selection = MenuSelection.ofCategory(parent.id);
                        levelStack.add(0, selection);

                        // Stops once the root (id 0) has been added; a category without a cached
                        // parent ends the path earlier, without the root.
                        if (selection.getCategoryId() == 0) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }

        // The deepest entry becomes the current level.
        currentLevel = levelStack.peek();
    }

    public void reset() {
        // Returns to the root discount when one was given, otherwise to category 0, and reloads
        // that level from the use case.
        loadLevelStack(0, rootDiscountId, rootDiscountLabel);
        loadCurrentLevel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle icicle) {
        return inflater.inflate(R.layout.menu_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Binding must happen first, because everything below uses the bound views.
        ButterKnife.bind(this, v);

        final MenuFragment self = this;

        // The presenter reaches this fragment only through these callbacks: arguments for a child
        // screen, opening the basket, hiding the list, entering a category or discount level, and
        // showing or clearing the basket-change progress title.
        callbacks = new MenuItemPresenter(this, loyaltyRewardsMode,
                () -> self.currentArguments(),
                () -> self.openBasketIfRewards(),
                () -> self.hideRecyclerView(),
                category -> self.dispatchNavigation(category),
                product -> self.onAddressSelected(product),
                () -> self.showItemAddProgress(),
                () -> self.logItemAdd(),
                null);

        setupLayouts(recyclerView, callbacks);

        int normalColor = styleConfig.colorBaseLighter.get();
        int errorColor = styleConfig.colorForegroundDarker.get();
        int textColor = styleConfig.colorBaseDark.get();

        int highlightedColor = styleConfig.colorHighlightIncompatibleItem.get();
        int overlayColor = ContextCompat.getColor(getContext(), R.color.global_search_fadeout);
        int white = ContextCompat.getColor(getContext(), R.color.white);

        // Style
        Double radius = styleConfig.getSearchFieldCornerRadius();
        boolean right = radius != null && radius == 0;
        llSearchContent.setBackgroundResource(right ? R.drawable.rect_square : R.drawable.rect_rounded);

        // Create a searchController based on config:
        // default (category based menu) -> inline filter
        // global search enabled -> global search panel
        if (businessSettings.useGlobalSearch) {
            searchController = new SearchPanel(
                    new SearchPanel.SearchPanelListener() {
                        @Override
                        public void onQueryChanged(String query) {
                            // The global search panel forwards each query to the search use case
                            // and each chosen result to the detail loader below.
                            performSearch(query);
                        }

                        @Override
                        public void onResultSelected(SearchResult searchResult) {
                            selectSearchResult(searchResult);
                        }

                        @Override
                        public void onVisibilityChanged() {
                            updateMultiBuyLabel();
                        }
                    }, getContext(), etSearch, normalColor, errorColor, ivClose, ivSearchIcon, searchLayout, textColor, recyclerView, rvSearchResults, tvGlobalSearchCancel, overlayColor, searchResultSubject, white, tvSearchResultsLabel, llLastSearchRoot, tvLastSearchLabel, llLastSearchLabelRoot
            );
        } else {
            searchController = new FilterSearchPanel(
                    new FilterSearchPanel.FilterDataSource() {
                        @Override
                        public void onFilterChanged() {
                            // Filter edits re-render the active adapter through refreshAction,
                            // which takes the filtered snapshot while a query is present.
                            refreshAction.call();
                        }

                        @Override
                        public Category getSelectedCategory() {
                            // The filter works on the data of the level on screen, so these
                            // getters return the fields loadLevel last set.
                            return MenuFragment.this.currentCategory;
                        }

                        @Override
                        public Category[] getCategories() {
                            return MenuFragment.this.currentCategories;
                        }

                        @Override
                        public Product[] getItems() {
                            return MenuFragment.this.currentDiscounts;
                        }
                    }, getContext(), etSearch, normalColor, errorColor, ivClose, ivSearchIcon, searchLayout, textColor
            );
        }

        tvMultiBuyDiscountLabel.setBackgroundColor(highlightedColor);
        // Run once here so the label matches the level built in onCreate before any data has
        // loaded.
        updateMultiBuyLabel();

        ProgressBar progress = v.findViewById(R.id.pbIndeterminate);
        progress.getIndeterminateDrawable().setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);

        // Deep links are handled only by the menu tab: the tab where MainActivity put the menu.
        int tabIx = ((MainActivity) requireActivity()).pagerAdapter.cartTab;

        // Only the instance whose tab index equals the activity's cartTab gets a handler; others
        // keep it null, so onResume just loads the current level.
        if (getTabIndex() == tabIx) {
            // The handler opens a category, or a category with one item selected, through the two
            // method references below.
            deepLinkHandler = new DeepLinkHandler(true, null, null,
                    this::openCategoryItem,
                    this::openCategory
            );
        }
    }

    /**
     * Packs the current level's category id with the rewards mode and root discount, so a fragment
     * created from these arguments starts from the same category, mode and root discount.
     */
    private Bundle currentArguments() {
        return createArguments(getTabIndex(), currentLevel.getCategoryId(), loyaltyRewardsMode, rootDiscountId, rootDiscountLabel);
    }

    private void openBasketIfRewards() {
        // Opening the basket applies only in rewards mode; otherwise the call does nothing.
        if (loyaltyRewardsMode > 0) {
            replaceWith(BasketFragment.class);
        }
    }

    private void hideRecyclerView() {
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Pushes the chosen category as a new level and fetches it, so back returns to the level
     * below.
     */
    private void dispatchNavigation(Category category) {
        levelStack.add(MenuSelection.ofCategory(category.id));
        currentLevel = levelStack.peek();
        loadCurrentLevel();
    }

    /**
     * Pushes a discount level built from the product's sortOrder and subtitle, then fetches it
     * like a category level.
     */
    private void onAddressSelected(Product address) {
        levelStack.add(MenuSelection.ofDiscount(address.sortOrder, address.subtitle));
        currentLevel = levelStack.peek();
        loadCurrentLevel();
    }

    private void showItemAddProgress() {
        // Pushed under the tag "onItemAdd" so logItemAdd can remove exactly this title.
        titleStack.pushResource(R.string.progress_basket_change, "onItemAdd");
    }

    private void logItemAdd() {
        titleStack.remove("onItemAdd");
    }

    /**
     * Rebuilds the stack for the category and applies it straight from the cache, passing a result
     * so the item is scrolled to and selected.
     */
    private void openCategoryItem(Integer catId, Integer itemId) {
        showCategory(catId);
        applyLevel(new SearchResult(itemId, catId));
    }

    private void openCategory(Integer catId) {
        showCategory(catId);
        // Applies without a result, so the list scrolls to the top.
        applyLevel(null);
    }

    private void setupLayouts(RecyclerView rv, MenuItemPresenter presenter) {
        // Three managers are kept: list, two-column grid and one-column grid; renderLevel swaps
        // between them per level.
        listLayoutManager = new LinearLayoutManager(getContext());

        multiColumnLayoutManager = new GridLayoutManager(getContext(), 2);

        // Headings span the full row
        multiColumnLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 6 returns 2 and fills the row; every other type takes one of the two
                // columns, so a 6 at position 0 spans the row and the next two items share one.
                int viewType = columnMultiAdapter.getItemViewType(position);
                return viewType == 6 ? 2 : 1;
            }
        });

        singleColumnLayoutManager = new GridLayoutManager(getContext(), 1);

        singleColumnLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = columnMultiAdapter.getItemViewType(position);
                return viewType == 6 ? 1 : 1;
            }
        });

        // The list manager and adapter are installed first; renderLevel replaces them when a level
        // asks for a grid.
        rv.setLayoutManager(listLayoutManager);

        // Arrows are shown only in rewards mode; the last adapter argument separates the
        // single-column adapter from the two-column one.
        boolean showArrows = loyaltyRewardsMode > 0;
        columnMultiAdapter = new MenuItemGridAdapter(presenter, showArrows, false);
        columnSingleAdapter = new MenuItemGridAdapter(presenter, showArrows, true);

        listAdapter = new MenuAdapter(presenter, showArrows);
        rv.setAdapter(listAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        final MenuFragment self = this;

        // Each resume subscribes again into the base class's subscriptions; every basket change
        // re-renders the current rows.
        subscriptions.add(basket.observeOnMainThread().subscribe(basket -> {
            self.onBasketChanged(basket);
        }));

        // The login state matters only in rewards mode, where any change returns to the basket.
        subscriptions.add(memberSession.observeLoggedIn().subscribe(loggedIn -> {
            self.onLoyaltyChanged(loggedIn);
        }));

        // Store ids 0 and 1 reset the menu to its root category.
        subscriptions.add(storeManager.observeOnMainThread().subscribe(value -> {
            self.onSelectionChanged(value);
        }));

        subscriptions.add(searchResultSubject.observeResults().subscribe(value -> {
            self.onSearchStateChanged(value);
        }));

        // Network updates arrive on the main thread, so the handler may reload and touch views
        // directly.
        subscriptions.add(appPreferences.observeNetworkInfo(AndroidSchedulers.mainThread()).subscribe(ni -> {
            self.onNetworkChanged(ni);
        }));

        // The deep link subscription is made before handleDeepLinkOrLoad so a pending link can be
        // acted on at once.
        if (deepLinkHandler != null) {
            deepLinkHandler.subscribeTo(subscriptions, false);
        }

        handleDeepLinkOrLoad();
    }

    /**
     * Re-renders the active adapter without switching layout managers. While the search controller
     * has a snapshot and a query, the filtered data is shown; otherwise the current level's data.
     * Only the adapter that matches viewMode gets the data, so this must not run before
     * renderLevel has installed that adapter.
     */
    private final Action0 refreshAction = new Action0() {
        @Override
        public void call() {
            Category category;
            Category[] categories;
            Product[] items;

            SearchSnapshot searchSnapshot = searchController.getSnapshot();

            if (searchSnapshot != null && searchController.hasQuery()) {
                category = searchSnapshot.getSelectedCategory();
                categories = searchSnapshot.getCategories();
                items = searchSnapshot.getItems();
            } else {
                category = currentCategory;
                categories = currentCategories;
                items = currentDiscounts;
            }

            // Update adapters

            if (viewMode == Category.GridLayout.COLUMN_SINGLE) {
                // The grid adapters take only items and the selected category; the list adapter
                // also takes the child categories.
                columnSingleAdapter.setItems(items, category);
            } else if (viewMode == Category.GridLayout.COLUMN_MULTI) {
                columnMultiAdapter.setItems(items, category);
            } else {
                listAdapter.setMenu(categories, items, category);
            }
        }
    };

    private void onBasketChanged(Basket value) {
        refreshAction.call();
    }

    /**
     * The emitted login value is ignored; only the mode decides what happens.
     */
    private void onLoyaltyChanged(Boolean ni) {
        // Any change of the login state while in rewards mode goes back to the basket
        if (loyaltyRewardsMode > 0) {
            replaceWith(BasketFragment.class);
        }
    }

    private void onSelectionChanged(Integer selectedStoreId) {
        // Any other store id leaves the menu as it is.
        if (selectedStoreId == 0 || selectedStoreId == 1) {
            // Reset category view
            showCategory(0);
            loadCurrentLevel();
        }
    }

    private void onSearchStateChanged(Integer resultsCount) {
        // Only the global search panel reacts, and only when the result count is zero.
        if (searchController instanceof SearchPanel && resultsCount == 0) {
            ((SearchPanel) searchController).updateResults();
        }
    }

    private void onNetworkChanged(NetworkInfo ni) {
        // Reloads only after a failed load set wasDisconnected and the network reports connected
        // or connecting; the flag is cleared first so later events don't reload again.
        if (ni != null && ni.isConnectedOrConnecting() && wasDisconnected) {
            wasDisconnected = false;
            loadCurrentLevel();
        }
    }

    private void handleDeepLinkOrLoad() {
        // A pending deep link replaces the normal load; its action calls openCategory or
        // openCategoryItem, which render from the cache.
        if (deepLinkHandler != null && deepLinkHandler.needsDialog()) {
            deepLinkHandler.executeAction();
        } else {
            loadCurrentLevel();
        }
    }

    private void performSearch(final String query) {
        // The query is stored in the shared subject before the request, and the progress overlay
        // stays up until the success or error callback hides it.
        searchResultSubject.setQuery(query);

        progressBarContainer.setVisibility(View.VISIBLE);

        final MenuFragment self = this;

        globalSearch.requestAsync(query).subscribe(success -> self.onSearchComplete(success), true,
                () -> self.hideProgressBar());
    }

    private void onSearchComplete(final Boolean success) {
        progressBarContainer.setVisibility(View.INVISIBLE);
    }

    private void hideProgressBar() {
        progressBarContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Both lists are hidden while the details for the result's category load; on failure
     * onSearchResultLoaded shows them again.
     */
    private void selectSearchResult(final SearchResult searchResult) {
        progressBarContainer.setVisibility(View.VISIBLE);

        recyclerView.setVisibility(View.INVISIBLE);
        rvSearchResults.setVisibility(View.INVISIBLE);

        final MenuFragment self = this;

        globalSearchDetails.requestAsync(searchResult.getCategoryId()).subscribe(success -> self.onSearchResultLoaded(searchResult, success),
                true, () -> self.hideSearchProgress());
    }

    private void onSearchResultLoaded(SearchResult searchResult, Boolean success) {
        // On success the stack is rebuilt to the result's category and applied from the cache, and
        // the search panel is closed; the progress overlay is hidden in both cases.
        if (success) {
            showCategory(searchResult.getCategoryId());
            applyLevel(searchResult);
            searchController.close();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rvSearchResults.setVisibility(View.VISIBLE);
        }

        progressBarContainer.setVisibility(View.INVISIBLE);
    }

    private void hideSearchProgress() {
        progressBarContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Picks a request by level kind: the multi-discount request for a discount, the category
     * request for a category. Any other kind builds no request, so nothing is hidden or shown. The
     * list stays hidden behind the progress overlay until onCategoriesLoaded or showOffline runs.
     */
    public void loadCurrentLevel() {
        MenuSelection.SelectionKind kind = currentLevel.getKind();
        UCItemGetCategories.Request request = null;

        if (kind == MenuSelection.SelectionKind.DISCOUNT) {
            request = UCItemGetCategories.createRequestForMultiDiscounts(currentLevel.getDiscountId());
        } else if (kind == MenuSelection.SelectionKind.CATEGORY) {
            request = UCItemGetCategories.createRequest(currentLevel.getCategoryId());
        }

        if (request != null) {
            recyclerView.setVisibility(View.INVISIBLE);
            progressBarContainer.setVisibility(View.VISIBLE);

            final MenuFragment self = this;

            // Success leads to applyLevel; the error callback marks the fragment disconnected so
            // the next network change retries.
            itemCategories.requestAsync(request).subscribe(success -> self.onCategoriesLoaded(success), true,
                    () -> self.showOffline());
        }
    }

    private void onCategoriesLoaded(final Boolean success) {
        progressBarContainer.setVisibility(View.INVISIBLE);

        if (success) {
            // A failed load keeps the previous rows and only shows the list again.
            applyLevel(null);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showOffline() {
        // Remembered so onNetworkChanged reloads this level once the network returns.
        wasDisconnected = true;
        recyclerView.setVisibility(View.VISIBLE);
        progressBarContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs in a fixed order: publish the selected result, close search, update the discount label,
     * choose viewMode, title and hint, render from the cache, then, after layout, decide whether
     * the search bar shows, and scroll. viewMode must be set before loadLevel, because renderLevel
     * picks the adapter from it.
     */
    private void applyLevel(SearchResult searchResult) {
        searchResultSubject.setSelectedResult(searchResult);
        searchController.close();

        updateMultiBuyLabel();

        String title = null;
        String hint;

        if (currentLevel.getKind() == MenuSelection.SelectionKind.DISCOUNT) {
            // Every discount level uses the two-column grid, whatever layout its category has.
            viewMode = Category.GridLayout.COLUMN_MULTI;
            title = getString(R.string.menu_fragment_search_speacl_offer_hint);
            hint = getString(R.string.menu_fragment_search_search);
        } else if (currentLevel.getKind() == MenuSelection.SelectionKind.CATEGORY) {
            Store store = storeManager.getSelectedStore();
            Category category = categoryCache.getCategory(currentLevel.getCategoryId());

            // The root category, or one missing from the cache, uses the list with the
            // top-categories hint and leaves the tab title null.
            if (category == null || category.id == 0) {
                viewMode = Category.GridLayout.LIST;
                hint = getString(R.string.menu_fragment_search_top_categories);
            } else {
                viewMode = category.layout;

                // A category that matches the store's loyalty category for this mode gets the
                // rewards title and hint, both formatted with the rewards mode value.
                if (store != null && store.matchesLoyaltyCategory(loyaltyRewardsMode, currentLevel.getCategoryId())) {
                    title = getString(R.string.menu_fragment_search_points_rewards_toolbar_title, loyaltyRewardsMode);
                    hint = getString(R.string.menu_fragment_search_points_rewards, loyaltyRewardsMode);
                } else {
                    title = category.name;
                    hint = getString(R.string.menu_fragment_search_search_with_category, category.name);
                }
            }
        } else {
            viewMode = Category.GridLayout.LIST;
            hint = getString(R.string.menu_fragment_search_search);
        }

        setTabTitle(getTabIndex(), title);
        searchController.applyQuery(etSearch, hint);
        loadLevel(currentLevel);

        // Counted after loadLevel, so it covers the new level's categories plus items, with null
        // arrays counting 0.
        int itemCount = (currentCategories != null ? currentCategories.length : 0) +
                (currentDiscounts != null ? currentDiscounts.length : 0);

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on its first call, so the check runs once, after the layout that
                        // shows the new data.
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        LinearLayoutManager layoutManager;

                        if (viewMode == Category.GridLayout.COLUMN_SINGLE) {
                            layoutManager = singleColumnLayoutManager;
                        } else if (viewMode == Category.GridLayout.COLUMN_MULTI) {
                            layoutManager = multiColumnLayoutManager;
                        } else {
                            layoutManager = listLayoutManager;
                        }

                        // The manager is chosen from viewMode the same way renderLevel did, so it
                        // is the one attached to the list.
                        int lastVisPosition = layoutManager.findLastVisibleItemPosition();
                        int firstVisPosition = layoutManager.findFirstVisibleItemPosition();

                        // Example: first 3 and last 9 give 6; when the first visible position is
                        // 0, the result is always 1, for example last 9 gives 9 - 8.
                        int visItemCount = lastVisPosition - (firstVisPosition == 0 ? (lastVisPosition - 1) : firstVisPosition);

                        // The global panel always shows the search bar; the filter shows it only
                        // when the list overflows. Example: a count of 6 gives (6 + 1) * 1.2 =
                        // 8.4, so 10 rows show the bar and 8 rows hide it.
                        if (searchController instanceof SearchPanel || ((visItemCount + 1) * 1.2f < itemCount)) {
                            searchLayout.setVisibility(View.VISIBLE);
                        } else {
                            searchLayout.setVisibility(View.GONE);
                        }
                    }
                }
        );

        // The screen is tracked only when the fragment is visible to the user, so off-screen tabs
        // send no views.
        if (getUserVisibleHint()) {
            analytics.trackScreen(analyticsScreenName());
        }

        recyclerView.setVisibility(View.VISIBLE);

        // For an item result the row index comes from the active adapter; -1 means no matching row
        // and skips the scroll, but the presenter still gets the item selected.
        if (searchResult != null && searchResult.resultKind == SearchResult.SearchResultType.ITEM) {
            int selectedIndex;

            if (viewMode == Category.GridLayout.COLUMN_SINGLE) {
                selectedIndex = columnSingleAdapter.indexOfProductId(searchResult.itemId);
            } else if (viewMode == Category.GridLayout.COLUMN_MULTI) {
                selectedIndex = columnMultiAdapter.indexOfProductId(searchResult.itemId);
            } else {
                selectedIndex = listAdapter.indexOfItem(searchResult.itemId);
            }

            if (selectedIndex != -1) {
                recyclerView.scrollToPosition(selectedIndex);
            }

            callbacks.onItemRefSelected(searchResult);
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    private void loadLevel(MenuSelection selection) {
        // All three fields are cleared first, so a discount level keeps no categories from the
        // previous category level.
        currentCategory = null;
        currentCategories = null;
        currentDiscounts = null;

        if (selection.getKind() == MenuSelection.SelectionKind.DISCOUNT) {
            currentDiscounts = categoryCache.getAltChildItems(selection.getDiscountId());
        } else if (selection.getKind() == MenuSelection.SelectionKind.CATEGORY) {
            int categoryId = selection.getCategoryId();

            currentCategory = categoryCache.getCategory(categoryId);
            currentCategories = categoryCache.getChildCategories(categoryId);
            currentDiscounts = categoryCache.getChildItems(categoryId);
        }

        renderLevel(currentCategory, currentCategories, currentDiscounts);
    }

    private void renderLevel(Category category, Category[] categories, Product[] items) {
        // A category with a description and no items always uses the white list layout, whatever
        // viewMode says; otherwise viewMode picks list or grid, and both grids use the gray
        // background.
        if (category != null && category.description != null && items == null) {
            rootLayout.setBackgroundColor(Color.WHITE);
            recyclerView.setLayoutManager(listLayoutManager);
            recyclerView.setAdapter(listAdapter);

            listAdapter.setMenu(categories, items, category);
        } else if (viewMode == Category.GridLayout.COLUMN_SINGLE) {
            rootLayout.setBackgroundColor(grayBackground);
            recyclerView.setLayoutManager(singleColumnLayoutManager);
            recyclerView.setAdapter(columnSingleAdapter);

            columnSingleAdapter.setItems(items, category);
        } else if (viewMode == Category.GridLayout.COLUMN_MULTI) {
            rootLayout.setBackgroundColor(grayBackground);
            recyclerView.setLayoutManager(multiColumnLayoutManager);
            recyclerView.setAdapter(columnMultiAdapter);

            columnMultiAdapter.setItems(items, category);
        } else {
            rootLayout.setBackgroundColor(Color.WHITE);
            recyclerView.setLayoutManager(listLayoutManager);
            recyclerView.setAdapter(listAdapter);

            listAdapter.setMenu(categories, items, category);
        }
    }

    private void updateMultiBuyLabel() {
        // The label shows only on a discount level with a non-empty name while search results are
        // hidden; otherwise it is hidden and cleared.
        if (currentLevel != null
                && currentLevel.getKind() == MenuSelection.SelectionKind.DISCOUNT
                && currentLevel.getDiscountName() != null
                && !currentLevel.getDiscountName().isEmpty()
                && !searchController.isShowingResults()
        ) {
            tvMultiBuyDiscountLabel.setVisibility(View.VISIBLE);
            tvMultiBuyDiscountLabel.setText(currentLevel.getDiscountName());
        } else {
            tvMultiBuyDiscountLabel.setVisibility(View.GONE);
            tvMultiBuyDiscountLabel.setText("");
        }
    }

    private String analyticsScreenName() {
        String screenName;

        // Named after the category when the current level is a cached category; discount levels
        // and uncached categories count as the start view.
        if (currentLevel.getKind() == MenuSelection.SelectionKind.CATEGORY &&
                categoryCache.getCategory(currentLevel.getCategoryId()) != null) {
            screenName = "Menu Category: " + categoryCache.getCategory(currentLevel.getCategoryId()).name;
        } else {
            screenName = "Menu Start View";
        }

        return screenName;
    }

    @Override
    public boolean onBackPressed() {
        // Back is swallowed while a load shows the progress overlay, so the stack can't change
        // under a pending request.
        if (progressBarContainer.getVisibility() == View.VISIBLE) {
            return true;
        } else if (searchController.isExpanded()) {
            searchController.close();
            return true;
        } else if (levelStack.size() > 1) {
            levelStack.pop();
            currentLevel = levelStack.peek();
            loadCurrentLevel();
            return true;
        } else if (loyaltyRewardsMode > 0 || rootDiscountId > 0) {
            return super.onBackPressed();
        }

        return false;
    }
}
