/*
 * Draws the material in compat mode with plain drawables set as the target view's background,
 * instead of a glass material. initEffects validates its inputs and takes the compat repository.
 * It rebuilds only when the layer is missing, a reset is pending or the view's rect changed, then
 * configures fill, stroke and gradient from the repository and picks the background. A configured
 * gradient replaces the whole fill-and-stroke layer as the background, and removing it restores
 * the layer. addEffects and removeEffects toggle types through the shared disabled set, and
 * addEffects draws only after a first initEffects has created the layer.
 */
package com.hihonor.uikit.transparency.effect.material.strategy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.material.ShapeParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.compat.ICompatMaterialRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.drawable.GradientBackgroundDrawable;
import com.hihonor.uikit.transparency.effect.drawable.ShapeFillDrawable;
import com.hihonor.uikit.transparency.effect.drawable.ShapeStrokeDrawable;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 兼容模式的效果初始化策略
 *
 */
public class CompatStrategy extends AbsStrategy {
    /**
     * These three drawables live as long as the strategy; reset clears their contents instead of
     * replacing them.
     */
    private final ShapeFillDrawable mFillDrawable = new ShapeFillDrawable();
    private final ShapeStrokeDrawable mStrokeDrawable = new ShapeStrokeDrawable();
    private final GradientBackgroundDrawable mGradientDrawable = new GradientBackgroundDrawable();

    /**
     * Wraps fill and stroke; null until the first initEffects and after reset, which is what makes
     * addEffects skip drawing.
     */
    private LayerDrawable mLayerDrawable;
    private ICompatMaterialRepo mCompatGradeParamsRepo;
    /**
     * True forces the next initEffects to rebuild; set by reset and cleared at the end of a
     * completed initEffects.
     */
    private boolean mIsParamsChanged = true;
    /**
     * Chooses which drawable becomes the background: the gradient one when true, the
     * fill-and-stroke layer otherwise.
     */
    private boolean mGradientEnabled = false;

    public CompatStrategy(Context ctx, StyleType style, StyleConfig config) {
        super(ctx, style, config);
    }

    @Override
    public MachineType strategyType() {
        return MachineType.COMPAT;
    }

    @Override
    public void initEffects(View targetView, List<ViewEffectType> effectType, AbsViewStyle.SharedArgs args,
                            IGradeParamsRepo paramsRepo) {
        if (!isValid(targetView, effectType, args, paramsRepo)) {
            return;
        }
        mCompatGradeParamsRepo = paramsRepo.getCompatGradeMaterialRepo();

        // Skips the rebuild when the layer exists, no reset is pending and the rect matches; the
        // repository reference above is refreshed even on this path.
        if (mLayerDrawable != null && !mIsParamsChanged && mShapeParam != null
                && !mShapeParam.isRectChanged(args)) {
            return;
        }
        mShapeParam = new ShapeParam(args);
        mIsParamsChanged = true;

        // Fill is listed first so the stroke is drawn over it; the layer is built once and reused
        // across rebuilds.
        if (mLayerDrawable == null) {
            Drawable[] drawables = new Drawable[] {mFillDrawable, mStrokeDrawable};
            mLayerDrawable = new LayerDrawable(drawables);
        }

        // Each requested type is configured; disabled types and a missing repository are filtered
        // out in initEffect.
        for (ViewEffectType type : effectType) {
            initEffect(type, args);
        }

        // The background is chosen after the loop because initGradient sets mGradientEnabled.
        if (mGradientEnabled) {
            targetView.setBackground(mGradientDrawable);
        } else {
            targetView.setBackground(mLayerDrawable);
        }
        mIsParamsChanged = false;
    }

    @Override
    public void addEffects(AbsViewStyle.SharedArgs args, ArrayList<ViewEffectType> effectType) {
        if (effectType == null || effectType.isEmpty()) {
            return;
        }
        if (args == null) {
            return;
        }
        // Types are re-enabled even before the first initEffects; drawing waits until the layer
        // and view exist, and then uses the repository kept from that call.
        boolean canInit = mLayerDrawable != null && targetView != null;
        for (ViewEffectType type : effectType) {
            removeDisabledEffect(type);
            if (canInit) {
                initEffect(type, args);
            }
        }
        if (canInit) {
            if (mGradientEnabled) {
                targetView.setBackground(mGradientDrawable);
            } else {
                targetView.setBackground(mLayerDrawable);
            }
        }
    }

