package com.garrevio.whitelabel.fragments.loyalty2;

import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.squareup.picasso.Picasso;

/**
 * Writes straight into package-visible fields of the walk-in fragment, so those field names must
 * stay non-private and unchanged.
 */
public final class LoyaltyCardFragment_MembersInjector implements a.b_2<LoyaltyWalkInFragment> {

    public static void injectPresenter(LoyaltyWalkInFragment instance, LoyaltyViewModelFactory presenter) {
        // Stored in viewModelFactory3, which is the field the fragment has to read for this
        // presenter.
        instance.viewModelFactory3 = presenter;
    }

    public static void injectAppStyle(LoyaltyWalkInFragment instance, AppStyleStore appStyle) {
        instance.appStyle = appStyle;
    }

    public static void injectPicasso(LoyaltyWalkInFragment instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
