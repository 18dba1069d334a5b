/*
 * Reaches stylable views and their style objects only by reflection, naming methods as strings and
 * resolving receiver types from CompatClassName at call time. The type checks test a view's class
 * against those names. getViewStyle uses isIStylable to fetch a view's style object, which
 * setResetClip, setTransparencyBundle and updateHighLightLinearRatio then call into. Boolean
 * queries fall back to a fixed default when the reflective call yields no Boolean. Setters that
 * load a class with Class.forName log a missing class and go on.
 */
package com.hihonor.uikit.transparency.adapters;

import android.os.Bundle;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyPlatform;
import com.hihonor.uikit.hnmagicsystem.transparency.CompatClassName;
import com.hihonor.uikit.hnmagicsystem.utils.ClassChecker;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

class StylableHelper {
    /**
     * Forwards a colour-mode change to onColorModeChanged(int, float, boolean, int, Bundle); the
     * type array must list that signature in the same order as the argument array.
     */
    protected static void onColorModeChanged(View stylable, int darkStyle, float ratio, boolean usePrime,
                                             int configChange, Bundle inputBundle) {
        HwReflectUtil.callDeclaredMethod(stylable, "onColorModeChanged", new Class[]{int.class, float.class,
                boolean.class, int.class, Bundle.class}, new Object[]{darkStyle, ratio, usePrime, configChange,
                inputBundle}, CompatClassName.getCompatColorReceiverClassName());
    }

    /**
     * Same call for any receiver object; Java picks this overload only when the first argument's
     * static type is not View.
     */
    protected static void onColorModeChanged(Object object, int darkStyle, float ratio, boolean usePrime,
                                             int configChange, Bundle inputBundle) {
        HwReflectUtil.callDeclaredMethod(object, "onColorModeChanged", new Class[]{int.class, float.class,
                boolean.class, int.class, Bundle.class}, new Object[]{darkStyle, ratio, usePrime, configChange,
                inputBundle}, CompatClassName.getCompatColorReceiverClassName());
    }

    protected static boolean allowReceiveColorChanged(View stylable) {
        Object result = HwReflectUtil.callDeclaredMethod(stylable, "allowReceiveColorChanged",
                null, null, CompatClassName.getCompatStylableBaseClassName());
        // Anything other than a Boolean, including null, counts as permission, so a view without
        // the method still receives colour changes.
        return result instanceof Boolean ? ((Boolean) result).booleanValue() : true;
    }

    protected static Object getHnMaterial(Object stylable, View view, Class hnMtlClass) {
        // A null receiver or class yields null without any reflective call; the view argument may
        // be null and is passed through as is.
        if (stylable == null || hnMtlClass == null) {
            return null;
        }
        return HwReflectUtil.callDeclaredMethod(stylable, "getHnMaterial", new Class[]{View.class},
                new Object[]{view}, hnMtlClass);
    }

    protected static Object getHnMaterialOpt(Object stylable, View view, Class hnMtlClass) {
        if (stylable == null || hnMtlClass == null) {
            return null;
        }
        return HwReflectUtil.callDeclaredMethod(stylable, "getHnMaterialOpt", new Class[]{View.class},
                new Object[]{view}, hnMtlClass);
    }

    protected static Object getViewStyle(View stylable) {
        if (stylable == null) {
            return null;
        }
        Object result = null;
        // Only views assignable to the compat stylable type are asked; others give null, which the
        // setters below treat as nothing to do.
        if (isIStylable(stylable)) {
            result = HwReflectUtil.callDeclaredMethod(stylable, "getViewStyle", new Class[0],
                    new Object[0], CompatClassName.getCompatStylableClassName());
        }
        return result;
    }

    protected static boolean isIStylable(View stylable) {
        // Null is rejected here before getClass is called.
        return stylable != null && ClassChecker.isAssignableFrom(stylable.getClass(),
                CompatClassName.getCompatStylableClassName());
    }

    protected static boolean isMaterialProvider(View stylable) {
        return stylable != null && ClassChecker.isAssignableFrom(stylable.getClass(),
                CompatClassName.getCompatMaterialProviderClassName());
    }

    /**
     * There is no null guard here as in isIStylable, so a null view throws NullPointerException
     * from getClass; callers must pass a non-null view.
     */
    protected static boolean isNavigationBarHandler(View navigationBarView) {
        return ClassChecker.isAssignableFrom(navigationBarView.getClass(),
                CompatClassName.getCompatNavigationBarHandlerClassName());
    }

    protected static boolean isStatusBarHandler(View statusBarView) {
        return ClassChecker.isAssignableFrom(statusBarView.getClass(),
                CompatClassName.getCompatStatusBarHandlerClassName());
    }

