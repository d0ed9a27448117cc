// Stand-in for Realex Payments' com.realexpayments.hpp.HPPManager (rxp-hpp-android, not served): a plain billing
// stand-in. It keeps the page settings and makes the payment page fragment (HPPManagerFragment), which loads no page
// and answers cancelled, unless a test called setTestResponse(map): then it completes with that response map.
package com.realexpayments.hpp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class HPPManager {
    static final String HPP_REQUEST_PRODUCER_URL = "HPPREQUEST_PRODUCER_URL";
    static final String HPP_RESPONSE_CONSUMER_URL = "HPPRESPONSE_CONSUMER_URL";
    static final String HPP_URL = "HPPURL";
    static final String SUPPLEMENTARY_DATA = "SUPPLEMENTARY_DATA";

    private static boolean isEncoded = true;
    private static volatile Map<String, String> testResponse;

    private String hppRequestProducerURL = "";
    private String hppResponseConsumerURL = "";
    private String hppURL = "https://pay.realexpayments.com/pay";
    private final HashMap<String, String> supplementaryData = new HashMap<>();

    public static void setIsEncoded(boolean encoded) {
        isEncoded = encoded;
    }

    public void setHppRequestProducerURL(String hppRequestProducerURL) {
        this.hppRequestProducerURL = hppRequestProducerURL;
    }

    public void setHppResponseConsumerURL(String hppResponseConsumerURL) {
        this.hppResponseConsumerURL = hppResponseConsumerURL;
    }

    public void setHppURL(String hppURL) {
        this.hppURL = hppURL;
    }

    public void setSupplementaryData(String key, String value) {
        supplementaryData.put(key, value);
    }

    /** The payment page fragment, configured with this manager's settings. */
    public Fragment newInstance() {
        Bundle args = new Bundle();
        args.putString(HPP_REQUEST_PRODUCER_URL, hppRequestProducerURL);
        args.putString(HPP_RESPONSE_CONSUMER_URL, hppResponseConsumerURL);
        args.putString(HPP_URL, hppURL);
        args.putSerializable(SUPPLEMENTARY_DATA, supplementaryData);
        HPPManagerFragment fragment = new HPPManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** For tests only: the response map the next payment pages complete with (null: they are cancelled again). */
    public static void setTestResponse(Map<String, String> response) {
        testResponse = response;
    }

    static Map<String, String> getTestResponse() {
        return testResponse;
    }
}
