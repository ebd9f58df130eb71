package com.obraren.sceneadsdk.util;

/**
 * Stand-in for the ad SDK's obfuscated config class "c", whose private field "c" (the parent app
 * id) the app sets by reflection.
 */
public class c {

    private String c;
}
