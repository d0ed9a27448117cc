/*
 * Both fields stay null when the store's entry omits them.
 */
package com.garrevio.whitelabel.logic.usecases.store;

/**
 * Another delivery service a store hands its deliveries to: the agent's name and the page to open.
 */
public final class JDeliveryRedirect {
    public String name;
    public String url;
}
