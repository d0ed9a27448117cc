/*
 * Parses a verification method string: "member_enabled" and "telephone" map to constants, while
 * null or any unrecognised value returns null, so callers must handle a null result.
 */
package com.garrevio.whitelabel.models.business;

public enum VerificationMethod {
    MEMBER_ENABLED,
    TELEPHONE;

    public static VerificationMethod fromString(final String type) {

        if (type != null) {
            switch (type) {
                case "member_enabled":
                    return MEMBER_ENABLED;
                case "telephone":
                    return TELEPHONE;
            }
        }

        return null;
    }
}
