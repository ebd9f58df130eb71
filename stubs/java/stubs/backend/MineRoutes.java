package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend stand-in's mine tab paths: the server's time, the withdraw page, withdrawals (the
 * balance is the account's coins in AccountRoutes, 10,000 coins = 1 yuan; a withdrawal spends
 * them), the step sync, the A/B switches, the IMEI report and the new-user ad callback.
 *
 * <p>A withdrawal's amount comes signed by the ad SDK as "amount_serverTime" (AES with the key the
 * SDK shares). It is refused when the signature does not read, when the time is not one this server
 * gave in the last five minutes or was used already, or when the request's token is not the
 * login's. Withdrawals open at 08:00 (China time): before that the answer is code 512. Then the
 * amount must be one on offer; more than the balance is 505; a day's withdrawals may reach
 * everydayLimit yuan: with nothing left it is 510, with less left than the amount 511
 * (surplusMoney, whole yuan).
 */
public final class MineRoutes {

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final int OPEN_HOUR = 8;
    private static final Duration SIGN_VALIDITY = Duration.ofMinutes(5);
    private static final int[] AMOUNTS_CENTS = {30, 100, 500, 1000};
    private static final int EVERYDAY_LIMIT_YUAN = 5;
    private static final int COINS_PER_CENT = 100;
    /** The ad SDK's request-signing key, which it shares with this server. */
    private static final byte[] SIGN_KEY = "scene-sign-key16".getBytes(StandardCharsets.UTF_8);
    /** The app's StringEncryptor key. */
    private static final byte[] STEP_KEY = "step-secret-key1".getBytes(StandardCharsets.UTF_8);

    private static Clock clock = Clock.system(ZONE);
    private static LocalDate withdrawDay;
    private static int withdrawnTodayCents;
    private static final List<JSONObject> withdrawals = new ArrayList<>();
    private static final Set<Long> issuedTimes = new HashSet<>();
    private static String businessId;
    private static int businessSeq;
    private static Integer userStep;
    private static String abGroup = "a";
    private static final Map<String, String> imeiUrls = new HashMap<>();
    private static int adCallbacks;

    private MineRoutes() {
    }

    /** The user's balance in yuan: sets the account's coins (a test's setter). */
    public static synchronized void setBalance(float yuan) {
        AccountRoutes.setCoins(Math.round(yuan * 100) * COINS_PER_CENT);
    }

    public static synchronized float getBalance() {
        return AccountRoutes.coins() / (100f * COINS_PER_CENT);
    }

    /** The server's clock (a test's setter; null is the real clock). */
    public static synchronized void setClock(Clock testClock) {
        clock = testClock != null ? testClock : Clock.system(ZONE);
    }

    /** Forgets the withdrawals, the day's total and the step sync (a test's reset). */
    public static synchronized void reset() {
        withdrawals.clear();
        withdrawDay = null;
        withdrawnTodayCents = 0;
        issuedTimes.clear();
        businessId = null;
        userStep = null;
        imeiUrls.clear();
        adCallbacks = 0;
    }

    /** The withdrawals made: {"orderNo","amount","time"} each. */
    public static synchronized List<JSONObject> withdrawals() {
        return new ArrayList<>(withdrawals);
    }

    public static synchronized Integer userStep() {
        return userStep;
    }

    /** The user's A/B group, "a" or "b" (a test's setter). */
    public static synchronized void setAbGroup(String group) {
        abGroup = group;
    }

    public static synchronized String reportedUrl(String imei) {
        return imeiUrls.get(imei);
    }

    public static synchronized int adCallbacks() {
        return adCallbacks;
    }

    static void install(BackendServer server) {
        server.route("tool-step-service/api/common/serverTime", body -> serverTime());
        server.route("tool-step-service/api/userBalance/getUserWithdrawPage", body -> withdrawPage());
        server.userRoute("tool-step-service/api/userCreateWithdraw/CreateWithdraw", MineRoutes::createWithdraw);
        server.route("tool-step-service/api/iosStep/getBusinessId", body -> newBusinessId());
        server.route("tool-step-service/api/iosStep/androidStep", MineRoutes::androidStep);
        server.route("tool-step-service/api/iosStep/getUserStep", body -> userStep());
        server.route("tool-step-service/api/ab/bbb", body -> abPath());
        server.route("currency-service-api/api/chargependantBoxAb", body -> abShow());
        server.route("currency-service-api/api/myViewPopUps", body -> abShow());
        server.route("currency-service-api/api/querySetWallpaperAbValue", body -> abOn());
        server.route("tool-step-service/api/index", MineRoutes::reportImeiUrl);
        server.route("tool-step-service/api/newUserCoin/watchAdCallBack", body -> watchAdCallback());
    }

    static synchronized long serverTime() {
        long now = clock.millis();
        issuedTimes.add(now);
        return now;
    }

    private static ZonedDateTime now() {
        return ZonedDateTime.now(clock).withZoneSameInstant(ZONE);
    }

    private static int withdrawnToday() {
        return now().toLocalDate().equals(withdrawDay) ? withdrawnTodayCents : 0;
    }

