package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.models.basket.SurchargeLine;

/**
 * Listens to interaction with {@link com.garrevio.whitelabel.models.basket.SurchargeLine}s
 */
public interface SurchargeTapListener {

    /**
     * Be notified when a {@link com.garrevio.whitelabel.models.basket.SurchargeLine} is tapped
     * @param surcharge The surcharge we tapped on
     */
    void onSurchargeTapped(SurchargeLine surcharge, boolean added);

}
