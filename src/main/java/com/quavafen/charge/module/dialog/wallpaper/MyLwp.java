/*
 * A live wallpaper service that, in preview, draws a bundled preview image and drives the gesture
 * guide toast, and once set, redraws the device's current static wallpaper. requestLiveWallpaper
 * and startWallpaperChooser open the system live-wallpaper screen with this service preselected.
 * onCreate builds the WallPaperLiver that all engines share and registers a receiver for its
 * setting action. Each engine registers its own WallpaperChangeReceiver when built, and that
 * receiver swaps in an image file named by a broadcast. Surface creation measures the canvas,
 * loads the first frame through HandlerUtils.runAsync and posts the drawing back. In test builds,
 * engine destruction shows a toast saying whether this service is now the active wallpaper.
 */
package com.quavafen.charge.module.dialog.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.quavafen.charge.R;
import com.quavafen.stepaward.business.utils.AppLog;
import com.quavafen.stepaward.business.utils.WallpaperGuideManager;

import unnamed.TestMode;
import unnamed.HandlerUtils;
import unnamed.ToastHelper;

public class MyLwp extends WallpaperService {
    /**
     * Must equal this class's fully qualified name, because isLiveWallpaperActive compares it with
     * the service name WallpaperManager reports. Moving or renaming the class without updating it
     * makes that check always false.
     */
    public static final String SERVICE_CLASS_NAME = "com.quavafen.charge.module.dialog.wallpaper.MyLwp";
    /**
     * Action each engine listens for; the sender puts an image file path in the "wallpaper_path"
     * extra, and every engine still registered redraws with the decoded image.
     */
    public static final String WALLPAPER_BROADCAST_ACTION = "com.quavafen.charge.WALLPAPER_BROAD";
    /**
     * Passed to startActivityForResult so the calling activity can recognise the chooser's result.
     */
    public static final int REQUEST_CODE = 999;

    /**
     * One WallPaperLiver shared by all engines of this service, so preview pause, resume and toast
     * dismissal all act on the same toast.
     */
    private WallPaperLiver liver;

    public static void requestLiveWallpaper(Activity activity) {
        startWallpaperChooser(activity, REQUEST_CODE);
        AppLog.print("DynWallpaperGuideTag", "设置壁纸, 当前是否需要引导 = " + WallpaperGuideManager.getInstance().isGuideNeeded());
    }

