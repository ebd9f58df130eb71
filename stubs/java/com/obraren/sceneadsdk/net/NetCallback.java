package com.obraren.sceneadsdk.net;

/** Stand-in for the ad SDK's NetCallback: the result of a request. */
public interface NetCallback<T> {

    void onSuccess(T result);

    void onFail(String msg);
}
