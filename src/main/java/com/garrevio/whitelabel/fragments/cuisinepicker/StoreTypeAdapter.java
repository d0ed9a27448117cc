/*
 * Supplies the picker's rows from a list of CuisineItem objects shared with the fragment. Each row
 * shows the type's name with its store count and a tick mark when selected. A tap looks up the
 * item at the row's current position and passes it to the listener, which changes the item and
 * calls notifyCuisineChanged to redraw that row.
 */
package com.garrevio.whitelabel.fragments.cuisinepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class StoreTypeAdapter extends RecyclerView.Adapter<StoreTypeAdapter.CuisineViewHolder> {

  public static class CuisineViewHolder extends RecyclerView.ViewHolder {
    public TextView label;
    public ImageView selectedMark;

    public CuisineViewHolder(View view) {
      super(view);
      label = view.findViewById(R.id.tvCuisineText);
      selectedMark = view.findViewById(R.id.ivSelectedMark);
    }
  }

  public interface OnCuisineClickListener {
    void onClick(CuisineItem item);
  }

  private OnCuisineClickListener listener;
  private List<CuisineItem> cuisines;

  /**
   * Finds the row by indexOf on the shared list, so the item must be one of the objects this
   * adapter holds.
   */
  public void notifyCuisineChanged(CuisineItem item) {
    int index = cuisines.indexOf(item);
    notifyItemChanged(index);
  }

  public StoreTypeAdapter(OnCuisineClickListener listener, List<CuisineItem> cuisines) {
    this.listener = listener;
    this.cuisines = cuisines;
  }

  @Override
  public CuisineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cuisine_picker_list_item, parent, false);
    final CuisineViewHolder holder = new CuisineViewHolder(view);
    // The listener is attached once per holder, and the position is looked up at click time, so
    // recycled rows report the item they currently show.
    view.setOnClickListener(clickedView -> {
      onItemClicked(holder, clickedView);
    });
    return holder;
  }

  private void onItemClicked(CuisineViewHolder holder, View v) {
    int position = holder.getAdapterPosition();
    // A row that is being removed or laid out has no position, so the tap is ignored.
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    CuisineItem item = cuisines.get(position);
    listener.onClick(item);
  }

  @Override
  public void onBindViewHolder(CuisineViewHolder holder, int position) {
    CuisineItem item = cuisines.get(position);
    // The label format string receives the name and the store count as arguments.
    String cuisinesAndCount = holder.itemView.getContext().getString(R.string.cuisine_filter_list_item_label, item.getName(), item.getCount());
    holder.label.setText(cuisinesAndCount);

    if (item.isSelected()) {
      holder.selectedMark.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE keeps the tick's space, so labels line up whether or not a row is ticked.
      holder.selectedMark.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    // A null list shows as an empty list instead of failing.
    return (cuisines != null) ? cuisines.size() : 0;
  }

  public List<CuisineItem> getCuisines() {
    return cuisines;
  }

  /**
   * Unticks every item and redraws all rows. Nothing is saved until done is pressed.
   */
  public void clearSelections() {
    for (CuisineItem item : cuisines) {
      item.setSelected(false);
    }
    notifyDataSetChanged();
  }
}
