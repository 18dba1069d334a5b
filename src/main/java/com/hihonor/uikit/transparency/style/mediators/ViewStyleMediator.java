/*
 * Owns the style objects of one view and keeps the plain and gradient-blur styles mutually
 * exclusive: creating one destroys the other. A colour-pick style may only be created while
 * neither of those exists. Repeated requests reuse a live non-normal style by switching its scene
 * rather than building a new one. When debug logging is on and a system property is set to 1, the
 * constructors replace the params factory of the shared StyleConfig with a DebugParamsFactory.
 */
package com.hihonor.uikit.transparency.style.mediators;

import android.view.View;

import com.hihonor.uikit.hnmagicsystem.os.SystemPropertiesEx;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.injection.DebugParamsFactory;
import com.hihonor.uikit.transparency.manager.GlobalManager;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.HnBaseNormalStyle;
import com.hihonor.uikit.transparency.style.IStyleFactory;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleFactory;
import com.hihonor.uikit.transparency.style.StyleType;

public class ViewStyleMediator implements IViewStyleMediator {
    private static final String TAG = GlobalManager.TAG + "ViewStyleMediator";

    private static final String KEY_STYLE = "hn.transparency.params.debuggable";

    /**
     * The StyleConfig behind this factory is the one the debug constructors rebuild, so every
     * style the factory creates afterwards sees the debug params.
     */
    protected final IStyleFactory mStyleFactory;
    private final View targetView;
    private AbsViewStyle currentStyle;
    private AbsViewStyle currentGradientStyle;
    private AbsViewStyle currentColorPickStyle;

    public ViewStyleMediator(View view) {
        this(view, new StyleFactory(view.getContext()));
    }


    public ViewStyleMediator(View view, IStyleFactory styleFactory) {
        this.targetView = view;
        this.mStyleFactory = styleFactory;

        if (HnLogger.isDebug() && SystemPropertiesEx.getInt(KEY_STYLE, 0) == 1) {
            DebugParamsFactory paramsFactory = new DebugParamsFactory(view.getContext());
            HnLogger.debug(TAG, "Debug ViewStyleMediator: " + view);
            styleFactory.getStyleConfig().withParamsFactory(paramsFactory).build();
        }
    }

    /**
     * The base property check runs first in the delegated constructor, then the suffixed key; when
     * both are 1, the suffixed DebugParamsFactory is installed last and is the one that remains.
     */
    public ViewStyleMediator(View view, IStyleFactory factory, String subFix) {
        this(view, factory);
        if (HnLogger.isDebug() && SystemPropertiesEx.getInt(KEY_STYLE + "." + subFix, 0) == 1) {
            DebugParamsFactory paramsFactory = new DebugParamsFactory(view.getContext(), subFix);
            HnLogger.debug(TAG, "Debug ViewStyleMediator: " + view);
            factory.getStyleConfig().withParamsFactory(paramsFactory).build();
        }
    }

    @Override
    public void clear() {
        currentStyle = null;
        currentGradientStyle = null;
        currentColorPickStyle = null;
    }

    @Override
    public AbsViewStyle createColorPickStyle(StyleType styleType, int gradeConfig) {
        // A colour-pick style cannot coexist with the other two; an existing colour-pick style is
        // not checked, so each call replaces it with a freshly created one.
        if (currentStyle != null || currentGradientStyle != null) {
            throw new IllegalStateException("forbid call createViewStyle or createGradientBlurStyle");
        }

        currentColorPickStyle = this.mStyleFactory
                .createColorPickStyle(targetView, styleType, gradeConfig);
        return currentColorPickStyle;
    }

    @Override
    public AbsViewStyle createViewStyle(StyleType styleType) {
        // Uses the General scene mode as the default scene.
        return createViewStyle(styleType, SceneType.General.getMode());
    }

    @Override
    public AbsViewStyle createViewStyle(StyleType styleType, int scene) {
        // The gradient style is destroyed first so that only one of the two kinds stays active on
        // the view.
        if (currentGradientStyle != null) {
            currentGradientStyle.destroy();
            currentGradientStyle = null;
        }

        // A live glass style is retuned with setScenes instead of being recreated; a null or
        // HnBaseNormalStyle current style is rebuilt by the factory, so moving from NORMAL to a
        // transparent type produces a new object.
        if (currentStyle != null && !(currentStyle instanceof HnBaseNormalStyle)) {
            currentStyle.setScenes(styleType, scene);
        } else {
            currentStyle = this.mStyleFactory.createViewStyle(targetView, styleType, scene);
        }
        return currentStyle;
    }

    @Override
    public AbsViewStyle createGradientBlurStyle(StyleType styleType, int gradientMode,
                                                int gradeConfig) {
        // Mirrors createViewStyle: the plain style is destroyed before a gradient style is reused
        // or created.
        if (currentStyle != null) {
            currentStyle.destroy();
            currentStyle = null;
        }

        if (currentGradientStyle != null && !(currentGradientStyle instanceof HnBaseNormalStyle)) {
            // gradeConfig is passed here as the scene argument, and gradientMode is not passed, so
            // only creating a new style applies a gradient mode.
            currentGradientStyle.setScenes(styleType, gradeConfig);
        } else {
            currentGradientStyle = this.mStyleFactory.createGradientBlurStyle(targetView, styleType, gradientMode, gradeConfig);

        }
        return currentGradientStyle;
    }

    @Override
    public StyleConfig getStyleConfig() {
        // Returns null when the mediator was built with a null factory.
        if (mStyleFactory != null) {
            return mStyleFactory.getStyleConfig();
        }
        return null;
    }
}
