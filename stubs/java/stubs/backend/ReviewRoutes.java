package stubs.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * The backend stand-in's account paths: the one user it keeps, and whether that user is logged in.
 * my/info answers {"login":true,"nickName":..,"avatarUrl":..} for a logged-in user and
 * {"login":false} otherwise; logOut ends the login (a business failure when nobody is logged in).
 */
public final class ReviewRoutes {

    private static String nickName = "";
    private static String avatarUrl = "";
    private static boolean login;

    private ReviewRoutes() {
    }

    /** Sets the user and its login (a test's or the login path's setter). */
    public static synchronized void setUser(String nickName, String avatarUrl, boolean login) {
        ReviewRoutes.nickName = nickName;
        ReviewRoutes.avatarUrl = avatarUrl;
        ReviewRoutes.login = login;
    }

    public static synchronized boolean isLoggedIn() {
        return login;
    }

    static synchronized JSONObject myInfo() {
        JSONObject data = new JSONObject(true);
        data.put("login", login);
        if (login) {
            data.put("nickName", nickName);
            data.put("avatarUrl", avatarUrl);
        }
        return data;
    }

    static synchronized Object logOut() {
        if (!login) {
            throw new BackendServer.Failure("请先登录", null);
        }
        login = false;
        return null;
    }

    static void install(BackendServer server) {
        server.route("tool-step-service/api/my/info", body -> myInfo());
        server.route("tool-step-service/api/logOut", body -> logOut());
    }
}
