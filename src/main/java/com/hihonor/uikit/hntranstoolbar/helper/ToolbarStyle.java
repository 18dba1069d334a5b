/*
 * Calls methods on the system toolbar and on the expanded appbar controller by name, through
 * reflection. Each setter builds a parameter-type array and a matching argument array, then passes
 * both to HwReflectUtil.callDeclaredMethod together with the class that declares the method. Style
 * type strings are first turned into an instance of the class named by
 * TransparencyPlatform.TRANS_STYLE_TYPE, through its static valueOf(String). When a class lookup
 * by name throws ClassNotFoundException, the error is logged and the call is skipped. Every method
 * returns void, so callers cannot tell whether a call took effect.
 */
package com.hihonor.uikit.hntranstoolbar.helper;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyPlatform;
import com.hihonor.uikit.hnmagicsystem.dynamicproxy.ColorChangedReceiverProxy;
import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * ToolbarStyle
 *
 */
public class ToolbarStyle {
    private static final String TAG = "ToolbarStyle";
    /**
     * These names are resolved with Class.forName on every call, so a device without the class
     * reaches the catch block and logs instead of calling anything.
     */
    private static final String STYLE_DELEGATE_CLASS_NAME =
            "com.hihonor.android.widget.appbar.transparency.ToolbarStyleDelegate";
    private static final String CONTROLLER_CLASS_NAME =
            "com.hihonor.android.widget.appbar.HwExpandedAppbarController";
    /**
     * This is the system-side receiver interface, and it is needed as the declared parameter type
     * of addColorChangedReceiver.
     */
    private static final String COLOR_RECEIVER =
            "com.hihonor.android.widget.transparency.hnmagicsystem.listener.IColorChangedReceiver";

    /**
     * addColorChangedReceiver方法
     * <li>描述: 外部通过该方法给Controller设置回调监听ToolBar颜色变化的功能
     *
     * @param controller controller
     * @param receiver receiver
     */
    public static void addColorChangedReceiver(Object controller, IColorChangedReceiver receiver) {
        // A null controller or receiver is logged and ignored rather than passed into reflection.
        if (controller == null || receiver == null) {
            HnLogger.error(TAG, "registerColorChangedListener: controller or receiver is null");
            return;
        }

        try {
            // The caller's library receiver is wrapped by ColorChangedReceiverProxy, and the
            // wrapper, not the receiver itself, is what gets passed. A null wrapper ends the call
            // after logging.
            Object reflectReceiver = ColorChangedReceiverProxy.newProxyInstance(receiver);
            if (reflectReceiver == null) {
                HnLogger.error(TAG, "addColorChangedReceiver: reflectReceiver is null");
                return;
            }

            // The parameter type is looked up by name, so the lookup uses the system interface
            // rather than the library's IColorChangedReceiver.
            Class<?>[] paramsType = {Class.forName(COLOR_RECEIVER)};
            Object[] paramArgs = {reflectReceiver};
            HwReflectUtil.callDeclaredMethod(controller, "addColorChangedReceiver",
                    paramsType, paramArgs, Class.forName(CONTROLLER_CLASS_NAME));
        } catch (ClassNotFoundException e) {
            HnLogger.error(TAG, "addColorChangedReceiver: " + e.getMessage());
        }
    }

    /**
     * Turns a style name into an object by calling the class's public static valueOf(String). A
     * name the class rejects makes valueOf throw, which arrives wrapped in
     * InvocationTargetException, and then null is returned after logging.
     */
    private static Object getTypeObj(Class<?> typeClass, String styleType) {
        try {
            Method method = typeClass.getMethod("valueOf", String.class);
            // The null receiver is what Method.invoke expects when the method is static.
            return method.invoke(null, styleType);
        } catch (InvocationTargetException | NoSuchMethodException
                 | IllegalAccessException classException) {
            HnLogger.error(TAG, "getTypeObj exception! " + classException.getMessage());
            return null;
        }
    }

