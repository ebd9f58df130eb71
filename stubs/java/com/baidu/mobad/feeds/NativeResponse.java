package com.baidu.mobad.feeds;

/** Stand-in for the Baidu SDK's native ad material. */
public interface NativeResponse {

    String getTitle();
}
