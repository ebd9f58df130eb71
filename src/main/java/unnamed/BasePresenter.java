package unnamed;

import android.content.Context;

/**
 * Base of the page presenters: holds the context and the page's view; once the page is destroyed,
 * isDestroyed is set and network callbacks skip the view.
 */
public abstract class BasePresenter<V> {

    protected Context context;
    protected V view;
    protected boolean isDestroyed;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDestroy();

    /** Called by the page's onDestroy. */
    public void destroy() {
        isDestroyed = true;
        onDestroy();
    }
}
