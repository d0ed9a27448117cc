package com.garrevio.whitelabel.fragments.storereview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garrevio.whitelabel.views.EditTextSimple;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Looks up every bound view in the inflated content and fails if a required id is missing or has
 * the wrong type.
 */
public class StoreReviewDialog_ViewBinding implements Unbinder {
  private StoreReviewDialog target;

  private View submitView;

  public StoreReviewDialog_ViewBinding(final StoreReviewDialog target, View source) {
    this.target = target;

    target.tvHeader = butterknife.a.b_2.b(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.ivStoreLogo = butterknife.a.b_2.b(source, R.id.ivStoreLogo, "field 'ivStoreLogo'", ImageView.class);
    target.tvStoreName = butterknife.a.b_2.b(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvStoreAddress = butterknife.a.b_2.b(source, R.id.tvStoreAddress, "field 'tvStoreAddress'", TextView.class);
    target.rbStoreRating = butterknife.a.b_2.b(source, R.id.rbStoreRating, "field 'rbStoreRating'", RatingBar.class);
    target.etStoreReviewDescription = butterknife.a.b_2.b(source, R.id.etStoreReviewDescription, "field 'etStoreReviewDescription'", EditTextSimple.class);
    View view;
    // btnSubmit is both a field and the onSubmit click target, so the view is kept in submitView
    // as well as cast into the field.
    view = butterknife.a.b_2.a(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = butterknife.a.b_2.c(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View v) {
        target.onSubmit();
      }
    });
    // progressBarContainer is bound as a plain View with no type cast.
    target.progressBarContainer = butterknife.a.b_2.a(source, R.id.llProgressBarContainer, "field 'progressBarContainer'");
    target.progressBar = butterknife.a.b_2.b(source, R.id.pbIndeterminate, "field 'progressBar'", ProgressBar.class);
  }
}
