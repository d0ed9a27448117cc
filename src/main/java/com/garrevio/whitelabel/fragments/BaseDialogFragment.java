package com.garrevio.whitelabel.fragments;

import androidx.fragment.app.DialogFragment;

/**
 * Target of AppComponent.injectBaseDialogFragment; it has no injected members.
 */
public class BaseDialogFragment extends DialogFragment {
}
