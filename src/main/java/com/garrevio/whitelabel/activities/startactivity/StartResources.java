/*
 * Passes string lookups, with optional format arguments, straight to the application object's
 * getString, so callers need only this object rather than an activity.
 */
package com.garrevio.whitelabel.activities.startactivity;

import com.garrevio.whitelabel.WhitelabelApp;

/**
 * Gives the start flow's view models the app's strings without holding an activity.
 */
public class StartResources {

    private final WhitelabelApp app;

    public StartResources(WhitelabelApp app) {
        this.app = app;
    }

    public String getString(int resId, Object... formatArgs) {
        return app.getString(resId, formatArgs);
    }
}
