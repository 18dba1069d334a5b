/*
 * Shows a short text message as a semi-transparent overlay window near the bottom of the screen
 * and removes it after 2.5 seconds. The public show stores the context, checks the overlay
 * permission, sets up the window manager, display metrics and layout parameters, then sizes and
 * adds the view and posts a delayed hide on a main-looper handler. isShowing lets at most one view
 * be added until destroy removes it, and destroy also drops every pending callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.common.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class FloatWindowToast {

    private Context context;
    private View toastView;
    /**
     * Set when the view is added and cleared by destroy, so addView and removeView each run once
     * per shown toast.
     */
    private final AtomicBoolean isShowing = new AtomicBoolean(false);

    Handler handler;

    private WindowManager windowManager;
    private DisplayMetrics displayMetrics;
    private WindowManager.LayoutParams layoutParams;

    public void show(Context context, String toastMessage) {
        this.context = context;

        if (!Settings.canDrawOverlays(context)) {
            ModuleSharedComponents.logger.w("FloatWinToast", "show: can't show toast 无悬浮窗权限 ");
            return;
        }

        initWindowManager();
        initLayoutParams();
        // A new main-looper handler is made on each call, so the delayed hide runs on the main
        // thread whatever thread calls show.
        handler = new Handler(Looper.getMainLooper());
        // An empty or null message still sets up the window objects but adds no view and schedules
        // no hide.
        if (!TextUtils.isEmpty(toastMessage)) {
            show(toastMessage);
            handler.postDelayed(() -> {
                ModuleSharedComponents.logger.d("FloatWinToast", "run: delay hide");
                hide();
            }, 2500L);
        }
    }

    private void show(String toastMessage) {

        if (!Settings.canDrawOverlays(context)) {
            ModuleSharedComponents.logger.w("FloatWinToast", "show: can't show toast 无悬浮窗权限 ");
            return;
        }

        LogHelper.logJoined("show: ", toastMessage, ModuleSharedComponents.logger, "FloatWinToast");

        // Inflating with a null parent leaves the root's own layout attributes unused; the window
        // layout params set below size the toast instead.
        View newToastView = LayoutInflater.from(this.context).inflate(R.layout.float_window_toast, null, false);

        TextView textView = newToastView.findViewById(R.id.toastTextView);

        Paint textPaint = new Paint();
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.float_toast_size));
        // Example, if dip2px gives 144 for 48 and 48 for 16 on a 1080-pixel-wide screen: maxWidth
        // is 936 and the limit is 888, so text measuring 300 gets width 348 with the 40 height,
        // while text measuring 1000 is capped at 888 with the taller 54 height for wrapped lines.
        int toastMaxWidth = DisplayUtil.dip2px(context, 48);
        int toastMinHeight = DisplayUtil.dip2px(context, 54);
        int toastMinHeightOneLine = DisplayUtil.dip2px(context, 40);
        int toastPadding = DisplayUtil.dip2px(context, 16);
        int textWidth = (int) textPaint.measureText(toastMessage);
        int screenWidth = displayMetrics.widthPixels;
        int maxWidth = screenWidth - toastMaxWidth;
        int adjustedToastMinHeight;
        int adjustedToastWidth;

        if (textWidth > maxWidth - toastPadding) {
            adjustedToastWidth = maxWidth - toastPadding;
            adjustedToastMinHeight = toastMinHeight;
        } else {
            adjustedToastWidth = textWidth + toastPadding;
            adjustedToastMinHeight = toastMinHeightOneLine;
        }
        layoutParams.width = adjustedToastWidth;
        layoutParams.height = adjustedToastMinHeight;
        // Gravity is LEFT|TOP, so x and y are offsets from the top-left corner; x centres the
        // toast, e.g. (1080 - 348) / 2 = 366, and y places its top 180 dip2px units above the
        // bottom edge.
        layoutParams.x = (displayMetrics.widthPixels - layoutParams.width) / 2;
        layoutParams.y = displayMetrics.heightPixels - DisplayUtil.dip2px(this.context, 180);
        textView.setWidth(adjustedToastWidth);
        textView.setText(toastMessage);

        // When a toast is already showing, the newly inflated view is discarded and the visible
        // one keeps its text and layout.
        if (!isShowing.getAndSet(true)) {
            toastView = newToastView;
            windowManager.addView(toastView, layoutParams);
        }
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // Not focusable and not touch-modal, so key input stays with what is underneath and
        // touches outside the toast pass through.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.format = PixelFormat.RGBA_8888;

        // The overlay window type is set only when the permission is held; otherwise the default
        // type stays.
        if(Settings.canDrawOverlays(context)){
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        layoutParams.dimAmount = 0f;
        layoutParams.alpha = 0.5f;
    }

    private void initWindowManager() {
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        // Must run before the private show, which reads displayMetrics to size and place the
        // toast.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    public void destroy() {
        // getAndSet(false) lets removeView run only once even if destroy is reached twice, e.g. by
        // the delayed hide and by a caller.
        if (isShowing.getAndSet(false)) {
            windowManager.removeView(toastView);
        }
        Handler currentHandler = handler;
        if (currentHandler != null) {
            // Passing null removes every pending callback and message, including the scheduled
            // hide.
            currentHandler.removeCallbacksAndMessages(null);
        }
    }

    public void hide() {
        ModuleSharedComponents.logger.d("FloatWinToast", "hide: ");
        destroy();
    }

}
