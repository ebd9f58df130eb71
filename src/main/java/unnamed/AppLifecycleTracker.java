package unnamed;

import android.app.Application;

/**
 * Reports to the app's server that the app started or ended a visit.
 */
public class AppLifecycleTracker {
    private final Application application;

    public AppLifecycleTracker(Application application) {
        this.application = application;
    }

    public void report() {
        AnalyticsTracker.getInstance(application).track("app_active", null);
    }
}
