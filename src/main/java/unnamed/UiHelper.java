/*
 * Provides static UI helpers: builders for non-cancelable or self-timed progress dialogs, a call
 * that sets a window display-side mode, and padding helpers driven by the display's safe insets.
 * Those insets live in the shared static ringRect, filled by getDisplaySafeInsets through a
 * reflective vendor call or by setRingRect. The padding helpers and checkRectPadding only read
 * ringRect, so getDisplaySafeInsets or setRingRect must run first for them to have any effect.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.view.WindowManagerEx;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UiHelper {
    /**
     * Cached safe insets. It starts as an empty Rect and can be set to null through setRingRect,
     * which is why its readers check for null.
     */
    private static Rect ringRect = new Rect();

    /**
     * Returns null when context is null, so callers must check before calling show.
     */
    public static ProgressDialog createProgressDialog(Context context, int messageResId) {
        if (context == null) return null;
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(messageResId));
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static void setDisplaySideMode(Activity activity) {
        setDisplaySideMode(activity, 1);
    }

    public static void setDisplaySideMode(Activity activity, int mode) {
        if (activity == null) {
            LogUtil2.error("UIHelper", "setDisplaySideMode activity is null");
            return;
        }

        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();

        // Wraps the window's current layout attributes and sets the requested side mode on that
        // wrapper.
        WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(attrs);
        layoutParamsEx.setDisplaySideMode(mode);
    }


    public static ProgressDialog createProgressDialog(Context context, int messageResId, String formatArg) {
        if (context == null) return null;
        ProgressDialog progressDialog = new ProgressDialog(context);
        // formatArg is substituted into the resource text, so that text must hold a matching format
        // specifier.
        progressDialog.setMessage(String.format(context.getResources().getString(messageResId), formatArg));
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static ProgressDialog createProgressDialog(Context context, int messageResId, Object firstFormatArg, String secondFormatArg) {
        if (context == null) return null;
        ProgressDialog progressDialog = new ProgressDialog(context);
        // The resource is formatted with firstFormatArg first, and the result is formatted again with secondFormatArg. It
        // must still contain a specifier after the first pass, and a '%' coming from firstFormatArg would be
        // read as one.
        progressDialog.setMessage(String.format(context.getResources().getString(messageResId, firstFormatArg), secondFormatArg));
        progressDialog.setCancelable(false);
        return progressDialog;
    }


    /**
     * Does nothing unless the cached left inset is nonzero. Otherwise left and right padding
     * become the insets plus the view's current padding, top comes from ThemeHelper.getNotchInfos,
     * and bottom is a fixed dimension or zero. Because existing padding is added, a second call on
     * the same view adds the insets again; for example, a left inset of 80 with padding 16 gives
     * 96, then 176.
     */
    public static void addSafePaddingForUnderStatusBarhView(View v,
                                                            Context context,
                                                            boolean isBottomPadding) {
        if ((v == null) || (context == null) || (ringRect == null)) {
            LogUtil2.error("UIHelper",
                    "add safePaddingView view、context or rect is null");
            return;
        }

        int left = ringRect.left;
        if (left != 0) {
            if (isBottomPadding) {
                int bottomPadding = ThemeManagerApp.getApp().getResources()
                        .getDimensionPixelSize(34472219);

                int paddingLeft = left + v.getPaddingLeft();
                int paddingTop = ThemeHelper.getNotchInfos(context);
                v.setPadding(paddingLeft,
                        paddingTop,
                        ringRect.right + v.getPaddingRight(),
                        bottomPadding);
            } else {
                int paddingRight = left + v.getPaddingLeft();
                int paddingTop = ThemeHelper.getNotchInfos(context);
                v.setPadding(paddingRight,
                        paddingTop,
                        ringRect.right + v.getPaddingRight(),
                        0);
            }
        }
    }

    /**
     * Follows the same inset rules as the variant above, but top is fixed at zero and no context
     * is needed. clearPadding takes priority and zeroes all four sides, though only when the left
     * inset is nonzero.
     */
    public static void addSafePaddingForView(View v, boolean clearPadding, boolean isBottomPadding) {
        if ((v == null) || (ringRect == null)) {
            LogUtil2.error("UIHelper", "add safePaddingView view or rect is null");
            return;
        }

        int left = ringRect.left;
        if (left != 0) {
            if (clearPadding) {
                v.setPadding(0, 0, 0, 0);
            } else if (isBottomPadding) {
                int bottomPadding = ThemeManagerApp.getApp().getResources()
                        .getDimensionPixelSize(34472219);

                int paddingLeft = left + v.getPaddingLeft();
                v.setPadding(paddingLeft,
                        0,
                        ringRect.right + v.getPaddingRight(),
                        bottomPadding);
            } else {
                int paddingRight = left + v.getPaddingLeft();
                v.setPadding(paddingRight,
                        0,
                        ringRect.right + v.getPaddingRight(),
                        0);
            }
        }

    }

    /**
     * True when either side inset is nonzero, while the padding helpers act only on a nonzero left
     * inset, so a right-only inset passes this check yet adds no padding.
     */
    public static boolean checkRectPadding() {
        return (ringRect != null) && ((ringRect.left != 0) || (ringRect.right != 0));
    }

    /**
     * Unlike createProgressDialog, this dialog can be cancelled, and it closes itself after 10000
     * ms (10 s) if still showing, then shows a toast. new Handler() binds to the calling thread's
     * Looper, so this must be called on a thread that has one, such as the main thread.
     */
    public static ProgressDialog createOnlineProgressDialog(Context context, int messageResId) {
        if (context == null) return null;
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(messageResId));
        progressDialog.setCancelable(true);
        // Dismiss the dialog and show a toast if it is still showing after the timeout
        new Handler().postDelayed(
                new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if ((progressDialog != null) && (progressDialog.isShowing())) {
                            progressDialog.dismiss();
                            ThemeHelper.showToast(context, 2132018432);
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                },
                10000L);
        return progressDialog;
    }


    /**
     * A nonzero cached left inset is returned without a new query; otherwise the reflective call
     * runs every time, so a device with no left inset queries on each call.
     */
    public static Rect getDisplaySafeInsets() {
        if ((ringRect != null) && (ringRect.left != 0)) {
            return ringRect;
        }
        // Query the safe insets through the vendor extension via reflection
        try {
            Class<?> cls = Class.forName("com.hihonor.android.view.ExtDisplaySizeUtilEx");
            Object extDisplaySizeUtil = cls.newInstance();
            Method method = cls.getMethod("getDisplaySafeInsets");
            Object safeInsets = method.invoke(extDisplaySizeUtil);
            // A non-Rect or failed result leaves the previous cached value in place, so the caller
            // may get the empty initial Rect or null.
            if (safeInsets instanceof Rect) {
                ringRect = (Rect) safeInsets;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                 | InvocationTargetException | InstantiationException e) {
            LogUtil2.error("UIHelper", "get display inset error");
        }

        LogHelper.appendAndLog(new StringBuilder(" mRect:"), "UIHelper", (ringRect != null) ? ringRect.left : 0);
        return ringRect;
    }


    public static int getLightBlurColor() {
        return -436207617;
    }

    public static Rect getRingRect() {
        return ringRect;
    }

    public static void setRingRect(Rect rect) {
        ringRect = rect;
    }

}
