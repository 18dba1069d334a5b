/*
 * Calls static popup-window helpers of a framework class by reflection and reports through a
 * boolean whether the call was made. Each method first checks that the framework classes it needs
 * exist. If they do not, it returns false without calling anything, so false means the framework
 * method was not invoked.
 */
package com.hihonor.uikit.hnmagicsystem.widget;

import android.view.View;
import android.widget.PopupWindow;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * PopupWindow的增强实现类，通过反射调用框架层的内部接口。
 */
public class HnPopupWindowEx {
    public static final String CLASS_NAME_POPUPWINDOWEX = "com.hihonor.android.widget.PopupWindowEx";

    public static final String CLASS_NAME_SUBMENULISTENER =
            "com.hihonor.android.widget.PopupWindowEx$SubMenuAnimationListener";

    /**
     * 可用于将多个弹出窗口实例一起关闭。
     *
     * @param popupWindow 弹出窗口实例
     * @return 框架层类存在时返回true
     */
    public static boolean dismissTogether(PopupWindow popupWindow) {
        if (!FwkCompat.isExistClass(CLASS_NAME_POPUPWINDOWEX)) {
            return false;
        }
        // A null target makes this a static call; the true result reflects only the class check,
        // not what the framework method did.
        HwReflectUtil.callDeclaredMethod(null, "dismissTogether",
                new Class[]{PopupWindow.class}, new Object[]{popupWindow}, CLASS_NAME_POPUPWINDOWEX);
        return true;
    }

    /**
     * 展示子菜单的弹出窗口。
     *
     * @param parent 父窗口实例
     * @param child 子窗口实例
     * @param relativeView 参考控件
     * @param appX X坐标
     * @param appY Y坐标
     * @param alignType 对齐方式
     * @param gap 间隔
     * @param openingText 文字
     * @param listener 监听器
     * @return 是否成功
     */
    public static boolean showAsSubMenu(PopupWindow parent, PopupWindow child, View relativeView,
                                        int appX, int appY, int alignType, int gap,
                                        String openingText, Object listener) {
        if (!FwkCompat.isExistClass(CLASS_NAME_POPUPWINDOWEX) || !FwkCompat.isExistClass(CLASS_NAME_SUBMENULISTENER)) {
            return false;
        }
        try {
            // The last parameter type is loaded at runtime, which is why listener is typed Object;
            // it has to be an instance of that listener class for the reflective lookup and call
            // to match this signature.
            Class<?>[] parameterTypes = new Class<?>[] {PopupWindow.class, PopupWindow.class, View.class, int.class,
                    int.class, int.class, int.class, String.class, Class.forName(CLASS_NAME_SUBMENULISTENER) };

            HwReflectUtil.callDeclaredMethod(null, "showAsSubMenu",
                    parameterTypes,
                    new Object[] {parent, child, relativeView, appX, appY, alignType, gap, openingText, listener},
                    CLASS_NAME_POPUPWINDOWEX);
            return true;
        } catch (Exception e) {
            // Any failure, including Class.forName throwing ClassNotFoundException, is reported as
            // false instead of being propagated.
            return false;
        }
    }
}
