package stubs.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * The backend stand-in's account paths and the one account it keeps: the user, its login and its
 * coins. user/login (loginType "phone" or "wechat") starts a login and answers its new token
 * {"token":..}; the account's first login is given the new-user reward. The app sends the token in
 * each request's "token" header: my/info answers {"login":true,"nickName":..,"avatarUrl":..} for
 * the current login's token and {"login":false} otherwise; logOut (also the app's account
 * cancellation) ends that login (a business failure without it). Sign-ins, red packets and the
 * new-user reward add coins; withdrawals spend them (10,000 coins = 1 yuan).
 */
public final class AccountRoutes {

    /** The new-user reward, in coins, that newUserCoin offers. */
    static final int NEW_USER_COINS = 3000;

    private static String nickName = "";
    private static String avatarUrl = "";
    private static String token;
    private static int logins;
    private static int coins;
    private static boolean newUserRewarded;

    private AccountRoutes() {
    }

    /** Sets the user and starts a login (answering its token) or ends it (a test's setter). */
    public static synchronized String setUser(String nickName, String avatarUrl, boolean login) {
        AccountRoutes.nickName = nickName;
        AccountRoutes.avatarUrl = avatarUrl;
        token = login ? "token-" + (++logins) : null;
        return token;
    }

    /** The account back to a new user's: no login, no coins, no new-user reward given. */
    public static synchronized void reset() {
        setUser("", "", false);
        coins = 0;
        newUserRewarded = false;
    }

    public static synchronized boolean isLoggedIn() {
        return token != null;
    }

    /** Whether the token is the current login's. */
    static synchronized boolean isLoggedIn(String requestToken) {
        return token != null && token.equals(requestToken);
    }

    public static synchronized int coins() {
        return coins;
    }

    /** Sets the account's coins (a test's setter). */
    public static synchronized void setCoins(int coins) {
        AccountRoutes.coins = coins;
    }

    /** Adds (or, negative, spends) coins; returns the account's coins. */
    static synchronized int addCoins(int amount) {
        coins += amount;
        return coins;
    }

    static synchronized JSONObject login(JSONObject body) {
        String type = body.getString("loginType");
        if (!"phone".equals(type) && !"wechat".equals(type)) {
            throw new BackendServer.Failure("不支持的登录方式", null);
        }
        setUser("phone".equals(type) ? "手机用户" : "微信用户", "", true);
        if (!newUserRewarded) {
            newUserRewarded = true;
            coins += NEW_USER_COINS;
        }
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        return data;
    }

    static synchronized JSONObject myInfo(String requestToken) {
        boolean login = isLoggedIn(requestToken);
        JSONObject data = new JSONObject(true);
        data.put("login", login);
        if (login) {
            data.put("nickName", nickName);
            data.put("avatarUrl", avatarUrl);
        }
        return data;
    }

    static synchronized Object logOut(String requestToken) {
        if (!isLoggedIn(requestToken)) {
            throw new BackendServer.Failure("请先登录", null);
        }
        token = null;
        return null;
    }

    static void install(BackendServer server) {
        server.route("tool-step-service/api/user/login", AccountRoutes::login);
        server.userRoute("tool-step-service/api/my/info", (body, requestToken) -> myInfo(requestToken));
        server.userRoute("tool-step-service/api/logOut", (body, requestToken) -> logOut(requestToken));
    }
}
