/*
 * storesIds is a boxed array, so its entries may be null, and both array fields stay null when
 * absent. The booleans default to false and minimumProofOfAge to 0.
 */
package com.garrevio.whitelabel.logic.usecases;

/**
 * Proof-of-age settings for drivers of a set of stores, sent with the login and session replies.
 */
public final class JDriverAppSettings {
    public Integer[] storesIds;
    public String recordSignature;
    public int minimumProofOfAge;
    public boolean recordDOBForProofOfAge;
    public boolean recordDOBIdTypes;
    public JDobIDType[] dobIdTypes;

    /**
     * An ID type a driver may record as proof of age; also sent back with a driver order update.
     */
    public static final class JDobIDType {
        public int id;
        public String name;
    }
}