    public static void startWallpaperChooser(Activity activity, int requestCode) {
        Intent destIntent;

        // ACTION_CHANGE_LIVE_WALLPAPER with EXTRA_LIVE_WALLPAPER_COMPONENT asks the system to open
        // the preview of this service directly, not a general picker.
        destIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        destIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, MyLwp.class));

        // When nothing resolves the intent, the launch is still attempted, but inside try so that
        // the exception is printed instead of crashing the caller.
        if (destIntent.resolveActivity(activity.getPackageManager()) != null) {

            activity.startActivityForResult(destIntent, requestCode);
        } else {
            try {
                activity.startActivityForResult(destIntent, requestCode);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before any engine exists, since onVisibilityChanged and onSurfaceDestroyed both
        // use it.
        liver = new WallPaperLiver();
        // On SETTING_ACTION this receiver sets WallPaperLiver's static settingChanged flag, after
        // which resume no longer shows the guide.
        settingReceiver = new WallPaperLiver.WallPagerBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WallPaperLiver.SETTING_ACTION);
        registerReceiver(settingReceiver, intentFilter);

    }

    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private WallPaperLiver.WallPagerBroadcastReceiver settingReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws if the receiver is not registered; the error is only logged.
        try {
            unregisterReceiver(settingReceiver);
        } catch (Exception e) {
            AppLog.printError(this.getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public Engine onCreateEngine() {
        // Each call makes a new engine with its own receiver, registered on the service's base
        // context.
        return new LwpEngine(getBaseContext());
    }

    /**
     * 异步检测壁纸设置结果
     */
    private static void verifyWallpaperAsync(Context context) {
        // 仅测试包提示信息
        if (!TestMode.getEnabled()) {
            // Outside test mode nothing is checked or shown.
            return;
        }

        HandlerUtils.post(() ->{
            showSetResultToast(context);
        });
    }

    private static void showSetResultToast(Context context) {

        final String text;

        // Success means the active wallpaper's service name equals SERVICE_CLASS_NAME and its
        // package is this app's.
        if (WallpaperHelper.isLiveWallpaperActive(context, SERVICE_CLASS_NAME)) {
            text = "壁纸设置成功!(仅测试显示此toast)";
        } else {
            text = "壁纸设置失败!(仅测试显示此toast)";
        }
        ToastHelper.show(context, text);
    }

    class LwpEngine extends Engine {
        /**
         * Set in onCreate; visibility changes that arrive before it are ignored.
         */
        boolean created;
        Context context;
        WallpaperChangeReceiver receiver;

        public Context getContext() {
            return context;
        }

        /**
         * The receiver is registered as soon as the engine is built, before onCreate, and stays
         * registered until onDestroy.
         */
        public LwpEngine(Context context) {
            this.context = context;
            this.receiver = new WallpaperChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(MyLwp.WALLPAPER_BROADCAST_ACTION);
            this.context.registerReceiver(this.receiver, filter);
        }

        /**
         * Current surface, null before onSurfaceCreated and after onSurfaceDestroyed; drawBitmap
         * draws nothing while it is null.
         */
        SurfaceHolder surfaceHolder;

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return super.getSurfaceHolder();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            created = true;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Only a visible preview resumes the guide. Hiding the preview, or any visibility
            // change of the installed wallpaper, pauses it and dismisses the toast.
            if (created) {
                if (isPreview() && visible) {
                    liver.resume();
                } else {
                    liver.pause();
                }
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Runs before the receiver is unregistered; in test builds it reports whether this
            // service became the active wallpaper.
            verifyWallpaperAsync(context);
            context.unregisterReceiver(receiver);
        }


        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Stored before loading starts so that the later drawBitmap call has a surface to draw
            // on.
            this.surfaceHolder = holder;
            // 在后台线程加载并绘制首帧
            HandlerUtils.runAsync(() -> drawFrame());
        }

        private void drawFrame() {
            // The canvas is locked and posted straight back only to read the surface size, which
            // then becomes the size requested from the image load.
            Canvas canvas = getSurfaceHolder().lockCanvas();
            final int width = canvas.getWidth();
            final int height = canvas.getHeight();
            getSurfaceHolder().unlockCanvasAndPost(canvas);

            // The load runs on the thread that called drawFrame; only the drawing is posted
            // through HandlerUtils.post.
            Bitmap bitmap = createWallpaperBitmap(width, height, isPreview());
            HandlerUtils.post(() -> renderBitmap(bitmap));
        }

        private void renderBitmap(Bitmap bitmap) {
            drawBitmap(bitmap);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            this.surfaceHolder = null;
            // Cancelling the toast together with the surface keeps the guide from staying on
            // screen after the wallpaper is gone.
            liver.dismissToast();
        }

        public void drawBitmap(Bitmap bitmap) {
            // A null bitmap from a failed load or an undecodable file, or a missing surface, skips
            // drawing and leaves the previous frame.
            if (this.surfaceHolder != null && bitmap != null) {
                Canvas canvas = this.surfaceHolder.lockCanvas();
                // Drawn unscaled at the top-left corner, so a bitmap whose size differs from the
                // surface does not fill it exactly.
                canvas.drawBitmap(bitmap, 0, 0, null);
                this.surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }

        private Bitmap toBitmap(Drawable drawable) {
            if (drawable instanceof BitmapDrawable) {
                // A BitmapDrawable's own bitmap is returned at its own size, not the surface size.
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Any other drawable is drawn into a bitmap of its own size (1 px where it has none).
            Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                    Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }

        private Bitmap createWallpaperBitmap(int width, int height, boolean isPreview) {
            // Top priority, no animation and no disk cache. submit(width, height) asks for a
            // bitmap of the surface size, and get() blocks until it is ready, so this must not run
            // on the main thread.
            RequestOptions options = new RequestOptions()
                    .priority(Priority.IMMEDIATE)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Bitmap bitmap = null;
            if (isPreview) {
                // 预览图，直接加载本地资源图
                FutureTarget<Bitmap> bitmapRequest = com.bumptech.glide.Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(R.drawable.bg_dyn_wallpaper_preview)
                        .apply(options)
                        .submit(width, height);

                try {
                    // A failed or interrupted load is printed and leaves bitmap null, which
                    // drawBitmap then skips.
                    bitmap = bitmapRequest.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // 设为壁纸时,加载的是原来的壁纸
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                // getDrawable gives the current system wallpaper, which is converted at its own
                // size, not at width by height.
                Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                bitmap = toBitmap(wallpaperDrawable);
            }

            return bitmap;
        }
    }

    /**
     * Hands broadcast images to one engine. A missing "wallpaper_path" extra or an undecodable
     * file gives a null bitmap, which drawBitmap ignores.
     */
    class WallpaperChangeReceiver extends BroadcastReceiver {
        MyLwp.LwpEngine engine;

        public WallpaperChangeReceiver(MyLwp.LwpEngine engine) {
            this.engine = engine;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String bitmapPath = intent.getStringExtra("wallpaper_path");
            Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
            if (this.engine != null) {
                this.engine.drawBitmap(bitmap);
            }
        }
    }
}
