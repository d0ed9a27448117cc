/*
 * scale is a double, so fractional scales such as 1.5 fit.
 */
package com.garrevio.whitelabel.logic.usecases.store;

/**
 * Folder of the store logos drawn for one screen scale (1, 1.5, 2, 3...).
 */
public final class JStoreLogoPath {
    public double scale;
    public String path;
}
