/*
 * Provides static helpers for transparency styling: checking whether a style type is transparent,
 * converting dp to px, reading the feature config, pushing a style type down a view tree, and
 * setting status or navigation bar appearance. Platform APIs are reached through reflection. The
 * static initializer resolves the platform stylable interface, its style enum and setViewStyleType
 * once. The bar appearance path resolves ViewRootImpl members lazily on first use and caches them
 * in static fields. When a lookup fails, the related field is null and the matching helper returns
 * without effect.
 */
package com.hihonor.uikit.transparency.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat;
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyPlatform;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;
import com.hihonor.uikit.transparency.configuration.TransparencyFeatureConfig;
import com.hihonor.uikit.transparency.manager.GlobalManager;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.view.IStylableBase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * transparency utils
 */
public class TransparencyUtils {
    /**
     * log tag
     *
     */
    private static final String TAG = "TransparencyUtils";

    /**
     * Records which session class the two cached appearance methods were looked up on, so they are
     * looked up again only when a session of a different class shows up.
     */
    private static Class<?> sSessionClass;

    /** opaque status bars appearance flag */
    public static final int APPEARANCE_OPAQUE_STATUS_BARS = 0x00000001;

    /** opaque navigation bars appearance flag */
    public static final int APPEARANCE_OPAQUE_NAVIGATION_BARS = 0x00000002;

    /**
     * Filled in lazily by setBarAppearance and reused on later calls.
     */
    private static Method sGetHnWindowSessionMethod;
    private static Method sSetNavigationAppearanceMethod;
    private static Method sSetStatusAppearanceMethod;
    private static Field sWindowField;
    private static Class<?> sIWindowClass;
    private static Method sGetViewRootImplMethod;
    // Reflect new APIs.
    private static Class<?> sTransStylableClass;
    private static Class<?> sTransStyleTypeClass;

    private static Method sTransSetStyleMethod;
    /**
     * Constants of the platform style enum, matched against StyleType by name in convertStyleType.
     */
    private static Object[] sTransEnumConstants;

    static {
        // Both capability checks must pass before the platform classes are loaded. Otherwise the
        // four reflection fields stay null and setSystemViewStyleType returns false for every
        // view.
        if (TransparencyCompat.isSupportStylable() && TransparencyCompat.isSupportStyleType()) {
            try {
                sTransStylableClass = Class.forName(TransparencyPlatform.TRANS_STYLABLE);
                sTransStyleTypeClass = Class.forName(TransparencyPlatform.TRANS_STYLE_TYPE);
                if (sTransStylableClass != null) {
                    sTransEnumConstants = sTransStyleTypeClass.getEnumConstants();
                    sTransSetStyleMethod = sTransStylableClass.getMethod("setViewStyleType", sTransStyleTypeClass);
                    HnLogger.info(TAG, "reflect successful.");
                }
            } catch (ClassNotFoundException | NoSuchMethodException excep) {
                HnLogger.error(TAG, "ClassNotFoundException|NoSuchMethodException" + excep);
                // All four fields are reset together, so later code only needs to test
                // sTransStylableClass or sTransEnumConstants for null.
                sTransStylableClass = null;
                sTransStyleTypeClass = null;
                sTransEnumConstants = null;
                sTransSetStyleMethod = null;
            }
        }

        // This lookup runs whether or not stylable support exists. If it fails,
        // sGetViewRootImplMethod stays null and setBarAppearance returns at once.
        try {
            sGetViewRootImplMethod = View.class.getDeclaredMethod("getViewRootImpl");
            sGetViewRootImplMethod.setAccessible(true);
            sIWindowClass = Class.forName("android.view.IWindow");
        } catch (Throwable throwable) {
            HnLogger.error(TAG, " getViewRootImpl:" + throwable);
        }
    }

    private TransparencyUtils() {
    }

    /**
     * is transparency style
     *
     * @param styleType styleType
     * @return boolean
     */
    public static boolean isTransparencyStyle(int styleType) {
        // Any mode other than NORMAL's counts as transparent, including values that match no
        // StyleType.
        return StyleType.NORMAL.getMode() != styleType;
    }

    /**
     * is transparency style
     *
     * @param styleType styleType
     * @return boolean
     */
    public static boolean isTransparencyStyle(StyleType styleType) {
        // Null counts as not transparent.
        return styleType != null && StyleType.NORMAL != styleType;
    }

    /**
     * convert sdk style type to platform style type
     *
     * @param style sdk style type
     * @return platform style type
     */
    private static Object convertStyleType(StyleType style) {
        if (sTransEnumConstants == null) {
            return null;
        }

        // Matching goes by constant name. StyleType.NORMAL maps to the platform constant whose
        // toString() is NORMAL.
        String styleName = style.name();
        for (Object entry : sTransEnumConstants) {
            if (entry.toString().equals(styleName)) {
                return entry;
            }
        }

        HnLogger.error(TAG, "no enum match for " + styleName);
        // With no name match, the first platform constant is returned instead of null, so the
        // caller still applies some style.
        return sTransEnumConstants[0];
    }

