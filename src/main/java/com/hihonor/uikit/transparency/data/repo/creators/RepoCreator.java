/*
 * Fills the scene-combo lookup tables that map each scene key to the repo class used for it.
 * High-grade scenes get two tables, one for frosted and one for liquid materials, and each binds
 * the same eight high-grade combos to its own classes. Low-grade and compat scenes get one table
 * each, eight and four combos. The constructor fills all tables once, right after the parent
 * constructor, so every later lookup sees them complete. The tables hold classes, not instances.
 */
package com.hihonor.uikit.transparency.data.repo.creators;

import android.content.Context;

import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.repo.IParamsRepo;
import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.compat.largewidget.LargeCompatGeneral;
import com.hihonor.uikit.transparency.data.repo.compat.largewidget.LargeCompatImmersive;
import com.hihonor.uikit.transparency.data.repo.compat.smallwidget.SmallCompatGeneral;
import com.hihonor.uikit.transparency.data.repo.compat.smallwidget.SmallCompatImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget.FrostedLargeOffHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget.FrostedLargeOffHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget.FrostedLargeOnHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget.FrostedLargeOnHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.smallwidget.FrostedSmallOffHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.smallwidget.FrostedSmallOffHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.smallwidget.FrostedSmallOnHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.smallwidget.FrostedSmallOnHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.largewidget.LiquidLargeOffHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.largewidget.LiquidLargeOffHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.largewidget.LiquidLargeOnHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.largewidget.LiquidLargeOnHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.smallwidget.LiquidSmallOffHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.smallwidget.LiquidSmallOffHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.smallwidget.LiquidSmallOnHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.smallwidget.LiquidSmallOnHighImmersive;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.largewidget.LargeOffLowGeneral;
import com.hihonor.uikit.transparency.data.repo.lowgrade.largewidget.LargeOffLowImmersive;
import com.hihonor.uikit.transparency.data.repo.lowgrade.largewidget.LargeOnLowGeneral;
import com.hihonor.uikit.transparency.data.repo.lowgrade.largewidget.LargeOnLowImmersive;
import com.hihonor.uikit.transparency.data.repo.lowgrade.smallwidget.SmallOffLowGeneral;
import com.hihonor.uikit.transparency.data.repo.lowgrade.smallwidget.SmallOffLowImmersive;
import com.hihonor.uikit.transparency.data.repo.lowgrade.smallwidget.SmallOnLowGeneral;
import com.hihonor.uikit.transparency.data.repo.lowgrade.smallwidget.SmallOnLowImmersive;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import java.util.Map;

/**
 * 透明度参数仓库构建器
 *
 */
public class RepoCreator extends AbsRepoCreator {
    private static final String TAG = "Trans_Repo";

    /**
     * The maps passed here are inherited from the parent; all four are filled before the
     * constructor returns, so a subclass such as the button creator can use them as soon as its
     * own super call finishes.
     */
    public RepoCreator(Context context) {
        super(context);
        initHighGradeRepo(FROSTED_REPO, LIQUID_REPO);
        initLowGradeRepo(LOW_GRADE_REPO);
        initCompatRepo(LOW_COMPAT_REPO);
    }

    @Override
    public IParamsRepo getParamsRepo(int combo, MachineType machineType) {
        return null;
    }

    @Override
    public void initCompatRepo(Map<Integer, Class<? extends BaseCompatGradeMaterialRepo>> map) {
        // Compat scenes only vary by widget size and general or immersive, giving four keys; a
        // combo missing here has no compat class in this table.
        map.put(SceneCombo.SMALL_COMPAT_GENERAL, SmallCompatGeneral.class);
        map.put(SceneCombo.SMALL_COMPAT_IMMERSIVE, SmallCompatImmersive.class);
        map.put(SceneCombo.BIG_COMPAT_GENERAL, LargeCompatGeneral.class);
        map.put(SceneCombo.BIG_COMPAT_IMMERSIVE, LargeCompatImmersive.class);
    }

