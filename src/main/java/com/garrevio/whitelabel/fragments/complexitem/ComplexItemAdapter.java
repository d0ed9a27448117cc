/*
 * Turns a product's options into a flat list of RecyclerView rows and keeps that list in step with
 * the caller's selections. setItem does a full pass, and updateItem later inserts, removes or
 * refreshes each option's rows. It uses getRowsForOption and findInsertIndex so that the rows of
 * one option stay together and follow the order of the product's options array. Each row's type
 * picks a holder in onCreateViewHolder, and onBindViewHolder gives that holder the row, the
 * quantity and the selected value ids for its option. Holders report user changes through the
 * listener passed to the constructor.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.models.basket2.ItemOption;

import java.util.ArrayList;

import uk.co.hungrrr.edwardsbarinverurie.R;

@SuppressWarnings("Convert2Diamond")
final class ComplexItemAdapter extends RecyclerView.Adapter<DividerViewHolder>
{
	private com.garrevio.whitelabel.models.basket2.Product item;
	private int quantity;
	/**
	 * Maps an option id to its selected value ids, with one slot per instance; updateItem treats a
	 * 0 slot as no value chosen.
	 */
	private SparseArray<int[]> selectedValues;
	/**
	 * Backs the adapter. findInsertIndex keeps the rows of one option contiguous and in the order
	 * of item.options.
	 */
	private final ArrayList<ComplexRow> rows = new ArrayList<ComplexRow>(10);
	private final ComplexItemOptionListener listener;
	/**
	 * When set, single-instance list options get row type 5, and options with dependencies are
	 * left out of updateItem.
	 */
	private boolean steppedMode;

	ComplexItemAdapter(ComplexItemOptionListener listener)
	{
		this.listener = listener;
	}

	public void setSteppedMode(boolean steppedMode)
	{
		this.steppedMode = steppedMode;
	}

	/**
	 * Finds the option's first row and returns the rows that belong to it, or null when it has
	 * none yet; updateItem reads null as not displayed. A multi-instance list option spans
	 * instanceCount + 1 rows, a name row and then one row per instance, so instanceCount 3 gives 4
	 * rows. A grid option's array has valuesById.size() + 1 entries.
	 */
	private ComplexRow[] getRowsForOption(ItemOption option)
	{
		for(int i = 0, len = rows.size(); i < len; i ++)
		{
			final ComplexRow row = rows.get(i);
			if(row.group == option)
			{
				if(!option.displayAsGrid)
				{
					if(option.instanceCount == 1)
						return new ComplexRow[] {row};
					else
					{
						final ComplexRow[] result = new ComplexRow[option.instanceCount + 1];
						for(int j = 0; j < option.instanceCount + 1; j ++)
							result[j] = rows.get(i + j);
						return result;
					}
				}
				else
				{
					int valueCount = option.valuesById.size();
					final ComplexRow[] result = new ComplexRow[valueCount + 1];
					result[0] = row;
					for(int j = 0; j < valueCount; j ++)
						result[j + 1] = rows.get(i + j);
					return result;
				}
			}
		}

		return null;
	}

	/**
	 * Compares by identity, so the option must be the same object held in item.options; any other
	 * object throws.
	 */
	private int indexOfOption(ItemOption option)
	{
		for(int i = 0; i < item.options.length; i ++)
			if(item.options[i] == option)
				return i;
		throw new IllegalStateException("ItemOption not attached to Item");
	}

	/**
	 * Returns the index of the first row whose option comes later in item.options. For example,
	 * with options [A, B, C] and rows A, A, C, inserting B gives optionIndex 1; row 0 (A, index 0)
	 * is passed over and row 2 (C, index 2) returns 2. An empty list or the first option gives 0,
	 * and if no later option has rows the new rows go at the end.
	 */
	private int findInsertIndex(ItemOption option)
	{
		if(rows.size() > 0)
		{
			final int optionIndex = indexOfOption(option);
			if(optionIndex == 0)
				return 0;

			ItemOption lastAdded = null;
			for(int i = 0, len = rows.size(); i < len; i ++)
			{
				ComplexRow row = rows.get(i);
				// Only the first row of each group is checked, because the rows of one option are
				// contiguous.
				if(row.group != lastAdded)
				{
					int rowOptionIndex = indexOfOption(row.group);
					lastAdded = row.group;
					if(rowOptionIndex > optionIndex)
						return i;
				}
			}

			return rows.size();
		}

		return 0;
	}

	public void setItem(com.garrevio.whitelabel.models.basket2.Product item, int quantity, SparseArray<int[]> selectedValues, SparseBooleanArray selectedOptions)
	{
		updateItem(item, quantity, selectedValues, selectedOptions, -1);
	}

	/**
	 * A changedOptionId above 0 limits the pass to options whose dependencies include that id;
	 * setItem passes -1, so every option is processed. For each option, its selection state and
	 * whether it already has rows decide between adding rows, removing them or refreshing them in
	 * place. Products without options are ignored, and a null selectedValues logs a warning and
	 * leaves the adapter unchanged.
	 */
	public void updateItem(com.garrevio.whitelabel.models.basket2.Product product, int quantity, SparseArray<int[]> selectedValues, SparseBooleanArray selectedOptions, int changedOptionId)
	{
		if(product.options == null || product.options.length == 0)
			return;

		if(selectedValues == null)
		{
			timber.log.Timber.w("item has options, but no option values have been created for it!");
			return;
		}

		this.item = product;
		this.selectedValues = selectedValues;
		// Computed before the field is overwritten. On the first call it compares against the
		// default 0, so any nonzero quantity counts as changed.
		final boolean quantityChanged = this.quantity != quantity;
		this.quantity = quantity;

		for(ItemOption option : product.options)
		{
			// In stepped mode, options with dependencies never get rows from this method.
			if(steppedMode && option.dependencies != null && option.dependencies.length > 0)
				continue;

			// For example, with changedOptionId 7, an option with dependencies {3, 7} is
			// processed, while one with {3} or with no dependencies is skipped.
			if(changedOptionId > 0)
			{
				if(option.dependencies != null && option.dependencies.length > 0)
				{
					boolean noDep = true;
					for(int dep : option.dependencies)
						if(changedOptionId == dep)
							noDep = false;
					if(noDep)
						continue;
				}
				else
					continue;
			}

			boolean selected = selectedOptions.get(option.optionId);
			final ComplexRow[] existingRows = getRowsForOption(option);
			if(existingRows == null && selected)
			{
				// 1) add rows based on selection
				final ComplexRow[] newRows;
				if(!option.displayAsGrid)
				{
					if(option.instanceCount == 1)
					{
						newRows = new ComplexRow[1];
						if(steppedMode)
							newRows[0] = new ComplexRow(5, option);
						else
							newRows[0] = new ComplexRow(0, option);
						// A single instance looks up the first slot of the option's selected value
						// ids in valuesById.
						newRows[0].selectedOption = option.valuesById.get(selectedValues.get(option.optionId)[0]);
					}
					else
					{
						// Creates one name row plus one value row per instance; each value row
						// carries its instance index i - 1 and the value in that slot.
						final int rowCount = option.instanceCount + 1;
						newRows = new ComplexRow[rowCount];
						newRows[0] = new ComplexRow(2, option);
						for(int i = 1; i < rowCount; i ++)
						{
							newRows[i] = new ComplexRow(1, option, i - 1);
							newRows[i].selectedOption = option.valuesById.get(selectedValues.get(option.optionId)[i - 1]);
						}
					}
				}
				else
				{
					final int rowCount = option.valuesById.size() + 1;
					newRows = new ComplexRow[rowCount];
					newRows[0] = new ComplexRow(2, option);

					// Grid options get one row per value of the option: checkbox rows when the
					// values are mutually exclusive, adder rows otherwise.
					int rowType = option.mutuallyExclusive
						? 3
						: 4;

					for(int i = 1; i < rowCount; i ++)
					{
						newRows[i] = new ComplexRow(rowType, option);
						newRows[i].selectedOption = option.valuesById.valueAt(i - 1);
					}
				}

				// 2) insert new rows
				final int row = findInsertIndex(option);

				// Inserts the rows at consecutive positions starting from findInsertIndex and
				// notifies each insertion one at a time.
				for(int i = 0; i < newRows.length; i ++)
				{
					rows.add(row + i, newRows[i]);
					notifyItemInserted(row + i);
				}
			}
			else if(existingRows != null && !selected)
			{
				// 1) remove existing rows from list
				for(int i = 0, len = rows.size(); i < len; i ++)
				{
					if(rows.get(i).group == option)
					{
						// Removes from the group's last row backwards so the lower indices stay
						// valid during each notified removal. The break ends the scan once the
						// list has changed.
						for(int j = existingRows.length - 1; j >= 0; j --)
						{
							rows.remove(i + j);
							notifyItemRemoved(i + j);
						}
						break;
					}
				}
			}
			else if(existingRows != null)
			{
				// This value has been selected and we already have existing rows.
				// 1) see if the persisted states of the rows still match up to the values.
				final int[] values = selectedValues.get(option.optionId);

				// Gets the adapter position of the option's first row, which turns indices within
				// existingRows into positions for notifyItemChanged.
				int startPos = 0;
				for(int i = 0, len = rows.size(); i < len; i ++)
				{
					if(rows.get(i).group == option)
					{
						startPos = i;
						break;
					}
				}

				if(!option.displayAsGrid)
					for(int j = 0; j < existingRows.length; j ++)
					{
						// the first row of a multi-instance option is its name row
						if(option.instanceCount > 1 && j == 0)
							continue;
						// For a multi-instance option, row j holds instance j - 1, so row 2 reads
						// values[1]; a single-instance option's row 0 reads values[0].
						int valueIndex = option.instanceCount > 1 ? j - 1 : j;
						ComplexRow row = existingRows[j];
						// A nonzero id that differs from the row's value replaces it. An unchanged
						// value is still rebound when the quantity changed and the value has
						// extraCostBySize, so its holder gets the new quantity.
						if(values[valueIndex] != 0)
						{
							if(row.selectedOption == null || row.selectedOption.valueId != values[valueIndex])
							{
								row.selectedOption = option.valuesById.get(values[valueIndex]);
								notifyItemChanged(startPos + j);
							}
							else if(quantityChanged && row.selectedOption.extraCostBySize != null)
							{
								notifyItemChanged(startPos + j);
							}
						}
						else if(values[valueIndex] == 0 && row.selectedOption != null)
						{
							// A 0 slot clears the value the row had.
							row.selectedOption = null;
							notifyItemChanged(startPos + j);
						}
					}
				else
				{
					// grid options come in multi-rows, but there will always be a selected option value associated with every row
					if(quantityChanged)
						for(int i = 1; i < existingRows.length; i ++)
							// the parameters to option adders need to be updated
							notifyItemChanged(startPos + i);
				}
			}
		}
	}

	/**
	 * Maps view types to holders: 0 single, 5 stepped, 2 name, 1 multi-instance value, 3 grid
	 * checkbox. Any other type, including 4, gets the grid adders holder.
	 */
	@Override
	public DividerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		if(viewType == 0)
		{
			final View view = inflater.inflate(R.layout.complex_item_single_view_holder, parent, false);
			return new SingleInstanceViewHolder(view, listener);
		}
		else if(viewType == 5)
		{
			final View view = inflater.inflate(R.layout.complex_item_stepped_options_view_holder, parent, false);
			return new SteppedOptionsInstanceViewHolder(view, listener);
		}
		else if(viewType == 2)
		{
			final View view = inflater.inflate(R.layout.complex_item_multi_name_holder, parent, false);
			return new NameViewHolder(view, listener);
		}
		else if(viewType == 1)
		{
			final View view = inflater.inflate(R.layout.complex_item_multi_value_holder, parent, false);
			return new MultiInstanceValueHolder(view, listener);
		}
		else if(viewType == 3)
		{
			final View view = inflater.inflate(R.layout.complex_item_grid_checkbox_vh, parent, false);
			return new GridCheckboxHolder(view, listener);
		}

		final View view = inflater.inflate(R.layout.complex_item_grid_adders_vh, parent, false);
		return new GridAddersHolder(view, listener);
	}

	/**
	 * Stepped holders receive the whole product and all selected values; other holders receive
	 * only the value ids of their own option.
	 */
	@Override
	public void onBindViewHolder(DividerViewHolder holder, int position)
	{
		final ComplexRow row = rows.get(position);

		if(holder instanceof SteppedOptionsInstanceViewHolder)
			((SteppedOptionsInstanceViewHolder)holder).bind(item, row, quantity, selectedValues);
		else
			holder.bindData(row, quantity, selectedValues.get(row.group.optionId));

		// A type 0 row shows a divider only when it is not first and the row above is not type 0,
		// so consecutive single rows share none. Types 5 and 2 always show a divider and the
		// others never do. The second argument is always false.
		if(row.position == 0)
			holder.setDividerVisibility(position > 0 && rows.get(position - 1).position != 0, false);
		else if(row.position == 5)
			holder.setDividerVisibility(true, false);
		else if(row.position == 2)
			holder.setDividerVisibility(true, false);
		else
			holder.setDividerVisibility(false, false);
	}

	@Override
	public int getItemCount()
	{
		return rows.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		return rows.get(position).position;
	}
}
