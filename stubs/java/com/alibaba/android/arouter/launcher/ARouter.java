package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ARouter. The real one reads route tables generated at build time, which this build
 * has none of, so the @Route paths are listed here; @Autowired fields are filled by the committed
 * $$ARouter$$Autowired injectors.
 */
public final class ARouter {

    private static final String TAG = "ARouter";
    // path -> class of each @Route in the build.
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/weather/daysForecastActivity", "com.quavafen.weather.DaysForecastActivity");
        ROUTES.put("/weather/selectLocationActivity", "com.quavafen.weather.SelectLocationActivity");
        ROUTES.put("/main/MainPage", "com.quavafen.charge.module.main.MainActivity");
        ROUTES.put("/web/CommonWebViewPage", "com.quavafen.stepaward.business.web.CommonWebViewActivity");
        ROUTES.put("/main/Dialog/SignInDialog", "com.quavafen.charge.module.dialog.sign.SignInDialogActivity");
        ROUTES.put("/main/Dialog/SignInResultDialog", "com.quavafen.charge.module.dialog.sign.SignInResultDialogActivity");
        ROUTES.put("/main/Dialog/DoubleSignInResultDialog", "com.quavafen.charge.module.dialog.sign.SignInResultDialogActivity");
        ROUTES.put("/main/Dialog/GuideRewardStartDialog", "com.quavafen.charge.module.dialog.guide.GuideRewardStartDialogActivity");
        ROUTES.put("/main/AboutusPage", "com.quavafen.charge.module.about.AboutUsActivity");
        ROUTES.put("/account/login", "stubs.account.LoginActivity");
        ROUTES.put("/withdraw/success", "com.quavafen.charge.module.withdraw.WithdrawSuccessActivity");
    }

    private static final ARouter instance = new ARouter();
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static ARouter getInstance() {
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The URI's path is the route; its query parameters go along as string extras. */
    public Postcard build(Uri uri) {
        Postcard postcard = new Postcard(uri.getPath());
        for (String name : uri.getQueryParameterNames()) {
            postcard.withString(name, uri.getQueryParameter(name));
        }
        return postcard;
    }

    public void inject(Object target) {
        try {
            Class<?> syringe = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) syringe.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            // The class has no @Autowired fields.
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "Cannot inject " + target.getClass().getName(), e);
        }
    }

    public <T> T navigation(Class<? extends T> service) {
        if (service == SerializationService.class) {
            return service.cast(new SerializationService() {
            });
        }
        return null;
    }

    /**
     * Starts the activity routed at the postcard's path; without an activity to start it from,
     * the application starts it in a new task.
     */
    public Object navigation(Context context, Postcard postcard) {
        String className = ROUTES.get(postcard.getPath());
        if (className == null) {
            Log.w(TAG, "No route for path " + postcard.getPath());
            return null;
        }
        Context from = context != null ? context : application;
        Intent intent = new Intent().setClassName(from, className).putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        return null;
    }
}
