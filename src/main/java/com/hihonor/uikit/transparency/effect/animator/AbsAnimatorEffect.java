package com.hihonor.uikit.transparency.effect.animator;

import android.content.res.Configuration;
import android.graphics.RenderNode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.uikit.hnmagicsystem.app.UiModeManagerEx;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;
import com.hihonor.uikit.hnmagicsystem.vieweffect.HnVisualEffectEx;
import com.hihonor.uikit.transparency.data.animator.IAnimatorParams;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.view.IStylable;

/**
 * AbsAnimatorEffect
 *
 * @param <T> T extends IAnimatorParams
 */
public abstract class AbsAnimatorEffect<T extends IAnimatorParams> {
    /**
     * View tag key marking whether the target view is animating
     */
    public static final int TAG_KEY_ANIMATING = 0xff100000;

    private static final String TAG = "AbsAnimatorEffect";

    /**
     * Animator params type
     */
    protected T parameters;

    /**
     * Parent effect
     */
    protected AbsCompositeEffect parentEffect;

    /**
     * Whether the effect is enabled
     */
    protected boolean effectEnabled = true;

    /**
     * Shared args of the view style
     */
    protected AbsViewStyle.SharedArgs sharedArgs;

    /**
     * Target view of animator effect
     */
    protected View targetView;

    /**
     * Scene
     */
    protected int mScenes = 0;

    /**
     * Style type of target view
     */
    protected StyleType mStyleType = StyleType.NORMAL;

    /**
     * Transparent switch
     */
    protected boolean mTransSwitchState = false;

    /**
     * Animator scale effect factor
     */
    protected float mAnimFactor = 1.0f;

    /**
     * Scale factors of this effect
     */
    protected float scaleFactorX = 1.0f;

    protected float scaleFactorY = 1.0f;

    /**
     * Whether this effect's animation is running
     */
    protected boolean isAnimating = false;

    /**
     * constructor
     *
     * @param targetView target view
     */
    public AbsAnimatorEffect(View targetView) {
        this.targetView = targetView;
        // Transparent mode counts as on only when the mode value is exactly 1. It is read again in
        // onConfigurationChanged, so it follows system changes.
        mTransSwitchState = UiModeManagerEx.getInstance().getTransparentMode() == 1;
    }

    /**
     * return current animator params
     */
    public T getParameters() {
        return parameters;
    }

    /**
     * set animator params
     */
    public void setParameters(T parameters) {
        this.parameters = parameters;
    }

    public AbsCompositeEffect getParentEffect() {
        return parentEffect;
    }

    /**
     * set parent effect
     */
    public void setParentEffect(AbsCompositeEffect parentEffect) {
        this.parentEffect = parentEffect;
    }

    /**
     * Get current x scale
     *
     * @return x scale
     */
    public float getScaleFactorX() {
        return scaleFactorX;
    }

    /**
     * Get current y scale
     *
     * @return y scale
     */
    public float getScaleFactorY() {
        return scaleFactorY;
    }

    /**
     * Composites use this type to filter supported effects, to remove effects by type and to look
     * up per-effect params.
     */
    public abstract ViewEffectType getEffectType();

    /**
     * Interface when layout changes
     *
     * @param sharedArgs param for view scalable
     */
    public void onApplyLayout(AbsViewStyle.SharedArgs sharedArgs) {
        // default implement
    }

    /**
     * Interface when trigger motion event
     *
     * @param event MotionEvent instance
     */
    public void onApplyTouchEvent(MotionEvent event) {
        // default implement
    }

    /**
     * Initialize the animator params. Override it in subclass.
     */
    public void initAnimatorParams(AbsViewStyle.SharedArgs sharedArgs, BaseAnimatorParamsRepo baseAnimatorParamsRepo) {
        // default implement
    }

    /**
     * sharedArgs is always replaced. A null params keeps the previously set parameters.
     */
    public void updateAnimatorParams(AbsViewStyle.SharedArgs sharedArgs, T params) {
        this.sharedArgs = sharedArgs;
        if (params != null) {
            setParameters(params);
        }
        // default implement
    }

    protected void onApplyHoverEvent(MotionEvent event) {
        // default implement
    }

    public boolean isEffectEnabled() {
        return effectEnabled;
    }

    /**
     * set whether the effect enabled
     */
    public void setEffectEnabled(boolean effectEnabled) {
        this.effectEnabled = effectEnabled;
    }

    protected float getAnimFactor() {
        return mAnimFactor;
    }

    protected void setAnimFactor(float factor) {
        this.mAnimFactor = factor;
    }

    /**
     * Interface when scenes change.
     */
    public void updateScenes(StyleType styleType, int scenes) {
        mStyleType = styleType;
        this.mScenes = scenes;
        // default implement
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mTransSwitchState = UiModeManagerEx.getInstance().getTransparentMode() == 1;
    }

    protected void onDestroy() {
        // default implement
    }

    protected void cancelCurrentAnimation() {
        // default implement
    }

    /**
     * Repeated start calls have no effect until an end call arrives. A child reports to its
     * parent, which counts running children. Only a standalone effect tags the view itself.
     */
    protected void notifyAnimationStart() {
        if (!isAnimating) {
            isAnimating = true;
            if (parentEffect != null) {
                parentEffect.onChildAnimationStart(this);
            } else {
                setAnimatingTag(true);
            }
        }
    }

