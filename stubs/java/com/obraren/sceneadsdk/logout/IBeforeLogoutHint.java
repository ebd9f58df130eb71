package com.obraren.sceneadsdk.logout;

/** Stand-in for the ad SDK's IBeforeLogoutHint: the app's hook, run before the SDK logs a user out. */
public interface IBeforeLogoutHint {

    void run();
}
