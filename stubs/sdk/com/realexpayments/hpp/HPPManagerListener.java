// Stand-in for Realex Payments' com.realexpayments.hpp.HPPManagerListener (rxp-hpp-android, not served): billing stand-in.
package com.realexpayments.hpp;

/** Implemented by the activity that hosts the hosted payment page fragment. */
public interface HPPManagerListener<T> {
    void hppManagerCompletedWithResult(T t);

    void hppManagerFailedWithError(HPPError error);

    void hppManagerCancelled();
}
