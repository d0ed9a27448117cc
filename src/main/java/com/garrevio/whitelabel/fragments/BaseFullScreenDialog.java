package com.garrevio.whitelabel.fragments;

/**
 * Target of AppComponent.injectBaseFullScreenDialog; it has no injected members.
 */
public class BaseFullScreenDialog extends BaseDialogFragment {
}
