/*
 * Measures a connection in two independent parts: a shell ping whose output goes to a
 * PingResultListener, and an HTTP download whose progress figures become speed samples for a
 * SpeedCallback. SpeedTestBuilder collects settings and copies the usable ones onto a new
 * SpeedTest. start() resets the sample state, runs the ping on its own thread and enqueues the
 * download only when a speed listener is set. Every progress figure re-arms a timeout message and
 * adds a sample. finish() ends the download when enough samples are taken, the transfer completes,
 * the timeout fires or the request fails, and it reports the average once.
 */
package com.obraren.wifilibrary.module.speed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.quavafen.stepaward.business.net.ApiUrlBuilder;

import unnamed.HandlerUtils;

public class SpeedTest {

    public static final class SpeedTestBuilder {

        private static final String DEFAULT_PING_HOST = "www.baidu.com";
        private static final String DEFAULT_DOWNLOAD_URL = "http://img.stepapp.example/exe/QQ9.1" +
                ".5.25530.exe";
        private static final int DEFAULT_SAMPLE_COUNT = 1000;

        /**
         * These defaults pass through ApiUrlBuilder when the builder is created, so a setter call
         * replaces the adjusted value and not the raw constant.
         */
        private String pingHost = ApiUrlBuilder.getHost(DEFAULT_PING_HOST);
        private String downloadUrl = ApiUrlBuilder.followSetting(DEFAULT_DOWNLOAD_URL);
        private int sampleCount = DEFAULT_SAMPLE_COUNT;
        /**
         * Default download timeout: 1005 * 1000 = 1,005,000 ms, about 16.75 minutes, counted from
         * the start and again from each progress figure, so that it ends a download that stalls.
         */
        private long timeoutMillis = 1005 * 1000;
        private PingResultListener resultListener;
        private SpeedCallback speedListener;

        public SpeedTestBuilder setPingHost(String pingHost) {
            this.pingHost = pingHost;
            return this;
        }

        public SpeedTestBuilder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public SpeedTestBuilder setSampleCount(int sampleCount) {
            this.sampleCount = sampleCount;
            return this;
        }

        public SpeedTestBuilder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public SpeedTestBuilder setResultListener(PingResultListener resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public SpeedTestBuilder setSpeedListener(SpeedCallback speedListener) {
            this.speedListener = speedListener;
            return this;
        }

        /**
         * Only non-empty strings, non-zero numbers and non-null listeners are copied. Anything
         * else leaves the SpeedTest field at its Java default of null or 0. For example,
         * setSampleCount(0) gives a sampleCount of 0, so the first progress figure already ends
         * the test with no samples.
         */
        private void applyTo(SpeedTest speedTest) {
            if (!TextUtils.isEmpty(this.pingHost)) {
                // -c 3 makes ping send three requests and exit, so the ping thread ends on its
                // own.
                speedTest.pingCommand = "ping -c 3 " + pingHost;
            }
            if (!TextUtils.isEmpty(this.downloadUrl)) {
                speedTest.downloadUrl = this.downloadUrl;
            }
            if (0 != this.sampleCount) {
                speedTest.sampleCount = this.sampleCount;
            }
            if (0 != this.timeoutMillis) {
                speedTest.timeoutMillis = this.timeoutMillis;
            }
            if (resultListener != null) {
                speedTest.resultListener = this.resultListener;
            }
            if (this.speedListener != null) {
                speedTest.speedListener = this.speedListener;
            }
        }

        public SpeedTest build() {
            SpeedTest speedTest = new SpeedTest();
            applyTo(speedTest);
            return speedTest;
        }
    }

    private String pingCommand;
    private String downloadUrl;
    private int sampleCount;
    private long timeoutMillis;

    /**
     * The timeout and a failed request share this message code, and both end the test through
     * finish(0, true).
     */
    private static final int TIMEOUT_WHAT = 1000;

    private PingResultListener resultListener;
    private SpeedCallback speedListener;

    private SparseArray<Long> samples = new SparseArray<>();
    private long lastSpeed = 0;
    private int sampleIndex = 0;
    private boolean cancelled = false;

    /**
     * This handler is built without a Looper, so it binds to the Looper of the thread that creates
     * the SpeedTest. That thread must have a Looper, and the timeout and the finish that follows
     * it run there.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(
                Message msg) {
            super.handleMessage(msg);
            // A test that is already cancelled or finished ignores a late timeout message, because
            // finish() calls cancel(), which sets cancelled.
            if (msg.what == TIMEOUT_WHAT && !(cancelled)) {
                finish(0, true);
            }
        }
    };

    private SpeedTest() {
    }

    /**
     * This handler is also bound to the creating thread. It carries the ping result back from the
     * ping thread, and cancel() clears anything still pending on it.
     */
    private Handler mainHandler = new Handler();


    public interface SpeedCallback {
        /**
         * 开始测速啦
         */
        void onStart();

        /**
         * 测速进度变化时
         *
         * @param speed      速度
         * @param quarter    速度的四分之一
         */
        void onProgress(long speed, long quarter);

        /**
         * 测速结束时
         *
         * @param speed      速度
         * @param quarter    速度的四分之一
         */
        void onFinish(long speed, long quarter);

    }

    public interface PingResultListener {
        void result(String pingData);
    }

    private Call currentCall;
    /**
     * Connect timeout is 5 s, read timeout 30 s and write timeout 2 s. The read timeout applies to
     * each read of the body and is separate from timeoutMillis.
     */
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(2, TimeUnit.SECONDS)
            .build();

