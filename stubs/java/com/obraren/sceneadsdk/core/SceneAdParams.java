package com.obraren.sceneadsdk.core;

/** Stand-in for the ad SDK's SceneAdParams; only its Builder type is named by the code. */
public class SceneAdParams {

    public static class Builder {
    }
}
