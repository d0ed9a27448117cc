/*
 * Drives the option and size picker for one product: it keeps per-option selection slots keyed by
 * option id, works out which option groups are enabled from their dependencies, prices the chosen
 * options and feeds that state to a ComplexItemAdapter on the given RecyclerView. Callers set the
 * product with setItem, build selections with initSelections, restoreSelections or setSelections,
 * pick a size, then call computeEnabledGroups and refreshAdapter. The adapter calls back through
 * ComplexItemOptionListener: an increment opens a single-choice dialog, and a toggle fills or
 * clears a slot. After each change the controller re-evaluates the enabled groups, refreshes the
 * adapter and fires onChanged. The selections and groupEnabled maps are shared by every method and
 * handed to the adapter as they are.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket2.ItemOption;
import com.garrevio.whitelabel.models.basket2.ItemSize;
import com.garrevio.whitelabel.models.basket2.OptionValue;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.views.DialogHelper;
import uk.co.hungrrr.edwardsbarinverurie.R;

public class ComplexItemController implements ComplexItemOptionListener {

	private ComplexItemAdapter adapter;
	private Product item;
	private int selectedSizeId;
	/**
	 * Option id to a fixed-length array of value ids, one slot per allowed instance
	 * (instanceCount); 0 marks an empty slot throughout, so counting, validation and compaction
	 * all treat 0 as nothing chosen.
	 */
	private SparseArray<int[]> selections;
	/**
	 * Option id to whether the group's dependencies are met; SparseBooleanArray returns false for
	 * unknown ids, so a group never evaluated counts as disabled in validateSelections and
	 * buildSelections.
	 */
	private final SparseBooleanArray groupEnabled = new SparseBooleanArray();
	private Context context;
	private MaterialDialog dialog;
	/**
	 * Value highlighted in the open option dialog, null for the "NO SELECTION" row; written to the
	 * slot only when OK is pressed.
	 */
	private OptionValue selectedOption;

	private DialogListener dialogListener;
	private OptionCustomiseListener optionsListener;

	/**
	 * Needs setItem first. Each option's slots are filled with defaults, then topped up to
	 * minSelected; a repeated optionId keeps the first option's array. With no options, selections
	 * is left as it was, possibly null.
	 */
	public void initSelections() {
        if (item.options != null && item.options.length > 0) {
            selections = new SparseArray<>(item.options.length);
            for (ItemOption option : item.options) {
                if (selections.get(option.optionId) == null) {
                    int[] mStringSelections = new int[option.instanceCount];
                    fillDefaults(option, mStringSelections);

                    fillSelections(option, mStringSelections, false);
                    selections.put(option.optionId, mStringSelections);
                }
            }
        }
	}

    /**
     * Writes default ids into the front slots in value order until slots run out. A mutually
     * exclusive value takes one slot whatever its defaultQuantity; otherwise it takes
     * defaultQuantity slots, or none if they would not all fit. Example: 3 slots, A default 2, B
     * default 2 gives [A,A,0], because B needs 4 slots.
     */
    private void fillDefaults(ItemOption option, int[] arr) {
        int defaultSelections = 0;

        for (OptionValue value : option.values) {
            if (defaultSelections >= arr.length) {
                break;
            }

            if (value.defaultQuantity > 0) {

                if (option.mutuallyExclusive) {
                    arr[defaultSelections] = value.valueId;
                    defaultSelections++;
                } else if (defaultSelections + value.defaultQuantity <= arr.length) {
                    for (int j = 0; j < value.defaultQuantity; j++) {
                        arr[defaultSelections] = value.valueId;
                        defaultSelections++;
                    }
                }
            }
        }
    }

    /**
     * Grid options are left alone. Each of the first minSelected slots (bounded by array length)
     * that is still 0 gets the i-th value for exclusive options, so picks differ, or else the
     * first value repeated; e.g. minSelected 2, non-exclusive, [0,0,0] becomes [v0,v0,0].
     * Exclusive options need at least minSelected values.
     */
    private void fillSelections(ItemOption option, int[] mStringSelections, boolean update) {
        if (option.displayAsGrid) return;

        int lastKey = 0;

        if (option.minSelected > 0) {
            for (int i = 0; i < option.minSelected; ++i) {
                if (i < mStringSelections.length) {
                    OptionValue value;
                    if (option.mutuallyExclusive) {
                        value = option.values[i];
                    }
                    else {
                        value = option.values[0];
                    }

                    if (mStringSelections[i] == 0) {
                        mStringSelections[i] = value.valueId;
                    }

                    // When called from updateEnabledGroups, a newly placed value may satisfy
                    // another group's dependency, so enabled groups are re-evaluated; lastKey
                    // skips repeat calls for consecutive identical ids.
                    if (update  && lastKey != value.valueId) {
                        lastKey = value.valueId;
                        updateEnabledGroups();
                    }
                }
            }
        }
    }

    /**
     * Every callback may be null; each use below checks before calling. The adapter gets this
     * controller as its listener, so row taps come back to the methods below.
     */
    public ComplexItemController(
        Context context,
        RecyclerView recyclerView,
        View btnSelectSize,
        rx.functions.Action0 onChanged,
        rx.functions.Action0 onSizeChanged,
        DialogListener dialogListener,
        OptionCustomiseListener optionCustomiseListener
    ) {
		this.context = context;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			recyclerView.setNestedScrollingEnabled(false);
		}

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new ComplexItemAdapter(this);
		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        if (btnSelectSize != null) {
		    btnSelectSize.setOnClickListener(this::onSizeViewClicked);
        }

        this.onChanged = onChanged;
        this.onSizeChanged = onSizeChanged;
        this.dialogListener = dialogListener;
        this.optionsListener = optionCustomiseListener;
	}

	private void onSizeViewClicked(View v) {
		showSizes();
	}

	/**
	 * The adapter's stepped mode follows the product's steppedDependencies; a null product leaves
	 * the mode untouched.
	 */
	public void setItem(Product item) {
		this.item = item;
		if (this.item != null) {
			adapter.setSteppedMode(this.item.steppedDependencies);
		}
	}

	public void setSelectedSizeId(int selectedSizeId) {
		this.selectedSizeId = selectedSizeId;
	}

	/**
	 * Rebuilds slots from a basket line: each option gets instanceCount slots copied in order from
	 * the saved ids; extra ids are dropped and missing ones stay 0, e.g. 2 slots with saved
	 * [5,7,9] gives [5,7]. Unlike initSelections, no defaults or minimum picks are added.
	 */
	public void restoreSelections(BasketLine editingItem) {
		if (item.options != null && item.options.length > 0) {
			selections = new SparseArray<>(item.options.length);
			for (int i = 0, l = item.options.length; i < l; ++i) {
				ItemOption option = item.options[i];
				int optionid = option.optionId;
				int[] mStringSelections = new int[option.instanceCount];
				int[] selectValues = editingItem.options != null ? editingItem.options.get(optionid) : null;
				if (selectValues != null && selectValues.length > 0) {
					for (int j = 0; j < selectValues.length && j < mStringSelections.length; ++j) {
						mStringSelections[j] = selectValues[j];
					}
				}

				selections.put(optionid, mStringSelections);
			}
		}
	}

	public void setSelections(SparseArray<int[]> selections) {
		this.selections = selections;
	}

	/**
	 * The last size flagged default wins; with none flagged, or a non-positive id, the first size
	 * is used. No sizes leaves selectedSizeId unchanged.
	 */
	public void selectDefaultSize() {
		ItemSize[] sizes = item.getSizes();
		if (sizes != null && sizes.length > 0) {
			int defaultId = -1;
			for (ItemSize size : sizes) {
				if (size.isDefault) {
					defaultId = size.sizeId;
				}
			}
			if (defaultId > 0) {
				selectedSizeId = defaultId;
			}
			else {
				selectedSizeId = sizes[0].sizeId;
			}
		}
	}

	/**
	 * A group with dependencies is enabled when any slot of any option holds one of its dependency
	 * ids. selections must be non-null whenever a group has dependencies. The closing
	 * updateEnabledGroups call cascades disables caused by groups emptied here.
	 */
	public void computeEnabledGroups() {
		if (item.options != null && item.options.length > 0) {
			for (ItemOption group : item.options) {
				int optionId = group.optionId;
				int[] deps = group.dependencies;
				if (deps != null && deps.length > 0) {
                    if (SparseArrayUtils.containsAny(selections, deps)) {
                        groupEnabled.put(optionId, true);
                    } else {
                        // append replaces any existing entry, so a disabled group contributes no
                        // ids to dependency checks or price; if it is enabled later it looks empty
                        // and is refilled with instanceCount slots.
                        selections.append(optionId, new int[0]);
                        groupEnabled.put(optionId, false);
                    }
				}
				else {
					groupEnabled.put(optionId, true);
				}
			}
			updateEnabledGroups();
		}
	}

	/**
	 * Compares each dependent group's stored state with whether its dependencies now hold. A newly
	 * enabled group that is empty gets defaults and minimum picks, which can recursively enable
	 * more groups. A newly disabled group is zeroed in place with its length kept. The method then
	 * repeats, because cleared values may break other groups' dependencies.
	 */
	private void updateEnabledGroups() {
		if (item.options == null) return;

		boolean needsUpdate = false;

		for (int i = 0, l = item.options.length; i < l; ++i) {
			ItemOption group = item.options[i];
			int optionId = group.optionId;
			int[] deps = group.dependencies;
			if (deps != null && deps.length > 0) {
				boolean groupWasEnabled = groupEnabled.get(optionId);
				boolean groupIsEnabled = SparseArrayUtils.containsAny(selections, deps);

				if (!groupWasEnabled && groupIsEnabled) {
					groupEnabled.put(optionId, true);

					int[] sel = selections.get(optionId);

					boolean isEmpty = true;
					if (sel != null) {
						for (int s : sel) {
							if (s != 0) {
								isEmpty = false;
								break;
							}
						}
					}

					// Only an empty group is refilled, so values already in its slots are not
					// overwritten by defaults.
					if (sel == null || isEmpty) {
						// need to clear selections
						sel = new int[group.instanceCount];
						selections.put(optionId, sel);

						fillDefaults(group, sel);
						fillSelections(group, sel, true);
					}
				}
				else if (groupWasEnabled && !groupIsEnabled) {
					groupEnabled.put(optionId, false);
					int[] stale = selections.get(optionId);
					if (stale != null) {
						Arrays.fill(stale, 0);
					}
					needsUpdate = true;
				}
			}
		}

		if (needsUpdate) {
			// we just disabled a group that could have been enabling another one.
			updateEnabledGroups();
		}
	}

	/**
	 * Passes the live maps, not copies made here; call after every change so rows, enabled states
	 * and prices redraw.
	 */
	public void refreshAdapter() {
		adapter.setItem(item, selectedSizeId, selections, groupEnabled);
	}

	public SparseArray<int[]> getSelections() {
		return selections;
	}

	/**
	 * Sums option surcharges only; the size price is not added. Within each group, ids found in
	 * valuesById are counted in slot order, and a value costs only once the count reaches
	 * extraCostInstancesThreshold. Example: threshold 3 and three 0.50 values gives 0.50. The
	 * per-size cost is used when the product has sizes and the value has a per-size table,
	 * otherwise extraCost.
	 */
	public double getTotalPrice() {

		boolean hasSizes = item.getSizes() != null && item.getSizes().length > 0;

		double price = 0.0;
		if (selections == null) return price;

		for (int x = 0, l = selections.size(); x < l; ++x) {
			ItemOption grp = item.optionById(selections.keyAt(x));
			if (grp != null) {
				int[] values = selections.valueAt(x);

				int valueCount = 0;

				for (int v : values) {
					OptionValue value = grp.valuesById.get(v);

					if (value != null) {
						valueCount += 1;

						if (valueCount >= grp.extraCostInstancesThreshold) {

							if (hasSizes && value.extraCostBySize != null) {
								price += value.extraCostBySize.get(selectedSizeId, value.extraCost);
							}
							else {
								price += value.extraCost;
							}
						}
					}
				}
			}
		}
		return price;
	}

	public ItemSize getSelectedSize() {
		return item.sizeById(selectedSizeId);
	}

    interface ErrorDialogListener {
        void showErrorDialog(String name, int minSelected);
    }

    /**
     * Walks the given product's options in order, using this controller's maps; only enabled
     * groups are checked. The first group with fewer non-zero slots than minSelected gets one
     * error callback and stops the walk.
     */
    public boolean validateSelections(Product item, ErrorDialogListener listener) {
		boolean passesValidation = true;
		if (item.options != null && item.options.length > 0) {
			for (ItemOption optionGroup : item.options) {
				if (groupEnabled.get(optionGroup.optionId)) {
					int[] values = selections.get(optionGroup.optionId);
					int numValues = 0;
					if (values != null) {
						for (int v : values) if (v != 0) ++numValues;
					}

					if (numValues < optionGroup.minSelected) {
						listener.showErrorDialog(optionGroup.optionName, optionGroup.minSelected);
						passesValidation = false;
						break;
					}
				}
			}
		}

		return passesValidation;
	}

    /**
     * Replaces selections with a compacted copy: zeros are removed, so [0,5,0,7] becomes [5,7],
     * and only enabled groups are kept. An enabled group with nothing chosen keeps an empty array
     * only when it has default values. Afterwards the arrays no longer have one slot per instance.
     */
    private void buildSelections(Product theItem) {
        if (theItem.options == null) return;

        SparseArray<int[]> result = new SparseArray<>();

        for (ItemOption grp : theItem.options) {
            int optionId = grp.optionId;
            int[] values = selections.get(optionId);

            List<Integer> sel = new ArrayList<>();
            if (values != null) {
                for (int v : values) {
                    if (v != 0) sel.add(v);
                }
            }

            int[] mStringSelections = new int[sel.size()];
            for (int i = 0; i < sel.size(); ++i) {
                mStringSelections[i] = sel.get(i);
            }

            if (groupEnabled.get(optionId)) {
                if (mStringSelections.length > 0) {
                    result.put(optionId, mStringSelections);
                }
                else if (grp.hasDefaultValues()) {
                    // Enabled group with default values but nothing selected: keep an empty entry.
                    result.put(optionId, new int[0]);
                }
            }
        }

        selections = result;
    }

    /**
     * Compacts this controller's selections as a side effect and returns null when the product has
     * no options or nothing remains.
     */
    public SparseArray<int[]> getSelectionsFor(Product mItem) {
        if (mItem.options != null && mItem.options.length > 0) {
            buildSelections(mItem);

            if (selections.size() > 0) {
                return selections;
            }
        }

        return null;
    }

	/**
	 * Null only when the product has no sizes array; otherwise returns the stored id even if no
	 * size was ever chosen.
	 */
	public Integer getSelectedSizeIdOrNull() {
		if (item.getSizes() != null) {
			return selectedSizeId;
		}

		return null;
	}

	public int getSelectedSizeId() {
		return selectedSizeId;
	}

	// Select Value for an Option -------------------------------------------------------------------------------------

	private ItemOption currentGroup;
	/**
	 * Rows of the open option dialog, index-aligned with its item names; a null entry is the "NO
	 * SELECTION" row.
	 */
	private OptionValue[] currentOptions;
	/**
	 * Slot being edited; setOptionAt writes into this index on OK.
	 */
	private int currentPosition;

	@Override
	public void onValueIncremented(ItemOption group, OptionValue value, int pos) {
		currentGroup = group;
		currentPosition = pos;

		int[] selectedVals = selections.get(group.optionId);

		boolean mayHaveNoValue = false;

		// Counts filled slots other than pos. If they already meet minSelected, this slot may be
		// emptied, so a leading "NO SELECTION" row is offered. Example: minSelected 1, slots
		// [4,9], pos 1 gives one other filled slot, so clearing is allowed.
		int selectionCount = 0;
		for (int i = 0; i < selectedVals.length; ++i) {
			if (i != pos && selectedVals[i] != 0) selectionCount += 1;
		}

		if (selectionCount >= group.minSelected) {
			mayHaveNoValue = true;
		}

		String[] optionNames;

		// Values held in other slots are left out so an exclusive value can't be picked twice; the
		// value already at pos stays listed.
		if (group.mutuallyExclusive) {
			// remove values already selected in the other slots.
			int numOptions = group.values.length;

			List<OptionValue> values = new ArrayList<>(numOptions);

			if (mayHaveNoValue) {
				values.add(null);
			}

			for (int i = 0; i < numOptions; ++i) {
				OptionValue optionValue = group.values[i];
				boolean selected = false;

				for (int s = 0; s < selectedVals.length; ++s) {
					if (s != pos && optionValue.valueId == selectedVals[s]) {
						selected = true;
						break;
					}
				}

				if (!selected) {
					values.add(optionValue);
				}
			}

			currentOptions = new OptionValue[values.size()];
			values.toArray(currentOptions);

			optionNames = new String[currentOptions.length];
		}
		else {
			OptionValue[] srcOptions = group.values;
			int optionCount = mayHaveNoValue ? srcOptions.length + 1 : srcOptions.length;

			optionNames = new String[optionCount];
			currentOptions = new OptionValue[optionCount];

			if (mayHaveNoValue) {
				// Non-exclusive groups list every value, shifted one place when the empty row
				// leads.
				System.arraycopy(group.values, 0, currentOptions, 1, optionCount - 1);
			}
			else {
				System.arraycopy(group.values, 0, currentOptions, 0, optionCount);
			}
		}

		// Highlights the row matching the slot's current value, or the empty row. If neither
		// exists, nothing is highlighted and selectedOption keeps the passed value, so OK without
		// a tap writes it back unchanged.
		int selectedIndex = -1;
		for (int i = 0; i < optionNames.length; ++i) {
			OptionValue currentValue = currentOptions[i];
			if (currentValue == null) {
				optionNames[i] = "NO SELECTION";
			}
			else {
				double extraCost = currentValue.extraCost;

				if (item.getSizes() != null && currentValue.extraCostBySize != null) {
					extraCost = currentValue.extraCostBySize.get(selectedSizeId, currentValue.extraCost);
				}

				// Positive surcharges, size-specific when the product has sizes, are shown with
				// the formatted price; free values show the name alone.
				if (extraCost > 0) {
					optionNames[i] = context.getResources().getString(R.string.price_item_option, currentValue.valueName, PriceFormatter.format(extraCost));
				}
				else {
					optionNames[i] = currentValue.valueName;
				}

				if (value != null && currentValue.valueId == value.valueId) {
					selectedIndex = i;
				}
			}
		}

		if (selectedIndex == -1 && mayHaveNoValue) {
			selectedIndex = 0;
		}

        if (selectedIndex != -1) {
            selectedOption = currentOptions[selectedIndex];
        } else {
            selectedOption = value;
        }

        // One dialog instance is reused; its callbacks read currentGroup, currentOptions and
        // currentPosition, so updating title, items and index here is enough.
        if (dialog != null) {
            // update dialog.
            dialog.setTitle(group.optionName);
            dialog.setItems(optionNames);
            dialog.setSelectedIndex(selectedIndex);
            dialog.show();
        } else {
            // create new dialog
            MaterialDialog.Builder builder = DialogHelper.buildDialogBuilder(context);
            builder.title(group.optionName);

            builder.positiveText(R.string.complex_item_option_picker_ok);
            builder.onPositive(this::onOptionPickerOk);

            builder.negativeText(R.string.complex_item_option_picker_cancel);
            builder.onNegative(this::onOptionPickerCancel);

            builder.items(optionNames);
            // Makes onOptionChosen run on every tap, so selectedOption tracks the highlighted row
            // before OK.
            builder.alwaysCallSingleChoiceCallback();
            builder.itemsCallbackSingleChoice(selectedIndex, this::onOptionChosen);
            dialog = builder.show();
        }
	}

	private void onOptionPickerOk(MaterialDialog dialog, DialogAction which) {
		setOptionAt(currentGroup, selectedOption, currentPosition);
	}

	private void onOptionPickerCancel(MaterialDialog dialog, DialogAction which) {
		if (this.dialog != null) {
			this.dialog.cancel();
		}
	}

	private boolean onOptionChosen(MaterialDialog dialog, View itemView, int which, CharSequence text) {
		// Returning true lets the tapped row become the checked one.
		selectedOption = currentOptions[which];
		return true;
	}

	@Override
	public void onValueDecremented(ItemOption group, OptionValue value, int pos) {
		if (optionsListener != null) {
			optionsListener.onOptionCustomiseTapped(group, value, pos);
		}
	}

	@Override
	public boolean onValueToggled(ItemOption group, OptionValue value, boolean newState) {
		if (selections == null) return false;

		int[] targetSelections = selections.get(group.optionId);

		boolean result = true;

		if (newState) {
			// need to add item to selection array.
			// find an empty slot.
			boolean wasFull = true;

			for (int i = 0; i < targetSelections.length; ++i) {
				if (targetSelections[i] == 0) {
					targetSelections[i] = value.valueId;
					wasFull = false;
					break;
				}
			}

			if (wasFull) {
				if (dialogListener != null) {
				    dialogListener.showDialog(R.string.complex_item_options_max, R.string.complex_item_options_max_body);
				}
				result = false;
			}
			else {
				updateEnabledGroups();
				if (onChanged != null) { onChanged.call(); }
			}
		}
		else {
			// need to remove item from the selection array.

			// find index of item.
			for (int i = 0; i < targetSelections.length; ++i) {
				if (targetSelections[i] == value.valueId) {

					targetSelections[i] = 0;
					break;
				}
			}

			updateEnabledGroups();
			refreshAdapter();
			if (onChanged != null) { onChanged.call(); }
			return result;
		}

		refreshAdapter();

		return result;
	}

	/**
	 * A null value stores 0, emptying the slot; pos must lie within the group's array.
	 */
	private void setOptionAt(ItemOption grp, OptionValue value, int pos) {
		int[] values = selections.get(grp.optionId);
		values[pos] = value != null ? value.valueId : 0;
		updateEnabledGroups();
		refreshAdapter();

		if (onChanged != null) {
			onChanged.call();
		}
	}

	/**
	 * Lists every size with its formatted price and preselects the current one. The size changes
	 * only when OK is pressed, using the dialog's selected index. This dialog is not kept in the
	 * dialog field.
	 */
	void showSizes() {
		if (item.getSizes() == null) {
			timber.log.Timber.w("onSizesTapped() called, yet item has no sizes.");
			return;
		}

		int numSizes = item.getSizes().length;

		final ItemSize[] availableSizes = new ItemSize[numSizes];
		String[] sizeNames = new String[numSizes];

		int selectedIndex = -1;

		for (int i = 0; i < numSizes; ++i) {
			availableSizes[i] = item.getSizes()[i];
			// resolve text for each size.
			sizeNames[i] = context.getString(R.string.price_item_size, availableSizes[i].sizeName, PriceFormatter.format(availableSizes[i].price));

			if (availableSizes[i].sizeId == selectedSizeId) {
				selectedIndex = i;
			}
		}

		DialogHelper.buildDialogBuilder(context)
			.title(R.string.complex_item_fragment_size)
			.items(sizeNames)
			.positiveText(R.string.complex_item_option_picker_ok)
			.onPositive((dialog, which) -> this.onSizeSelected(availableSizes, dialog, which))
			.negativeText(R.string.complex_item_option_picker_cancel)
			.onNegative(this::onSizePickerCancel)
			.itemsCallbackSingleChoice(
			    selectedIndex,
                (dialog, itemView, which, text) -> ComplexItemController.acceptSelection(dialog, itemView, which, text)
            ).show();
	}

	private static boolean acceptSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
		return true;
	}

	/**
	 * A negative index means nothing is checked, so the size stays as it was.
	 */
	private void onSizeSelected(ItemSize[] sizes, MaterialDialog dialog, DialogAction which) {
		int selectedIndex = dialog.getSelectedIndex();
		if (selectedIndex < 0)
			return;
		ItemSize size = sizes[selectedIndex];
		selectSize(size.sizeId);
	}

	private void onSizePickerCancel(MaterialDialog dialog, DialogAction which) {
		if (this.dialog != null) {
			this.dialog.cancel();
		}
	}

	/**
	 * onSizeChanged fires before the refresh and onChanged, so by the time the adapter redraws,
	 * per-size prices use the new selectedSizeId.
	 */
	private void selectSize(int sizeId) {
		selectedSizeId = sizeId;

		if (onSizeChanged != null) {
			onSizeChanged.call();
		}

		refreshAdapter();
		if (onChanged != null) { onChanged.call(); }
	}

	/**
	 * Change callbacks from the constructor; either may be null.
	 */
	private rx.functions.Action0 onChanged;
	private rx.functions.Action0 onSizeChanged;

	interface OptionCustomiseListener {
		void onOptionCustomiseTapped(ItemOption grp, OptionValue value, int pos);
	}

	interface DialogListener {
		void showDialog(int errorTitle, int errorMessage);
	}
}
