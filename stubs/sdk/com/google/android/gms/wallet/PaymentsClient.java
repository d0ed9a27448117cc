// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentsClient (play-services-wallet, not served): a plain
// billing stand-in. The device has no Google Pay, so isReadyToPay answers false unless a test calls setTestReadyToPay(true).
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static volatile boolean testReadyToPay = false;

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /**
     * The request is not read, so its payment methods never change the answer.
     */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(testReadyToPay);
    }

    /** For tests only: let Google Pay report itself ready (false: not ready again). */
    public static void setTestReadyToPay(boolean ready) {
        testReadyToPay = ready;
    }
}
