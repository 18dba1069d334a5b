/*
 * Wraps a platform noise-light view effect that is looked up by class name at runtime, so on
 * devices without it the wrapper keeps no delegate and every call returns without effect. The
 * first support check resolves the class and caches its method handles in static fields shared by
 * all instances, and each instance then creates its own delegate and pushes the current
 * HnNoiseLightParams into it. After parameters are set, callers attach it to a view with
 * applyVisualEffect and then drive it with start, pause, resume and stop. unApply, which onDestroy
 * also calls, detaches it only if an apply call succeeded.
 */
package com.hihonor.uikit.transparency.effect.animator;

import android.graphics.BlendMode;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.dynamicproxy.HnShapeOutlineProviderProxy;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api.HnShapeOutline;
import com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api.HnShapeOutlineProvider;
import com.hihonor.uikit.transparency.data.animator.HnNoiseLightParams;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

import java.lang.reflect.Method;

import unnamed.ErrorLogger;

/**
 * Wrapper for vieweffect.effects.api.HnNoiseLightEffect.
 * Creates the native HnNoiseLightEffect instance via reflection at runtime and forwards all calls.
 * If the native class is not available, all operations degrade to no-ops.
 */
public class HnNoiseLightEffect extends AbsAnimatorEffect<HnNoiseLightParams> {
    /**
     * Fully qualified name loaded by Class.forName and also passed to the outline-provider proxy
     * so it can find the delegate's setShapeProvider.
     */
    private static final String CLASS_NAME =
            "com.hihonor.android.vieweffect.effects.api.HnNoiseLightEffect";
    private static final String TAG = "HnNoiseLightEffect";

    /**
     * Light sweeps through the component toward the top.
     */
    public static final float MOVE_UP = 0f;

    /**
     * Light sweeps through the component toward the right.
     */
    public static final float MOVE_RIGHT = 270f;

    /**
     * Light sweeps through the component toward the bottom.
     */
    public static final float MOVE_DOWN = 180f;

    /**
     * Light sweeps through the component toward the left.
     */
    public static final float MOVE_LEFT = 90f;

    /**
     * Stays null when the class cannot be loaded, and isSupported reports exactly that.
     */
    private static Class<?> sNoiseLightEffectClass;
    /**
     * Set before any lookup runs, so resolution is attempted at most once per process and a failed
     * lookup is never retried.
     */
    private static boolean sInitialized;

    // Cached method references.
    private static Method sSetDurationMethod;
    private static Method sSetRefreshRateMethod;
    private static Method sSetBlendModeMethod;
    private static Method sSetLightSpeedMethod;
    private static Method sSetEffectRenderTypeMethod;
    private static Method sApplyVisualEffectMethod;
    private static Method sUnApplyMethod;
    private static Method sStartMethod;
    private static Method sPauseMethod;
    private static Method sResumeMethod;
    private static Method sStopMethod;
    private static Method sSetMotionDirectionMethod;
    private static Method sSetAlphaMethod;

    /**
     * Reflective delegate instance; null when unsupported or when construction failed, and every
     * forwarding method checks it first.
     */
    private Object mNoiseLightEffect;

    /**
     * True only after the delegate's applyVisualEffect returned without throwing; unApply requires
     * it and clears it.
     */
    private boolean mHasApplied;

    private View mTargetView;

    /**
     * Last non-null parameters; setParameters(null) leaves the previous value in place.
     */
    private HnNoiseLightParams mNoiseLightParams;

    /**
     * applyVisualEffect
     */
    public void applyVisualEffect() {
        // Reuses the view from the constructor or from the last successful
        // applyVisualEffect(View), which may be null, in which case nothing happens.
        applyVisualEffect(mTargetView);
    }

