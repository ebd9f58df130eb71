/*
 * Runs the app once against the backend, in audit mode when the audit system property is true, and
 * waits until both the startup cover and the loading layout are gone. It then prints the top
 * activity, the visible texts and every activity the main page started, and writes a PNG of the
 * page's window into the target directory. Native graphics mode lets the decor view draw real
 * pixels into the bitmap.
 */
package com.quavafen.charge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quavafen.charge.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.backend.BackendServer;

/**
 * The start command (README): runs the app to its main page, prints what it shows and writes a
 * PNG of it. -Daudit=true has the backend answer that the app is in audit mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = AppRun.backend();
        backend.setAuditMode(Boolean.getBoolean("audit"));
        ActivityController<MainActivity> controller = AppRun.launch();
        MainActivity main = controller.get();
        AppRun.await("the start to settle", () -> main.findViewById(R.id.activity_main_startupview).getVisibility() == View.GONE
                && main.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        View decor = main.getWindow().getDecorView();
        System.out.println("Top activity: " + main.getClass().getName());
        System.out.println("Visible texts: " + AppRun.visibleTexts(decor));
        // Each call takes the next recorded start from the shadow's queue, so the loop ends after
        // every started activity has been printed once.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            System.out.println("Opened next: " + next.getComponent());
        }
        // Sized from the decor view as laid out in the test window; drawing the view onto a canvas
        // over this bitmap gives the page image.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Separate names keep an audit run from overwriting the normal screenshot.
        File png = new File("target", Boolean.getBoolean("audit") ? "start-audit.png" : "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
