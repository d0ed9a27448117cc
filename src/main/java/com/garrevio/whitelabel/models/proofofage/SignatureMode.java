/*
 * The signature policy for proof of age, parsed from a server string.
 */
package com.garrevio.whitelabel.models.proofofage;

public enum SignatureMode
{
    ALWAYS,
    NEVER,
    PROOF_OF_AGE;

    /**
     * Matching is case-sensitive. Null, "always" and any unknown value all give ALWAYS. For
     * example, "Never" gives ALWAYS, not NEVER.
     */
    public static SignatureMode fromString(String value)
    {
        if (value != null)
            switch (value)
            {
                case "proof_of_age":
                    return PROOF_OF_AGE;
                case "never":
                    return NEVER;
                case "always":
                default:
                    return ALWAYS;
            }
        else return ALWAYS;
    }
}
