package com.garrevio.whitelabel.fragments.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Binds the description row's container, text and divider.
 */
public final class CategoryDescriptionViewHolder_ViewBinding implements Unbinder {
  private CategoryDescriptionViewHolder target;

  public CategoryDescriptionViewHolder_ViewBinding(CategoryDescriptionViewHolder target,
      View source) {
    this.target = target;

    target.llCategoryDescription = b_2.b(source, R.id.llCategoryDescription, "field 'llCategoryDescription'", LinearLayout.class
    );
    target.tvCategoryDescription = b_2.b(source, R.id.tvCategoryDescription, "field 'tvCategoryDescription'", TextView.class
    );
    // The divider is bound as a plain View, so any view type is accepted for this id.
    target.vDivCategoryDescription = b_2.a(source, R.id.vDivCategoryDescription, "field 'vDivCategoryDescription'");
  }
}
