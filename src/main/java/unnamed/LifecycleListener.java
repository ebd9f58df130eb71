package unnamed;

/**
 * A presenter that follows its page's lifecycle.
 */
public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();
}
