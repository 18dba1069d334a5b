package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

/**
 * Layout helpers of the photo browser's enter and exit transitions (theme/transition): they size
 * and place the floating image that moves between the full-size picture and its thumbnail, and
 * give the transitions' curve.
 */
public final class TransitionHelper {
    private static final String TAG = "TransitionHelper";

    private TransitionHelper() {
    }

    /** The curve of the enter and exit animations: the platform's fast-out, slow-in curve. */
    public static Interpolator getInterpolator(Activity activity) {
        if (activity == null) {
            return new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
        }
        return AnimationUtils.loadInterpolator(activity, android.R.interpolator.fast_out_slow_in);
    }

    /** A screen with curved (side) edges: the display reports side insets. */
    public static boolean isCurvedScreen() {
        return UiHelper.checkRectPadding();
    }

    /**
     * Puts the floating image back to fill its parent, unmoved and unscaled: the whole picture in
     * a floating or multi window (freeForm), else cropped to the full screen as the browser shows it.
     */
    public static void resetParamForBrowserView(ImageView view, boolean freeForm) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setMargins(params, 0, 0);
        view.setLayoutParams(params);
        view.setScaleType(freeForm ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    /**
     * Lays the floating image over the picture as the browser shows it: its drawable's bounds
     * mapped by the browser's matrix. False when there is no drawable or matrix to place it by.
     */
    public static boolean resetParamPositionForBrowserView(ImageView view, Matrix matrix, boolean freeForm) {
        if (view == null || matrix == null) {
            LogUtil2.error(TAG, "resetParamPositionForBrowserView params error.");
            return false;
        }
        Drawable drawable = view.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            LogUtil2.error(TAG, "resetParamPositionForBrowserView no drawable, freeForm " + freeForm);
            return false;
        }
        RectF rect = new RectF(0.0f, 0.0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return placeView(view, rect);
    }

    /**
     * Lays the floating image over a video preview: the video frame fitted whole and centred in
     * the activity's window. False when there is no frame or window to measure.
     */
    public static boolean resetVideoParamForBrowserView(Bitmap frame, ImageView view, Activity activity) {
        if (frame == null || view == null || activity == null || activity.getWindow() == null) {
            LogUtil2.error(TAG, "resetVideoParamForBrowserView params error.");
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        float windowWidth = decor.getWidth();
        float windowHeight = decor.getHeight();
        if (windowWidth <= 0 || windowHeight <= 0 || frame.getWidth() <= 0 || frame.getHeight() <= 0) {
            return false;
        }
        float scale = Math.min(windowWidth / frame.getWidth(), windowHeight / frame.getHeight());
        float width = frame.getWidth() * scale;
        float height = frame.getHeight() * scale;
        float left = (windowWidth - width) / 2.0f;
        float top = (windowHeight - height) / 2.0f;
        return placeView(view, new RectF(left, top, left + width, top + height));
    }

    private static boolean placeView(ImageView view, RectF rect) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(0, 0);
        }
        params.width = Math.round(rect.width());
        params.height = Math.round(rect.height());
        setMargins(params, Math.round(rect.left), Math.round(rect.top));
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        return true;
    }

    private static void setMargins(ViewGroup.LayoutParams params, int left, int top) {
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = left;
            margins.topMargin = top;
            margins.setMarginStart(left);
            margins.rightMargin = 0;
            margins.bottomMargin = 0;
        }
    }
}
