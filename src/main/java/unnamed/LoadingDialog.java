/*
 * Shows a text message in a floating window added directly through the window manager, and removes
 * it on request. showCustomTxt stores the context, inflates the view once, fetches the window
 * manager and display metrics, then builds layout parameters and adds the view. hideLoading
 * removes the view and clears both the view and the manager, so the next show starts over. An
 * atomic flag pairs each add with at most one remove.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.common.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 以悬浮窗方式显示加载文字
 */

public class LoadingDialog {

    /**
     * getAndSet keeps addView and removeView paired even when show or hide is called repeatedly.
     */
    private final AtomicBoolean showing = new AtomicBoolean(false);
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View view;
    private DisplayMetrics metrics;

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // The window takes no key focus, and touches outside it pass through to what lies beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.format = PixelFormat.RGBA_8888;
        // The overlay window type is used when draw-over-apps permission is granted, and the toast
        // type otherwise.
        if (Settings.canDrawOverlays(context)) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        int x = windowManager.getDefaultDisplay().getWidth() / 2;
        int y = windowManager.getDefaultDisplay().getHeight() / 2;
        // With top-left gravity these are offsets from the screen corner. Example: a 1080x2340
        // display gives x = 540 - 270 = 270 and y = 1170 - 175 = 995.
        layoutParams.x = x - 270;
        layoutParams.y = y - 175;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // When already showing, nothing is added even though the parameters were rebuilt. If
        // addView throws, the flag is reset so that a later show can try again.
        if (!showing.getAndSet(true)) {
            try {
                windowManager.addView(view, layoutParams);
            } catch (RuntimeException e) {
                showing.set(false);
                ModuleSharedComponents.logger.e(TAG, "showLoading: ", e);
                return;
            }
            windowManager.updateViewLayout(view, layoutParams);
        }
    }


    private void initView(@StringRes int content) {
        // The text is set only when the view is inflated, so a second show with another string
        // keeps the old text until hideLoading clears the view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.loading_view, null, false);
            TextView showTxt = view.findViewById(R.id.show_txt);
            showTxt.setText(context.getString(content));
        }
    }

    private void initWindowManager() {
        // 获取系统服务
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕的宽和高
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
    }

    private static final String TAG = "LoadingDialog";

    /**
     * The view and the manager are cleared even when nothing was showing, so the next show
     * re-inflates the view and fetches the manager again.
     */
    public void hideLoading() {
        ModuleSharedComponents.logger.d(TAG, "closeLoading: ");
        try {
            ModuleSharedComponents.logger.i(TAG, "closeLoading: remove");
            if (showing.getAndSet(false)) {
                windowManager.removeView(view);
            }
            view = null;
            windowManager = null;
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "closeLoading: ", e);
        }
    }

    /**
     * The call order matters, because initLayoutParams adds the view using the manager and view
     * made by the two calls before it.
     */
    public void showCustomTxt(Context context, @StringRes int txt) {
        this.context = context;
        initView(txt);
        initWindowManager();
        initLayoutParams();
    }

    public void showLoading(Context context) {
        showCustomTxt(context, com.wx.desktop.core.R.string.load_win_message);
    }

}
