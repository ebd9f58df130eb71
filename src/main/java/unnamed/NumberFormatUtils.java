package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numbers as text.
 */
public class NumberFormatUtils {

    /** The value rounded half up to the given decimals, e.g. 23.456 with 1 gives "23.5". */
    public static String format(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
