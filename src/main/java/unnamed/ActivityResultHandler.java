/*
 * Stores the calling activity before delivering a result, so subclasses can reach it through
 * getActivity while handling onResult.
 */
package unnamed;

import android.app.Activity;

public abstract class ActivityResultHandler<T> {
    private Activity activity;

    public void onResult(Activity activity, int i, T t) {
        this.activity = activity;
        onResult(i, t);
    }

    public abstract void onResult(int i, T t);

    public <R extends Activity> R getActivity() {
        return (R) this.activity;
    }
}
