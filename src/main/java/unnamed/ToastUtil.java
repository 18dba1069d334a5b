/*
 * Static helpers that show Android toasts from text or string resources, optionally after a delay
 * on the main looper. Each display path cancels the toast held in the shared static field, then
 * creates a new one from the application context, shows it and logs the message. Any exception is
 * caught and logged instead of being thrown. Only one toast reference is kept at a time, because
 * each new toast replaces the last. The offset value is only stored and returned.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class ToastUtil {
    /**
     * Holds the last toast shown; it is replaced on every call so the next call can cancel it.
     */
    private static Toast toast;

    private static int toastOffset;

    public static void show(Context context, CharSequence charSequence, int duration) {
        showToast(context, charSequence, duration);
    }

    public static void showCenter(final Context context, final String message, final int duration) {
        try {
            if (toast != null) {
                toast.cancel();
            }
            // Building from the application context means the static toast does not refer to the
            // caller's context.
            toast = Toast.makeText(context.getApplicationContext(), message, duration);
            toast.show();
            ModuleSharedComponents.logger.i("ToastUtil", "show toast message = " + message);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("ToastUtil", "showCenter failed", e);
        }
    }

    public static void showLong(Context context, CharSequence charSequence) {
        // The values 1 and 0 here are Toast.LENGTH_LONG and Toast.LENGTH_SHORT.
        showToast(context, charSequence, 1);
    }

    public static void showShort(Context context, CharSequence charSequence) {
        showToast(context, charSequence, 0);
    }

    public static void show(Context context, @StringRes int resId, int duration) {
        // getString runs outside the try in showToast, so an unknown resource id throws to the
        // caller.
        showToast(context, context.getString(resId), duration);
    }

    public static void showLong(Context context, @StringRes int resId) {
        showToast(context, context.getString(resId), 1);
    }

    public static void showShort(Context context, @StringRes int resId) {
        showToast(context, context.getString(resId), 0);
    }

    public static void showCenter(final Context context, final String message, final int duration, int delay) {
        try {
            // A delay of zero or less shows the toast at once on the calling thread; otherwise the
            // call is posted to the main looper after delay milliseconds.
            if (delay > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> showCenter(context, message, duration), delay);
            } else {
                showCenter(context, message, duration);
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("ToastUtil", "showCenter with delay failed", e);
        }
    }

    public static void postShowCenter(final Context context, final String message, final int duration) {
        // Shows at once through showCenter, with no posting or delay.
        showCenterLambda(context, message, duration);
    }

    public static void cancelToast() {
    }

    public static int getToastOffset() {
        return toastOffset;
    }

    private static void showCenterLambda(Context context, String message, int duration) {
        showCenter(context, message, duration);
    }

    public static void setToastOffset(int offset) {
        toastOffset = offset;
    }

    public static void showCenterDifferentToast(Context context, String message, int duration) {
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context.getApplicationContext(), message, duration);
            toast.show();
            ModuleSharedComponents.logger.i("ToastUtil", "showShort message = " + message);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("ToastUtil", "showShort", e);
        }
    }

    private static void showToast(Context context, CharSequence charSequence, int duration) {
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context.getApplicationContext(), charSequence, duration);
            toast.show();
            ModuleSharedComponents.logger.i("ToastUtil", "show toast message = " + ((Object) charSequence));
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("ToastUtil", "showToast failed", e);
        }
    }
}