    /**
     * Resets the per-run state so the same object can be started again. The ping always runs, but
     * the download runs only with a speed listener. Because finish() clears speedListener, a
     * second start() on the same object runs only the ping.
     */
    public void start() {
        sampleIndex = 0;
        lastSpeed = 0;
        cancelled = false;
        samples = new SparseArray<>();

        startPing(pingCommand);
        if (null != speedListener) {
            startDownload();
        }
    }

    /**
     * Aborts the request, makes drain() leave its loop, and drops a pending timeout and any ping
     * result not yet delivered. finish() calls this before reporting, so it also runs when a test
     * ends normally.
     */
    public void cancel() {
        if (null != currentCall) {
            currentCall.cancel();
        }
        cancelled = true;
        HandlerUtils.removeMessages(timeoutHandler, TIMEOUT_WHAT);
        mainHandler.removeCallbacksAndMessages(null);

    }

    private void startDownload() {
        // Armed before the request is made, so a download that never reports any progress still
        // ends after timeoutMillis.
        HandlerUtils.sendEmptyMessageDelayed(timeoutHandler, TIMEOUT_WHAT, timeoutMillis);

        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(int id, long current, long total, boolean done) {
                SpeedTest.this.onSample(current, done);
            }

            @Override
            public void onStart(int id, long current, long total, boolean done) {
                super.onStart(id, current, total, done);
                if (null != speedListener) {
                    speedListener.onStart();
                }
            }

            @Override
            public void onFinish(int id, long current, long total, boolean done) {
                super.onFinish(id, current, total, done);
                // This ends the test only when the transfer reports done; otherwise finish() does
                // nothing.
                finish(current, done);
            }
        };

        Request downloadRequest = new Request.Builder()
                .url(downloadUrl)
                .cacheControl(CacheControl.FORCE_NETWORK).build();
        // The progress listener is attached by wrapping the client with ProgressClient.
        // currentCall is kept so that cancel() can abort the request.
        currentCall = ProgressClient.wrapProgressListener(client, progressListener)
                .newCall(downloadRequest);
        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed download ends the test as the timeout does, on the handler's thread.
                timeoutHandler.sendEmptyMessage(TIMEOUT_WHAT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and thrown away; only the transfer matters, not the bytes.
                drain(response.body().byteStream());
            }
        });

    }

    private void startPing(String pingCommand) {
        try {
            // PingTask runs the command. After super.run() returns, the result is posted to
            // mainHandler, so the listener is called on the creating thread and not on the ping
            // thread.
            PingTask pingTask = new PingTask(pingCommand) {
                @Override
                public void run() {
                    super.run();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != resultListener) {
                                resultListener.result(getResult());
                            }
                        }
                    });
                }
            };
            Thread thread = new Thread(pingTask);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSample(long current, boolean completed) {
        // Each progress figure pushes the timeout back by a full timeoutMillis, so only a stall of
        // that length ends the test.
        HandlerUtils.removeMessages(timeoutHandler, TIMEOUT_WHAT);
        HandlerUtils.sendEmptyMessageDelayed(timeoutHandler, TIMEOUT_WHAT, timeoutMillis);

        if (sampleIndex < sampleCount) {
            // A sample is the progress value divided by the number of figures received so far,
            // counting this one. For example, a current of 30000 on the third figure gives 30000 /
            // 3 = 10000, and the quarter sent with it is 2500.
            lastSpeed = current / (sampleIndex + 1);
            samples.put(sampleIndex, lastSpeed);
            sampleIndex++;

            if (null != speedListener) {
                speedListener.onProgress(lastSpeed, lastSpeed / 4);
            }
        }
        // This is called on every figure, but it only acts once the sample limit is reached or the
        // transfer reports done.
        finish(current, sampleIndex >= sampleCount || completed);

    }

    private double randomRatio() {
        Random rand = new Random();
        return (8 + rand.nextInt(5)) / 10.0;
    }

    /**
     * Reports only once, because speedListener is set to null after onFinish and a later call
     * finds no listener. The result is the mean of the samples: samples of 100, 200 and 300 give
     * 600 / 3 = 200, with a quarter of 50. With no samples the result is finalSpeed, which is 0
     * after a timeout or failure.
     */
    private void finish(long finalSpeed, boolean isLast) {
        if (isLast) {

            cancel();
            long total = 0;
            // The keys of samples run from 0 to size-1 because onSample puts them in order, so
            // get(i) finds every sample.
            for (int i = 0; i < samples.size(); i++) {
                total += samples.get(i);
            }
            if (null != speedListener) {
                //有采样时以采样平均值作为结果
                if (samples.size() > 0) {
                    speedListener.onFinish(total / samples.size(), total / samples.size() / 4);
                } else {
                    if (0 != finalSpeed) {
                        speedListener.onFinish(finalSpeed, finalSpeed / 4);
                    } else {
                        speedListener.onFinish(0, 0);
                    }
                }
                speedListener = null;
                HandlerUtils.removeMessages(timeoutHandler, TIMEOUT_WHAT);
            }

        }
    }

    /**
     * Reads in 1 KB chunks and discards them, until the stream ends or cancel() sets cancelled.
     */
    private void drain(InputStream input) throws IOException {
        //abandon all inputs
        byte[] buffer = new byte[1 * 1024];
        while (!cancelled && input.read(buffer, 0, buffer.length) != -1) {
        }
    }

}