    @Override
    protected void initFrostedRepo(Map<Integer, Class<? extends BaseHighGradeMaterialRepo>> map) {
        // Eight high-grade combos: size (big or small) times transparency on or off times general
        // or immersive, each bound to a frosted class.
        map.put(SceneCombo.BIG_ON_HIGH_GENERAL, FrostedLargeOnHighGeneral.class);
        map.put(SceneCombo.BIG_ON_HIGH_IMMERSIVE, FrostedLargeOnHighImmersive.class);
        map.put(SceneCombo.BIG_OFF_HIGH_GENERAL, FrostedLargeOffHighGeneral.class);
        map.put(SceneCombo.BIG_OFF_HIGH_IMMERSIVE, FrostedLargeOffHighImmersive.class);
        map.put(SceneCombo.SMALL_ON_HIGH_GENERAL, FrostedSmallOnHighGeneral.class);
        map.put(SceneCombo.SMALL_ON_HIGH_IMMERSIVE, FrostedSmallOnHighImmersive.class);
        map.put(SceneCombo.SMALL_OFF_HIGH_GENERAL, FrostedSmallOffHighGeneral.class);
        map.put(SceneCombo.SMALL_OFF_HIGH_IMMERSIVE, FrostedSmallOffHighImmersive.class);
    }

    @Override
    protected void initHighGradeRepo(
            Map<Integer, Class<? extends BaseHighGradeMaterialRepo>> initFrostedMap,
            Map<Integer, Class<? extends BaseHighGradeMaterialRepo>> initLiquidMap) {
        // Frosted and liquid fill separate maps, so sharing the same combo keys causes no clash;
        // the call order has no effect on the result.
        initFrostedRepo(initFrostedMap);
        initLiquidRepo(initLiquidMap);
    }

    @Override
    protected void initLiquidRepo(Map<Integer, Class<? extends BaseHighGradeMaterialRepo>> map) {
        // Same eight keys as the frosted table, bound to liquid classes; the order of the puts
        // differs but does not matter, since each key is put once.
        map.put(SceneCombo.BIG_ON_HIGH_GENERAL, LiquidLargeOnHighGeneral.class);
        map.put(SceneCombo.BIG_ON_HIGH_IMMERSIVE, LiquidLargeOnHighImmersive.class);
        map.put(SceneCombo.BIG_OFF_HIGH_GENERAL, LiquidLargeOffHighGeneral.class);
        map.put(SceneCombo.BIG_OFF_HIGH_IMMERSIVE, LiquidLargeOffHighImmersive.class);
        map.put(SceneCombo.SMALL_ON_HIGH_IMMERSIVE, LiquidSmallOnHighImmersive.class);
        map.put(SceneCombo.SMALL_ON_HIGH_GENERAL, LiquidSmallOnHighGeneral.class);
        map.put(SceneCombo.SMALL_OFF_HIGH_GENERAL, LiquidSmallOffHighGeneral.class);
        map.put(SceneCombo.SMALL_OFF_HIGH_IMMERSIVE, LiquidSmallOffHighImmersive.class);
    }

    @Override
    public void initLowGradeRepo(Map<Integer, Class<? extends BaseLowGradeMaterialRepo>> initMap) {
        // Small-widget low-grade combos; map.put replaces any class already stored under the same
        // key.
        initMap.put(SceneCombo.SMALL_ON_LOW_GENERAL, SmallOnLowGeneral.class);
        initMap.put(SceneCombo.SMALL_ON_LOW_IMMERSIVE, SmallOnLowImmersive.class);
        initMap.put(SceneCombo.SMALL_OFF_LOW_GENERAL, SmallOffLowGeneral.class);
        initMap.put(SceneCombo.SMALL_OFF_LOW_IMMERSIVE, SmallOffLowImmersive.class);

        // Big-widget low-grade combos, completing the eight low-grade keys.
        initMap.put(SceneCombo.BIG_ON_LOW_GENERAL, LargeOnLowGeneral.class);
        initMap.put(SceneCombo.BIG_ON_LOW_IMMERSIVE, LargeOnLowImmersive.class);
        initMap.put(SceneCombo.BIG_OFF_LOW_GENERAL, LargeOffLowGeneral.class);
        initMap.put(SceneCombo.BIG_OFF_LOW_IMMERSIVE, LargeOffLowImmersive.class);
    }
}
