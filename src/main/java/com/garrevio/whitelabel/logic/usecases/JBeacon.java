/*
 * Plain holder; major and minor default to 0 when absent.
 */
package com.garrevio.whitelabel.logic.usecases;

/**
 * A store's Bluetooth beacon, as listed in the store profile.
 */
public final class JBeacon {
    public String udid;
    public int major;
    public int minor;
    public String identifier;
}
