package com.obraren.sceneadsdk.core;

import android.app.Application;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.logout.IBeforeLogoutHint;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Stand-in for the ad SDK's entry point: keeps the settings it is given and serves no ads. */
public class SceneAdSdk {

    private static Application application;
    private static boolean initialized;
    private static boolean auditMode;
    private static String activityChannel;
    private static boolean needLockerScreen;
    private static boolean userLogoutOffline;
    private static SceneAdParams params = new SceneAdParams();
    private static final Map<String, PositionConfigBean> positionConfigs = new HashMap<>();
    private static IBeforeLogoutHint beforeLogoutHint;
    /** The key the app's server shares with the SDK to read signed request bodies. */
    private static final byte[] SIGN_KEY = "scene-sign-key16".getBytes(StandardCharsets.UTF_8);

    public static void applicationAttach(Application app) {
        application = app;
    }

    /** Before the privacy agreement only this runs; it keeps the application. */
    public static void preInit(Application app) {
        application = app;
    }

    public static void init(Application app) {
        application = app;
        initialized = true;
    }

    public static boolean checkUserLogoutOffline() {
        return userLogoutOffline;
    }

    /** Sets whether the user is logged out (a test's setter). */
    public static void setUserLogoutOffline(boolean loggedOut) {
        userLogoutOffline = loggedOut;
    }

    public static void setAuditMode(boolean enabled) {
        auditMode = enabled;
    }

    public static void updateActivityChannel(String channel) {
        activityChannel = channel;
    }

    public static void setNeedLockerScreen(boolean need) {
        needLockerScreen = need;
    }

    public static void refreshOutAdConfig() {
    }

    /** The SDK's own pages that launch parameters open are not part of this stand-in. */
    public static void launch(Context context, String launchParams) {
        Log.w("SceneAdSdk", "launch not available: " + launchParams);
    }

    /** The params the SDK works with from now on. */
    public static void setParams(SceneAdParams newParams) {
        params = newParams;
    }

    public static SceneAdParams getParams() {
        return params;
    }

    /** Signs a request body for the app's server: AES (ECB, PKCS5) with the shared key, in Base64. */
    public static String signRequestBody(String body) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SIGN_KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(body.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Passes a message to the SDK's open web pages; this stand-in has none, so it is logged. */
    public static void notifyWebPageMessage(String tag, String message) {
        Log.i("SceneAdSdk", "web page message " + tag + ": " + message);
    }

    /**
     * The ad sources of a position, tried in order (null removes them). The real SDK fetches
     * these from its server; this stand-in has them set by a run.
     */
    public static void setPositionConfig(String positionId, PositionConfigBean config) {
        if (config == null) {
            positionConfigs.remove(positionId);
        } else {
            positionConfigs.put(positionId, config);
        }
    }

    public static PositionConfigBean getPositionConfig(String positionId) {
        return positionConfigs.get(positionId);
    }

    /** The app's hook run before the SDK logs a user out. */
    public static void setBeforeLogoutHint(IBeforeLogoutHint hint) {
        beforeLogoutHint = hint;
    }

    /**
     * What the SDK's account page does when the user cancels the account: runs the app's hook,
     * then keeps the user logged out.
     */
    public static void logout() {
        if (beforeLogoutHint != null) {
            beforeLogoutHint.run();
        }
        userLogoutOffline = true;
    }
}
