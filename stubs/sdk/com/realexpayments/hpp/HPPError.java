// Stand-in for Realex Payments' com.realexpayments.hpp.HPPError (rxp-hpp-android, not served): billing stand-in.
package com.realexpayments.hpp;

public class HPPError extends RuntimeException {
    private final String url;

    public HPPError(String detailMessage, String url) {
        super(detailMessage);
        this.url = url;
    }
}
