/*
 * Checks that CategoryCache.imagePathForScale picks, from a menu item's image paths, the one whose
 * scale equals the device scale.
 */
package com.garrevio.whitelabel.models.basket2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;

import org.junit.Test;

/** Menu images: the path sent for the device's image scale is chosen. */
public class ImagePathForScaleTest {

    /**
     * Builds one JImagePath by setting its public scale and path fields directly.
     */
    private static UCItemGetCategories.JImagePath path(double scale, String path) {
        UCItemGetCategories.JImagePath p = new UCItemGetCategories.JImagePath();
        p.scale = scale;
        p.path = path;
        return p;
    }

    @Test
    public void picksThePathOfTheDeviceScaleOrNone() {
        UCItemGetCategories.JImagePath[] paths = {path(1.0, "img/x1"), path(2.0, "img/x2"), path(3.0, "img/x3")};
        // An exact scale match returns that entry's path with a trailing slash added: scale 2.0
        // selects img/x2 and yields img/x2/.
        assertEquals("img/x2/", CategoryCache.imagePathForScale(paths, 2.0));
        // There is no rounding to the nearest scale: 1.5 equals none of 1.0, 2.0 or 3.0, so the
        // result is null.
        assertNull(CategoryCache.imagePathForScale(paths, 1.5));
    }
}