    /**
     * setShapeProvider
     *
     * @param outline outline
     */
    public void setShapeProvider(HnShapeOutline outline) {
        // Installs a provider that always reports this fixed outline, replacing whatever outline
        // came from the parameters.
        if (outline == null || mNoiseLightEffect == null) {
            HnLogger.error(TAG, "initParams, noiseLightParams or mNoiseLightEffect is null");
            return;
        }
        // Create an anonymous HnShapeOutlineProvider and set it via proxy.
        HnShapeOutlineProvider provider = new HnShapeOutlineProvider() {
            @Override
            public void getOutline(View view, HnShapeOutline outlineT) {
                // Provider callbacks read the field when the delegate asks for the outline, so
                // they need parameters to have been set by then.
                if (mNoiseLightParams == null) {
                    return;
                }
                outlineT.set(outline);
            }
        };
        // The proxy installs the provider on the delegate through its setShapeProvider method,
        // identified by name and by CLASS_NAME.
        HnShapeOutlineProviderProxy.setShapeOutlineProvider(mNoiseLightEffect,
                "setShapeProvider", CLASS_NAME, provider);
    }

    /**
     * Constructor.
     */
    public HnNoiseLightEffect() {
        this(null, null);
    }

    /**
     * Constructor.
     *
     * @param targetView target view
     */
    public HnNoiseLightEffect(View targetView) {
        this(targetView, null);
    }

    /**
     * Constructor.
     *
     * @param targetView target view
     * @param params     hn noise light params
     */
    public HnNoiseLightEffect(View targetView, HnNoiseLightParams params) {
        super(targetView);
        // On unsupported devices the delegate and view stay null, turning every later call into a
        // no-op.
        if (!isSupported()) {
            return;
        }
        mTargetView = targetView;
        mNoiseLightEffect = createInstance();
        // Runs after the delegate exists, because setParams returns early while mNoiseLightEffect
        // is still null.
        setParameters(params);
    }

    /**
     * applyVisualEffect
     *
     * @param targetView target view
     */
    public void applyVisualEffect(View targetView) {
        // Applying needs parameters because the bind type comes from them; call setParameters
        // first when using the one-argument constructors.
        if (!isSupported() || targetView == null || mNoiseLightEffect == null
                || mNoiseLightParams == null) {
            return;
        }
        mTargetView = targetView;
        try {
            // The delegate takes the bind type as its int value, not as the enum.
            sApplyVisualEffectMethod.invoke(mNoiseLightEffect, targetView,
                    mNoiseLightParams.getBindType().getValue());
            mHasApplied = true;
        } catch (Exception e) {
            ErrorLogger.logError(e, "applyVisualEffect failed: ", TAG);
        }
    }

    @Override
    public void setParameters(HnNoiseLightParams params) {
        // The superclass always receives the value, even null, before the null check skips the
        // delegate update.
        super.setParameters(params);
        if (params == null) {
            return;
        }
        mNoiseLightParams = params;
        setParams();
    }

    private void setShapeProvider() {
        // The parameter-driven path is skipped when the parameters carry no outline, leaving any
        // provider installed earlier in place.
        if (mNoiseLightParams == null || mNoiseLightEffect == null
                || mNoiseLightParams.getShapeOutline() == null) {
            HnLogger.error(TAG, "initParams, noiseLightParams or mNoiseLightEffect is null");
            return;
        }
        // Create an anonymous HnShapeOutlineProvider and set it via proxy.
        HnShapeOutlineProvider provider = new HnShapeOutlineProvider() {
            @Override
            public void getOutline(View view, HnShapeOutline outline) {
                if (mNoiseLightParams == null) {
                    return;
                }
                outline.set(mNoiseLightParams.getShapeOutline());
            }

            @Override
            public boolean isUseG2Corners() {
                if (mNoiseLightParams == null) {
                    return false;
                }
                // Lets the delegate ask whether to draw smoothed corners from the current
                // parameters; with none set it answers false.
                return mNoiseLightParams.isUseG2Corner();
            }
        };
        HnShapeOutlineProviderProxy.setShapeOutlineProvider(mNoiseLightEffect,
                "setShapeProvider", CLASS_NAME, provider);
    }

