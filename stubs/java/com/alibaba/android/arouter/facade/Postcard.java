package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/** Stand-in for ARouter's Postcard: a route path and the extras to pass with it. */
public class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    /**
     * Always null here, since this stub's routes only start activities, whereas ARouter also
     * returns fragment and provider instances.
     */
    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this);
    }
}
