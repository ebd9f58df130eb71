package com.obraren.wifilibrary.module.speed;

/**
 * Progress of a response body as ProgressClient reads it, on the main thread: onStart when the
 * first bytes arrive, onProgress once a second with the bytes read so far (current), onFinish at
 * the end of the body. total is the body's length, or -1 when not known.
 */
public abstract class ProgressListener {

    public abstract void onProgress(int id, long current, long total, boolean done);

    public void onStart(int id, long current, long total, boolean done) {
    }

    public void onFinish(int id, long current, long total, boolean done) {
    }
}