    /**
     * Requires a public no-argument constructor on the platform class; any reflective failure is
     * logged and yields null rather than propagating.
     */
    private static Object createInstance() {
        ensureInitialized();
        if (sNoiseLightEffectClass == null) {
            return null;
        }
        try {
            return sNoiseLightEffectClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            HnLogger.debug(TAG, "createInstance failed: " + e);
            return null;
        }
    }

    /**
     * Synchronized because the static cache is shared; each support check in every forwarding
     * method takes this class lock.
     */
    private static synchronized void ensureInitialized() {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        try {
            sNoiseLightEffectClass = Class.forName(CLASS_NAME);
            sSetDurationMethod = sNoiseLightEffectClass.getMethod("setDuration", long.class);
            sSetRefreshRateMethod =
                    sNoiseLightEffectClass.getMethod("setRefreshRate", int.class);
            sSetBlendModeMethod =
                    sNoiseLightEffectClass.getMethod("setBlendMode", BlendMode.class);
            sSetLightSpeedMethod =
                    sNoiseLightEffectClass.getMethod("setLightSpeed", float.class);
            sSetEffectRenderTypeMethod =
                    sNoiseLightEffectClass.getMethod("setEffectRenderType", int.class);
            sApplyVisualEffectMethod =
                    sNoiseLightEffectClass.getMethod("applyVisualEffect", View.class, int.class);
            sUnApplyMethod = sNoiseLightEffectClass.getMethod("unApply");
            sStartMethod = sNoiseLightEffectClass.getMethod("start");
            sPauseMethod = sNoiseLightEffectClass.getMethod("pause");
            sResumeMethod = sNoiseLightEffectClass.getMethod("resume");
            sStopMethod = sNoiseLightEffectClass.getMethod("stop");
            sSetMotionDirectionMethod =
                    sNoiseLightEffectClass.getMethod("setMotionDirection", float.class);
            sSetAlphaMethod =
                    sNoiseLightEffectClass.getMethod("setAlpha", float.class);
            HnLogger.debug(TAG, "ensureInitialized, all methods cached successfully");
        } catch (ClassNotFoundException e) {
            HnLogger.debug(TAG, "ensureInitialized, class not found: " + CLASS_NAME);
        } catch (NoSuchMethodException e) {
            HnLogger.debug(TAG, "ensureInitialized, method not found: " + e);
        }
    }

    /**
     * Triggers the one-time lookup on first use, so any entry point may be called first.
     */
    private static boolean isSupported() {
        ensureInitialized();
        return sNoiseLightEffectClass != null;
    }

    /**
     * Pushes settings in a fixed order: duration, refresh rate, blend mode, light speed, render
     * type, then outline provider.
     */
    private void setParams() {
        if (mNoiseLightParams == null || mNoiseLightEffect == null) {
            HnLogger.error(TAG, "initParams, noiseLightParams or mNoiseLightEffect is null");
            return;
        }
        try {
            HnLogger.debug(TAG, "initParams  getBlendMode " + mNoiseLightParams.getBlendMode());
            // Each value is boxed by Method.invoke, so its type must match the cached signature,
            // for example long for duration.
            sSetDurationMethod.invoke(mNoiseLightEffect, mNoiseLightParams.getDurationMillis());
            sSetRefreshRateMethod.invoke(mNoiseLightEffect, mNoiseLightParams.getRefreshRate());
            sSetBlendModeMethod.invoke(mNoiseLightEffect, mNoiseLightParams.getBlendMode());
            sSetLightSpeedMethod.invoke(mNoiseLightEffect, mNoiseLightParams.getLightSpeed());
            sSetEffectRenderTypeMethod.invoke(mNoiseLightEffect,
                    mNoiseLightParams.getRenderType().getValue());
            // Inside the try, so an exception from any earlier setter skips installing the outline
            // provider.
            setShapeProvider();
        } catch (Exception e) {
            // One catch covers every setter, so the delegate can be left partly configured when a
            // call fails.
            ErrorLogger.logError(e, "initParams failed: ", TAG);
        }
    }

