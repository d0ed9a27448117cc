/*
 * Wraps a delivery redirect's name and url and tracks an on/off state for it. The pair counts as
 * valid only when both strings are non-null and non-empty, and isActive and isEnabled both return
 * the same flag.
 */
package com.garrevio.whitelabel.models.business;

import com.garrevio.whitelabel.logic.usecases.store.JDeliveryRedirect;

public final class DeliveryRedirectInfo {
    public final String name;
    public final String url;
    /** Whether deliveries are handed to the agent; starts as isValid() and reset() restores that. */
    private boolean active;

    public DeliveryRedirectInfo(final JDeliveryRedirect deliveryRedirect) {
        name = deliveryRedirect.name;
        url = deliveryRedirect.url;
        active = isValid();
    }

    public void reset() {
        active = isValid();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnabled() {
        return active;
    }

    public boolean isValid() {
        return name != null && !name.isEmpty() && url != null && !url.isEmpty();
    }
}
