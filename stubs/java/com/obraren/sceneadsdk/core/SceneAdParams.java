package com.obraren.sceneadsdk.core;

import android.widget.RemoteViews;

/** Stand-in for the ad SDK's SceneAdParams: its Builder, the notification it is given, and the netMode field the app sets by reflection. */
public class SceneAdParams {

    /** 0 is the SDK's test servers, 1 its live ones. */
    private int netMode = 1;

    /** The notification's content; null shows the SDK's own. */
    private RemoteViews notificationRemoteViews;
    /** The SDK keeps its notification as a foreground service's. */
    private boolean notificationForeground;

    /** The ad SDK is shipped obfuscated: its builder's members keep their short names. */
    public static class Builder {
        private final SceneAdParams params = new SceneAdParams();

        /** The notification's content. */
        public Builder a(RemoteViews remoteViews) {
            params.notificationRemoteViews = remoteViews;
            return this;
        }

        /** Whether the notification is a foreground one. */
        public Builder c(boolean foreground) {
            params.notificationForeground = foreground;
            return this;
        }

        /** Builds the params. */
        public SceneAdParams a() {
            SceneAdParams built = new SceneAdParams();
            built.netMode = params.netMode;
            built.notificationRemoteViews = params.notificationRemoteViews;
            built.notificationForeground = params.notificationForeground;
            return built;
        }
    }
}
