package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's backend (the tool-*-service and currency-service-api APIs behind BaseApi)
 * and for the Sensors analytics receiver: a loopback HTTP server answering from the request and
 * the state it keeps.
 * Replies are {"code":0,"msg":"ok","success":true,"data":...}; a business failure is code -1 with
 * its message (and success false).
 */
public class BackendServer {

    /** One path's answer: returns the reply's data, or throws Failure for a code -1 reply. */
    public interface Route {
        Object handle(JSONObject body);
    }

    /** A path that answers for a login: it also gets the request's "token" header (or null). */
    public interface UserRoute {
        Object handle(JSONObject body, String token);
    }

    /** Business failure: replied as {"code":-1,"msg":message,"data":data}. */
    public static class Failure extends RuntimeException {
        final Object data;

        public Failure(String message, Object data) {
            super(message);
            this.data = data;
        }
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, UserRoute> userRoutes = new HashMap<>();
    private final Map<String, Supplier<byte[]>> files = new HashMap<>();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    private final Map<String, AtomicInteger> requestCounts = new ConcurrentHashMap<>();
    private final List<String> analyticsEvents = new CopyOnWriteArrayList<>();

    private volatile boolean auditMode;
    private volatile String activityChannel = "xmaili";
    private volatile Map<Integer, String> tabs;
    private volatile int startupAward;
    /** Bytes a second at which files are sent (setDownloadPace). */
    private volatile long downloadPace = 1024 * 1024;
    private final Executor fileSender = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "backend-file");
        thread.setDaemon(true);
        return thread;
    });

    private BackendServer(HttpServer server) {
        this.server = server;
        Map<Integer, String> defaultTabs = new LinkedHashMap<>();
        defaultTabs.put(0, "首页");
        defaultTabs.put(32, "清理");
        defaultTabs.put(40, "天气");
        defaultTabs.put(3, "提现");
        tabs = defaultTabs;

        routes.put("tool-fanli-service/api/reviewFakeTabStatus", body -> auditMode);
        routes.put("tool-step-service/api/activityChannel/getActivityChannel", body -> {
            JSONObject data = new JSONObject(true);
            data.put("activityChannel", activityChannel);
            data.put("isReview", auditMode);
            return data;
        });
        routes.put("tool-step-service/api/attribution", body -> {
            JSONObject data = new JSONObject(true);
            data.put("activityChannel", activityChannel);
            return data;
        });
        routes.put("tool-appbase-service/api/activityChannel/getChannel", body -> {
            JSONObject data = new JSONObject(true);
            data.put("channel", activityChannel);
            return data;
        });
        routes.put("tool-step-service/api/tab", body -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<Integer, String> tab : tabs.entrySet()) {
                JSONObject item = new JSONObject(true);
                item.put("id", tab.getKey());
                item.put("title", tab.getValue());
                list.add(item);
            }
            return list;
        });
        // The startup config's award, granted once: later starts get none.
        routes.put("tool-step-service/api/startUp", body -> {
            JSONObject data = new JSONObject(true);
            data.put("coin", startupAward);
            startupAward = 0;
            return data;
        });
        routes.put("tool-step-service/api/newUserCoin", body -> {
            JSONObject data = new JSONObject(true);
            data.put("newUserReward", String.valueOf(AccountRoutes.NEW_USER_COINS));
            data.put("checkWatchAd", false);
            return data;
        });
        routes.put("tool-statistics-service/api/event/upload", body -> null);
        // AnalyticsUtil.registerBridgeData parses "data" as a JSON string of super properties.
        routes.put("tool-shence-service/api/common/shenceAttribute", body -> {
            JSONObject attributes = new JSONObject(true);
            attributes.put("activity_channel", activityChannel);
            return attributes.toJSONString();
        });
        SignRoutes.install(this);
        WifiRoutes.install(this);
        AccountRoutes.install(this);
        WeatherRoutes.install(this);
        MineRoutes.install(this);
    }

    /** Adds one path's answer; the area route classes call this. */
    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Adds one path's answer for the login whose token the request carries. */
    void userRoute(String path, UserRoute route) {
        userRoutes.put(path, route);
    }

    /** Adds a path answered with a file's bytes (application/octet-stream), not a JSON reply. */
    void file(String path, Supplier<byte[]> content) {
        files.put(path, content);
    }

    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(http);
        http.createContext("/", backend::serve);
        http.start();
        System.out.println("[backend] listening on " + backend.baseUrl());
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void setAuditMode(boolean auditMode) {
        this.auditMode = auditMode;
    }

    public void setActivityChannel(String channel) {
        this.activityChannel = channel;
    }

    public void setStartupAward(int coins) {
        this.startupAward = coins;
    }

    /** Bottom-bar tabs, id to title, in bar order. */
    public void setTabs(Map<Integer, String> tabs) {
        this.tabs = new LinkedHashMap<>(tabs);
    }

    /** The pace of the link that files (the speed test's download) come over, in bytes a second. */
    public void setDownloadPace(long bytesPerSecond) {
        this.downloadPace = bytesPerSecond;
    }

    /** While on, the path (e.g. "tool-step-service/api/tab") answers HTTP 500. */
    public void setFailing(String path, boolean fail) {
        if (fail) {
            failing.add(path);
        } else {
            failing.remove(path);
        }
    }

    public int requestCount(String path) {
        AtomicInteger count = requestCounts.get(path);
        return count == null ? 0 : count.get();
    }

    public int analyticsEventsReceived() {
        return analyticsEvents.size();
    }

    /** The names of the Sensors events received, in order. */
    public List<String> analyticsEventNames() {
        return analyticsEvents;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        requestCounts.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        if (files.containsKey(path)) {
            byte[] content = files.get(path).get();
            System.out.println("[backend] " + exchange.getRequestMethod() + " /" + path + " -> 200 (" + content.length + " bytes)");
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, content.length);
            fileSender.execute(() -> sendPaced(exchange, content));
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String reply;
        try {
            if (failing.contains(path)) {
                status = 500;
                reply = reply(-1, "server error", null);
            } else if (path.equals("sa")) {
                analyticsEvents.addAll(eventNames(body));
                reply = "{}";
            } else if (routes.containsKey(path) || userRoutes.containsKey(path)) {
                JSONObject request = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
                reply = reply(0, "ok", routes.containsKey(path) ? routes.get(path).handle(request)
                        : userRoutes.get(path).handle(request, exchange.getRequestHeaders().getFirst("token")));
            } else {
                status = 404;
                reply = reply(-1, "unknown path", null);
            }
        } catch (Failure failure) {
            reply = reply(-1, failure.getMessage(), failure.data);
        } catch (Exception e) {
            status = 500;
            reply = reply(-1, String.valueOf(e), null);
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " /" + path + " -> " + status);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Sends a file as a network link at downloadPace would: each tenth of a second's bytes when the
     * link would have carried them. On its own thread, so that other requests are answered meanwhile.
     */
    private void sendPaced(HttpExchange exchange, byte[] content) {
        long pace = downloadPace;
        long start = System.nanoTime();
        try (OutputStream out = exchange.getResponseBody()) {
            for (int sent = 0; sent < content.length; ) {
                int chunk = (int) Math.min(content.length - sent, Math.max(1, pace / 10));
                long due = start + (sent + chunk) * 1_000_000_000L / pace;
                long wait = due - System.nanoTime();
                if (wait > 0) {
                    Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
                }
                out.write(content, sent, chunk);
                out.flush();
                sent += chunk;
            }
        } catch (IOException | InterruptedException e) {
            // the app stopped reading (a cancelled speed test)
        }
    }

    private static String reply(int code, String msg, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("success", code == 0);
        if (code == 0 || data != null) {
            reply.put("data", data);
        }
        return JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue);
    }

    /** The Sensors SDK posts crc=..&gzip=1&data_list=<base64 of gzipped JSON array of events>. */
    private static List<String> eventNames(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] data = Base64.getMimeDecoder().decode(params.get("data_list"));
        if ("1".equals(params.get("gzip"))) {
            data = new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes();
        }
        Object events = JSON.parse(new String(data, StandardCharsets.UTF_8));
        List<String> names = new ArrayList<>();
        for (Object event : events instanceof JSONArray ? (JSONArray) events : List.of(events)) {
            // a profile record has no event name: its type (profile_set, ...) stands for it
            JSONObject record = (JSONObject) event;
            names.add(record.containsKey("event") ? record.getString("event") : record.getString("type"));
        }
        return names;
    }

    /** Args: [port, default 8090] [--audit]. */
    public static void main(String[] args) throws IOException {
        int port = 8090;
        boolean audit = false;
        for (String arg : args) {
            if (arg.equals("--audit")) {
                audit = true;
            } else {
                port = Integer.parseInt(arg);
            }
        }
        start(port).setAuditMode(audit);
    }
}
