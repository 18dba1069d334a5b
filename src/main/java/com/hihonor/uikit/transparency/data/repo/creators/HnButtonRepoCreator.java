/*
 * Builds the button's material and animation parameter repos and recolors them from per-state
 * ColorStateLists. Colors are registered through ButtonParams together with a drawable-state
 * array. Each material getter asks the parent for a repo, keeps the result in a field, and
 * overwrites its fill or blur colors with the lists resolved against that state.
 * updateDrawableState later swaps the state and recolors those kept repos in place. Call
 * registerButtonParams before the getters, because a repo fetched while no params are set keeps
 * the parent's colors until the next update.
 */
package com.hihonor.uikit.transparency.data.repo.creators;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import com.hihonor.uikit.hnmagicsystem.app.UiModeManagerEx;
import com.hihonor.uikit.transparency.data.animator.HnGlowParams;
import com.hihonor.uikit.transparency.data.animator.HnScalingParams;
import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;
import com.hihonor.uikit.transparency.utils.ColorHelper;

import java.util.Optional;

/**
 * 按钮模糊仓库构建器
 */
public class HnButtonRepoCreator extends RepoCreator {
    /**
     * The last repo returned by each material getter, kept so updateDrawableState can recolor it;
     * each stays null until its getter runs, and the update helpers skip a null repo.
     */
    private BaseLowGradeMaterialRepo mLowMaterialRepo;
    private BaseHighGradeMaterialRepo mHighMaterialRepo;
    private BaseCompatGradeMaterialRepo mCompatMaterialRepo;
    private ButtonParams mButtonParams;
    /**
     * Drawable-state array used for every getColorForState lookup; it is stored by reference, not
     * copied, and any list that matches no entry falls back to its default color.
     */
    int[] mState;
    /**
     * Target scale handed to each new animator repo; it stays 0 until setScaleFactor is called and
     * only affects animator repos built afterwards.
     */
    float mScaleFactor = 0;

    /**
     * HnButtonRepoCreator
     *
     * @param context context
     */
    public HnButtonRepoCreator(Context context) {
        super(context);
    }

    /**
     * Compat grade uses only the TransOff mask lists, whatever the transparent mode is, and writes
     * one solid fill color per light and dark side; a null list leaves that side's fill as the
     * parent built it.
     */
    private void updateCompatMaterialRepo(BaseCompatGradeMaterialRepo repo) {
        if (mButtonParams != null && repo != null) {
            if (mButtonParams.mLightMaskTransOffColor != null) {
                repo.getLightFillParam()
                        .setColor(mButtonParams.mLightMaskTransOffColor
                                .getColorForState(mState, mButtonParams.mLightMaskTransOffColor.getDefaultColor()));
            }
            if (mButtonParams.mDarkMaskTransOffColor != null) {
                repo.getDarkFillParam()
                        .setColor(mButtonParams.mDarkMaskTransOffColor
                                .getColorForState(mState, mButtonParams.mDarkMaskTransOffColor.getDefaultColor()));
            }
        }
    }

