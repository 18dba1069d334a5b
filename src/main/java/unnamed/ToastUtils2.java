package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The game-promotion SDK's toast: one short toast at a time (a new one replaces the one showing),
 * shown on the main thread whatever thread asks.
 */
public final class ToastUtils2 {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static Toast currentToast;

    private ToastUtils2() {
    }

    public static void showOnlyShortToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, resId);
        } else {
            MAIN_HANDLER.post(() -> show(appContext, resId));
        }
    }

    private static synchronized void show(Context context, int resId) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        currentToast.show();
    }
}
