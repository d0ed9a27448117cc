/*
 * Fragment that shows one fixed layout resource, inflated without attaching it to the container
 * because the fragment manager adds the returned view itself.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class LayoutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yms_fragment_25, container, false);

        return view;
    }
}