    static synchronized JSONObject withdrawPage() {
        int surplusCents = EVERYDAY_LIMIT_YUAN * 100 - withdrawnToday();
        int balanceCents = AccountRoutes.coins() / COINS_PER_CENT;
        JSONObject data = new JSONObject(true);
        data.put("balance", getBalance());
        JSONArray amounts = new JSONArray();
        for (int cents : AMOUNTS_CENTS) {
            amounts.add(cents / 100f);
        }
        data.put("amounts", amounts);
        data.put("everydayLimit", EVERYDAY_LIMIT_YUAN);
        // The home tab's guide: what can be taken today, once the balance reaches the smallest amount.
        int money = Math.min(balanceCents, surplusCents);
        if (money >= AMOUNTS_CENTS[0]) {
            ZonedDateTime now = now();
            ZonedDateTime open = now.toLocalDate().atTime(OPEN_HOUR, 0).atZone(ZONE);
            JSONObject guide = new JSONObject(true);
            guide.put("money", money / 100f);
            guide.put("canWithdraw", !now.isBefore(open));
            guide.put("countDownSecs", now.isBefore(open) ? Duration.between(now, open).getSeconds() : 0);
            data.put("jbbWithdrawAb", guide);
        }
        return data;
    }

    static synchronized JSONObject createWithdraw(JSONObject body, String token) {
        JSONObject request = body.getJSONObject("data");
        String signed = request == null ? null : request.getString("amount");
        String plain;
        try {
            plain = decrypt(SIGN_KEY, signed);
        } catch (Exception e) {
            throw new BackendServer.Failure("签名无效", null);
        }
        int separator = plain.lastIndexOf('_');
        int amountCents;
        long time;
        try {
            amountCents = Math.round(Float.parseFloat(plain.substring(0, separator)) * 100);
            time = Long.parseLong(plain.substring(separator + 1));
        } catch (RuntimeException e) {
            throw new BackendServer.Failure("签名无效", null);
        }
        if (!issuedTimes.remove(time) || clock.millis() - time > SIGN_VALIDITY.toMillis()) {
            throw new BackendServer.Failure("请求已过期，请重试", null);
        }
        if (!AccountRoutes.isLoggedIn(token)) {
            throw new BackendServer.Failure("请先登录", null);
        }
        ZonedDateTime now = now();
        if (now.getHour() < OPEN_HOUR) {
            throw failure(512, "如需提现，请每天8点再来!", "title", "如需提现，请每天8点再来!",
                    "msg", "今天提现金额已满，请每天8点再来!");
        }
        boolean offered = false;
        for (int cents : AMOUNTS_CENTS) {
            offered |= cents == amountCents;
        }
        if (!offered) {
            throw new BackendServer.Failure("提现金额无效", null);
        }
        if (amountCents * COINS_PER_CENT > AccountRoutes.coins()) {
            throw failure(505, "余额不足", "msg", "余额不足");
        }
        int surplusCents = EVERYDAY_LIMIT_YUAN * 100 - withdrawnToday();
        if (surplusCents <= 0) {
            throw failure(510, "今日提现额度已用完", "everydayLimit", EVERYDAY_LIMIT_YUAN, "msg", "今日提现额度已用完");
        }
        if (amountCents > surplusCents) {
            throw failure(511, "超出今日剩余提现额度", "everydayLimit", EVERYDAY_LIMIT_YUAN,
                    "surplusMoney", surplusCents / 100, "msg", "超出今日剩余提现额度");
        }
        AccountRoutes.addCoins(-amountCents * COINS_PER_CENT);
        withdrawnTodayCents = withdrawnToday() + amountCents;
        withdrawDay = now.toLocalDate();
        JSONObject withdrawal = new JSONObject(true);
        withdrawal.put("amount", amountCents / 100f);
        withdrawal.put("orderNo", String.format("W%tY%<tm%<td%04d", now, withdrawals.size() + 1));
        withdrawal.put("time", clock.millis());
        withdrawals.add(withdrawal);
        return withdrawal;
    }

    /** A code -1 failure whose data holds the withdraw code and the named values. */
    private static BackendServer.Failure failure(int code, String message, Object... values) {
        JSONObject data = new JSONObject(true);
        data.put("code", code);
        for (int i = 0; i < values.length; i += 2) {
            data.put((String) values[i], values[i + 1]);
        }
        return new BackendServer.Failure(message, data);
    }

    static synchronized String newBusinessId() {
        businessId = "B" + (++businessSeq);
        return businessId;
    }

    /** stepSecr is "steps_businessId" encrypted by the app; the id must be the one given last. */
    static synchronized Object androidStep(JSONObject body) {
        JSONObject request = body.getJSONObject("data");
        try {
            String plain = decrypt(STEP_KEY, request.getString("stepSecr"));
            int separator = plain.indexOf('_');
            if (businessId == null || !businessId.equals(plain.substring(separator + 1))) {
                throw new BackendServer.Failure("商家编码无效", null);
            }
            userStep = Integer.parseInt(plain.substring(0, separator));
        } catch (BackendServer.Failure failure) {
            throw failure;
        } catch (Exception e) {
            throw new BackendServer.Failure("步数无法读取", null);
        }
        return null;
    }

    static synchronized JSONObject abPath() {
        JSONObject data = new JSONObject(true);
        data.put("path", abGroup);
        return data;
    }

    static synchronized JSONObject abShow() {
        JSONObject data = new JSONObject(true);
        data.put("show", abOn());
        return data;
    }

    static synchronized boolean abOn() {
        return "b".equals(abGroup);
    }

    static synchronized Object reportImeiUrl(JSONObject body) {
        JSONObject request = body.getJSONObject("data");
        imeiUrls.put(request.getString("imei"), request.getString("url"));
        return null;
    }

    static synchronized Object watchAdCallback() {
        adCallbacks++;
        return null;
    }

    private static String decrypt(byte[] key, String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
