/*
 * Keeps channel, host and web-host strings in text files under Storage.Paths.TEST_FILE_PATH, and
 * keeps a per-product android ID line in a shared file on external storage. Each value is cached
 * in a static field. The private enabled flag starts false and nothing in this class sets it, so
 * init and the getters return early (the getters with ""), and every save method does nothing.
 * clearChannel is not gated and still deletes the channel file. Getters read a file only while
 * their cache is null.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.quavafen.charge.AppConfig;
import com.quavafen.stepaward.business.utils.DeviceInfoUtils;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 渠道信息
 */
public class ChannelInfoStore {
    /**
     * Gates every read and save except clearChannel and the two setSceneAd methods.
     */
    private static boolean enabled = false;
    /**
     * This file is shared by several products. Each line has the form productId, separator, value.
     */
    private static final String ANDROID_ID_FILE = Environment.getExternalStorageDirectory().toString() + "/xmscenesdk/android_id.txt";
    private static final String CHANNEL_INFO_FILE = "/app_channel_info.txt";
    private static final String HOST_INFO_FILE = "/app_host_info.txt";
    private static final String WEB_HOST_INFO_FILE = "/app_web_host_info.txt";
    private static final String KEY_VALUE_SEPARATOR = "#_#";
    /**
     * A null cache means the value has not been read yet. An empty string from a missing file
     * stays cached and is never read again.
     */
    private static String channel;
    private static String androidId;
    private static String host;
    private static String webHost;

    public static void init() {
        if (!enabled) {
            return;
        }
        channel = readInfoFile(ChannelInfoStore.CHANNEL_INFO_FILE);
        host = readInfoFile(ChannelInfoStore.HOST_INFO_FILE);
        webHost = readInfoFile(ChannelInfoStore.WEB_HOST_INFO_FILE);

        androidId = readAndroidIdValue(AppConfig.productId);

        setSceneAdCode(androidId);
        // Test mode passes net mode 0; any other case passes 1.
        setSceneAdNetMode(TestMode.isTestMode() ? 0 : 1);
    }

