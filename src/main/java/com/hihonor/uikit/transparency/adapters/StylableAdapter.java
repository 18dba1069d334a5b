/*
 * Static entry points that route styling calls to a view: window blur, material lookup, color-mode
 * changes, HDR ratio, clip reset, transparency bundle and system bar appearance. Each method first
 * checks whether the view implements the matching interface and, if so, calls it directly.
 * Otherwise it asks StylableHelper whether the view qualifies and lets the helper act on it. A
 * view matching neither check is left alone; the material getters then return null and
 * handleColorChanged returns true.
 */
package com.hihonor.uikit.transparency.adapters;

import android.os.Bundle;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.hnmagicsystem.transparency.CompatClassName;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.IHnMaterialProvider;
import com.hihonor.uikit.transparency.view.INavigationBarHandler;
import com.hihonor.uikit.transparency.view.IStatusBarHandler;
import com.hihonor.uikit.transparency.view.IStylable;
import com.hihonor.uikit.transparency.view.IStylableBase;

/**
 * StylableAdapter
 */
public class StylableAdapter {
    private static final String TAG = "StylableAdapter";

    public static void applyWindowBlur(View view, boolean needsOffscreen, boolean isWindowBackground,
        boolean forAnimate) {
        if (view instanceof IStylable) {
            IStylable stylable = (IStylable) view;
            // The stylable is passed to its own setWindowBlur as the first argument.
            stylable.setWindowBlur(stylable, needsOffscreen, isWindowBackground, forAnimate);
        } else if (StylableHelper.isIStylable(view)) {
            StylableHelper.setWindowBlur(view, needsOffscreen, isWindowBackground, forAnimate);
        }
    }

    /**
     * Order matters: a material provider is asked before the view's style, so a view that is both
     * gets its material from the provider; returns null when nothing matches or the style is
     * missing.
     */
    public static Object getHnMaterial(View view) {
        if (view instanceof IHnMaterialProvider) {
            return ((IHnMaterialProvider) view).getHnMaterial(view);
        } else if (StylableHelper.isMaterialProvider(view)) {
            // The view is passed as both target and source, with its own runtime class as the
            // class to look up on.
            return StylableHelper.getHnMaterial(view, view, view.getClass());
        } else if (view instanceof IStylable) {
            AbsViewStyle absViewStyle = ((IStylable) view).getViewStyle();
            if (absViewStyle == null) {
                HnLogger.debug(TAG, "IStylable: getHnMaterial: viewStyle is null " + view);
                return null;
            }
            return absViewStyle.getHnMaterial(view);
        } else if (StylableHelper.isIStylable(view)) {
            Object viewStyle = StylableHelper.getViewStyle(view);
            if (viewStyle != null) {
                // Resolves the style base class named by CompatClassName for this style object, so
                // the helper reads the material through that class instead of the view's class.
                Class absViewStyle = FwkCompat.forName(viewStyle, CompatClassName.getCompatAbsViewStyleClassName());
                return StylableHelper.getHnMaterial(viewStyle, view, absViewStyle);
            }
            HnLogger.debug(TAG, "IStylable: getHnMaterial: viewStyle is null " + view);
        }
        return null;
    }

    /**
     * Same dispatch order and null cases as getHnMaterial, but each branch calls the Opt variant.
     */
    public static Object getHnMaterialOpt(View view) {
        if (view instanceof IHnMaterialProvider) {
            return ((IHnMaterialProvider) view).getHnMaterialOpt(view);
        } else if (StylableHelper.isMaterialProvider(view)) {
            return StylableHelper.getHnMaterialOpt(view, view, view.getClass());
        } else if (view instanceof IStylable) {
            AbsViewStyle absViewStyle = ((IStylable) view).getViewStyle();
            if (absViewStyle == null) {
                HnLogger.debug(TAG, "IStylable: getHnMaterialOpt: viewStyle is null " + view);
                return null;
            }
            return absViewStyle.getHnMaterialOpt(view);
        } else if (StylableHelper.isIStylable(view)) {
            Object viewStyle = StylableHelper.getViewStyle(view);
            if (viewStyle != null) {
                Class absViewStyle = FwkCompat.forName(viewStyle, CompatClassName.getCompatAbsViewStyleClassName());
                return StylableHelper.getHnMaterialOpt(viewStyle, view, absViewStyle);
            }
            HnLogger.debug(TAG, "IStylable: getHnMaterialOpt: viewStyle is null " + view);
        }
        return null;
    }

