// Part of the stand-in for Google Play services' fused location provider (play-services-location, not served): the
// client that GoogleApiClient builds for LocationServices.API. It needs no Play services and connects at once.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

final class LocationClient implements Api.Client {
    final Context context;
    private final Handler handler;
    private final GoogleApiClient.ConnectionCallbacks connectedListener;
    private volatile boolean connected;
    private String lastDisconnectMessage;

    private LocationClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectedListener) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(looper);
        this.connectedListener = connectedListener;
    }

    static final class Builder extends Api.AbstractClientBuilder<LocationClient, Api.ApiOptions.NoOptions> {
        @Override
        public LocationClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                          GoogleApiClient.ConnectionCallbacks connectedListener,
                                          GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
            // The settings and the failure listener are dropped, so a connection failure is never
            // reported.
            return new LocationClient(context, looper, connectedListener);
        }
    }

    @Override
    public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        // like a bound service: the binding, then the connection, reported on the GoogleApiClient's own thread
        handler.post(() -> {
            connected = true;
            callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
            connectedListener.onConnected(null);
        });
    }

    @Override
    public void disconnect(String reason) {
        lastDisconnectMessage = reason;
        connected = false;
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        // Always false, even after connect and before its posted callback has run.
        return false;
    }

    @Override
    public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        callbacks.onSignOutComplete();
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public Intent getSignInIntent() {
        return null;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        return null;
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    @Override
    public String getEndpointPackageName() {
        return "com.garrevio.whitelabel.stubs.location";
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    @Override
    public Set<Scope> getScopesForConnectionlessNonSignIn() {
        return Collections.emptySet();
    }

    @Override
    public String getLastDisconnectMessage() {
        return lastDisconnectMessage;
    }
}