    /**
     * This mirrors notifyAnimationStart. It only reports when a start was recorded, so an
     * unmatched end is ignored.
     */
    protected void notifyAnimationEnd() {
        if (isAnimating) {
            isAnimating = false;
            if (parentEffect != null) {
                parentEffect.onChildAnimationEnd(this);
            } else {
                setAnimatingTag(false);
            }
        }
    }

    /**
     * Under a parent, the parent multiplies all children's factors and applies the product. A
     * standalone effect applies its own factors directly.
     */
    protected void notifyParentScaleChanged() {
        if (parentEffect != null) {
            parentEffect.onChildScaleChanged(this);
        } else {
            setScaleWithFactor(scaleFactorX, scaleFactorY);
        }
    }

    protected void setResetClip(boolean resetClip) {
        if (targetView instanceof IStylable) {
            ((IStylable) targetView).getViewStyle();
        }
    }

    /**
     * The tag holds a Boolean under TAG_KEY_ANIMATING. Nothing happens when there is no target
     * view.
     */
    protected void setAnimatingTag(boolean animating) {
        if (targetView != null) {
            targetView.setTag(TAG_KEY_ANIMATING, animating);
            setResetClip(animating);
            HnLogger.debug(TAG, "setAnimatingTag animating=" + animating);
        }
    }

    /**
     * Set scale with factor. Subclasses can override this method to customize scale behavior.
     *
     * @param scaleX x scale factor
     * @param scaleY y scale factor
     */
    protected void setScaleWithFactor(float scaleX, float scaleY) {
        if (this.targetView != null) {
            // mAnimFactor scales only the deviation from 1. For example, scale 0.9 with factor 0.5
            // gives 0.95, factor 0 always gives 1, and factor 1 leaves the scale unchanged.
            float finalScaleX = (scaleX - 1.0f) * mAnimFactor + 1.0f;
            float finalScaleY = (scaleY - 1.0f) * mAnimFactor + 1.0f;
            HnLogger.debug(TAG, "setScaleWithFactor: scaleX=" + scaleX
                    + ", scaleY=" + scaleY + ", mAnimFactor=" + mAnimFactor
                    + ", finalScaleX=" + finalScaleX + ", finalScaleY=" + finalScaleY
                    + ", effectType=" + getEffectType());
            this.targetView.setScaleX(finalScaleX);
            this.targetView.setScaleY(finalScaleY);
            setHnExpandScale(this.targetView, finalScaleX, finalScaleY);
        }
    }

    /**
     * Set translation with factor
     *
     * @param translationX target translationX
     * @param translationY target translationY
     */
    protected void setTranslationWithFactor(float translationX, float translationY) {
        if (this.targetView != null) {
            // Translation is scaled linearly, so a factor of 0 removes the offset entirely.
            this.targetView.setTranslationX(translationX * mAnimFactor);
            this.targetView.setTranslationY(translationY * mAnimFactor);
        }
    }

    /**
     * Update scale factor and notify parent scale changed
     */
    protected void updateScaleFactor(float scaleFactorX, float scaleFactorY) {
        // Both factors must be stored before notifying, because the parent reads them back through
        // the getters.
        this.scaleFactorX = scaleFactorX;
        this.scaleFactorY = scaleFactorY;
        notifyParentScaleChanged();
    }

    /**
     * Walks the whole subtree. When both scales are exactly 1, every node's expand scale is reset
     * to 0,0. A view without a render node is skipped, but its children are still visited.
     */
    private void setHnExpandScale(View view, float scaleX, float scaleY) {
        if (view == null) {
            return;
        }
        RenderNode renderNode = getRenderNode(view);
        if (renderNode != null) {
            if (scaleX == 1.0f && scaleY == 1.0f) {
                HnVisualEffectEx.setExpandScale(renderNode, 0.0f, 0.0f);
                HnLogger.debug(TAG, "setHnExpandScale restore " + view);
            } else {
                int id = view.getResources()
                        .getIdentifier("hntransparent_anim_enable_specific_view_expand", "id", "androidhnext");
                // Expand never goes below 1, so shrinking by 0.9 gives expand 1.0 while growing to
                // 1.2 gives 1.2.
                float expandScaleX = Math.max(1.0f, scaleX);
                float expandScaleY = Math.max(1.0f, scaleY);
                // The tag must be Boolean.TRUE. Such a view gets a hardware layer, and its subtree
                // is not walked further.
                if (view.getTag(id) != null && view.getTag(id).equals(Boolean.TRUE)) {
                    HnVisualEffectEx.setExpandScale(renderNode, expandScaleX, expandScaleY);
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    HnLogger.debug(TAG, "setHnExpandScale hntransparent_anim_enable_specific_view_expand " + view);
                    // children of a specifically expanded view are not visited
                    return;
                }
                HnVisualEffectEx.setExpandScale(renderNode, expandScaleX, expandScaleY);
                HnLogger.debug(TAG, "setHnExpandScale " + view);
            }
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = viewGroup.getChildAt(i);
                setHnExpandScale(childView, scaleX, scaleY);
            }
        }
    }

    /**
     * Returns null when the reflective call fails or yields anything other than a RenderNode.
     */
    private RenderNode getRenderNode(View view) {
        if (view == null) {
            return null;
        }
        Object object = HwReflectUtil.callDeclaredMethod(view,
                "getRenderNode",
                null,
                null,
                View.class);
        if (object instanceof RenderNode) {
            return (RenderNode) object;
        }
        return null;
    }
}