    private void updateHighMaterialRepo(BaseHighGradeMaterialRepo repo) {
        if (mButtonParams != null && repo != null) {
            // A reported transparent mode of 1 selects the TransOn lists for both sides; any other
            // value selects the TransOff lists.
            boolean isTransOnColor = UiModeManagerEx.getInstance().getTransparentMode() == 1;
            ColorStateList darkMaskTransColor = isTransOnColor ? mButtonParams.mDarkMaskTransOnColor
                    : mButtonParams.mDarkMaskTransOffColor;
            ColorStateList darkBlendTransColor = isTransOnColor ? mButtonParams.mDarkBlendTransOnColor
                    : mButtonParams.mDarkBlendTransOffColor;
            // Mask and blend lists are needed as a pair; if either is null, the dark blur
            // parameter keeps its existing colors.
            if (darkMaskTransColor != null && darkBlendTransColor != null) {
                int maskColor = darkMaskTransColor.getColorForState(mState, darkMaskTransColor.getDefaultColor());
                int blendColor = darkBlendTransColor.getColorForState(mState, darkBlendTransColor.getDefaultColor());
                BlurParam blurParam = repo.getDarkBlurParam();
                // Each color is split by ColorHelper into an RGB part and an alpha part, passed as
                // two parallel arrays with the mask at index 0 and the blend at index 1.
                blurParam.setColors(new int[] {
                        ColorHelper.getRGB(maskColor),
                        ColorHelper.getRGB(blendColor)
                }, new int[] {ColorHelper.getAlpha(maskColor), ColorHelper.getAlpha(blendColor)});
            }
            ColorStateList lightMaskTransColor = isTransOnColor ? mButtonParams.mLightMaskTransOnColor
                    : mButtonParams.mLightMaskTransOffColor;
            ColorStateList lightBlendTransColor = isTransOnColor ? mButtonParams.mLightBlendTransOnColor
                    : mButtonParams.mLightBlendTransOffColor;
            // The light side follows the same pairing rule, independent of whether the dark side
            // was updated.
            if (lightMaskTransColor != null && lightBlendTransColor != null) {
                int maskColor = lightMaskTransColor.getColorForState(mState, lightMaskTransColor.getDefaultColor());
                int blendColor = lightBlendTransColor.getColorForState(mState, lightBlendTransColor.getDefaultColor());
                BlurParam blurParam = repo.getLightBlurParam();
                blurParam.setColors(new int[] {
                        ColorHelper.getRGB(maskColor),
                        ColorHelper.getRGB(blendColor)
                }, new int[] {ColorHelper.getAlpha(maskColor), ColorHelper.getAlpha(blendColor)});
            }
        }
    }

    /**
     * Low grade uses the same rule as compat grade, TransOff mask colors only, as a solid fill per
     * side.
     */
    private void updateLowMaterialRepo(BaseLowGradeMaterialRepo repo) {
        if (mButtonParams != null && repo != null) {
            if (mButtonParams.mLightMaskTransOffColor != null) {
                repo.getLightFillParam()
                        .setColor(mButtonParams.mLightMaskTransOffColor
                                .getColorForState(mState, mButtonParams.mLightMaskTransOffColor.getDefaultColor()));
            }
            if (mButtonParams.mDarkMaskTransOffColor != null) {
                repo.getDarkFillParam()
                        .setColor(mButtonParams.mDarkMaskTransOffColor
                                .getColorForState(mState, mButtonParams.mDarkMaskTransOffColor.getDefaultColor()));
            }
        }
    }

    @Override
    public BaseAnimatorParamsRepo getAnimatorRepo(int scene) {
        // A fresh animator repo is built on every call and is not kept, so updateDrawableState
        // never touches it.
        return new ButtonAnimatorParamsRepo(scene).setScaleFactor(mScaleFactor);
    }

    @Override
    public BaseCompatGradeMaterialRepo getCompatMaterialRepo(int scene) {
        // Base repo first, then override its colors; the field keeps this instance for later state
        // updates.
        mCompatMaterialRepo = super.getCompatMaterialRepo(scene);
        updateCompatMaterialRepo(mCompatMaterialRepo);
        return mCompatMaterialRepo;
    }

    @Override
    public BaseHighGradeMaterialRepo getHighMaterialRepo(int scene) {
        mHighMaterialRepo = super.getHighMaterialRepo(scene);
        updateHighMaterialRepo(mHighMaterialRepo);
        return mHighMaterialRepo;
    }

    @Override
    public BaseLowGradeMaterialRepo getLowMaterialRepo(int scene) {
        mLowMaterialRepo = super.getLowMaterialRepo(scene);
        updateLowMaterialRepo(mLowMaterialRepo);
        return mLowMaterialRepo;
    }

    /**
     * 注册按钮状态颜色
     *
     * @param params 按钮状态颜色参数
     * @param state 当前状态
     * @return 构造器
     */
    public HnButtonRepoCreator registerButtonParams(ButtonParams params, int[] state) {
        // Only stores the params and state; repos already handed out keep their old colors until
        // updateDrawableState or the next getter call.
        mButtonParams = params;
        mState = state;
        return this;
    }

    /**
     * 设置放大缩小倍率
     *
     * @param scaleFactor 放大缩小倍率
     */
    public void setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    /**
     * 更新按钮状态背景色
     *
     * @param state 当前状态
     */
    public void updateDrawableState(int[] state) {
        // Recolors only repos already fetched; any grade whose getter has not run yet is skipped
        // through the null check.
        mState = state;
        updateHighMaterialRepo(mHighMaterialRepo);
        updateLowMaterialRepo(mLowMaterialRepo);
        updateCompatMaterialRepo(mCompatMaterialRepo);
    }

