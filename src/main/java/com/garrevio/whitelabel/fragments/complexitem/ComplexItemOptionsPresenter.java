/*
 * Builds the option picker for a complex product: it shows each option in a RecyclerView through
 * ComplexItemAdapter and keeps the shopper's choices in sync as values are toggled or picked from
 * a dialog. Selections live in a map from optionId to an int array with one slot per instance,
 * where each slot holds a valueId or 0 for empty. Options that depend on other options are shown
 * or hidden by syncOptionVisibility; a newly shown option gets default values, and a hidden one
 * loses its selections. Callers must call setItem and setSelectedOptions before
 * refreshOptionStates and rebindAdapter, because those methods read both fields without null
 * checks.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.models.basket2.ItemOption;
import com.garrevio.whitelabel.models.basket2.OptionValue;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.views.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class ComplexItemOptionsPresenter implements ComplexItemOptionListener {

  private Context context;
  private ComplexItemAdapter adapter;

  private Product item;
  private int storeId;
  /**
   * Maps optionId to a slot array whose length is the number of instances; 0 marks an empty slot.
   * The map is shared with the caller and changed in place.
   */
  private SparseArray<int[]> selectedOptions;
  /**
   * Maps optionId to whether the option is shown. Missing keys read as false.
   */
  private final SparseBooleanArray expandedOptions = new SparseBooleanArray();

  private int maxSelections;
  private ComplexItemController.DialogListener dialogHost;

  // Options dialog housekeeping
  private OptionValue selectedValue;
  /**
   * Created on the first dialog request and then reused, with its title, items and selection
   * replaced each time.
   */
  private MaterialDialog optionDialog;
  /**
   * The list behind the dialog rows, so a row index maps back to an OptionValue, or to null for
   * "NO SELECTION".
   */
  private OptionValue[] currentValues;
  private ItemOption currentOption;
  /**
   * Slot index of the instance being edited, taken from the quantity argument of
   * onValueIncremented.
   */
  private int currentOptionIndex;

  public ComplexItemOptionsPresenter(Context context, RecyclerView rvOptions, ComplexItemController.DialogListener options, int maxSelections) {
    this.context = context;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Nested scrolling is turned off so the list scrolls with its parent. The call exists only
      // from Lollipop onward, hence the version check.
      rvOptions.setNestedScrollingEnabled(false);
    }
    rvOptions.setLayoutManager(new LinearLayoutManager(context));
    adapter = new ComplexItemAdapter(this);
    rvOptions.setAdapter(adapter);
    rvOptions.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

    this.dialogHost = options;
    this.maxSelections = maxSelections;
  }

  public void setStoreId(int storeId) {
    this.storeId = storeId;
  }

  public void setItem(Product item) {
    this.item = item;
  }

  public void setSelectedOptions(SparseArray<int[]> selectedOptions) {
    this.selectedOptions = selectedOptions;
  }

  /**
   * Sets the expanded state of every option from the current selections and returns early when the
   * product has no options. The sync pass finds every state already matching, so options expanded
   * here are not prefilled with defaults.
   */
  public void refreshOptionStates() {
    if (item.options == null || item.options.length <= 0) {
      return;
    }

    // Options without dependencies, or whose dependencies are selected, start expanded
    for (ItemOption option : item.options) {
      if (option.dependencies == null || option.dependencies.length <= 0) {
        expandedOptions.put(option.optionId, true);
      } else if (SparseArrayUtils.containsAny(selectedOptions, option.dependencies)) {
        expandedOptions.put(option.optionId, true);
      } else {
        expandedOptions.put(option.optionId, false);
      }
    }

    syncOptionVisibility();
  }

  /**
   * Pushes the current item, store, selections, expanded states and selection cap to the adapter.
   * It is called after every change to the selections.
   */
  public void rebindAdapter() {
    adapter.updateItem(item, storeId, selectedOptions, expandedOptions, maxSelections);
  }

  @Override
  public void onValueIncremented(ItemOption option, OptionValue value, int quantity) {
    currentOption = option;
    currentOptionIndex = quantity;
    int[] selections = selectedOptions.get(option.optionId);
    // Counts the filled slots other than the one being edited. For example, with slots [5, 0, 7]
    // and quantity 1 the count is 2, so an option with minSelected 2 allows emptying slot 1.
    int selections_other = 0;
    for (int i = 0; i < selections.length; i++) {
      if (i == quantity) {
        continue;
      }
      int selection = selections[i];
      if (selection != 0) {
        selections_other++;
      }
    }
    // "No selection" is offered only when the other instances already meet the minimum
    final boolean allowNoSelection = selections_other >= option.minSelected;

    OptionValue[] allowedSelections;
    String[] literalAllowedValues;

    // For mutually exclusive options, values already used in other slots are left out of the
    // list.
    if (option.mutuallyExclusive) {
      int optionCount = option.values.length;
      List<OptionValue> _selections = new ArrayList<>(optionCount);
      if (allowNoSelection) {
        _selections.add(null);
      }
      for (OptionValue _value : option.values) {
        SEARCH_FOR_MATCH: {
          for (int slot = 0; slot < selections.length; slot++) {
            if (slot != quantity && _value.valueId == selections[slot]) {
              break SEARCH_FOR_MATCH;
            }
          }
          _selections.add(_value);
        }
      }

      allowedSelections = new OptionValue[_selections.size()];
      _selections.toArray(allowedSelections);
      literalAllowedValues = new String[allowedSelections.length];
    } else {
      allowedSelections = option.values;
      literalAllowedValues = new String[(allowNoSelection ? allowedSelections.length + 1 : allowedSelections.length)];
      // When "NO SELECTION" is allowed, the values are shifted one place right, leaving null at
      // index 0. For example, three values give four rows: null, v0, v1, v2.
      allowedSelections = new OptionValue[literalAllowedValues.length];
      if (allowNoSelection) {
        System.arraycopy(option.values, 0, allowedSelections, 1, allowedSelections.length - 1);
      } else {
        System.arraycopy(option.values, 0, allowedSelections, 0, allowedSelections.length);
      }
    }

    currentValues = allowedSelections;
    // Stays -1 when the slot's current value is not among the rows.
    int selectedItem = -1;
    for (int i = 0; i < allowedSelections.length; i++) {
      OptionValue _value = allowedSelections[i];
      if (_value == null) {
        literalAllowedValues[i] = "NO SELECTION";
      } else {
        double extraCost;
        // The extra cost is looked up in extraCostBySize by storeId, with the flat extraCost
        // passed as the fallback. The lookup is used only when the product has sizes.
        if (item.getSizes() != null && _value.extraCostBySize != null) {
          extraCost = _value.extraCostBySize.get(storeId, _value.extraCost);
        } else {
          extraCost = _value.extraCost;
        }
        // Only a positive surcharge is shown beside the name. Free values show their name alone.
        if (extraCost > 0.0) {
          literalAllowedValues[i] = context.getResources().getString(R.string.price_item_option, _value.valueName, PriceFormatter.format(extraCost));
        } else {
          literalAllowedValues[i] = _value.valueName;
        }

        if (value != null && _value.valueId == value.valueId) {
          selectedItem = i;
        }
      }
    }

    // If the current value is missing but an empty slot is allowed, the "NO SELECTION" row at
    // index 0 is preselected.
    if (selectedItem == -1 && allowNoSelection) {
      selectedItem = 0;
    }

    if (selectedItem != -1) {
      selectedValue = currentValues[selectedItem];
    } else {
      // With no row preselected, confirming without tapping a row writes back the value that was
      // passed in.
      selectedValue = value;
    }

    // Build and show dialog
    if (optionDialog != null) {
      optionDialog.setTitle(option.optionName);
      optionDialog.setItems(literalAllowedValues);
      optionDialog.setSelectedIndex(selectedItem);
      optionDialog.show();
    } else {
      MaterialDialog.Builder builder = DialogHelper.buildDialogBuilder(context);
      builder.title(option.optionName);
      builder.positiveText(R.string.complex_item_option_picker_ok);
      builder.onPositive((dialog, which) -> onPickerConfirmed(dialog, which));
      builder.negativeText(R.string.complex_item_option_picker_cancel);
      builder.onNegative((dialog, which) -> onPickerCancelled(dialog, which));

      builder.items(literalAllowedValues);
      // Fires the single-choice callback on every tap, so selectedValue tracks the highlighted row
      // before the positive button commits it.
      builder.alwaysCallSingleChoiceCallback();
      builder.itemsCallbackSingleChoice(selectedItem, (dialog, itemView, which, text) -> onPickerItemSelected(dialog, itemView, which, text));
      optionDialog = builder.show();
    }
  }

  @Override
  public void onValueDecremented(ItemOption option, OptionValue value, int quantity) {
  }

  /**
   * Uses the option and slot recorded when the dialog was opened, not the dialog arguments.
   */
  private void onPickerConfirmed(MaterialDialog dialog, DialogAction which) {
    // User confirmed selection
    selectOption(currentOption, selectedValue, currentOptionIndex);
  }

  private void onPickerCancelled(MaterialDialog dialog, DialogAction which) {
    if (optionDialog != null)
      optionDialog.cancel();
  }

  /**
   * Returning true lets the dialog move its radio selection to the tapped row.
   */
  private boolean onPickerItemSelected(MaterialDialog dialog, View itemView, int which, CharSequence text) {
    // Selection is changing. Confirm happens elsewhere via button.
    selectedValue = currentValues[which];
    return true;
  }

  /**
   * Writes the chosen valueId into the slot, or 0 for "NO SELECTION". It then re-syncs the
   * dependent options before rebinding, so newly shown or hidden options appear in the same
   * refresh.
   */
  private void selectOption(ItemOption option, OptionValue value, int index) {
    // Do adding/removing and update adapter
    selectedOptions.get(option.optionId)[index] = value != null ? value.valueId : 0;
    syncOptionVisibility();
    rebindAdapter();
  }

  @Override
  public boolean onValueToggled(ItemOption option, OptionValue value, boolean enabled) {
    if (selectedOptions == null) {
      return false;
    }
    int[] selections = selectedOptions.get(option.optionId);
    boolean canEnable = true;

    if (enabled) {
      boolean full = true;
      for (int slot = 0; slot < selections.length; slot++) {
        if (selections[slot] == 0) {
          selections[slot] = value.valueId;
          full = false;
          canEnable = true;
          break;
        }
      }

      if (full) {
        if (dialogHost != null) {
          dialogHost.showDialog(R.string.complex_item_options_max, R.string.complex_item_options_max_body);
        }
        canEnable = false;
      } else {
        // Sync visibility of [dependent] options
        syncOptionVisibility();
      }

      rebindAdapter();
      return canEnable;
    }

    for (int slot = 0; slot < selections.length; slot++) {
      if (selections[slot] == value.valueId) {
        selections[slot] = 0;
        break;
      }
    }

    // Sync visibility of [dependent] options
    syncOptionVisibility();
    rebindAdapter();
    return canEnable;
  }

  /**
   * Shows each dependent option whose dependencies have a selection, and hides each one whose
   * dependencies have none. Options without dependencies are never changed here.
   */
  private void syncOptionVisibility() {
    if (item.options == null) {
      return;
    }
    boolean animate = false;
    for (ItemOption option : item.options) {
      if (option.dependencies != null && option.dependencies.length > 0) {
        boolean currentlyVisible = expandedOptions.get(option.optionId);
        boolean shouldBeVisible = SparseArrayUtils.containsAny(selectedOptions, option.dependencies);
        if (!currentlyVisible && shouldBeVisible) {
          // The option is marked expanded before its defaults are applied, so the nested sync pass
          // inside applyRequiredDefaults does not prefill it a second time.
          expandedOptions.put(option.optionId, true);

          // Prefill the option's selections if they've not had a selection attempt
          int[] selections = selectedOptions.get(option.optionId);
          // Defaults are applied only when the option has no slot array yet. A retained array
          // keeps the shopper's earlier choices.
          if (selections == null) {
            selections = new int[option.instanceCount];
            selectedOptions.put(option.optionId, selections);

            fillDefaultSelections(option, selections);
            applyRequiredDefaults(option, selections, true);
          }
        } else if (currentlyVisible && !shouldBeVisible) {
          expandedOptions.put(option.optionId, false);
          // Dropping the hidden option's selections can leave options that depend on it without a
          // selected dependency.
          selectedOptions.remove(option.optionId);
          animate = true;
        }
      }
    }
    // The pass repeats only after hiding at least one option, and an option already hidden is
    // never hidden again, so the repetition ends.
    if (animate) { // An option was hidden, so dependent options need another sync pass
      syncOptionVisibility();
    }
  }

  /**
   * Fills slots from the start with values that have a positive defaultQuantity. A mutually
   * exclusive value takes one slot. A stackable value takes defaultQuantity slots, but only when
   * all of them fit: with 3 slots, value A (default 2) fills slots 0 and 1, and value B (default
   * 2) is skipped because 2 + 2 > 3.
   */
  private void fillDefaultSelections(ItemOption option, int[] selections) {
    int offset = 0;
    for (OptionValue optionValue : option.values) {
      if (offset >= selections.length) {
        break;
      }
      if (optionValue.defaultQuantity > 0) {
        if (option.mutuallyExclusive) {
          selections[offset++] = optionValue.valueId;
          continue;
        }

        // Option is stackable
        if (optionValue.defaultQuantity + offset <= selections.length) {
          for (int loop = 0; loop < optionValue.defaultQuantity; loop++) {
            selections[offset++] = optionValue.valueId;
          }
        }
      }
    }
  }

  /**
   * Fills each empty slot among the first minSelected slots. A mutually exclusive option uses the
   * value at the same index, and any other option repeats the first value. Grid options are left
   * alone. For a mutually exclusive option this reads values[minSelected - 1], so it needs at
   * least minSelected values.
   */
  private void applyRequiredDefaults(ItemOption option, int[] selections, boolean cascadeDependencies) {
    if (option.displayAsGrid) {
      return;
    }
    int lastSelection = 0;
    for (int room = 0; room < option.minSelected; room++) {
      OptionValue target;
      if (option.mutuallyExclusive) {
        target = option.values[room];
      } else {
        target = option.values[0];
      }

      if (selections[room] == 0) {
        selections[room] = target.valueId;
      }

      // With cascading on, visibility is re-synced whenever the target value changes. A stackable
      // option therefore syncs once, and a mutually exclusive one syncs once per slot.
      if (cascadeDependencies && lastSelection != target.valueId) {
        lastSelection = target.valueId;
        syncOptionVisibility();
      }
    }
  }
}
