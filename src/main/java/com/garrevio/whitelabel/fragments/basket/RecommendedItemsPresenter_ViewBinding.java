/*
 * Connects four views of an inflated layout to fields of a RecommendedItemsPresenter, and clears
 * them again in unbind. The constructor looks each view up by id and fails at once if one is
 * missing or of another type. unbind drops the presenter reference before clearing, so a second
 * unbind throws instead of running twice.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class RecommendedItemsPresenter_ViewBinding implements Unbinder {
    private RecommendedItemsPresenter presenter;

    public RecommendedItemsPresenter_ViewBinding(RecommendedItemsPresenter presenter, View source) {
        this.presenter = presenter;
        presenter.vgRecommendedItems = Utils.findRequiredViewAsType(source, R.id.vgRecommendedItems, "field 'vgRecommendedItems'", ViewGroup.class);
        presenter.tvRecommendedItemsLabel = Utils.findRequiredViewAsType(source, R.id.tvRecommendedItemsLabel, "field 'tvRecommendedItemsLabel'", TextView.class);
        presenter.svRecommendedItems = Utils.findRequiredViewAsType(source, R.id.svRecommendedItems, "field 'svRecommendedItems'", HorizontalScrollView.class);
        presenter.llRecommendedItemsContent = Utils.findRequiredViewAsType(source, R.id.llRecommendedItemsContent, "field 'llRecommendedItemsContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendedItemsPresenter presenter = this.presenter;
        if (presenter == null) throw new IllegalStateException("Bindings already cleared.");
        this.presenter = null;

        // Nulling these fields lets the presenter outlive the views without holding on to them.
        presenter.vgRecommendedItems = null;
        presenter.tvRecommendedItemsLabel = null;
        presenter.svRecommendedItems = null;
        presenter.llRecommendedItemsContent = null;
    }
}
