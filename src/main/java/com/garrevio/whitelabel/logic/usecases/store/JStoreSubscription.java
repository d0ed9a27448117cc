/*
 * The day fields are named with capitalised weekday abbreviations, and those names are the keys
 * they are read from. Each day's two flags default to false.
 */
package com.garrevio.whitelabel.logic.usecases.store;

/**
 * A subscription a store offers: its cycle name, a note, and per weekday whether delivery and
 * collection run (a day without an entry is left null).
 */
public final class JStoreSubscription {
    public String cycle;
    public String info;
    public JSubscriptionDay Mon, Tue, Wed, Thu, Fri, Sat, Sun;

    public static final class JSubscriptionDay {
        public boolean delivery;
        public boolean collection;
    }
}
