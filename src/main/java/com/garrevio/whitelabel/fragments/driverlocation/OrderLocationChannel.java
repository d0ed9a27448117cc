/*
 * Opens a Pusher connection, subscribes to a channel named after the order id and passes each
 * "driver_location_update" event to the listener after Gson parses it into a LocationUpdate. A
 * DISCONNECTED state change and any connection error both reach the listener as onDisconnected.
 * The constructor connects and subscribes at once, so there is no separate start call. unsubscribe
 * leaves the channel and then closes the connection.
 */
package com.garrevio.whitelabel.fragments.driverlocation;

import com.google.gson.Gson;

public class OrderLocationChannel {

    interface LocationListener2 {
        void onLocationUpdate(LocationUpdate update);

        void onDisconnected();
    }

    private com.pusher.client.Pusher pusher;

    private LocationListener2 listener;

    public OrderLocationChannel(int orderId, String authUrl, String appId, LocationListener2 listener) {
        this.listener = listener;
        // Kept in the field declared further down so that unsubscribe leaves the same channel; for
        // example, order 42 gives "order_42".
        channelName = "order_" + orderId;

        com.pusher.client.PusherOptions options = new com.pusher.client.PusherOptions();
        options.setCluster(authUrl);

        pusher = new com.pusher.client.Pusher(appId, options);
        pusher.connect(new com.pusher.client.connection.ConnectionEventListener() {
            @Override
            public void onConnectionStateChange(com.pusher.client.connection.ConnectionStateChange change) {
                // Only the DISCONNECTED state is reported. Connecting, connected and other
                // transitions are ignored.
                if(change.getCurrentState() == com.pusher.client.connection.ConnectionState.DISCONNECTED) {
                    if(listener != null) {
                        listener.onDisconnected();
                    }
                }
            }
            @Override
            public void onError(String message, String code, Exception e) {
                // connection errors are reported as a disconnect
                if(listener != null) {
                    listener.onDisconnected();
                }
            }
        });



        pusher.subscribe(channelName).bind(
                "driver_location_update",
                (channelName, eventName, data) -> handleLocationMessage(listener, channelName, eventName, data)
        );
    }

    /**
     * Static, so it uses only the listener passed in. A new Gson is built for each message. Gson
     * ignores unknown keys and leaves missing ones null, so any LocationUpdate field may be null.
     */
    private static void handleLocationMessage(LocationListener2 listener, String channelName, String eventName, String data) {
        Gson gson = new Gson();
        LocationUpdate update = gson.fromJson(data, LocationUpdate.class);
        if(listener != null) {
            listener.onLocationUpdate(update);
        }
    }

    private String channelName;

    /**
     * Leaves the order channel before closing the connection. Nothing happens if no Pusher client
     * exists.
     */
    public void unsubscribe() {
        if(pusher != null) {
            pusher.unsubscribe(channelName);
            pusher.disconnect();
        }
    }
}
