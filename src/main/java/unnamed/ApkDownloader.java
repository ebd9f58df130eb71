/*
 * Downloads APK files through the system DownloadManager, opens each finished file with
 * PackageHelper.installApk and, for packages flagged for install, waits for the system to report
 * them added before calling PackageHelper.onPackageInstalled. A single process-wide instance
 * registers both broadcast receivers when it is built, and shares three synchronized or concurrent
 * collections between the worker thread that enqueues and the receivers. Whenever both tracking
 * lists empty out, the instance unregisters its receivers and drops itself, so the next
 * getInstance builds a fresh one.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ApkDownloader {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object; reset sets
     * it back to null.
     */
    private static volatile ApkDownloader instance;
    private Context context;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadReceiver;
    private DownloadManager downloadManager;
    private List<String> pendingPackages;
    /**
     * Holds only packages started with install=true; each is removed when ACTION_PACKAGE_ADDED
     * arrives for it.
     */
    private List<String> installPackages;
    /**
     * Maps DownloadManager ids to package names, because the completion broadcast carries only the
     * id; entries are cleared only by reset.
     */
    private ConcurrentHashMap<Long, String> downloadIdToPackage;

    public static ApkDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader(context);
                }
            }
        }
        return instance;
    }

    private ApkDownloader(Context context) {
        // Keeps the application context, because the instance outlives its callers and registers
        // and unregisters its receivers on this context.
        this.context = context.getApplicationContext();

        pendingPackages = Collections.synchronizedList(new ArrayList<String>());
        installPackages = Collections.synchronizedList(new ArrayList<String>());
        downloadIdToPackage = new ConcurrentHashMap<>();

        registerReceivers();
    }

    private void registerReceivers() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (installPackages.contains(packageName)) {
                        PackageHelper.onPackageInstalled(context, packageName);
                        installPackages.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        context.registerReceiver(packageReceiver, packageFilter);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadApkId);

                Cursor cur = downloadManager.query(query);
                if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
                    String path = null;
                    try {
                        if (cur.moveToFirst()) {
                            // COLUMN_LOCAL_URI holds a file URI; getPath turns it into a plain
                            // path for installApk.
                            path = Uri.parse(cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cur != null) {
                            cur.close();
                        }
                    }

                    if (path != null) {
                        PackageHelper.installApk(path, ApkDownloader.this.context);
                    }

                    // The finished id is looked up even when no package was recorded for it. get
                    // then returns null and the remove changes nothing, yet releaseIfIdle still
                    // resets the instance if both lists are already empty.
                    String packageName = downloadIdToPackage.get(downloadApkId);
                    pendingPackages.remove(packageName);
                    releaseIfIdle();
                }
            }
        };
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Returns at once. The DownloadManager setup and enqueue run on a new thread, and errors
     * surface only as a toast.
     */
    public void startDownload(final String appName, final String url, final String packageName, final boolean install) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(appName, url, packageName, install);
            }
        }).start();
    }

    private void enqueueDownload(final String appName, String url, String packageName, boolean install) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }

        try {
            Uri contentUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(contentUri);

            // Without appName, the current time in milliseconds names the file. The .apk suffix is
            // added only when it is missing, so "Demo" and "Demo.apk" both give "Demo.apk".
            String fileName = appName == null ? String.valueOf(System.currentTimeMillis()) : appName;
            if (!fileName.endsWith(".apk")) {
                fileName += ".apk";
            }

            request.setDestinationInExternalPublicDir(StoragePaths.DOWNLOADS_DIR, fileName);
            request.setDescription((appName != null ? appName : "") + "新版本下载");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");

            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            long downloadId = downloadManager.enqueue(request);

            // Only a non-empty packageName is tracked. Without one the download still runs and
            // installApk is still called on completion, but nothing waits for it.
            if (!TextUtils.isEmpty(packageName)) {
                downloadIdToPackage.put(downloadId, packageName);
                pendingPackages.add(packageName);
                if (install) {
                    installPackages.add(packageName);
                }
            }
        } catch (Exception e) {
            // A Toast needs a Looper thread, and this method runs on the worker thread from
            // startDownload, so the message is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, appName + "下载出错", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void releaseIfIdle() {
        if (pendingPackages.isEmpty() && installPackages.isEmpty()) {
            reset();
        }
    }

    /**
     * Unregisters both receivers, clears all tracking and nulls instance. A reference a caller
     * still holds gets no more broadcasts, so later work needs a new instance from getInstance,
     * which registers fresh receivers.
     */
    private void reset() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadReceiver);
        pendingPackages.clear();
        installPackages.clear();
        downloadIdToPackage.clear();

        instance = null;
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance.reset();
        }
    }
}
