package com.garrevio.whitelabel.fragments;

import androidx.fragment.app.Fragment;

/**
 * Target of AppComponent.injectBaseFragment; it has no injected members.
 */
public class BaseFragment extends Fragment {
}
