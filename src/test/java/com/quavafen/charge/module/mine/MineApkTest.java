/*
 * Drives the APK downloader through Robolectric's DownloadManager: startDownload enqueues a
 * request, the test finds its id and broadcasts completion, and the downloader must answer with an
 * installer Intent for a FileProvider content URI. Registering a launcher activity for the package
 * and broadcasting PACKAGE_ADDED must then make it launch that app. The FinishedDownloads shadow
 * answers the downloader's query, because the stock shadow cannot give a download's local file.
 * The downloader is a singleton, released after each test.
 */
package com.quavafen.charge.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import com.quavafen.charge.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.ApkDownloader;

/**
 * The APK download job: DownloadManager request, completion, installer, installed-package callback.
 * Nothing is fetched: DownloadManager is Robolectric's, which keeps the requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MineApkTest.FinishedDownloads.class)
public class MineApkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric's DownloadManager, whose query leaves the local file name unimplemented: here a
     * download's local file is its request's destination, as once the download has finished, and
     * its deprecated file-name column throws, as the platform's does for an app targeting Android 7+.
     */
    @Implements(DownloadManager.class)
    public static class FinishedDownloads extends ShadowDownloadManager {
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // Each row has an id, a local URI and a local file name. Reading the file-name column
            // throws, so a downloader that relies on it fails here instead of passing.
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID,
                    DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_LOCAL_FILENAME}) {
                @Override
                public String getString(int column) {
                    if (DownloadManager.COLUMN_LOCAL_FILENAME.equals(getColumnName(column))) {
                        throw new SecurityException("COLUMN_LOCAL_FILENAME is deprecated");
                    }
                    return super.getString(column);
                }
            };
            // Only ids that have a stored request produce a row, so a query for an unknown id
            // returns an empty cursor.
            for (long id : ((ShadowQuery) Shadow.extract(query)).getIds()) {
                DownloadManager.Request request = getRequest(id);
                if (request != null) {
                    Uri file = ((ShadowRequest) Shadow.extract(request)).getDestination();
                    // The local URI is the destination's string form and the file name is its
                    // path; for a destination file ending in demo.apk, the row holds that file URI
                    // and its path.
                    cursor.addRow(new Object[]{id, file.toString(), file.getPath()});
                }
            }
            return cursor;
        }
    }

    @After
    public void tearDown() {
        // Releases the instance that getInstance(app) created, so no downloader state carries over
        // to other tests.
        ApkDownloader.releaseInstance();
    }

    @Test
    public void apkDownloadGoesToTheInstallerAndOpensTheInstalledApp() throws Exception {
        // As on a phone, the public Download folder is in external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        String url = "http://127.0.0.1/apk/demo.apk";
        ApkDownloader.getInstance(app).startDownload("demo", url, "com.example.demo", true);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        AppRun.await("download request", () -> shadowOf(manager).getRequestCount() == 1);
        // The shadow exposes requests only by id, so ids 0 to 99 are scanned for the first one
        // that has a request. If none is found, id stays -1 and the lookup below returns null.
        long id = -1;
        for (long i = 0; id < 0 && i < 100; i++) {
            if (shadowOf(manager).getRequest(i) != null) {
                id = i;
            }
        }
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        // The description is the app name passed to startDownload followed by 新版本下载.
        assertEquals("demo新版本下载", shadowOf(request).getDescription().toString());

        // The completion broadcast carries the request id; the downloader looks it up, which goes
        // through FinishedDownloads.query.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppRun.await("installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's FileProvider instead of a raw file path,
        // with the file name kept from the URL.
        assertEquals("content://com.quavafen.charge.fileprovider/downloads/demo.apk", install.getData().toString());

        ComponentName main = new ComponentName("com.example.demo", "com.example.demo.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher activity is registered so that the package manager can resolve a launch
        // intent for the package named in startDownload.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // The package: URI names the installed package, which must match the package name given to
        // startDownload for the app to be opened.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.demo")));
        AppRun.await("installed app", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
