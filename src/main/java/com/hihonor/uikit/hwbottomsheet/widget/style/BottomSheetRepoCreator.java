/*
 * Supplies the transparency library with bottom-sheet material repos. When the library asks for
 * the frosted or liquid class map, the parent fills the map first, and then
 * SceneCombo.BIG_ON_HIGH_GENERAL is pointed at the bottom sheet's own subclass. Before the first
 * map is filled, one instance of each of the two registered subclasses is built and discarded.
 * Every repo returned by getHighMaterialRepo gets an effect padding of 2.5 on its shape
 * parameters, if it has any.
 */
package com.hihonor.uikit.hwbottomsheet.widget.style;

import android.content.Context;

import com.hihonor.uikit.hwbottomsheet.widget.style.repo.BSFrostedLargeOnHighGeneral;
import com.hihonor.uikit.hwbottomsheet.widget.style.repo.BSLiquidLargeOnHighGeneral;
import com.hihonor.uikit.transparency.data.material.ShapeParam;
import com.hihonor.uikit.transparency.data.repo.creators.RepoCreator;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import java.util.Map;

/**
 * 材质库创建类
 *
 * @hide
 */
public class BottomSheetRepoCreator extends RepoCreator {
    /**
     * Set by the first initRepo call, whichever init method makes it, so the two throwaway
     * instances are built at most once per creator.
     */
    private boolean initialized = false;

    /**
     * BottomSheetRepoCreator构造方法
     *
     * @param context 上下文
     * @hide
     */
    public BottomSheetRepoCreator(Context context) {
        super(context);
    }

    private void initRepo() {
        if (!initialized) {
            new BSFrostedLargeOnHighGeneral(0);
            new BSLiquidLargeOnHighGeneral(0);
            initialized = true;
        }
    }

    /**
     * 获取高规格材质库
     *
     * @param frameSide 边框大小
     * @return BaseHighGradeMaterialRepo
     * @hide
     */
    @Override
    public BaseHighGradeMaterialRepo getHighMaterialRepo(int frameSide) {
        // Padding goes onto whatever repo the parent returns, not only the bottom-sheet classes. A
        // null repo is returned unchanged.
        BaseHighGradeMaterialRepo repo = super.getHighMaterialRepo(frameSide);
        applyEffectPadding(repo);
        return repo;
    }

    /**
     * 初始化fg模式下的材质库并保存至Map
     *
     * @param map Map
     * @hide
     */
    @Override
    protected void initFrostedRepo(Map<Integer, Class<? extends BaseHighGradeMaterialRepo>> map) {
        initRepo();
        super.initFrostedRepo(map);
        // The put must come after the parent call so this class replaces any entry the parent
        // stored under the same key.
        map.put(SceneCombo.BIG_ON_HIGH_GENERAL, BSFrostedLargeOnHighGeneral.class);
    }

    /**
     * 初始化fl模式下的材质库并保存至Map
     *
     * @param map Map
     * @hide
     */
    @Override
    protected void initLiquidRepo(Map<Integer, Class<? extends BaseHighGradeMaterialRepo>> map) {
        initRepo();
        super.initLiquidRepo(map);
        // Same ordering as the frosted map: the parent fills first and this put overrides the
        // BIG_ON_HIGH_GENERAL key.
        map.put(SceneCombo.BIG_ON_HIGH_GENERAL, BSLiquidLargeOnHighGeneral.class);
    }

    /**
     * 设置效果图扩展区域大小
     */
    private void applyEffectPadding(BaseHighGradeMaterialRepo repo) {
        // A null repo or a null shape parameter is left untouched rather than failing.
        if (repo == null) {
            return;
        }
        ShapeParam shapeParam = repo.getShapeParam();
        if (shapeParam != null) {
            shapeParam.setEffectPadding(2.5f);
        }
    }
}
