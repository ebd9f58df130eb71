/*
 * Wraps an OkHttp client so that response bodies report how far they have been read.
 * wrapProgressListener adds a network interceptor that gives each response a new id from a shared
 * counter and swaps its body for a ProgressBody. That body passes the content type and length
 * through from the real body. On its first source() call it wraps the real source in a counting
 * source. Each read through that source adds to a byte count and posts through HandlerUtils:
 * onStart once, onProgress at most once per interval, and onFinish once at end of stream.
 */
package com.obraren.wifilibrary.module.speed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import unnamed.HandlerUtils;

/**
 * Wraps a client so that each response body reports its reading to a ProgressListener.
 */
public class ProgressClient {

    /**
     * Gap between onProgress posts, in milliseconds.
     */
    private static final long INTERVAL_MILLIS = 1000;
    /**
     * Static, so ids are shared by every client this class wraps; they start at 1 and rise by one
     * per wrapped response.
     */
    private static final AtomicInteger ids = new AtomicInteger();

    /**
     * Builds a separate client from the given one's builder; only responses that come through the
     * returned client are counted.
     */
    public static OkHttpClient wrapProgressListener(OkHttpClient client, ProgressListener listener) {
        return client.newBuilder().addNetworkInterceptor(chain -> {
            // As a network interceptor it sees the response as it comes off the network, and the
            // id is taken before any body byte is read.
            Response response = chain.proceed(chain.request());
            return response.newBuilder()
                    .body(new ProgressBody(ids.incrementAndGet(), response.body(), listener))
                    .build();
        }).build();
    }

    private static final class ProgressBody extends ResponseBody {
        private final int id;
        private final ResponseBody body;
        private final ProgressListener listener;
        /**
         * Created on the first source() call and reused after it, so repeated calls share one
         * buffer and one set of counters.
         */
        private BufferedSource source;

        ProgressBody(int id, ResponseBody body, ProgressListener listener) {
            this.id = id;
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                // The counters live in this anonymous source, so each body counts on its own.
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long read;
                    private long nextReport;
                    private boolean started;
                    private boolean finished;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // A count of -1 means the real source is exhausted.
                        long count = super.read(sink, byteCount);
                        // The wrapped body's length, or -1 when it is unknown; it is passed
                        // unchanged as total.
                        long total = contentLength();
                        // Real time: the bytes really read each second.
                        long now = System.nanoTime() / 1_000_000;
                        if (count != -1) {
                            read += count;
                        }
                        // Copied to a local so each posted callback gets the count as of this
                        // read, not a later value.
                        long current = read;
                        // The very first read posts onStart even when it already returns -1. For
                        // an empty body that gives onStart(id, 0, total, false), then onFinish(id,
                        // 0, total, true). The first progress report is due one interval after
                        // that first read.
                        if (!started) {
                            started = true;
                            nextReport = now + INTERVAL_MILLIS;
                            HandlerUtils.post(() -> listener.onStart(id, current, total, false));
                        }
                        if (count == -1) {
                            // The flag keeps onFinish to a single post even if the caller reads
                            // again after end of stream.
                            if (!finished) {
                                finished = true;
                                HandlerUtils.post(() -> listener.onFinish(id, current, total, true));
                            }
                        } else if (now >= nextReport) {
                            // The deadline moves on from its old value, not from now. After a 3.5
                            // s stall, a read posts one report and moves the deadline to 2 s,
                            // which is still in the past. The next reads then each post a report
                            // until the deadline passes now again.
                            nextReport += INTERVAL_MILLIS;
                            HandlerUtils.post(() -> listener.onProgress(id, current, total, false));
                        }
                        return count;
                    }
                });
            }
            return source;
        }
    }
}