    /**
     * This wrapper and the two below forward to StylableHelper and serve the helper branch of
     * handleColorChanged.
     */
    private static void onColorModeChanged(View view, int mode, float gray, boolean mightChanged, int config, Bundle extra) {
        StylableHelper.onColorModeChanged(view, mode, gray, mightChanged, config, extra);
    }

    private static boolean isSupportRecursionColorChanged(View view) {
        return StylableHelper.isSupportRecursionColorChanged(view);
    }

    private static boolean allowReceiveColorChanged(View view) {
        return StylableHelper.allowReceiveColorChanged(view);
    }

    /**
     * Returns whether the color change should go on to the view's children. The result starts as
     * true, so a view matching neither check, or a failure before the flag is read, lets recursion
     * continue.
     */
    public static boolean handleColorChanged(View view, int mode, float gray, boolean mightChanged, int config) {
        boolean issupport = true;
        try {
            if (view instanceof IStylableBase) {
                boolean allow = ((IStylableBase) view).allowReceiveColorChanged();
                // The view is notified only when it allows it, but the recursion flag is read
                // either way; if the view is not also an IColorChangedReceiver, the cast throws
                // and the catch below logs it, leaving the result true.
                if (allow) {
                    ((IColorChangedReceiver) view).onColorModeChanged(mode, gray, mightChanged, config, null);
                }
                issupport = ((IStylableBase) view).isSupportRecursionColorChanged();
            } else if (StylableHelper.isIStylable(view)) {
                if (allowReceiveColorChanged(view)) {
                    onColorModeChanged(view, mode, gray, mightChanged, config, null);
                }
                issupport = isSupportRecursionColorChanged(view);
            }
        } catch (Throwable th) {
            // Catching Throwable keeps any failure, errors included, inside this method; it is
            // logged at info level and the current result returned.
            HnLogger.info(TAG, "handleColorChanged error:" + th);
        }
        return issupport;
    }

    /**
     * On the interface path a missing style makes this call do nothing.
     */
    public static void setHDRLinerRatio(View view, float startRadio, float duration) {
        if (view instanceof IStylable) {
            AbsViewStyle absViewStyle = ((IStylable) view).getViewStyle();
            if (absViewStyle != null) {
                absViewStyle.setHDRLinerRatio(startRadio, duration);
            }
        } else if (StylableHelper.isIStylable(view)) {
            StylableHelper.updateHighLightLinearRatio(view, startRadio, duration);
        }
    }

    /**
     * Same dispatch as setHDRLinerRatio; a null style skips the call.
     */
    public static void setResetClip(View view, boolean isClip) {
        if (view instanceof IStylable) {
            AbsViewStyle absViewStyle = ((IStylable) view).getViewStyle();
            if (absViewStyle != null) {
                absViewStyle.setResetClip(isClip);
            }
        } else if (StylableHelper.isIStylable(view)) {
            StylableHelper.setResetClip(view, isClip);
        }
    }

    /**
     * The bundle and landscape flag are passed through unchanged to the style or the helper.
     */
    public static void setTransparencyBundle(View view, Bundle bundle, boolean isPadLandscape) {
        if (view instanceof IStylable) {
            AbsViewStyle absViewStyle = ((IStylable) view).getViewStyle();
            if (absViewStyle != null) {
                absViewStyle.setTransparencyBundle(bundle, isPadLandscape);
            }
        } else if (StylableHelper.isIStylable(view)) {
            StylableHelper.setTransparencyBundle(view, bundle, isPadLandscape);
        }
    }

    /**
     * oper is passed through unchanged; views that are not navigation bar handlers by either check
     * are ignored.
     */
    public static void updateNavigationBarAppearance(View view, int oper) {
        if (view instanceof INavigationBarHandler) {
            ((INavigationBarHandler) view).updateNavigationBarAppearance(oper);
        } else if (StylableHelper.isNavigationBarHandler(view)) {
            StylableHelper.updateNavigationBarAppearance(view, oper);
        }
    }

    /**
     * Mirrors updateNavigationBarAppearance for the status bar.
     */
    public static void updateStatusBarAppearance(View view, int oper) {
        if (view instanceof IStatusBarHandler) {
            ((IStatusBarHandler) view).updateStatusBarAppearance(oper);
        } else if (StylableHelper.isStatusBarHandler(view)) {
            StylableHelper.updateStatusBarAppearance(view, oper);
        }
    }
}
