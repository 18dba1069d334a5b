/*
 * Drives a local light glow around a view through an HnLocalLightEffect created at construction.
 * New parameters arrive through initAnimatorParams or updateAnimatorParams. Those turn the style's
 * rect, or the view's own outline, into a round-rect shape outline, skip work when nothing
 * relevant differs, and otherwise set isParamChanged, which makes initAnimatorParams reapply the
 * effect. applyVisualEffect pushes light source colours, the shape provider, the transparency
 * mode, the dark or light UI mode and layer blending to the light effect, and ties detaching from
 * the window to onDestroy. Configuration and scene changes update the light effect directly, and a
 * flipped transparency switch also marks a reapply.
 */
package com.hihonor.uikit.transparency.effect.animator;

import android.content.res.Configuration;
import android.graphics.BlendMode;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api.HnLocalLightEffect;
import com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api.HnShapeOutline;
import com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api.HnShapeOutlineProvider;
import com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api.HnVisualEffectFactory;
import com.hihonor.uikit.hnmagicsystem.vieweffect.hnlighteffect.common.HnLightSceneParams;
import com.hihonor.uikit.hnmagicsystem.vieweffect.hnlighteffect.common.HnLightSourceParams;
import com.hihonor.uikit.transparency.data.animator.HnGlowParams;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;
import com.hihonor.uikit.transparency.effect.GlowBindingType;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;

import java.util.Objects;
import java.util.Optional;

/**
 * 微光发光
 *
 */
public class HnGlowEffect extends AbsAnimatorEffect<HnGlowParams> {
    private static final String TAG = "HnGlowEffect";
    /**
     * Created once in the constructor; every other method checks it for null before use.
     */
    private HnLocalLightEffect mHnLocalLightEffect;
    private HnShapeOutlineProvider mProvider;
    /**
     * Scratch objects reused across calls. mRect also keeps the last rect written into the shape
     * outline, and isSameParams compares it against the next style args.
     */
    private final Outline mOutline = new Outline();
    private final Rect mRect = new Rect();
    /**
     * Taken from the style args' layer flags; layer blending is used only when this and
     * mTransSwitchState are both true.
     */
    private boolean mLayerModeEnabled = false;
    private View.OnAttachStateChangeListener mAttachListener;
    /**
     * Marks that new parameters or a flipped transparency switch still need applyVisualEffect;
     * initAnimatorParams clears it after reapplying.
     */
    private boolean isParamChanged = false;
    /**
     * Kept from the last setParameters and applyVisualEffect so isSameParams can compare edge
     * widths and colours against what was last pushed.
     */
    private HnLightSceneParams mSceneParams;
    private HnLightSourceParams mLightSourceParams;

    /**
     * 构造方法
     */
    public HnGlowEffect() {
        this(null);
    }

    /**
     * 构造方法
     *
     * @param view 控件
     */
    public HnGlowEffect(View view) {
        this(view, null);
    }

    /**
     * 构造方法
     *
     * @param view 控件
     * @param param 动效参数
     */
    public HnGlowEffect(View view, HnGlowParams param) {
        super(view);
        // The factory result is cast, so the factory must return an HnLocalLightEffect for this
        // key.
        mHnLocalLightEffect = (HnLocalLightEffect) HnVisualEffectFactory.createLocalLightEffect("local");
        // Without parameters, applyVisualEffect returns early until setParameters or
        // updateAnimatorParams supplies them.
        if (param != null) {
            setParameters(param);
        }
    }

    private void applyVisualEffect(View view) {
        // With no parameters the default binding type is passed, but the overload then stops at
        // its null check after only storing the view.
        applyVisualEffect(view,
            parameters != null ? parameters.getBindingType() : GlowBindingType.ABOVE_FOREGROUND);
    }

