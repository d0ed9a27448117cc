/*
 * Contract for attaching a host to a BaseActivity, setting and reading a busy flag, and detaching
 * it.
 */
package com.garrevio.whitelabel.hostcontract;

import com.garrevio.whitelabel.activities.BaseActivity;

public interface HostController {
    void attachActivity(BaseActivity activity);

    void setBusy(boolean burst);

    boolean isBusy();

    void detach();
}
