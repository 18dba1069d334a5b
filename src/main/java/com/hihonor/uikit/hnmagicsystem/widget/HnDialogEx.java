/*
 * Forwards dialog settings to static methods of a framework dialog class found by name, and picks
 * window animations by platform level. The two setters invoke the framework methods through
 * reflection with a null receiver. They catch any exception and only log it, so a missing class or
 * method leaves the dialog unchanged and the caller gets no signal.
 */
package com.hihonor.uikit.hnmagicsystem.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Window;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * Dialogex 扩展类，通过反射调用框架层的弹窗接口。
 */
public class HnDialogEx {
    private static final String TAG = "HnDialogEx";

    /**
     * Style resource name that is looked up at runtime in the androidhnext package rather than
     * referenced as a compiled resource id.
     */
    private static final String MAGIC_DIALOG_STYLE = "Animation.Magic.Dialog";

    private static final String DIALOG_CLASS_NAME = "com.hihonor.android.widget.DialogEx";

    /**
     * 设置是否使能弹窗背景色渐变动画。
     *
     * @param dialog 所要设置的弹窗实例
     * @param isTransparencyAnimEnabled 背景色是否使能渐变动画
     */
    public static void setIsTransparencyAnimEnabled(Dialog dialog, boolean isTransparencyAnimEnabled) {
        try {
            HwReflectUtil.callDeclaredMethod(null, "setIsTransparencyAnimEnabled",
                    new Class[]{Dialog.class, boolean.class},
                    new Object[]{dialog, isTransparencyAnimEnabled},
                    DIALOG_CLASS_NAME);
        } catch (Exception e) {
            HnLogger.error(TAG, "setIsTransparencyAnimEnabled exception! " + e.getMessage());
        }
    }

    /**
     * 设置该窗口为何种魔法效果类型。
     *
     * @param dialog 所要设置的弹窗实例
     * @param viewStyleType 魔法效果的类型
     */
    public static void setViewStyleType(Dialog dialog, int viewStyleType) {
        try {
            HwReflectUtil.callDeclaredMethod(null, "setViewStyleType",
                    new Class[]{Dialog.class, int.class},
                    new Object[]{dialog, viewStyleType},
                    DIALOG_CLASS_NAME);
        } catch (Exception e) {
            HnLogger.error(TAG, "setViewStyleType exception! " + e.getMessage());
        }
    }

    /**
     * 为窗口设置动画，如果当前OS版本支持魔法动画效果则设置魔法动画效果，否则设置传进来的动画
     *
     * @param context 上下文环境
     * @param window 窗口实例
     * @param defaultAnimation 不支持魔法动画效果时使用的动画
     */
    public static void setWindowAnimations(Context context, Window window, int defaultAnimation) {
        // Only SDK levels of 37 and above look up the magic style; below that, the caller's
        // defaultAnimation is always applied.
        if (Build.VERSION.SDK_INT >= 37) {
            int animationId = context.getResources()
                    .getIdentifier(MAGIC_DIALOG_STYLE, "style", "androidhnext");
            // getIdentifier returns 0 when the style does not exist in that package, so the
            // default animation is used as the fallback.
            if (animationId != 0) {
                window.setWindowAnimations(animationId);
            } else {
                window.setWindowAnimations(defaultAnimation);
            }
        } else {
            window.setWindowAnimations(defaultAnimation);
        }
    }
}