    /**
     * 按钮颜色资源包装类
     */
    public static class ButtonParams {
        /**
         * Eight lists, covering every combination of dark or light, mask or blend, and transparent
         * mode on or off; any may stay null if its setter is never called.
         */
        ColorStateList mDarkMaskTransOnColor;
        ColorStateList mDarkMaskTransOffColor;
        ColorStateList mDarkBlendTransOnColor;
        ColorStateList mDarkBlendTransOffColor;
        ColorStateList mLightMaskTransOnColor;
        ColorStateList mLightMaskTransOffColor;
        ColorStateList mLightBlendTransOnColor;
        ColorStateList mLightBlendTransOffColor;
        /**
         * Must be set through with() before any color setter, since every setter resolves
         * resources through this context.
         */
        Context mContext;

        /**
         * 存储填充色的ColorStateList
         *
         * @param colorResource 透明度开关关闭状态下，对应亮暗状态色资源
         * @return this对象
         */
        public ButtonParams setMaskTransOffColor(int colorResource) {
            // One resource fills both sides: the false lookup goes to the light field and the true
            // lookup to the dark field.
            mLightMaskTransOffColor = ColorHelper.getUiModeColor(mContext, colorResource, false);
            mDarkMaskTransOffColor = ColorHelper.getUiModeColor(mContext, colorResource, true);
            return this;
        }

        /**
         * 存储填充色的ColorStateList
         *
         * @param colorResource 透明度开关开启状态下，对应亮暗状态色资源
         * @return this对象
         */
        public ButtonParams setMaskTransOnColor(int colorResource) {
            mLightMaskTransOnColor = ColorHelper.getUiModeColor(mContext, colorResource, false);
            mDarkMaskTransOnColor = ColorHelper.getUiModeColor(mContext, colorResource, true);
            return this;
        }

        /**
         * 存储位图混合参数的ColorStateList
         *
         * @param colorResource 透明度开关关闭状态下，对应亮暗状态色资源
         * @return this对象
         */
        public ButtonParams setBlendTransOffColor(int colorResource) {
            mLightBlendTransOffColor = ColorHelper.getUiModeColor(mContext, colorResource, false);
            mDarkBlendTransOffColor = ColorHelper.getUiModeColor(mContext, colorResource, true);
            return this;
        }

        /**
         * 存储位图混合参数的ColorStateList
         *
         * @param colorResource 透明度开关开启状态下，对应亮暗状态色资源
         * @return this对象
         */
        public ButtonParams setBlendTransOnColor(int colorResource) {
            mLightBlendTransOnColor = ColorHelper.getUiModeColor(mContext, colorResource, false);
            mDarkBlendTransOnColor = ColorHelper.getUiModeColor(mContext, colorResource, true);
            return this;
        }

        /**
         * 保存context
         *
         * @param context context
         * @return 颜色资源包装类
         */
        public ButtonParams with(Context context) {
            // Returns this so the calls can be chained, with with() coming first.
            mContext = context;
            return this;
        }
    }

    /**
     * Animator repo for buttons: button scale type, a fixed light-mode hotspot color, and a target
     * scale set after construction.
     */
    static class ButtonAnimatorParamsRepo extends BaseAnimatorParamsRepo {
        public ButtonAnimatorParamsRepo(int scene) {
            super(scene);
        }

        @Override
        protected void initHnScalingParams(HnScalingParams params) {
            params.setScaleType(HnScalingParams.ScaleType.BUTTON);
        }

        @Override
        protected void initLightHnGlowParams(HnGlowParams params) {
            // Wrapped in Optional.of, so the hotspot color is always present for the light glow.
            params.setHotspotColor(Optional.of(Color.parseColor("#B3FFFFFF")));
        }

        public ButtonAnimatorParamsRepo setScaleFactor(float scaleFactor) {
            // Writes into the inherited scaling params and returns this, so getAnimatorRepo can
            // build and configure the repo in one expression.
            hnScalingParams.setTargetScale(scaleFactor);
            return this;
        }
    }
}
