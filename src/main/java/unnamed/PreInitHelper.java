package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * What every process needs before the rest: the utility library's application, and, where the
 * app is pointed at another backend, crash reports sent there too.
 */
public class PreInitHelper {

    public static void init(Application application) {
        Utils.init(application);
        String backend = System.getProperty("app.base.url");
        if (backend != null) {
            CrashReport.setServerUrl(backend + "bugly");
        }
    }
}
