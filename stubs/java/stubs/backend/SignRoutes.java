package stubs.backend;

import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.TreeMap;

/**
 * The backend stand-in's daily sign-in paths (tool-step-service/api/sign/*), for one user. The
 * server keeps each day's sign-ins; their coins go to the one account (AccountRoutes). A day
 * allows DAILY_TIMES sign-ins, at least INTERVAL_MILLIS apart: type 2 (normal) and type 5
 * (advanced, after a reward video, twice the coins). The award grows over each 7-day round of
 * signed days; a normal sign-in may be doubled once (its multiple is 2), which pays the award again.
 */
public final class SignRoutes {

    static final int DAILY_TIMES = 3;
    static final long INTERVAL_MILLIS = 10 * 60 * 1000L;
    static final int BASE_COIN = 20;
    static final int COIN_STEP = 10;

    /** One day's sign-ins. */
    private static final class Day {
        int times;
        long lastSignAt;
        int lastAward;
        int lastMultiple;
        boolean lastDoubled;
    }

    private static final Map<LocalDate, Day> days = new TreeMap<>();
    /** Added to the server's clock, so tests can move to another time or day. */
    private static long clockOffsetMillis;

    private SignRoutes() {
    }

    static void install(BackendServer server) {
        server.route("tool-step-service/api/sign/getSignInfo", body -> signInfo());
        // The result dialog's jump switch: no jump page is configured on this server.
        server.route("tool-step-service/api/sign/getSignConfig", body -> jumpModule() != null);
        server.route("tool-step-service/api/sign/signIn", body -> signIn(body.getIntValue("type")));
        server.route("tool-step-service/api/sign/doubleReward", body -> doubleReward());
    }

    /** Forgets every sign-in, sets the clock back and the account back to a new user's. */
    public static synchronized void reset() {
        days.clear();
        AccountRoutes.reset();
        clockOffsetMillis = 0;
    }

    /** Moves the server's clock forward. */
    public static synchronized void advanceClock(long millis) {
        clockOffsetMillis += millis;
    }

    /** The user's coins (the one account's). */
    public static int coins() {
        return AccountRoutes.coins();
    }

    private static long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    private static LocalDate today() {
        return Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Day todayRecord() {
        return days.computeIfAbsent(today(), d -> new Day());
    }

    /** Days with at least one sign-in. */
    private static int signedDays() {
        int count = 0;
        for (Day day : days.values()) {
            if (day.times > 0) {
                count++;
            }
        }
        return count;
    }

    /** A normal sign-in's coins today: 20 on the first day of a 7-day round, 10 more each day. */
    private static int commonCoin() {
        int dayNumber = todayRecord().times > 0 ? signedDays() : signedDays() + 1;
        return BASE_COIN + COIN_STEP * ((dayNumber - 1) % 7);
    }

    private static long waitMillis(Day day) {
        if (day.times == 0 || day.times >= DAILY_TIMES) {
            return 0;
        }
        return Math.max(0, day.lastSignAt + INTERVAL_MILLIS - now());
    }

    private static synchronized JSONObject signInfo() {
        Day day = todayRecord();
        JSONObject data = new JSONObject(true);
        data.put("signCount", signedDays());
        data.put("signRemainCount", DAILY_TIMES - day.times);
        data.put("nextSignTimeMillis", waitMillis(day));
        data.put("showCommonSign", day.times < DAILY_TIMES);
        data.put("commonSignInCoin", commonCoin());
        return data;
    }

    private static synchronized JSONObject signIn(int type) {
        if (type != 2 && type != 5) {
            throw new BackendServer.Failure("未知的签到类型", null);
        }
        Day day = todayRecord();
        if (day.times >= DAILY_TIMES) {
            throw new BackendServer.Failure("今天的签到次数已用完", null);
        }
        if (waitMillis(day) > 0) {
            throw new BackendServer.Failure("还没到下次签到时间", null);
        }
        int award = type == 5 ? 2 * commonCoin() : commonCoin();
        day.times++;
        day.lastSignAt = now();
        day.lastAward = award;
        day.lastMultiple = type == 2 ? 2 : 1;
        day.lastDoubled = false;
        AccountRoutes.addCoins(award);
        return result(day.lastMultiple, award);
    }

    /** Pays today's last sign-in again up to its multiple, once. */
    private static synchronized JSONObject doubleReward() {
        Day day = todayRecord();
        if (day.times == 0) {
            throw new BackendServer.Failure("今天还没有签到", null);
        }
        if (day.lastMultiple <= 1 || day.lastDoubled) {
            throw new BackendServer.Failure("这次签到不能翻倍", null);
        }
        day.lastDoubled = true;
        AccountRoutes.addCoins(day.lastAward * (day.lastMultiple - 1));
        return result(day.lastMultiple, day.lastAward * day.lastMultiple);
    }

    private static JSONObject result(int multiple, int award) {
        JSONObject data = new JSONObject(true);
        data.put("signInMultiple", multiple);
        data.put("signInAwardCoin", award);
        data.put("jumpModule", jumpModule());
        return data;
    }

    /** The page a result opens afterwards: none is configured. */
    private static JSONObject jumpModule() {
        return null;
    }
}
