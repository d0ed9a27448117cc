/*
 * Shows one instance of a stepped option in the complex item list: its name, the chosen value with
 * any extra cost for the current size, and a summary of the dependent options selected for that
 * value. bind stores the product, row, size id and shared selection map, so that the click
 * handlers and buildOptionsText can use them later. buildOptionsText collects receipt lines for
 * the options that depend on this instance's value. appendOptionSpan then styles each line as a
 * bold header, a coloured struck-through removed default, or a plain label.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.basket2.ItemOption;
import com.garrevio.whitelabel.models.basket2.OptionValue;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.ReceiptItemLine;
import com.garrevio.whitelabel.util.ReceiptLine;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.StyleLookup;
import com.garrevio.whitelabel.views.TextViewTwoLabels;

import java.util.ArrayList;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class SteppedOptionsInstanceViewHolder extends DividerViewHolder {
	@Inject
	StoreManager sessionManager;
	@Inject
	BusinessSettings businessConfig;

	@BindView(R.id.tvName)
	TextView nameView;
	@BindView(R.id.tvNamePrice)
	TextViewTwoLabels tvNamePrice;
	@BindView(R.id.llSelectItemRoot)
	LinearLayout llSelectItemRoot;
	@BindView(R.id.btnCustomise)
	Button btnCustomise;
	@BindView(R.id.tvSteppedOptionsDesc)
	TextView tvSteppedOptionsDesc;
	@BindView(R.id.ivSizeArrowDown)
	ImageViewStyled ivSizeArrowDown;

	private ItemOption option;
	private OptionValue optionValue;
	private Product item;
	private int instanceIndex;
	private int sizeId;
	/**
	 * Same selection map the fragment shares, keyed by option id with arrays of value ids; it may
	 * be null.
	 */
	private SparseArray<int[]> selectedOptions;

	/**
	 * Views are bound before injection and before the listeners are set. Both click handlers read
	 * fields that bind fills, so a click before the first bind passes null option and value.
	 */
	public SteppedOptionsInstanceViewHolder(View itemView, ComplexItemOptionListener listener) {
		super(itemView, listener);

		ButterKnife.bind(this, itemView);
		AppComponentHolder.getComponent().inject(this);

		btnCustomise.setText(R.string.complex_item_fragment_customise);

		ivSizeArrowDown.setIcon(R.drawable.vector_down_arrow, true);

		llSelectItemRoot.setOnClickListener(view -> onSelectClick(listener, view));
		btnCustomise.setOnClickListener(view -> onCustomiseClick(listener, view));
	}

	private void onSelectClick(ComplexItemOptionListener listener, View view) {
		listener.onValueIncremented(option, optionValue, instanceIndex);
	}

	private void onCustomiseClick(ComplexItemOptionListener listener, View view) {
		listener.onValueDecremented(option, optionValue, instanceIndex);
	}

	@Override
	void bindData(ComplexRow row, int skipRevision, int[] hideIds) {

	}

	/**
	 * instanceIndex is taken from the row's count. The price comes from extraCostBySize for
	 * sizeId, falling back to extraCost when that size has no entry or there is no per-size table.
	 * For example, extraCost 0.5 with no table gives a plus-price suffix for 0.5, while 0 gives
	 * none.
	 */
	void bind(Product item, ComplexRow data, int sizeId, SparseArray<int[]> selectedOptions) {
		ItemOption option = data.group;
		OptionValue optionValue = data.selectedOption;
		this.option = option;
		this.optionValue = optionValue;
		this.item = item;
		this.instanceIndex = data.count;
		this.sizeId = sizeId;
		this.selectedOptions = selectedOptions;

		nameView.setText(option.optionName);

		if (option.placeholder != null) {
			tvNamePrice.setHint(option.placeholder);
		}

		if (optionValue != null) {
			double price = optionValue.extraCostBySize != null
					? optionValue.extraCostBySize.get(sizeId, optionValue.extraCost)
					: optionValue.extraCost;
			// Only a positive cost adds the plus-price label; a zero or negative cost shows the
			// value name alone.
			String priceDisplay = price > 0.0d
					? tvNamePrice.getResources().getString(R.string.price_item_plus_price, PriceFormatter.format(price))
					: "";
			tvNamePrice.setTwoLabels(optionValue.valueName, priceDisplay);
		} else {
			tvNamePrice.setText("");
		}

		@ColorInt
		int colorRemove = StyleLookup.getColour(itemView.getResources().getInteger(R.integer.color_remove_icon), Color.RED);
		SpannableStringBuilder sbField = buildOptionsText(businessConfig.showRemovedDefaultsOnly, colorRemove);
		// The description is hidden when no lines were built, which includes the case where no
		// item is set.
		if (sbField != null && sbField.length() > 0) {
			tvSteppedOptionsDesc.setVisibility(View.VISIBLE);
			tvSteppedOptionsDesc.setText(sbField);
		} else {
			tvSteppedOptionsDesc.setVisibility(View.GONE);
			tvSteppedOptionsDesc.setText("");
		}
	}

	/**
	 * Builds SpannableStringBuilder for this instance's choices.
	 *
	 * @param showRemoved      Whether to show the removed default choices or just the
	 *                         user selected ones.
	 * @param removeItemColour Colour to use when building the text for an item that
	 *                         was removed.
	 * @return Built SpannableStringBuilder for this instance's choices.
	 */
	public SpannableStringBuilder buildOptionsText(boolean showRemoved, @ColorInt int removeItemColour) {
		List<Object> lines = new ArrayList<>();
		final Product item = this.item;
		if (item != null && item.options != null && item.options.length > 0) {
			// Filled for every option, so the second pass can look up any optionId. An id missing
			// from it would read as false.
			SparseBooleanArray displayValidity = new SparseBooleanArray();
			// whether each option's dependencies are satisfied by the current selection
			for (ItemOption option : item.options) {
				if (option.dependencies != null && option.dependencies.length > 0) {
					if (SparseArrayUtils.containsAny(selectedOptions, option.dependencies)) {
						// at least one of the dependencies has been selected
						displayValidity.put(option.optionId, true);
					} else {
						// none of option's dependencies chosen
						displayValidity.put(option.optionId, false);
					}
				} else {
					// doesn't have dependencies
					displayValidity.put(option.optionId, true);
				}
			}

			// collect lines for the options that depend on this instance's value
			for (ItemOption option : item.options) {
				// An option is shown only when this instance's value id is one of its dependencies
				// and the first pass found some dependency selected. Options without dependencies
				// never appear in this summary.
				if (option.dependencies != null && option.dependencies.length > 0) {
					boolean showOption = false;
					for (int dependence : option.dependencies) {
						if (optionValue != null && optionValue.valueId == dependence) {
							showOption = true;
						}
					}
					if (showOption && displayValidity.get(option.optionId)) {

						// show default ingredients that were removed
						if (showRemoved && option.isIngredients) {
							// A value counts as removed when its default quantity is non-zero and
							// its id is not among the selected ingredients for that option. With
							// no selection at all, every default is listed. The header goes in
							// once, before the first removed value. For example, defaults Cheese
							// and Onion with only Cheese selected give a header, then Onion struck
							// through.
							int[] selectedIngredients = selectedOptions != null
									? selectedOptions.get(option.optionId)
									: null;
							List<Integer> selectedTotal = new ArrayList<>();
							if (selectedIngredients != null) {
								for (int ing : selectedIngredients) {
									selectedTotal.add(ing);
								}
							}
							boolean removedLabelShown = false;
							for (OptionValue value : option.values) {
								if (value.defaultQuantity != 0 && !selectedTotal.contains(value.valueId)) {
									if (!removedLabelShown) {
										lines.add(new ReceiptLine(option.optionName, ReceiptLine.LineType.HEADER));
										removedLabelShown = true;
									}
									lines.add(new ReceiptLine(value.valueName, ReceiptLine.LineType.REMOVED_LABEL));
								}
							}
						}

						if (!option.isIngredients) {
							// show chosen options
							int[] selectedValues = selectedOptions.get(option.optionId);
							if (selectedValues != null && selectedValues.length > 0) {
								SparseArray<ReceiptItemLine> list = new SparseArray<>();
								for (int optionValueId : selectedValues) {
									OptionValue optionValue = option.valuesById.get(optionValueId);
									if (optionValueId != 0 && optionValue != null) {
										double extraCost = optionValue.extraCostBySize != null
												? optionValue.extraCostBySize.get(sizeId, optionValue.extraCost)
												: optionValue.extraCost;
										if (list.get(optionValueId) != null) {
											ReceiptItemLine existing = list.get(optionValueId);
											existing.incrementQuantity();
										} else {
											list.put(optionValueId, new ReceiptItemLine(optionValue.valueName, ReceiptLine.LineType.STANDARD_LABEL, extraCost));
										}
									}
								}
								boolean shownChosenLabel = false;
								// SparseArray iterates in ascending value id, not in selection
								// order. The header precedes only the first line, and no header is
								// added when nothing matched.
								for (int i = 0; i < list.size(); i++) {
									if (!shownChosenLabel) {
										lines.add(new ReceiptLine(option.optionName, ReceiptLine.LineType.HEADER));

										shownChosenLabel = true;
									}
									lines.add(list.valueAt(i));
								}
							}
						}
					}
				}
			}
		}

		// Lines are joined with one newline. A header after the first line gets an extra newline,
		// leaving a blank line before its group.
		SpannableStringBuilder sb = new SpannableStringBuilder();
		for (int i = 0; i < lines.size(); i++) {
			// no new line if it is the first entry
			if (i != 0) {
				sb.append("\n");
			}
			// The cast relies on every collected entry being a ReceiptLine.
			ReceiptLine line = (ReceiptLine) lines.get(i);
			if (i != 0 && line.getType() == ReceiptLine.LineType.HEADER) {
				// extra new line only if it is not the first entry and is a header
				sb.append("\n");
			}

			// EXCLUSIVE_EXCLUSIVE keeps each span from growing over text that is appended after
			// it.
			appendOptionSpan(sb, line, removeItemColour, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return sb;
	}

	/**
	 * Records the old length, appends the display text and spans only that new range, so earlier
	 * text keeps its own styling. Returns the same builder it was given.
	 */
	public static SpannableStringBuilder appendOptionSpan(SpannableStringBuilder sb, ReceiptLine option,
	                                                      @ColorInt int removeItemColour, int spanFlags) {
		int startIndex = sb.length();

		sb.append(option.getDisplayText());

		if (option.getType() == ReceiptLine.LineType.HEADER) {
			StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
			sb.setSpan(boldStyle, startIndex, sb.length(), spanFlags);
		} else if (option.getType() == ReceiptLine.LineType.REMOVED_LABEL) {
			// style the item name
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(removeItemColour);
			sb.setSpan(colorSpan, startIndex, sb.length(), spanFlags);
			sb.setSpan(new StrikethroughSpan(), startIndex, sb.length(), spanFlags);
		} else if (option.getType() == ReceiptLine.LineType.STANDARD_LABEL) {
			// standard labels get no styling
		}
		return sb;
	}
}