    /**
     * dp convert to px
     *
     * @param dp dp
     * @return float value
     */
    public static float dp2px(float dp) {
        // GlobalManager must already hold a context. The result scales by display density, so 8dp
        // at density 2.75 gives 22px.
        Context context = GlobalManager.getInstance().getContext();
        float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * transparent config
     *
     * @param context context
     * @return boolean
     */
    public static boolean isSupportTransparencyConfig(Context context) {
        int material = TransparencyFeatureConfig.getConfigTransparentModeMaterial(context);
        // A material value of zero or below disables the config before the mode is even read.
        if (material <= 0) {
            return false;
        }
        int mode = TransparencyFeatureConfig.getTransparencyMode(context);
        return mode == 3;
    }

    private static void setBarAppearance(View view, int appearance, boolean isStatusBar) {
        if (view == null || sGetViewRootImplMethod == null) {
            return;
        }

        Object viewRootImpl;
        // Every reflection failure, including exceptions thrown by the invoked platform methods,
        // is swallowed by the catch below. Callers get no signal whether the appearance was
        // applied.
        try {
            viewRootImpl = sGetViewRootImplMethod.invoke(view);
            if (viewRootImpl == null) {
                return;
            }

            // The getHnWindowSession lookup runs once and is then reused. If the method is
            // missing, the throw lands in the catch and the call does nothing.
            if (sGetHnWindowSessionMethod == null) {
                sGetHnWindowSessionMethod = viewRootImpl.getClass().getDeclaredMethod("getHnWindowSession");
                sGetHnWindowSessionMethod.setAccessible(true);
            }

            Object hnWindowSession = sGetHnWindowSessionMethod.invoke(viewRootImpl);
            if (hnWindowSession == null) {
                return;
            }

            if (sWindowField == null) {
                sWindowField = viewRootImpl.getClass().getDeclaredField("mWindow");
                sWindowField.setAccessible(true);
            }

            Object window = sWindowField.get(viewRootImpl);
            if (window == null) {
                return;
            }

            final Class<?> sessionClass = hnWindowSession.getClass();
            // The appearance methods are looked up on the runtime class of the session, and looked
            // up again if a later session has a different class.
            if (sSessionClass != sessionClass) {
                sSessionClass = sessionClass;
                sSetStatusAppearanceMethod = sessionClass.getMethod("setStatusAppearanceByView", sIWindowClass,
                    int.class);
                sSetNavigationAppearanceMethod = sessionClass.getMethod("setNavigationAppearanceByView", sIWindowClass,
                    int.class);
            }

            Method setAppearanceMethod =
                isStatusBar ? sSetStatusAppearanceMethod : sSetNavigationAppearanceMethod;
            // If a lookup has left the chosen method null, nothing is sent to the session.
            if (setAppearanceMethod != null) {
                setAppearanceMethod.invoke(hnWindowSession, window, appearance);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * set child view style
     *
     * @param parent parent
     * @param styleType styleType
     */
    public static void setChildViewStyle(ViewGroup parent, StyleType styleType) {
        if (parent == null) {
            return;
        }

        // Traversal is depth-first. A child that takes the style itself, either as IStylableBase
        // or as a platform stylable view, is not descended into, so its own children are left to
        // it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof IStylableBase) {
                IStylableBase iStylable = (IStylableBase) child;
                iStylable.setViewStyleType(styleType);
                continue;
            }
            // Tried only for children that are not IStylableBase. It returns false when platform
            // reflection is unavailable, which lets a ViewGroup fall through to recursion.
            if (setSystemViewStyleType(child, styleType)) {
                continue;
            }
            if (child instanceof ViewGroup) {
                ViewGroup childParent = (ViewGroup) child;
                setChildViewStyle(childParent, styleType);
            }
        }
    }

    /**
     * set navigation bar appearance
     *
     * @param view view
     * @param appearance appearance
     */
    public static void setNavigationAppearanceByView(View view, int appearance) {
        // Passing false selects the cached navigation bar method.
        setBarAppearance(view, appearance, false);
    }

    /**
     * set status bar appearance
     *
     * @param view view
     * @param appearance appearance
     */
    public static void setStatusAppearanceByView(View view, int appearance) {
        // Passing true selects the cached status bar method.
        setBarAppearance(view, appearance, true);
    }

    /**
     * set style type on a platform stylable view through reflection
     *
     * @param view view
     * @param styleType styleType
     * @return boolean
     */
    public static boolean setSystemViewStyleType(View view, StyleType styleType) {
        // isInstance returns false for null, so a null view is rejected here as well.
        if (sTransStylableClass == null || !sTransStylableClass.isInstance(view)) {
            return false;
        }

        Object transStyle = convertStyleType(styleType);
        if (transStyle == null) {
            HnLogger.warning(TAG, "convertStyleType returned null, skip.");
            return false;
        }

        // The matched platform enum constant is passed as the single argument of the reflected
        // setViewStyleType.
        return HwReflectUtil.tryInvokeMethod(view, sTransSetStyleMethod, new Object[]{transStyle});
    }
}
