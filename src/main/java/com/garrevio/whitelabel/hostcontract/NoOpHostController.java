/*
 * Implements HostController with empty methods: attaching, detaching and setBusy do nothing, and
 * isBusy always reports false, so no busy state is ever kept.
 */
package com.garrevio.whitelabel.hostcontract;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.activities.BaseActivity;

public final class NoOpHostController implements HostController {
    public static void init(WhitelabelApp app) { }

    @Override
    public void attachActivity(BaseActivity activity) { }

    @Override
    public void setBusy(boolean busy) { }

    @Override
    public boolean isBusy() { return false; }

    @Override
    public void detach() { }
}