    @Override
    public void removeEffects(ArrayList<ViewEffectType> effectType) {
        if (effectType == null || effectType.isEmpty()) {
            return;
        }
        // Removing an enabled gradient puts the fill and stroke layer back as the background; other
        // types leave the view's current drawable in place, now cleared.
        for (ViewEffectType type : effectType) {
            addDisabledEffect(type);
            switch (type) {
                case FILL:
                    mFillDrawable.clear();
                    break;
                case STROKE:
                    mStrokeDrawable.clear();
                    break;
                case GRADIENT_BLUR:
                    if (mGradientEnabled) {
                        mGradientDrawable.clear();
                        mGradientEnabled = false;
                        if (targetView != null && mLayerDrawable != null) {
                            targetView.setBackground(mLayerDrawable);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initEffect(ViewEffectType type, AbsViewStyle.SharedArgs args) {
        // A missing repository or a type in the disabled set leaves the drawables as they are.
        if (mCompatGradeParamsRepo == null || isDisabledEffect(type)) {
            return;
        }
        switch (type) {
            case FILL:
                initFill(args);
                break;
            case STROKE:
                initStroke(args);
                break;
            case GRADIENT_BLUR:
                initGradient();
                break;
            default:
                break;
        }
    }

    private void initFill(AbsViewStyle.SharedArgs args) {
        // Shape arguments are applied before the color check, so the fill follows the view's
        // geometry even when the repository has no float param.
        mFillDrawable.setShareArgs(args);

        if (mCompatGradeParamsRepo == null || mCompatGradeParamsRepo.getFloatParam() == null) {
            return;
        }
        mFillDrawable.setBackgroundColor(mCompatGradeParamsRepo.getFloatParam().getColor());
        // Formats the ARGB int as eight hex digits; for example, 0x80FFFFFF logs as #80FFFFFF.
        String colorStr = String.format("#%08X", mCompatGradeParamsRepo.getFloatParam().getColor());
        HnLogger.debug(TAG, "initFill color: " + colorStr);
    }

    private void initStroke(AbsViewStyle.SharedArgs args) {
        mStrokeDrawable.setShareArgs(args);
        // No repository null check is needed here because initEffect has already returned when it
        // was null.
        StrokeParam strokeParam = mCompatGradeParamsRepo.getStrokeParam();
        // A null stroke param leaves the stroke drawable with only its new arguments; otherwise a
        // gradient is used when enabled with at least two colors, and one color or a missing array
        // falls back to the solid color.
        if (strokeParam == null) {
            return;
        }
        // 检查是否启用渐变描边
        if (strokeParam.isEnableGradient()
                && strokeParam.getGradientColors() != null
                && strokeParam.getGradientColors().length >= 2) {
            // 设置渐变描边
            mStrokeDrawable.setStrokeGradient(
                    strokeParam.getGradientColors(),
                    strokeParam.getGradientPositions(),
                    strokeParam.getGradientStartAngle());
            HnLogger.debug(TAG, "initStroke gradient: " + strokeParam);
        } else {
            // 回退到单色描边
            mStrokeDrawable.setStrokeColor(strokeParam.getColor());
            String colorStr = String.format("#%08X", strokeParam.getColor());
            HnLogger.debug(TAG, "initStroke width: " + strokeParam.getWidth()
                    + " color: " + colorStr);
        }
        // Width is applied for both gradient and solid strokes.
        mStrokeDrawable.setStrokeWidth(strokeParam.getWidth());
    }

    @Override
    public void initMaterialEffects(ArrayList<ViewEffectType> materialEffects) {
        // Null or empty input keeps any earlier custom list.
        if (materialEffects == null || materialEffects.isEmpty()) {
            return;
        }
        // The custom list keeps the caller's order and duplicates but drops types absent from the
        // defaults; if none match, it ends up empty and getMaterials falls back to the defaults.
        mCustomEffects = new ArrayList<>();
        for (ViewEffectType type : materialEffects) {
            if (mDefaultMaterialEffects.contains(type)) {
                mCustomEffects.add(type);
            }
        }
    }

    @Override
    protected boolean needReset(IGradeParamsRepo paramsRepo) {
        // Compat mode never resets from isValid; repository changes are picked up because
        // initEffects reads the repository again on each call.
        return false;
    }

    /**
     * 初始化渐变效果（兼容模式）
     */
    private void initGradient() {
        // Each failing branch turns the gradient off, so the fill-and-stroke layer stays the
        // background.
        if (mCompatGradeParamsRepo == null) {
            mGradientEnabled = false;
            return;
        }
        GradientParam gradientParam = mCompatGradeParamsRepo.getGradientParam();
        if (gradientParam == null) {
            HnLogger.debug(TAG, "initGradient failed, mCompatGradeParamsRepo:"
                    + mCompatGradeParamsRepo);
            mGradientEnabled = false;
            return;
        } else if (gradientParam.isGradient()) {
            // 渐变模式：传入颜色、位置和方向
            mGradientDrawable.setGradient(
                    gradientParam.getGradientColors(),
                    gradientParam.getPositions(),
                    gradientParam.getDirection());
            // The enabled state is read back from the drawable after it has taken the data, not
            // from the param.
            mGradientEnabled = mGradientDrawable.isEnabled();
            HnLogger.debug(TAG, "initGradient: GRADIENT mode"
                    + ", direction=" + gradientParam.getDirection()
                    + ", colors.length=" + gradientParam.getGradientColors().length
                    + ", positions=" + (gradientParam.getPositions() != null
                            ? gradientParam.getPositions().length : "null"));
        } else if (gradientParam.isSolidColor()) {
            // 单一颜色模式：直接传入纯色
            mGradientDrawable.setSolidColor(gradientParam.getUniformColor());
            mGradientEnabled = mGradientDrawable.isEnabled();
            HnLogger.debug(TAG, "initGradient: SOLID COLOR mode, color="
                    + String.format("#%08X", gradientParam.getUniformColor()));
        } else {
            // 其他情况，不使用渐变
            mGradientEnabled = false;
        }
    }

    @Override
    public void reset() {
        // The drawables are cleared rather than replaced, and mLayerDrawable is dropped so the
        // next initEffects rebuilds and addEffects stops drawing until then.
        super.reset();
        mCompatGradeParamsRepo = null;
        mFillDrawable.clear();
        mStrokeDrawable.clear();
        mGradientDrawable.clear();
        mLayerDrawable = null;
        mIsParamsChanged = true;
        mGradientEnabled = false;
        HnLogger.debug(TAG, "reset");
    }

    @Override
    protected void updateRepoType(IGradeParamsRepo paramsRepo) {
        // Always records 0, the same value reset leaves.
        currentParamsType = 0;
    }
}
