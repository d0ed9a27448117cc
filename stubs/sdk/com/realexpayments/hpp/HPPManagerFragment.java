// Stand-in for Realex Payments' com.realexpayments.hpp.HPPManagerFragment (rxp-hpp-android, not served): billing
// stand-in, see HPPManager. A blank page that answers its host activity (an HPPManagerListener) once it is shown.
package com.realexpayments.hpp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class HPPManagerFragment extends Fragment {
    private boolean answered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResume() {
        super.onResume();
        // Answers on the first resume under a listener host; it never calls
        // hppManagerFailedWithError, which the real page uses for errors.
        if (answered || !(getActivity() instanceof HPPManagerListener)) {
            return;
        }
        answered = true;
        HPPManagerListener<Map<String, String>> listener = (HPPManagerListener<Map<String, String>>) getActivity();
        Map<String, String> response = HPPManager.getTestResponse();
        if (response != null) {
            listener.hppManagerCompletedWithResult(new HashMap<>(response));
        } else {
            listener.hppManagerCancelled();
        }
    }
}
