package com.obraren.sceneadsdk.global;

/** Stand-in for the ad SDK's AdSourceType: the kind of ad a source's loader serves. */
public enum AdSourceType {
    FEED,
    BANNER,
    REWARD_VIDEO,
    OTHER
}
