package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast (the code also names it ToastUtils).
 */
public class ToastHelper {

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