    /**
     * setViewStyleType
     *
     * @param controller controller
     * @param styleType styleType
     */
    public static void setCollapsingToolbarStyleType(Object controller, String styleType) {
        try {
            // Both classes are looked up before the name is converted, and if either is missing
            // the call ends in the catch block.
            Class<?> controllerClass = Class.forName(CONTROLLER_CLASS_NAME);
            Class<?> typeClass = Class.forName(TransparencyPlatform.TRANS_STYLE_TYPE);
            Object typeObj = getTypeObj(typeClass, styleType);
            // An unconvertible name stops the call here, so callDeclaredMethod is never given a
            // null style argument.
            if (typeObj == null) {
                HnLogger.error(TAG, "setCollapsingToolbarStyleType: The obtained typeObj is null");
                return;
            }
            Class<?>[] paramsType = {typeClass};
            Object[] paramArgs = {typeObj};
            HwReflectUtil.callDeclaredMethod(controller, "setViewStyleType",
                    paramsType, paramArgs, controllerClass);
        } catch (ClassNotFoundException e) {
            HnLogger.error(TAG, "setCollapsingToolbarStyleType exception! " + e.getMessage());
        }
    }

    /**
     * setViewStyleWithScenes
     *
     * @param controller controller
     * @param styleType styleType
     * @param scenes scenes
     */
    public static void setCollapsingToolbarStyleWithScenes(Object controller, String styleType, int scenes) {
        try {
            Class<?> controllerClass = Class.forName(CONTROLLER_CLASS_NAME);
            Class<?> typeClass = Class.forName(TransparencyPlatform.TRANS_STYLE_TYPE);
            Object typeObj = getTypeObj(typeClass, styleType);
            if (typeObj == null) {
                HnLogger.error(TAG, "setCollapsingToolbarStyleType: The obtained typeObj is null");
                return;
            }
            // int.class is used, not Integer.class, so the lookup matches a primitive int
            // parameter even though scenes sits boxed in the Object array.
            Class<?>[] paramsType = {typeClass, int.class};
            Object[] paramArgs = {typeObj, scenes};
            HwReflectUtil.callDeclaredMethod(controller, "setViewStyleWithScenes",
                    paramsType, paramArgs, controllerClass);
        } catch (ClassNotFoundException e) {
            HnLogger.error(TAG, "setCollapsingToolbarStyleWithScenes exception! " + e.getMessage());
        }
    }

    /**
     * setCustomBundle
     *
     * @param controller controller
     * @param customBundle customBundle
     */
    public static void setCustomBundle(Object controller, Bundle customBundle) {
        // The delegate is first fetched by calling getViewStyle with no arguments. The Bundle is
        // then set on that delegate, not on the controller itself.
        Object viewStyleDelegate = HwReflectUtil
                .callDeclaredMethod(controller, "getViewStyle",
                        new Class<?>[0], new Object[0], HwToolbar.class);
        // With no delegate there is nowhere to put the Bundle, so the call logs and stops.
        if (viewStyleDelegate == null) {
            HnLogger.error(TAG, "setCustomBundle: viewStyleDelegate is null");
            return;
        }

        try {
            Class<?> styleDelegateClass = Class.forName(STYLE_DELEGATE_CLASS_NAME);
            Class<?>[] paramsType = {Bundle.class};
            Object[] paramArgs = {customBundle};
            HwReflectUtil.callDeclaredMethod(viewStyleDelegate, "setCustomBundle",
                    paramsType, paramArgs, styleDelegateClass);
        } catch (ClassNotFoundException e) {
            HnLogger.error(TAG, "setCustomBundle, " + e.getMessage());
        }
    }

    /**
     * setIsIgnoreAvoidCutout
     *
     * @param controller controller
     * @param isIgnoreAvoid isIgnoreAvoid
     */
    public static void setIsIgnoreAvoidCutout(Object controller, boolean isIgnoreAvoid) {
        // Both avoid-area setters reject a null controller before any class lookup is made.
        if (controller == null) {
            HnLogger.error(TAG, "setIsIgnoreAvoidCutout: controller is null");
            return;
        }

        try {
            Class<?> controllerClass = Class.forName(CONTROLLER_CLASS_NAME);
            Class<?>[] paramsType = {boolean.class};
            // The value is boxed in the Object array, while boolean.class is kept as the parameter
            // type so the lookup matches a primitive boolean parameter.
            Object[] paramArgs = {isIgnoreAvoid};
            HwReflectUtil.callDeclaredMethod(controller,
                    "setIsIgnoreAvoidCutout", paramsType, paramArgs, controllerClass);
        } catch (ClassNotFoundException e) {
            HnLogger.error(TAG, "setIsIgnoreAvoidCutout, " + e.getMessage());
        }
    }

