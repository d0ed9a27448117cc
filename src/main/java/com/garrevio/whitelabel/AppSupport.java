package com.garrevio.whitelabel;

/**
 * Target of AppComponent.injectWhitelabelHolder; it has no injected members.
 */
public class AppSupport {
}
