package com.hihonor.adsdk.oversea.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * 工具类.
 *
 */
public final class ViewUtils2 {
    private static final String TAG = "ViewUtils";

    /**
     * Update layout params.
     *
     * @param targetView the view.
     * @param updater    the updater.
     */
    public static void updateLayoutParams(@NonNull View targetView, @NonNull ValueCallback2<ViewGroup.LayoutParams> updater) {
        Logger2.d(TAG, "Call update layout params.");
        // The annotations are not enforced at runtime, so null arguments are checked here; they
        // are only logged, and the method returns.
        if (null == targetView || null == updater) {
            HonorLogger.debug(TAG, "Target view or consumer is null!");
            return;
        }
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        if (null == layoutParams) {
            HonorLogger.logWithThrowable(TAG, null,
                    "Layout parameters are null! Unable to update layout params.", new Object[0]);
            return;
        }
        // The updater changes the same params object in place. Passing it back through
        // setLayoutParams is what makes the view lay out again.
        updater.onValue(layoutParams);
        targetView.setLayoutParams(layoutParams);
    }

    /**
     * Update margin.
     *
     * @param targetView the view.
     * @param updater    the updater.
     */
    public static void updateMargin(@NonNull View targetView, @NonNull ValueCallback2<ViewGroup.MarginLayoutParams> updater) {
        Logger2.d(TAG, "Call update margin.");
        if (null == targetView || null == updater) {
            HonorLogger.debug(TAG, "Target view or consumer is null!");
            return;
        }
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        // instanceof is also false for null params, so a view with no params or with plain params
        // only gets a warning.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            updater.onValue(marginLayoutParams);
            targetView.setLayoutParams(marginLayoutParams);
            return;
        }
        HonorLogger.logWithThrowable(TAG, null,
                "Layout parameters are not of type MarginLayoutParams! Unable to update margin.", new Object[0]);
    }

    /**
     * Set view height.
     *
     * @param targetView view.
     * @param height     target height.
     */
    public static void setHeight(@NonNull View targetView, int height) {
        Logger2.d(TAG, "Call set view height = " + height + "px.");
        if (null == targetView) {
            HonorLogger.debug(TAG, "Target view is null!");
            return;
        }
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        if (null == layoutParams) {
            HonorLogger.logWithThrowable(TAG, null,
                    "Layout parameters are null! Unable to set height.", new Object[0]);
            return;
        }
        // The value is stored as given, either pixels or a LayoutParams constant such as
        // MATCH_PARENT.
        layoutParams.height = height;
        targetView.setLayoutParams(layoutParams);
    }

    /**
     * Set view width.
     *
     * @param targetView view.
     * @param width      target width.
     */
    public static void setWidth(@NonNull View targetView, int width) {
        Logger2.d(TAG, "Call set view width = " + width + "px.");
        if (null == targetView) {
            HonorLogger.debug(TAG, "Target view is null!");
            return;
        }
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        if (null == layoutParams) {
            HonorLogger.logWithThrowable(TAG, null,
                    "Layout parameters are null! Unable to set width.", new Object[0]);
            return;
        }
        // The value is stored as given, either pixels or a LayoutParams constant such as
        // WRAP_CONTENT.
        layoutParams.width = width;
        targetView.setLayoutParams(layoutParams);
    }

    /**
     * set view visibility.
     *
     * @param targetView the view.
     * @param visible    the visible.
     */
    public static void setVisible(View targetView, boolean visible) {
        if (targetView == null) {
            return;
        }
        // false means GONE rather than INVISIBLE, so the hidden view also gives up its layout
        // space.
        targetView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Set TextView text.
     *
     * @param textView TextView to set text.
     * @param text     text content.
     */
    public static void setText(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }

    /**
     * Returns the layout direction for this view.
     *
     * @param view View
     * @return the layout direction.
     */
    public static boolean isRtl(@NonNull View view) {
        return View.LAYOUT_DIRECTION_RTL == view.getLayoutDirection();
    }

    /**
     * Remove view from parent.
     *
     * @param view View
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A view with no parent, or whose parent is not a ViewGroup, is left where it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Set view visibility.
     *
     * @param view       View
     * @param visibility int
     */
    public static void setVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        // Takes any visibility constant, unlike setVisible, which chooses only between VISIBLE and
        // GONE.
        view.setVisibility(visibility);
    }
}