    public static boolean isStylableView(Class<?> clazz) {
        return ClassChecker.isAssignableFrom(clazz, TransparencyPlatform.TRANS_STYLABLE)
                || ClassChecker.isAssignableFrom(clazz, TransparencyPlatform.TRANS_STYLABLE_UIKIT);
    }

    protected static boolean isSupportRecursionColorChanged(View view) {
        Object result = HwReflectUtil.callDeclaredMethod(view, "isSupportRecursionColorChanged", null,
                null, CompatClassName.getCompatStylableBaseClassName());
        // Defaults to false, the reverse of allowReceiveColorChanged: a missing method or a
        // non-Boolean result turns recursion off.
        return result instanceof Boolean ? ((Boolean) result).booleanValue() : false;
    }

    protected static void setResetClip(View view, boolean resetFlag) {
        // getViewStyle repeats this check, so a null style here means the reflective getViewStyle
        // call itself returned null.
        if (isIStylable(view)) {
            Object viewStyle = getViewStyle(view);
            if (viewStyle == null) {
                return;
            }
            // The method is looked up on the abstract view-style type and called on the style
            // object, not on the view.
            HwReflectUtil.callDeclaredMethod(viewStyle, "setResetClip", new Class[]{boolean.class}, new Object[]{Boolean.valueOf(resetFlag)},
                    CompatClassName.getCompatAbsViewStyleClassName());
        }
    }

    protected static void setTransparencyBundle(View root, Bundle bundle, boolean bool) {
        if (isIStylable(root)) {
            Object viewStyle = getViewStyle(root);
            if (viewStyle == null) {
                return;
            }
            // A non-stylable root or a null style leaves the bundle unapplied, and the caller gets
            // no signal of it.
            HwReflectUtil.callDeclaredMethod(viewStyle, "setTransparencyBundle",
                    new Class[]{Bundle.class, boolean.class}, new Object[]{bundle, Boolean.valueOf(bool)},
                    CompatClassName.getCompatAbsViewStyleClassName());
        }
    }

    protected static void setWindowBlur(View statusGuard, boolean drawBackground, boolean backgroundBlur, boolean applyWhileHidden) {
        try {
            // statusGuard is both the receiver and the first argument, whose declared type is the
            // stylable type loaded by name; both Class.forName calls run before the invocation, so
            // a missing class skips the call entirely.
            HwReflectUtil.callDeclaredMethod(statusGuard, "setWindowBlur", new Class[]{Class.forName(
                            CompatClassName.getCompatStylableClassName()), boolean.class, boolean.class, boolean.class},
                    new Object[]{statusGuard, Boolean.valueOf(drawBackground),
                            Boolean.valueOf(backgroundBlur), Boolean.valueOf(applyWhileHidden)},
                    Class.forName(CompatClassName.getCompatStylableBaseClassName()));
        } catch (ClassNotFoundException e) {
            HnLogger.error("StylableHelper", "setWindowBlur, " + e.getMessage());
        }
    }

    protected static void updateHighLightLinearRatio(View view, float negXRatio, float negYRatio) {
        try {
            // Class.forName is evaluated only inside this branch, so a non-stylable view never
            // triggers the class lookup.
            Object viewStyle = getViewStyle(view);
            if (viewStyle != null) {
                HwReflectUtil.callDeclaredMethod(viewStyle, "setHDRLinerRatio", new Class[]{float.class,
                        float.class}, new Object[]{Float.valueOf(negXRatio), Float.valueOf(negYRatio)},
                        Class.forName(CompatClassName.getCompatAbsViewStyleClassName()));
            }
        } catch (ClassNotFoundException e) {
            HnLogger.error("StylableHelper", "updateHighLightLinearRatio, " + e.getMessage());
        }
    }

    public static void updateNavigationBarAppearance(View handler, int appearance) {
        try {
            // The int is boxed into the argument array to match int.class; the lookup type is the
            // same name that isNavigationBarHandler tests against.
            HwReflectUtil.callDeclaredMethod(handler, "updateNavigationBarAppearance", new Class[]{int.class},
                    new Object[]{appearance}, Class.forName(CompatClassName.getCompatNavigationBarHandlerClassName()));
        } catch (ClassNotFoundException e) {
            HnLogger.error("StylableHelper", "updateNavigationBarAppearance, " + e.getMessage());
        }
    }

    public static void updateStatusBarAppearance(View handler, int statusBarBgColor) {
        try {
            // Same pattern for the status bar; a missing handler class is logged rather than
            // thrown.
            HwReflectUtil.callDeclaredMethod(handler, "updateStatusBarAppearance", new Class[]{int.class},
                    new Object[]{statusBarBgColor}, Class.forName(CompatClassName.getCompatStatusBarHandlerClassName()));
        } catch (ClassNotFoundException e) {
            HnLogger.error("StylableHelper", "updateStatusBarAppearance, " + e.getMessage());
        }
    }
}
