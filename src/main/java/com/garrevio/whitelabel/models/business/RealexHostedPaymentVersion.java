/*
 * Parses the hosted payment version string: "v1" and "v2" map to their versions, while null or any
 * other string gives NO_INFO instead of failing.
 */
package com.garrevio.whitelabel.models.business;

public enum RealexHostedPaymentVersion {
    VERSION_1,
    VERSION_2,
    NO_INFO;

    public static RealexHostedPaymentVersion fromString(final String version) {
        if (version != null) {
            switch (version) {
                case "v1": return VERSION_1;
                case "v2": return VERSION_2;
            }
        }
        return NO_INFO;
    }
}