    private void applyVisualEffect(View view, GlowBindingType type) {
        // The view is stored before the null checks, so a call that bails out still retargets
        // later calls and onDestroy.
        targetView = view;
        if (targetView == null || mHnLocalLightEffect == null || parameters == null) {
            return;
        }
        setLightSourceParams();
        mHnLocalLightEffect.setExpandScale(0.0f);
        if (mProvider == null) {
            // Created once. It reads parameters each time the light effect asks, so later shape
            // outline or G2 corner changes reach the effect without a new provider. A null shape
            // outline leaves the outline passed in untouched.
            mProvider = new HnShapeOutlineProvider() {
                @Override
                public void getOutline(View v, HnShapeOutline outline) {
                    if (parameters != null && parameters.getShapeOutline() != null) {
                        outline.set(parameters.getShapeOutline());
                    }
                }

                @Override
                public boolean isUseG2Corners() {
                    return parameters == null ? false : parameters.isUseG2Corner();
                }
            };
        }
        mHnLocalLightEffect.setShapeProvider(mProvider);
        if (mLightSourceParams != null) {
            mHnLocalLightEffect.applyVisualEffect(targetView, type.getValue(), mLightSourceParams);
        } else {
            mHnLocalLightEffect.applyVisualEffect(targetView, type.getValue());
        }
        if (targetView != null) {
            // Registered once; onDestroy removes it and clears the field, so a later apply
            // registers it again.
            if (mAttachListener == null) {
                mAttachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(@NonNull View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(@NonNull View v) {
                        // Detaching from the window tears the effect down and drops parameters, so
                        // after reattaching the glow needs fresh parameters before it shows again.
                        onDestroy();
                    }
                };
                targetView.addOnAttachStateChangeListener(mAttachListener);
            }
        }
        mHnLocalLightEffect.switchTransparencyMode(mTransSwitchState);
        // Dark scenes pass mode 2 and all others mode 1, the same mapping updateScenes uses.
        mHnLocalLightEffect.changeUiMode(SceneType.isDark(mScenes) ? 2 : 1);
        boolean layerResult = false;
        // The materialRestClip flag is put in the effect bundle before soft-light blending is
        // applied; when either condition is false, any layer mode is removed instead.
        if (mLayerModeEnabled && mTransSwitchState) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("materialRestClip", true);
            mHnLocalLightEffect.setEffectParameters(bundle);
            layerResult = mHnLocalLightEffect.applyLayerMode(BlendMode.SOFT_LIGHT);
        } else {
            layerResult = mHnLocalLightEffect.removeLayerMode();
        }
        HnLogger.debug(TAG, "mTransSwitchState=" + mTransSwitchState,
            "mLayerModeEnabled=" + mLayerModeEnabled,
            "layerResult=" + layerResult,
            "mScenes=" + mScenes,
            targetView.toString());
    }

    @Override
    public ViewEffectType getEffectType() {
        return ViewEffectType.GLOW;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Read before super, which may change mTransSwitchState, so a flip can be detected
        // afterwards.
        boolean lastTransSwitchState = mTransSwitchState;
        super.onConfigurationChanged(newConfig);
        if (mHnLocalLightEffect != null) {
            mHnLocalLightEffect.switchTransparencyMode(mTransSwitchState);
        }
        // OR-ing keeps a change that is still pending from earlier; the next initAnimatorParams
        // then reapplies.
        isParamChanged |= lastTransSwitchState != mTransSwitchState;
    }

    @Override
    public void initAnimatorParams(AbsViewStyle.SharedArgs args, BaseAnimatorParamsRepo paramsRepo) {
        if (paramsRepo == null) {
            return;
        }
        // Looks up this effect's parameters by the GLOW type; the cast requires the repo to hold
        // HnGlowParams under it.
        updateAnimatorParams(args, (HnGlowParams) paramsRepo.getEffectParam(getEffectType()));
        // Reapplies only when updateAnimatorParams or a configuration change marked something new,
        // then clears the flag.
        if (isParamChanged) {
            applyVisualEffect(targetView);
            isParamChanged = false;
        }
    }

    @Override
    public void updateAnimatorParams(AbsViewStyle.SharedArgs args, HnGlowParams params) {
        if (params == null) {
            return;
        }
        // Returning early leaves isParamChanged untouched, so a style pass with nothing new
        // triggers no reapply.
        if (isSameParams(args, params)) {
            return;
        }
        isParamChanged = true;
        boolean isOverlay = params.isAvoidHighlight();
        // The style's rect takes priority; otherwise the outline comes from the view's own outline
        // provider.
        if (args.rect != null) {
            HnShapeOutline shapeOutline =
                    params.getShapeOutline() != null ? params.getShapeOutline()
                            : new HnShapeOutline();
            // When highlights are avoided, the rect is inset by 3 on each side, e.g. (0,0,100,40)
            // becomes (3,3,97,37).
            if (isOverlay) {
                mRect.set(args.rect.left + 3, args.rect.top + 3,
                        args.rect.right - 3, args.rect.bottom - 3);
            } else {
                mRect.set(args.rect);
            }
            float radius = args.cornerRadius;
            // A circle with no corner radius gets half the (possibly inset) height, e.g. a height
            // of 34 gives a radius of 17.
            if (args.shape == ShapeType.Circle && args.cornerRadius == 0) {
                radius = mRect.height() / 2.0f;
            }
            shapeOutline.setRoundRect(mRect, radius);
            // Written back into params, so the same HnGlowParams object carries the shape to the
            // provider made in applyVisualEffect.
            params.setShapeOutline(shapeOutline);
        } else {
            if (targetView != null && targetView.getOutlineProvider() != null) {
                targetView.getOutlineProvider().getOutline(targetView, mOutline);
                // getRect succeeds only for rect or round-rect outlines; for any other outline
                // shape, params' shape outline stays as it was.
                if (mOutline.getRect(mRect)) {
                    float radius = mOutline.getRadius();
                    HnLogger.debug(TAG, "updateAnimatorParams, native, radius=" + radius
                            + ", rect=" + mRect);
                    HnShapeOutline shapeOutline = params.getShapeOutline();
                    shapeOutline = shapeOutline == null ? new HnShapeOutline() : shapeOutline;
                    if (isOverlay) {
                        mRect.set(mRect.left + 3, mRect.top + 3, mRect.right - 3, mRect.bottom - 3);
                    }
                    shapeOutline.setRoundRect(mRect, radius);
                    params.setShapeOutline(shapeOutline);
                }
            }
        }
        // Stored whether or not an outline was built; applyVisualEffect reads it on the next
        // apply.
        mLayerModeEnabled = args.isLayer || args.isLayerBackdrop;
        super.updateAnimatorParams(args, params);
    }

    /**
     * 设置光效参数
     *
     * @param param 光效参数
     */
    @Override
    public void setParameters(HnGlowParams param) {
        super.setParameters(param);
        if (mHnLocalLightEffect == null || param == null) {
            return;
        }
        // An edge width of -1 means unset and keeps the light effect's own value. Other widths are
        // written into the scene params object returned by getLightParams, which is also kept for
        // isSameParams.
        mSceneParams = mHnLocalLightEffect.getLightParams();
        if (parameters.getHighlightEdgeWidth() != -1) {
            if (mSceneParams != null) {
                mSceneParams.highlightEdgeWidth = parameters.getHighlightEdgeWidth();
            }
        }
        if (parameters.getReverseEdgeWidth() != -1) {
            if (mSceneParams != null) {
                mSceneParams.reverseEdgeWidth = parameters.getReverseEdgeWidth();
            }
        }
        mHnLocalLightEffect.getLightParams();
    }

    private boolean isSameParams(AbsViewStyle.SharedArgs args, HnGlowParams params) {
        // With no current parameters, everything counts as changed, which forces the first update
        // through.
        if (parameters == null) {
            return false;
        }
        boolean isSame = true;
        // Without a rect in args, any call made while parameters exist counts as unchanged. The
        // view-outline branch in updateAnimatorParams therefore runs only while no parameters are
        // set.
        if (args != null && args.rect != null) {
            HnShapeOutline outline = params.getShapeOutline();
            // An empty mRect means no outline has been built yet, so the update must run.
            if (outline == null || mRect.isEmpty()) {
                return false;
            }
            boolean isLayer = args.isLayer || args.isLayerBackdrop;
            // The edge-width and colour checks below run only when layer mode, highlight
            // avoidance, G2 corners, rect and corner radius all match.
            if (mLayerModeEnabled != isLayer
                    || parameters.isAvoidHighlight() != params.isAvoidHighlight()
                    || parameters.isUseG2Corner() != params.isUseG2Corner()
                    || !mRect.equals(args.rect)
                    || outline.getRadius() != args.cornerRadius) {
                isSame = false;
            }
            if (isSame) {
                // A width of -1 is not compared; any other width must match what setParameters
                // last wrote.
                if (params.getHighlightEdgeWidth() != -1) {
                    if (mSceneParams == null
                            || mSceneParams.highlightEdgeWidth != params.getHighlightEdgeWidth()) {
                        return false;
                    }
                }
                if (params.getReverseEdgeWidth() != -1) {
                    if (mSceneParams == null
                            || mSceneParams.reverseEdgeWidth != params.getReverseEdgeWidth()) {
                        return false;
                    }
                }
                Optional<Integer> hotspotColor = params.getHotspotColor();
                // A null or empty colour Optional is ignored; a present one must equal the
                // Optional stored by setLightSourceParams.
                if (hotspotColor != null && hotspotColor.isPresent()) {
                    if (mLightSourceParams == null
                            || !Objects.equals(mLightSourceParams.hotspotColor, hotspotColor)) {
                        return false;
                    }
                }
                Optional<Integer> radiateColor = params.getRadiateColor();
                if (radiateColor != null && radiateColor.isPresent()) {
                    if (mLightSourceParams == null
                            || !Objects.equals(mLightSourceParams.radiateColor, radiateColor)) {
                        isSame = false;
                    }
                }
            }
        }
        return isSame;
    }

    private void setLightSourceParams() {
        // Leaves mLightSourceParams non-null for the apply that follows.
        if (mLightSourceParams == null) {
            mLightSourceParams = new HnLightSourceParams();
        }
        // Both colour Optionals are copied together when either one is present, so the other
        // overwrites any earlier value with whatever params hold. When neither is present, the
        // previous colours stay.
        if (parameters != null && ((parameters.getHotspotColor() != null
                && parameters.getHotspotColor().isPresent()) || (
                parameters.getRadiateColor() != null && parameters.getRadiateColor().isPresent())
        )) {
            mLightSourceParams.hotspotColor = parameters.getHotspotColor();
            mLightSourceParams.radiateColor = parameters.getRadiateColor();
        }
        mLightSourceParams.canvasScale = 0.0f;
    }

    @Override
    public void onDestroy() {
        // Parameters and provider are dropped only when the light effect exists; the listener is
        // removed independently.
        if (mHnLocalLightEffect != null) {
            mHnLocalLightEffect.unApply();
            parameters = null;
            mProvider = null;
        }
        if (targetView != null && mAttachListener != null) {
            targetView.removeOnAttachStateChangeListener(mAttachListener);
            mAttachListener = null;
        }
    }

    @Override
    public void updateScenes(StyleType type, int scenes) {
        // Darkness is read before super updates mScenes, so only a flip between light and dark
        // changes the UI mode.
        boolean dark0 = SceneType.isDark(mScenes);
        boolean dark1 = SceneType.isDark(scenes);
        boolean isStyleChanged = dark0 != dark1;
        super.updateScenes(type, scenes);
        if (mHnLocalLightEffect != null && isStyleChanged) {
            mHnLocalLightEffect.changeUiMode(SceneType.isDark(scenes) ? 2 : 1);
        }
    }
}
