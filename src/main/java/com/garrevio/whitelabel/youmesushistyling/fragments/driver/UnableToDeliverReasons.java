/*
 * Holds the fixed, ordered list of reasons a driver can pick when an order cannot be delivered.
 * Each reason carries a code sent with the update, an English label for display, a flag for
 * required notes and a hint string resource.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import java.util.ArrayList;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UnableToDeliverReasons {
    /**
     * Built with an instance-initializer subclass of ArrayList; the list is public and mutable,
     * and the spinner shows items in this order.
     */
    public static final List<Reason> reasons = new ArrayList< Reason >()
            {
                {
                    // Three reasons require notes: locationUnreachable, problemWithOrder and
                    // proofOfAgeNotSatisfied.
                    add(new Reason("locationUnreachable", "Unable to reach location", true, R.string.spinner_unable_to_deliver_text_locationUnreachable));
                    add(new Reason("customerNotAtLocation", "Customer was not at location", false, R.string.spinner_unable_to_deliver_text_customerNotAtLocation));
                    add(new Reason("unableToFindLocation", "Unable to find location", false, R.string.spinner_unable_to_deliver_text_unableToFindLocation));
                    add(new Reason("problemWithOrder", "Problem with order", true, R.string.spinner_unable_to_deliver_text_problemWithOrder));
                    add(new Reason("customerWithoutFunds", "Customer did not have cash payment", false, R.string.spinner_unable_to_deliver_text_customerWithoutFunds));
                    add(new Reason("proofOfAgeNotSatisfied", "Proof of age unsatisfied", true, R.string.spinner_unable_to_deliver_text_proofOfAgeNotSatisfied));
                }
            };

    public static class Reason
    {
        public String code, text;
        public boolean requiresNotes;
        public int textResId;

        public Reason(String code, String text, boolean requiresNotes, int textResId) {
            this.code = code;
            this.text = text;
            this.requiresNotes = requiresNotes;
            this.textResId = textResId;
        }

        /**
         * Returns the label because ArrayAdapter displays each item's toString.
         */
        @Override
        public String toString() {
            return this.text;
        }
    }
}
