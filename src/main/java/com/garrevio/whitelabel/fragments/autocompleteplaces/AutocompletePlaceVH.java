/*
 * Row holder for one place prediction: it binds its two text views when created and shows the
 * prediction's primary and secondary text.
 */
package com.garrevio.whitelabel.fragments.autocompleteplaces;

import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AutocompletePlaceVH extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTextPrimary)
    TextView tvTextPrimary;
    @BindView(R.id.tvTextSecondary)
    TextView tvTextSecondary;

    public AutocompletePlaceVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void bindPrediction(AutocompletePrediction prediction, int highlightColor) {
        // The primary text is spanned so the parts matching the query take highlightColor. A null
        // prediction leaves the row's previous text in place.
        if (prediction != null) {
            tvTextPrimary.setText(prediction.getPrimaryText(new ForegroundColorSpan(highlightColor)));
            tvTextSecondary.setText(prediction.getSecondaryText(null));
        }
    }
}
