/*
 * Shows a full-screen list of store types (cuisines) drawn from the stores that can take an order
 * now, each with its store count, and saves the ticked ones as the user's favourites. showPicker
 * adds the fragment to the activity content and the back stack. onViewCreated injects dependencies
 * and builds the list, and the done button saves the choice, notifies the listener and pops the
 * fragment. The adapter and the fragment share the same CuisineItem objects, so ticks made in the
 * list are read back directly when saving.
 */
package com.garrevio.whitelabel.fragments.cuisinepicker;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class CuisinePickerFragment extends DialogFragment {

  public interface OnStoreTypesSelectedListener {
    void onStoreTypesSelected();
  }

  /**
   * These four fields are filled by injection in onViewCreated, so they are unset before then.
   */
  BusinessSettings store;
  StyleConfig theme;
  StoreManager cuisineRepository;
  FulfilmentScheduler availabilityChecker;

  @BindDimen(R.dimen.status_bar_height) int statusBarHeight;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.rvCuisines) RecyclerView rvCuisines;
  @BindView(R.id.tvDone) TextView tvDone;

  private StoreTypeAdapter adapter;
  /**
   * A single shared comparator that orders the list by name.
   */
  private static Comparator<CuisineItem> cuisineComparator = (lhs, rhs) -> {
    return compareCuisinesByName(lhs, rhs);
  };

  private OnStoreTypesSelectedListener listener;
  private FragmentManager fragmentManager;
  /**
   * Must be set before the view is created, because onViewCreated reads it only once.
   */
  private boolean topInsetEnabled = false;

  public void enableTopInset() {
    this.topInsetEnabled = true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.cuisine_picker_fragment, container, false);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    ButterKnife.bind(this, view);
    // Injection runs before the theme and the store data are read below.
    AppComponentHolder.getComponent().inject(CuisinePickerFragment.this);

    // Push the content below the status bar when requested
    if (topInsetEnabled) {
      // The cast needs the root view's layout params to be FrameLayout.LayoutParams.
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
      lp.setMargins(0, statusBarHeight, 0, 0);
      view.setLayoutParams(lp);
    }

    // Style and set up the toolbar
    int baseColour = theme.colorBaseDark.get();
    toolbar.setBackgroundColor(baseColour);
    toolbar.setNavigationOnClickListener(v -> {
      onNavigationClicked(v);
    });

    setupRecyclerView();
  }

  /**
   * The toolbar's navigation button closes the picker without saving.
   */
  private void onNavigationClicked(View v) {
    dismissWithUpdate();
  }

  public void setupRecyclerView() {
    adapter = new StoreTypeAdapter(this::toggleCuisine, buildCuisineList());
    rvCuisines.setLayoutManager(new LinearLayoutManager(getContext()));
    rvCuisines.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayout.VERTICAL));
    rvCuisines.setAdapter(adapter);
  }

  /**
   * Counts, for each store type, the stores that have types and offer a delivery, agent-delivery
   * or collection slot at the current time. It then builds one item per type, ticked when the type
   * id is among the favourites. For example, open stores with types [1, 2] and [2] give type 1 a
   * count of 1 and type 2 a count of 2. Types that no open store carries are left out.
   */
  public List<CuisineItem> buildCuisineList() {
    Map<Integer, String> allStoreTypes = cuisineRepository.getStoreNames();
    Map<Integer, Integer> currentStoreTypeCount = new HashMap<>();
    List<Store> allStores = cuisineRepository.getStoresByDistance();

    // Keep only stores that can take a delivery or collection order now
    SparseArray<Store> openAndAvailableStores = new SparseArray<>();
    org.joda.time.DateTime now = UiUtils.now();
    for (Store store : allStores) {
      if (store.types != null && (availabilityChecker.hasSlotOn(store, OrderType.DELIVERY, now) || availabilityChecker.hasSlotOn(store, OrderType.DELIVERY_BY_AGENT, now) || availabilityChecker.hasSlotOn(store, OrderType.COLLECTION, now))) {
        openAndAvailableStores.put(store.storeId, store);
      }
    }

    for (int i = 0; i < openAndAvailableStores.size(); i++) {
      for (int storeType : openAndAvailableStores.get(openAndAvailableStores.keyAt(i)).types) {
        if (!currentStoreTypeCount.containsKey(storeType)) {
          currentStoreTypeCount.put(storeType, 0);
        }

        int storeTypeCount = currentStoreTypeCount.get(storeType);
        storeTypeCount++;

        currentStoreTypeCount.put(storeType, storeTypeCount);
      }
    }

    List<CuisineItem> cuisines = new ArrayList<>();
    for (int storeTypeId : currentStoreTypeCount.keySet()) {
      // A type id without a name in the name map gives a null name, which the comparator treats as
      // empty.
      String name = allStoreTypes.get(storeTypeId);
      int count = currentStoreTypeCount.get(storeTypeId);
      boolean checked = cuisineRepository.getFavouriteStoreIds().contains(storeTypeId);
      cuisines.add(new CuisineItem(storeTypeId, name, count, checked));
    }

    Collections.sort(cuisines, cuisineComparator);

    return cuisines;
  }

  /**
   * Compares names ignoring case first, then uses the case-sensitive order to break ties, so
   * "thai" and "Thai" still get a fixed order. A null name sorts as an empty string.
   */
  private static int compareCuisinesByName(CuisineItem lhs, CuisineItem rhs) {
    String lhsName = lhs.getName() == null ? "" : lhs.getName();
    String rhsName = rhs.getName() == null ? "" : rhs.getName();
    int diff = String.CASE_INSENSITIVE_ORDER.compare(lhsName, rhsName);
    if (diff == 0) {
      return lhsName.compareTo(rhsName);
    }
    return diff;
  }

  /**
   * Falls back to the fragment's own manager when showPicker was not used to open it. The back
   * stack is popped at once, before dismiss runs.
   */
  private void dismissWithUpdate() {
    FragmentManager manager = fragmentManager != null ? fragmentManager : getFragmentManager();
    manager.popBackStackImmediate();
    dismiss();
  }

  /**
   * Sets listener and fragmentManager, which are only set here; after the system recreates the
   * picker, done saves and closes without notifying a listener.
   */
  public void showPicker(OnStoreTypesSelectedListener listener, FragmentManager fragmentManager) {
    this.listener = listener;
    this.fragmentManager = fragmentManager;

    // The picker is added over the activity's content view rather than shown as a dialog window,
    // and its back stack entry is what dismissWithUpdate pops.
    this.fragmentManager
      .beginTransaction()
      .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
      .add(android.R.id.content, this)
      .addToBackStack("storePicker")
      .commit();
  }

  /**
   * Bound to the done view by the generated view binding, not by an id in the annotation.
   */
  @OnClick
  void onDoneClicked() {
    // Replaces the whole favourites list with the ticked ids, so saving with nothing ticked stores
    // an empty list.
    List<Integer> newFavouriteStoreIds = new ArrayList<>();
    for (CuisineItem item : adapter.getCuisines()) {
      if (item.isSelected()) {
        newFavouriteStoreIds.add(item.getId());
      }
    }
    cuisineRepository.setFavouriteStoreIds(newFavouriteStoreIds);
    if (listener != null) {
      listener.onStoreTypesSelected();
    }
    dismissWithUpdate();
  }

  @OnClick
  void onClearClicked() {
    adapter.clearSelections();
  }

  /**
   * Flips the item's ticked state and redraws only that row.
   */
  public void toggleCuisine(CuisineItem item) {
    if (item.isSelected())
      item.setSelected(false);
    else
      item.setSelected(true);
    adapter.notifyCuisineChanged(item);
  }
}
