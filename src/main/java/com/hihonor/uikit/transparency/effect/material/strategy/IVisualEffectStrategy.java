package com.hihonor.uikit.transparency.effect.material.strategy;

import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.material.AbsMaterialEffect;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Strategy for applying visual effects to a view. initEffects applies a list of effects using
 * params from a repo. addEffects and removeEffects change that set at runtime, and removed effects
 * are recorded so that later attempts to add them can be blocked; isDisabledEffect exposes that
 * record. addEffects does nothing by default. getMaterials lists the effects for a style, and
 * strategyType tells which machine grade the strategy serves.
 */
public interface IVisualEffectStrategy {

    /**
     * initEffects 初始化效果
     *
     * @param view        原始界面的View
     * @param effects     特效名称列表
     * @param sharedArgs  效果参数
     * @param materialRepo  材质参数容器类，提供不同机型，不同场景的参数
     */
    void initEffects(View view, List<ViewEffectType> effects, AbsViewStyle.SharedArgs sharedArgs,
                     IGradeParamsRepo materialRepo);

    /**
     * initMaterialEffects 初始化自定义材质特效列表
     *
     * @param effects 特效名列表
     */
    void initMaterialEffects(ArrayList<ViewEffectType> effects);

    /**
     * addEffects 动态添加特效
     *
     * @param sharedArgs 背景参数
     * @param effects    特效名列表
     */
    default void addEffects(AbsViewStyle.SharedArgs sharedArgs, ArrayList<ViewEffectType> effects) {
    }

    /**
     * 获取该场景下所有的材质Effect
     *
     * @param styleType 风格名称，详见 StyleType
     * @return 所有材质特效列表
     */
    ArrayList<ViewEffectType> getMaterials(StyleType styleType);

    /**
     * removeEffect 做一些额外记录特效的动作，下次如果又试图去添加这些特效时可以屏蔽
     *
     * @param effects 特效名称
     */
    void removeEffects(ArrayList<ViewEffectType> effects);

    /**
     * reset 重置接口
     */
    void reset();

    /**
     * getLiquidGlassParamsEx 获取材料参数
     *
     * @return 材料参数
     */
    HnLiquidGlassMaterial getLiquidGlassParamsEx();

    /**
     * getMaterialOpt 获取该效果的MaterialOpt
     *
     * @return OPT
     */
    Object getMaterialOpt();

    /**
     * getHnMaterial 获取材质参数
     *
     * @return 材质参数
     */
    Object getHnMaterial();

    /**
     * getMaterial 获取对应特效对象{@link AbsMaterialEffect}
     *
     * @param viewEffectType 特效类型
     * @return 特效
     */
    AbsMaterialEffect<?> getMaterialEffect(ViewEffectType viewEffectType);

    /**
     * strategyType 策略类型
     *
     * @return 策略类型
     */
    MachineType strategyType();

    /**
     * updateScenes 支持更新特效作用场景
     *
     * @param styleType 风格类型
     * @param scenes    作用场景
     */
    void updateScenes(StyleType styleType, int scenes);

    /**
     * debugMessage 调试消息
     *
     * @param msg 调试消息
     */
    void debugMessage(String msg);

    /**
     * isDisabledEffect 该 effect 是否被屏蔽
     *
     * @param effect effect
     * @return 是否屏蔽
     */
    boolean isDisabledEffect(ViewEffectType effect);

    /**
     * shouldDisableClipReset 是否禁用Clip
     *
     * @param shouldDisable 禁用标识
     */
    void shouldDisableClipReset(boolean shouldDisable);
}