    @Override
    public ViewEffectType getEffectType() {
        return ViewEffectType.NOISE_LIGHT;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Safe to reach without a prior apply because unApply returns early when mHasApplied is
        // false.
        unApply();
    }

    /**
     * pause
     */
    public void pause() {
        // The transport calls pause, resume, start and stop just forward to the delegate; their
        // order and state are handled there, not here.
        if (!isSupported() || mNoiseLightEffect == null) {
            return;
        }
        try {
            sPauseMethod.invoke(mNoiseLightEffect);
        } catch (Exception e) {
            ErrorLogger.logError(e, "pause failed: ", TAG);
        }
    }

    /**
     * resume
     */
    public void resume() {
        if (!isSupported() || mNoiseLightEffect == null) {
            return;
        }
        try {
            sResumeMethod.invoke(mNoiseLightEffect);
        } catch (Exception e) {
            ErrorLogger.logError(e, "resume failed: ", TAG);
        }
    }

    /**
     * setAlpha
     *
     * @param alpha alpha
     */
    public void setAlpha(float alpha) {
        if (!isSupported() || mNoiseLightEffect == null) {
            return;
        }
        try {
            // The value is passed through unchanged with no range check on this side.
            sSetAlphaMethod.invoke(mNoiseLightEffect, alpha);
        } catch (Exception e) {
            ErrorLogger.logError(e, "setAlpha failed: ", TAG);
        }
    }

    /**
     * setLightSpeed
     *
     * @param lightSpeed light speed
     */
    public void setLightSpeed(float lightSpeed) {
        if (!isSupported() || mNoiseLightEffect == null) {
            return;
        }
        try {
            sSetLightSpeedMethod.invoke(mNoiseLightEffect, lightSpeed);
        } catch (Exception e) {
            ErrorLogger.logError(e, "setLightSpeed failed: ", TAG);
        }
    }

    /**
     * setMotionDirection
     *
     * @param motionDirection motion direction
     */
    public void setMotionDirection(float motionDirection) {
        if (!isSupported() || mNoiseLightEffect == null) {
            return;
        }
        try {
            // Takes an angle in degrees, with the MOVE_ constants giving up as 0, left as 90, down
            // as 180 and right as 270.
            sSetMotionDirectionMethod.invoke(mNoiseLightEffect, motionDirection);
        } catch (Exception e) {
            ErrorLogger.logError(e, "setMotionDirection failed: ", TAG);
        }
    }

    /**
     * start
     */
    public void start() {
        if (!isSupported() || mNoiseLightEffect == null) {
            return;
        }
        try {
            sStartMethod.invoke(mNoiseLightEffect);
        } catch (Exception e) {
            ErrorLogger.logError(e, "start failed: ", TAG);
        }
    }

    /**
     * stop
     */
    public void stop() {
        if (!isSupported() || mNoiseLightEffect == null) {
            return;
        }
        try {
            sStopMethod.invoke(mNoiseLightEffect);
        } catch (Exception e) {
            ErrorLogger.logError(e, "stop failed: ", TAG);
        }
    }

    /**
     * unApply
     */
    public void unApply() {
        // Without a successful apply there is nothing to detach, so repeated or early calls do
        // nothing.
        if (!isSupported() || !mHasApplied || mNoiseLightEffect == null) {
            return;
        }
        try {
            sUnApplyMethod.invoke(mNoiseLightEffect);
            // Cleared only on success, so a failed unApply leaves the flag set and a later call
            // tries again.
            mHasApplied = false;
        } catch (Exception e) {
            ErrorLogger.logError(e, "unApply failed: ", TAG);
        }
    }
}