    /**
     * setIsIgnoreAvoidNavigation
     *
     * @param controller controller
     * @param isIgnoreNavigationBar isIgnoreNavigationBar
     */
    public static void setIsIgnoreAvoidNavigation(Object controller, boolean isIgnoreNavigationBar) {
        if (controller == null) {
            HnLogger.error(TAG, "setIsIgnoreAvoidNavigation: controller is null");
            return;
        }

        try {
            Class<?> controllerClass = Class.forName(CONTROLLER_CLASS_NAME);
            Class<?>[] paramsType = {boolean.class};
            Object[] paramArgs = {isIgnoreNavigationBar};
            HwReflectUtil.callDeclaredMethod(controller, "setIsIgnoreAvoidNavigation",
                    paramsType, paramArgs, controllerClass);
        } catch (ClassNotFoundException e) {
            HnLogger.error(TAG, "setIsIgnoreAvoidNavigation, " + e.getMessage());
        }
    }

    /**
     * setGradientBlurHeight
     *
     * @param controller controller
     * @param height height
     */
    public static void setGradientBlurHeight(Object controller, int height) {
        try {
            Class<?> controllerClass = Class.forName(CONTROLLER_CLASS_NAME);
            Class<?>[] paramsType = {int.class};
            // height is passed on unchanged, so any conversion from dp, for example with
            // LayoutHelper.dpToPx, is up to the caller.
            Object[] paramArgs = {height};
            HwReflectUtil.callDeclaredMethod(controller, "setGradientBlurHeight",
                    paramsType, paramArgs, controllerClass);
        } catch (ClassNotFoundException e) {
            HnLogger.error(TAG, "setGradientBlurHeight, " + e.getMessage());
        }
    }

    /**
     * setSplitColorBackground
     *
     * @param toolbar hw原生toolbar
     * @param colorGroup1 colorGroup1
     * @param colorGroup2 colorGroup2
     */
    public static void setSplitColorBackground(Object toolbar, int colorGroup1, int colorGroup2) {
        // Methods that act on the toolbar itself name HwToolbar.class directly, so they need no
        // Class.forName and have no catch block. The two colours go in the same order as the two
        // int parameters.
        Class<?>[] paramsType = {int.class, int.class};
        Object[] paramArgs = {colorGroup1, colorGroup2};
        HwReflectUtil.callDeclaredMethod(toolbar, "setSplitColorBackground",
                paramsType, paramArgs, HwToolbar.class);
    }

    /**
     * setToolbarInteractive
     *
     * @param toolbar hw原生toolbar
     * @param interactive interactive
     */
    public static void setToolbarInteractive(Object toolbar, boolean interactive) {
        Class<?>[] paramsType = {boolean.class};
        Object[] paramArgs = {interactive};
        HwReflectUtil.callDeclaredMethod(toolbar,
                "setToolbarInteractive", paramsType, paramArgs, HwToolbar.class);
    }

    /**
     * setTitleTextMarginStart
     *
     * @param toolbar hw原生toolbar
     * @param titleMarginStart titleMarginStart
     */
    public static void setTitleTextMarginStart(Object toolbar, int titleMarginStart) {
        Class<?>[] paramsType = {int.class};
        Object[] paramArgs = {titleMarginStart};
        // The margin is passed through as given, with no unit conversion.
        HwReflectUtil.callDeclaredMethod(toolbar,
                "setTitleTextMarginStart", paramsType, paramArgs, HwToolbar.class);
    }