    public static void setSceneAdCode(String code) {
        // An empty code skips the reflection below entirely.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        try {
            com.obraren.sceneadsdk.util.c config = new com.obraren.sceneadsdk.util.c();
            Field parent_app_id = com.obraren.sceneadsdk.util.c.class.getDeclaredField("c");
            parent_app_id.setAccessible(true);
            parent_app_id.set(config, code);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void setSceneAdNetMode(int mode) {
        // Writes the netMode field of the ad SDK's params object by reflection. If the field is
        // missing or cannot be accessed, the error is only printed.
        try {
            SceneAdParams p = SceneAdSdk.getParams();
            Field netMode = p.getClass().getDeclaredField("netMode");
            netMode.setAccessible(true);
            netMode.set(p, mode);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static String getHost() {
        if (!enabled) {
            return "";
        }
        if (host == null) {
            host = readInfoFile(ChannelInfoStore.HOST_INFO_FILE);
        }
        return host;
    }

    /**
     * The cache is updated even when writeInfo writes nothing. For example, saveHost(null, "x")
     * leaves the file unchanged, but getHost returns "x".
     */
    public static void saveHost(Context context, String host) {
        if (!enabled) {
            return;
        }
        writeInfo(context, ChannelInfoStore.HOST_INFO_FILE, host);
        ChannelInfoStore.host = host;
    }

    public static String getWebHost() {
        if (!enabled) {
            return "";
        }
        if (webHost == null) {
            webHost = readInfoFile(ChannelInfoStore.WEB_HOST_INFO_FILE);
        }
        return webHost;
    }

    public static void saveWebHost(Context context, String webHost) {
        if (!enabled) {
            return;
        }
        writeInfo(context, ChannelInfoStore.WEB_HOST_INFO_FILE, webHost);
        ChannelInfoStore.webHost = webHost;
    }

    public static String getChannel() {
        if (!enabled) {
            return "";
        }
        if (channel == null) {
            channel = readInfoFile(ChannelInfoStore.CHANNEL_INFO_FILE);
        }
        return channel;
    }

    private static String readInfoFile(String fileName) {
        // A missing file gives "", and readFile is never reached for it.
        File channelFile = new File(Storage.Paths.TEST_FILE_PATH + fileName);
        if (!channelFile.exists()) {
            return "";
        }
        return ChannelInfoStore.readFile(channelFile);
    }

    public static String getAndroidId() {
        if (!enabled) {
            return "";
        }
        if (androidId == null) {
            androidId = readAndroidIdValue(AppConfig.productId);
        }
        return androidId;
    }

    public static void saveAndroidId(String androidId) {
        if (!enabled) {
            return;
        }

        // An empty ID leaves the file untouched.
        if (TextUtils.isEmpty(androidId)) {
            return;
        }

        // The file and its parent directories are created if missing. A failure to create the file
        // is ignored.
        File androidIdFile = new File(ANDROID_ID_FILE);
        if (!androidIdFile.exists()) {
            androidIdFile.getParentFile().mkdirs();
            try {
                androidIdFile.createNewFile();
            } catch (IOException e) {
            }
        }

        // Lines for other products are kept and lines starting with this product ID and the
        // separator are dropped.
        // The new entry is appended last with no trailing newline. For product 12, the file
        // "12#_#a\n34#_#b" and new ID c give "34#_#b\n12#_#c".
        String contentAppend = "";
        String line;
        // 先读取，去除已存在的
        try {
            BufferedReader reader = new BufferedReader(new FileReader(androidIdFile));
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith(AppConfig.productId + KEY_VALUE_SEPARATOR)) {
                    contentAppend = contentAppend + line + "\n";
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(androidIdFile, false));
            writer.write(contentAppend);
            writer.write(AppConfig.productId + KEY_VALUE_SEPARATOR + androidId);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Because the loop keeps scanning, a later matching line wins over an earlier one. The value
     * is the part after the first separator. For example, "12#_#a#_#b" gives "a", and a missing
     * entry gives "".
     */
    private static String readAndroidIdValue(String productId) {
        File androidIdFile = new File(ANDROID_ID_FILE);
        if (!androidIdFile.exists()) {
            androidIdFile.getParentFile().mkdirs();
            try {
                androidIdFile.createNewFile();
            } catch (IOException e) {
            }
        }

        String result = "";

        try (BufferedReader reader = new BufferedReader(new FileReader(androidIdFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(productId + KEY_VALUE_SEPARATOR)) {
                    String[] splits = line.split(KEY_VALUE_SEPARATOR);
                    if (splits.length >= 2) {
                        result = splits[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void saveChannel(Context context, String channel) {
        if (!enabled) {
            return;
        }
        writeInfo(context, ChannelInfoStore.CHANNEL_INFO_FILE, channel);
        ChannelInfoStore.channel = channel;
    }

    /**
     * Deletes the channel file regardless of enabled, while the saveAndroidId call returns at once
     * when disabled. Both caches are set to "", not null, so the getters do not read the files
     * again.
     */
    public static void clearChannel(Context context) {
        File file = new File(Storage.Paths.TEST_FILE_PATH + ChannelInfoStore.CHANNEL_INFO_FILE);
        file.delete();
        saveAndroidId(DeviceInfoUtils.getDeviceId(context));
        androidId = "";
        channel = "";
    }

    private static void writeInfo(Context context, String fileInfo, String info) {
        // An empty value or a null context writes nothing. The context is not otherwise used.
        if (TextUtils.isEmpty(info) || context == null) {
            return;
        }
        File channelFile = new File(Storage.Paths.TEST_FILE_PATH + fileInfo);
        if (!channelFile.exists()) {
            // ensureFile only creates the directory. The FileWriter in writeFile creates the file
            // itself.
            ChannelInfoStore.ensureFile(Storage.Paths.TEST_FILE_PATH, fileInfo);
        }
        writeFile(channelFile, info);
    }

    private static File ensureFile(String filePath, String fileName) {
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(filePath, fileName);
    }

    private static void writeFile(final File channelFile, final String content) {
        try {
            // Replaces the whole file content with the new value.
            FileWriter writer = new FileWriter(channelFile.getAbsolutePath());
            writer.write(content);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String readFile(File channelFile) {
        String content = "";
        try {
            FileReader reader = new FileReader(channelFile.getAbsolutePath());
            int ch = 0;
            char[] chars = new char[1024];
            // Appends 1024-character chunks until read returns -1. An IOException returns whatever
            // was read before it.
            while ((ch = reader.read(chars)) != -1) {
                content += new String(chars, 0, ch);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }
}
