/*
 * Feeds autocomplete predictions to a RecyclerView as clickable rows, followed by one attribution
 * row. Position decides the view type: the last position is the attribution (type 1) and every
 * other position is a prediction (type 0). A click maps the row's current adapter position back to
 * the prediction list and passes that prediction to the listener.
 */
package com.garrevio.whitelabel.fragments.autocompleteplaces;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

import rx.functions.Action1;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AutocompletePlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AutocompletePrediction> predictions;
    private Action1<AutocompletePrediction> onItemClickListener;
    private int highlightColor;

    public AutocompletePlacesAdapter(Action1<AutocompletePrediction> onItemClickListener, int highlightColor) {
        this.onItemClickListener = onItemClickListener;
        this.highlightColor = highlightColor;
    }

    /**
     * Replaces the list and redraws every row. A null or empty list hides all rows, the
     * attribution included.
     */
    public void setPredictions(List<AutocompletePrediction> predictions) {
        this.predictions = predictions;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if(viewType == 0) {
            View view = inflater.inflate(R.layout.autocomplete_place_vh, parent, false);
            final AutocompletePlaceVH vh = new AutocompletePlaceVH(view);
            view.setOnClickListener(view1 -> onItemClicked(vh, view1));
            return vh;
        }

        View view = inflater.inflate(R.layout.autocomplete_place_attribution_vh, parent, false);
        return new AttributionViewHolder(view);
    }

    private void onItemClicked(AutocompletePlaceVH vh, View view) {
        int adapterPosition = vh.getAdapterPosition();
        // A row that is being removed or not yet laid out reports NO_POSITION, and the click is
        // dropped instead of indexing the list.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        AutocompletePrediction prediction = predictions.get(adapterPosition);

        if (onItemClickListener != null) {
            onItemClickListener.call(prediction);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The attribution holder needs no binding. Only prediction rows reach predictions.get, so
        // position never equals the list size here.
        if (vh instanceof AutocompletePlaceVH) {
            AutocompletePlaceVH autocompletePlaceVH = (AutocompletePlaceVH) vh;
            autocompletePlaceVH.bindPrediction(predictions.get(position), highlightColor);
        }
    }

    // One extra row at the end holds the attribution
    @Override
    public int getItemCount() {
        if (predictions == null || predictions.isEmpty())
            return 0;
        else
            return predictions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 predictions the count is 4, so position 3 gets type 1 and positions 0 to 2 get
        // type 0.
        if (position == getItemCount() - 1)
            return 1;
        else
            return 0;
    }
}
