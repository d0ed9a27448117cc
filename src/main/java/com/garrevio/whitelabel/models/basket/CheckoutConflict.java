package com.garrevio.whitelabel.models.basket;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Links a checkout conflict message to the basket line ids it affects.
 */
public final class CheckoutConflict {


    //region fields

    public final Set<Integer> lineIds = new HashSet<>();

    public final String message;

    //endregion



    //region c'tor

    /**
     * Creates a new instance of this class.
     *
     * @param api The WebAPI data object.
     */
    public CheckoutConflict(final JBasket.JCheckoutConflict api)
    {
        // extract the line ids
        if (api.lineIds != null && api.lineIds.length > 0)
            lineIds.addAll(Arrays.asList(api.lineIds));

        // extract the message
        this.message = api.message;
    }


    //endregion
}
