package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;
import java.util.Random;

/**
 * The backend stand-in's WiFi tab paths: the floating red packets and their claim (the packets'
 * countdowns are kept here; the coins go to the account), and the speed test's download file.
 */
public final class WifiRoutes {

    /** The packets' ids are 1 to 3; packet n pays 100 * n coins. */
    static final int PACKETS = 3;
    /** Wait before each packet can first be claimed. */
    private static final long[] FIRST_WAIT_MILLIS = {0, 10_000, 30_000};
    /** Wait after a claim before the same packet can be claimed again. */
    static final long CLAIM_WAIT_MILLIS = 45_000;
    static final String SPEED_FILE_PATH = "exe/QQ9.1.5.25530.exe";
    static final int SPEED_FILE_BYTES = 4 * 1024 * 1024;

    private static final long[] readyAt = new long[PACKETS];
    private static byte[] speedFile;

    static {
        reset();
    }

    private WifiRoutes() {
    }

    /** Packets back to their first countdowns from now, and the account back to a new user's. */
    public static synchronized void reset() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < PACKETS; i++) {
            readyAt[i] = now + FIRST_WAIT_MILLIS[i];
        }
        AccountRoutes.reset();
    }

    static void install(BackendServer server) {
        server.route("tool-step-service/api/wifi/floatCoin", body -> floatCoins());
        server.route("tool-step-service/api/wifi/clickCoin", WifiRoutes::claim);
        server.file(SPEED_FILE_PATH, WifiRoutes::speedFile);
    }

    private static synchronized JSONObject floatCoins() {
        long now = System.currentTimeMillis();
        JSONArray packets = new JSONArray();
        for (int i = 0; i < PACKETS; i++) {
            JSONObject packet = new JSONObject(true);
            packet.put("coinId", i + 1);
            packet.put("nextSignTimeMillis", Math.max(0, readyAt[i] - now));
            packets.add(packet);
        }
        JSONObject data = new JSONObject(true);
        data.put("wiFiUserFloatCoinDtos", packets);
        return data;
    }

    /** Body {"data":{"coinId":n}}. */
    private static synchronized JSONObject claim(JSONObject body) {
        JSONObject request = body.getJSONObject("data");
        int coinId = request == null ? 0 : request.getIntValue("coinId");
        if (coinId < 1 || coinId > PACKETS) {
            throw new BackendServer.Failure("红包不存在", null);
        }
        long now = System.currentTimeMillis();
        long wait = readyAt[coinId - 1] - now;
        if (wait > 0) {
            JSONObject data = new JSONObject(true);
            data.put("nextSignTimeMillis", wait);
            throw new BackendServer.Failure("红包还没准备好", data);
        }
        int coins = 100 * coinId;
        int userCoins = AccountRoutes.addCoins(coins);
        readyAt[coinId - 1] = now + CLAIM_WAIT_MILLIS;
        JSONObject data = new JSONObject(true);
        data.put("receiveCoin", coins);
        data.put("withdrawRetureStr", String.format(Locale.CHINA, "当前金币%d，约%.2f元", userCoins, userCoins / 10000.0));
        return data;
    }

    /** Some megabytes of bytes that do not compress, made once. */
    private static synchronized byte[] speedFile() {
        if (speedFile == null) {
            speedFile = new byte[SPEED_FILE_BYTES];
            new Random(SPEED_FILE_BYTES).nextBytes(speedFile);
        }
        return speedFile;
    }
}
