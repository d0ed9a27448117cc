/*
 * Replaces FirebaseInstanceId under Robolectric so the app gets an instance id and token without
 * reaching a server. getInstance lazily makes one shadowed FirebaseInstanceId that every caller
 * then shares. getInstanceId answers at once with a finished task whose id is a random UUID, fixed
 * for each shadow object, and whose token is that id with a fixed prefix.
 */
package com.garrevio.whitelabel.host;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.UUID;

/**
 * The host's Firebase instance id: a phone gets its FCM token from Google's servers (set up by the
 * google-services config), which can't be had here, so the host hands out a token of its own,
 * one per app install, as the server would.
 */
@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {

    /**
     * Static, so every getInstance call returns the same object and therefore the same id;
     * getInstance is synchronized so two first callers cannot each create one.
     */
    private static FirebaseInstanceId instance;
    /**
     * Drawn once when the shadow object is made, so repeated getInstanceId calls on one instance
     * report the same id and token.
     */
    private final String id = UUID.randomUUID().toString();

    @Implementation
    protected static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = Shadow.newInstanceOf(FirebaseInstanceId.class);
        }
        return instance;
    }

    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        // Tasks.forResult gives an already completed task, so listeners get the result without
        // waiting on any background work.
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return "fcm-" + id;
            }
        });
    }
}
