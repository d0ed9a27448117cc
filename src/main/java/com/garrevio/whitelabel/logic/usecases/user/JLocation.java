/*
 * Boxed Doubles let an absent coordinate stay null rather than 0.
 */
package com.garrevio.whitelabel.logic.usecases.user;

/**
 * A position the server resolved (from a postcode or search); null parts were not sent.
 */
public final class JLocation {
    public Double lat;
    public Double lng;
}