    /**
     * setTitleTextMarginEnd
     *
     * @param toolbar hw原生toolbar
     * @param titleMarginEnd titlemarginEnd
     */
    public static void setTitleTextMarginEnd(Object toolbar, int titleMarginEnd) {
        Class<?>[] paramsType = {int.class};
        Object[] paramArgs = {titleMarginEnd};
        HwReflectUtil.callDeclaredMethod(toolbar,
                "setTitleTextMarginEnd", paramsType, paramArgs, HwToolbar.class);
    }

    /**
     * setToolbarViewStyleType
     *
     * @param toolbar hw原生toolbar
     * @param styleType styleType
     */
    public static void setToolbarViewStyleType(Object toolbar, String styleType) {
        try {
            // This uses the same name-to-style conversion as the controller setters, but the
            // method is looked up on HwToolbar instead of the appbar controller class.
            Class<?> typeClass = Class.forName(TransparencyPlatform.TRANS_STYLE_TYPE);
            Object typeObj = getTypeObj(typeClass, styleType);
            if (typeObj == null) {
                HnLogger.error(TAG, "setToolbarViewStyleType: The obtained typeObj is null");
                return;
            }
            Class<?>[] paramsType = {typeClass};
            Object[] paramArgs = {typeObj};
            HwReflectUtil.callDeclaredMethod(toolbar, "setViewStyleType",
                    paramsType, paramArgs, HwToolbar.class);
        } catch (ClassNotFoundException e) {
            HnLogger.error(TAG, "setToolbarViewStyleType exception! " + e.getMessage());
        }
    }

    /**
     * setToolbarViewStyleWithScenes
     *
     * @param toolbar hw原生toolbar
     * @param styleType styleType
     * @param scenes scenes
     */
    public static void setToolbarViewStyleWithScenes(Object toolbar, String styleType, int scenes) {
        try {
            Class<?> typeClass = Class.forName(TransparencyPlatform.TRANS_STYLE_TYPE);
            Object typeObj = getTypeObj(typeClass, styleType);
            if (typeObj == null) {
                HnLogger.error(TAG, "setToolbarViewStyleType: The obtained typeObj is null");
                return;
            }
            Class<?>[] paramsType = {typeClass, int.class};
            // Arguments line up with the parameter types: the converted style object, then scenes
            // as a primitive int.
            Object[] paramArgs = {typeObj, scenes};
            HwReflectUtil.callDeclaredMethod(toolbar, "setViewStyleWithScenes",
                    paramsType, paramArgs, HwToolbar.class);
        } catch (ClassNotFoundException e) {
            HnLogger.error(TAG, "setToolbarViewStyleWithScenes exception! " + e.getMessage());
        }
    }

    /**
     * setToolbarMenuItemGroupId
     *
     * @param toolbar hw原生toolbar
     * @param menuItemId menuItemId
     * @param splitGroupId splitGroupId
     * @param useOriAnimation useOriAnimation
     */
    public static void setToolbarMenuItemGroupId(Object toolbar, int menuItemId,
            int splitGroupId, boolean useOriAnimation) {
        Class<?>[] paramsType = {int.class, int.class, boolean.class};
        // The order is item id, split group id, then the animation flag, matching the three
        // parameter types of setSplitViewByGroup.
        Object[] paramArgs = {menuItemId, splitGroupId, useOriAnimation};
        HwReflectUtil.callDeclaredMethod(toolbar, "setSplitViewByGroup",
                paramsType, paramArgs, HwToolbar.class);
    }

    /**
     * setSlipBackground
     *
     * @param toolbar toolbar
     * @param drawable drawable
     */
    public static void setSlipBackground(Object toolbar, Drawable drawable) {
        if(null == toolbar){
            return;
        }
        // Unlike the other setters, this one uses plain Java reflection on the toolbar's runtime
        // class. getMethod finds public methods, including inherited ones, so a subclass of the
        // declaring class still resolves it.
        Method setSplitBackgroundDrawable = null;
        try {
            setSplitBackgroundDrawable = toolbar.getClass().getMethod("setSplitBackgroundDrawable", Drawable.class);
            setSplitBackgroundDrawable.setAccessible(true);
            setSplitBackgroundDrawable.invoke(toolbar, drawable);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Failures, including a missing method, only print a stack trace, so the toolbar keeps
            // its current split background.
            e.printStackTrace();
        }
    }

}
