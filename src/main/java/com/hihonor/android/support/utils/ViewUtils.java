/*
 * Helpers for input views: they recolour the text-selection handles of a search field or an
 * EditText, pin an activity's window to the bottom so the soft keyboard resizes it, hide the
 * keyboard, detect night mode, and decide whether a touch falls outside an EditText. Each method
 * is static and stateless, working only on the view, window or context passed in.
 */
package com.hihonor.android.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hihonor.uikit.hwsearchview.widget.HwSearchView;

public class ViewUtils {

    /**
     * 设置搜索控件游标和游标底下蓝色阴影标记
     *
     * @param searchView 搜索输入框
     * @param color      颜色
     */
    public static void setTextSelectHandleColor(HwSearchView.HwSearchAutoComplete searchView, int color) {
        // A null view returns at once; otherwise each of the three handles (middle, left, right)
        // is read, tinted with the same SRC_ATOP colour filter and set back so the view uses the
        // tinted drawable.
        if (searchView == null) {
            return;
        }
        Drawable textSelectHandle = searchView.getTextSelectHandle();
        textSelectHandle.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        searchView.setTextSelectHandle(textSelectHandle);
        Drawable textSelectHandleLeft = searchView.getTextSelectHandleLeft();
        textSelectHandleLeft.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        searchView.setTextSelectHandleLeft(textSelectHandleLeft);
        Drawable textSelectHandleRight = searchView.getTextSelectHandleRight();
        textSelectHandleRight.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        searchView.setTextSelectHandleRight(textSelectHandleRight);
    }

    /**
     * 更改EditText的光标颜色
     *
     * @param editText 输入框
     * @param color    颜色
     */
    public static void setTextSelectHandleColor(EditText editText, int color) {
        // Same steps as the search-field overload, applied to a plain EditText.
        if (editText == null) {
            return;
        }
        Drawable textSelectHandle = editText.getTextSelectHandle();
        textSelectHandle.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        editText.setTextSelectHandle(textSelectHandle);
        Drawable textSelectHandleLeft = editText.getTextSelectHandleLeft();
        textSelectHandleLeft.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        editText.setTextSelectHandleLeft(textSelectHandleLeft);
        Drawable textSelectHandleRight = editText.getTextSelectHandleRight();
        textSelectHandleRight.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        editText.setTextSelectHandleRight(textSelectHandleRight);
    }

    public static void adjustInputMethodDialog(Activity activity) {
        // The window moves to the bottom and resizes when the soft keyboard opens; with no window,
        // nothing changes.
        Window window = activity.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.gravity = Gravity.BOTTOM;
            wmlp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setAttributes(wmlp);
        }
    }

    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is cleared only when the input method service was obtained, so the view keeps
        // focus if that lookup returns null.
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            v.clearFocus();
        }
    }

    public static boolean isAppNightMode(Context context) {
        try {
            // uiMode packs several flags, so it is masked first: a night-mode value with other
            // bits set still reduces to UI_MODE_NIGHT_YES and returns true.
            int currentNightMode =
                    context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                return true;
            }
        } catch (Exception e) {
            //异常就认为不在夜间模式
        }
        return false;
    }

    /**
     * 判断点击是否在编辑栏外部
     *
     * @param view 目标View，这里为编辑框
     * @param ev   当前点击的坐标
     * @return 点击在编辑框外部时返回true
     */
    public static boolean isShouldHideKeyboard(View view, MotionEvent ev) {
        if (view instanceof EditText) {
            //获取EditText在窗口中的坐标，用来比较X轴和Y轴的坐标
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            // The bounds are strict: for a field at (20,100) sized 200x50, a tap at (50,120) is
            // inside and returns false, while a tap at (20,120) on the edge counts as outside and
            // returns true.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // Any view that is not an EditText never asks for the keyboard to be hidden.
        return false;
    }
}
