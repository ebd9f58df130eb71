package unnamed;

import java.util.Locale;

/**
 * Transfer speeds as text.
 */
public class SpeedFormatUtils {

    /**
     * Bytes per second as {text, unit}: the text carries its unit ("512B/s", "1.50KB/s",
     * "2.25MB/s"), the unit alone is the second entry.
     */
    public static String[] formatSpeed(long bytesPerSecond) {
        String[] units = {"B/s", "KB/s", "MB/s", "GB/s"};
        double value = Math.max(bytesPerSecond, 0);
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = unit == 0 ? String.valueOf((long) value) : String.format(Locale.CHINA, "%.2f", value);
        return new String[]{number + units[unit], units[unit]};
    }
}
