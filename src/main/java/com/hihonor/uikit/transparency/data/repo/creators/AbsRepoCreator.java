/*
 * Picks and builds the material parameter repository for a scene code. getParamsRepo first asks
 * the theme hooks, which return null in this class. It then branches on device grade: high and mid
 * grade go to getHighMaterialRepo, low grade to getLowMaterialRepo, and anything else to
 * getCompatMaterialRepo. Each of those masks the scene code into a key, looks up a repo class in
 * one of four protected maps, and builds it reflectively through an (int) constructor, with a
 * fixed default when that fails. Theme colors stored by withThemeColor or withThemeColorId are
 * then written into the chosen repo, so those calls must come before getParamsRepo.
 */
package com.hihonor.uikit.transparency.data.repo.creators;

import android.content.Context;
import android.graphics.BlendMode;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.data.algorithm.degree.factory.DefaultMaterialFetcher;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IMaterialFetcher;
import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.repo.IParamsRepo;
import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.compat.gradientwidget.GradientCompatGeneral;
import com.hihonor.uikit.transparency.data.repo.compat.gradientwidget.GradientCompatImmersive;
import com.hihonor.uikit.transparency.data.repo.compat.largewidget.LargeCompatGeneral;
import com.hihonor.uikit.transparency.data.repo.compat.largewidget.LargeCompatImmersive;
import com.hihonor.uikit.transparency.data.repo.compat.smallwidget.SmallCompatGeneral;
import com.hihonor.uikit.transparency.data.repo.compat.smallwidget.SmallCompatImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget.FrostedLargeOffHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget.FrostedLargeOffHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget.FrostedLargeOnHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget.FrostedLargeOnHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.smallwidget.FrostedSmallOffHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.smallwidget.FrostedSmallOffHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.smallwidget.FrostedSmallOnHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.smallwidget.FrostedSmallOnHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.gradientwidget.GradientOffHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.gradientwidget.GradientOffHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.gradientwidget.GradientOnHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.gradientwidget.GradientOnHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.largewidget.LiquidLargeOffHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.largewidget.LiquidLargeOffHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.largewidget.LiquidLargeOnHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.largewidget.LiquidLargeOnHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.smallwidget.LiquidSmallOffHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.smallwidget.LiquidSmallOffHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.smallwidget.LiquidSmallOnHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.liquid.smallwidget.LiquidSmallOnHighImmersive;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.gradientwidget.GradientOffLowGeneral;
import com.hihonor.uikit.transparency.data.repo.lowgrade.gradientwidget.GradientOffLowImmersive;
import com.hihonor.uikit.transparency.data.repo.lowgrade.gradientwidget.GradientOnLowGeneral;
import com.hihonor.uikit.transparency.data.repo.lowgrade.gradientwidget.GradientOnLowImmersive;
import com.hihonor.uikit.transparency.data.repo.lowgrade.largewidget.LargeOffLowGeneral;
import com.hihonor.uikit.transparency.data.repo.lowgrade.largewidget.LargeOffLowImmersive;
import com.hihonor.uikit.transparency.data.repo.lowgrade.largewidget.LargeOnLowGeneral;
import com.hihonor.uikit.transparency.data.repo.lowgrade.largewidget.LargeOnLowImmersive;
import com.hihonor.uikit.transparency.data.repo.lowgrade.smallwidget.SmallOffLowGeneral;
import com.hihonor.uikit.transparency.data.repo.lowgrade.smallwidget.SmallOffLowImmersive;
import com.hihonor.uikit.transparency.data.repo.lowgrade.smallwidget.SmallOnLowGeneral;
import com.hihonor.uikit.transparency.data.repo.lowgrade.smallwidget.SmallOnLowImmersive;
import com.hihonor.uikit.transparency.data.repo.midgrade.gradientwidget.GradientOffMidGeneral;
import com.hihonor.uikit.transparency.data.repo.midgrade.gradientwidget.GradientOffMidImmersive;
import com.hihonor.uikit.transparency.data.repo.midgrade.gradientwidget.GradientOnMidGeneral;
import com.hihonor.uikit.transparency.data.repo.midgrade.gradientwidget.GradientOnMidImmersive;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.utils.ColorHelper;
import com.hihonor.uikit.transparency.utils.ThemeStateHelper;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成对应材质的Repo基类.
 *
 * @effect 材质算法仓库
 */
public abstract class AbsRepoCreator implements IRepoCreator {
    /**
     * Log tag shared by every debug and error line this class writes.
     */
    private static final String TAG = "Trans_Repo";

    /**
     * Static, so it is shared by all creator instances; once initRepo has run in the process it
     * never runs again.
     */
    private static boolean isInit = false;

    /**
     * 高档端 毛玻璃场景存储器.
     * Key ： 场景码
     * Value: Repo类
     */
    protected final Map<Integer, Class<? extends BaseHighGradeMaterialRepo>> FROSTED_REPO =
        new HashMap<>();
    /**
     * 高档端 液态玻璃场景存储器.
     * Key ： 场景码
     * Value: Repo类
     */
    protected final Map<Integer, Class<? extends BaseHighGradeMaterialRepo>> LIQUID_REPO =
        new HashMap<>();
    /**
     * 低档端 场景存储器.
     * Key ： 场景码
     * Value: Repo类
     */
    protected final Map<Integer, Class<? extends BaseLowGradeMaterialRepo>> LOW_GRADE_REPO =
        new HashMap<>();
    /**
     * 兼容端 场景存储器.
     * Key ： 场景码
     * Value: Repo类
     */
    protected final Map<Integer, Class<? extends BaseCompatGradeMaterialRepo>> LOW_COMPAT_REPO =
        new HashMap<>();

    /**
     * 主题模式.
     */
    protected boolean isInTheme;
    /**
     * 缓存的上下文.
     */
    protected final Context context;
    /**
     * 主题颜色.
     */
    protected int themeColorId;
    /**
     * 主题 浅色颜色.
     */
    protected int themeLightColor;
    /**
     * 主题 深色颜色.
     */
    protected int themeDarkColor;
    /**
     * 是否设置了主题颜色.
     */
    protected boolean isSetThemeColor;

    /**
     * 材质获取接口.
     */
    protected IMaterialFetcher materialFetcher;
    /**
     * Dispatches on the runtime type to one of the three private overloads. A repo that is none of
     * the three grade types is left unchanged.
     */
    protected void updateThemeColor(IParamsRepo repo) {
        if (repo instanceof BaseHighGradeMaterialRepo) {
            updateThemeColor((BaseHighGradeMaterialRepo) repo);
        } else if (repo instanceof BaseLowGradeMaterialRepo) {
            updateThemeColor((BaseLowGradeMaterialRepo) repo);
        } else if (repo instanceof BaseCompatGradeMaterialRepo) {
            updateThemeColor((BaseCompatGradeMaterialRepo) repo);
        }
    }

    /**
     * Does nothing unless the creator was built while a theme was active and a theme color has
     * been set. Otherwise it overwrites the fill color of both the light and the dark fill params
     * in place.
     */
    private void updateThemeColor(BaseLowGradeMaterialRepo repo) {
        // Both flags are required: isInTheme is fixed at construction, while isSetThemeColor is
        // set by withThemeColor or withThemeColorId.
        if (!isInTheme || !isSetThemeColor) {
            return;
        }
        FillParam lightFillParam = repo.getLightFillParam();
        FillParam darkFillParam = repo.getDarkFillParam();
        lightFillParam.setColor(themeLightColor);
        darkFillParam.setColor(themeDarkColor);
    }

    /**
     * Same rule as the low-grade overload: the same two flags gate the write, and the light and
     * dark fill colors are replaced in place.
     */
    private void updateThemeColor(BaseCompatGradeMaterialRepo repo) {
        if (!isInTheme || !isSetThemeColor) {
            return;
        }
        FillParam lightFillParam = repo.getLightFillParam();
        FillParam darkFillParam = repo.getDarkFillParam();
        lightFillParam.setColor(themeLightColor);
        darkFillParam.setColor(themeDarkColor);
    }

    /**
     * Replaces the blur colors on each side with arrays that hold the theme color, sized to match
     * that side's current mask colors. It pairs them with SRC blend modes so the theme color is
     * drawn as is.
     */
    private void updateThemeColor(BaseHighGradeMaterialRepo repo) {
        if (!isInTheme || !isSetThemeColor) {
            return;
        }
        BlurParam lightBlurParam = repo.getLightBlurParam();
        BlurParam darkBlurParam = repo.getDarkBlurParam();

        int[] lightMaskColors = lightBlurParam.getMaskColors();
        int[] darkMaskColors = darkBlurParam.getMaskColors();

        // 更新亮色的颜色
        if (lightMaskColors != null && lightMaskColors.length > 0) {
            // Example: three light mask colors produce colors [L, L, L] and blend modes [SRC, SRC,
            // SRC], where L is themeLightColor.
            int[] lightThemeColors = new int[lightMaskColors.length];
            BlendMode[] blendModeArr = new BlendMode[lightMaskColors.length];
            Arrays.fill(lightThemeColors, themeLightColor);
            Arrays.fill(blendModeArr, BlendMode.SRC);
            lightBlurParam.setColors(lightThemeColors);
            lightBlurParam.setBlendModeArray(blendModeArr);
        }
        // 更新暗色的颜色
        if (darkMaskColors != null && darkMaskColors.length > 0) {
            // Mirrors the light branch, using themeDarkColor and the dark mask length.
            int[] darkThemeColors = new int[darkMaskColors.length];
            BlendMode[] blendModeArr = new BlendMode[darkMaskColors.length];
            Arrays.fill(darkThemeColors, themeDarkColor);
            Arrays.fill(blendModeArr, BlendMode.SRC);
            darkBlurParam.setColors(darkThemeColors);
            darkBlurParam.setBlendModeArray(blendModeArr);
        }
    }

    /**
     * 构造方法.
     *
     * @param context 缓存的上下文
     */
    public AbsRepoCreator(Context context) {
        this.context = context;
        // The theme state is read once here, so a later theme switch is not seen by this instance.
        isInTheme = ThemeStateHelper.isInTheme(context);
        // Default fetcher; setMaterialFetcher can replace it, and it drives both calculateRepo and
        // the frosted or liquid choice.
        materialFetcher = new DefaultMaterialFetcher(context);
    }

    /**
     * 获取主题材质.
     *
     * @param scenes 场景码
     * @return 主题材质参数 IParamsRepo
     */
    private IParamsRepo getThemeParamsRepo(int scenes) {
        // Outside a theme there is no theme repo, so getParamsRepo takes the normal grade path.
        if (!isInTheme) {
            return null;
        }
        MachineConfig machineConfig = MachineConfig.getInstance(context);
        IParamsRepo paramsRepo;
        // Mid-grade devices share the high-grade theme hook, matching the branch order in
        // getParamsRepo.
        if (machineConfig.isHighMachine() || machineConfig.isMidMachine()) {
            paramsRepo = getThemeHighMaterialRepo(scenes);
        } else if (machineConfig.isLowMachine()) {
            paramsRepo = getThemeLowMaterialRepo(scenes);
        } else {
            paramsRepo = getThemeCompatMaterialRepo(scenes);
        }
        return paramsRepo;
    }

    /**
     * 静态 懒加载Repo.
     * 防止重复构造 Repo ,仅构建一次.
     */
    private static void initRepo() {
        // Builds one instance of each known repo class with scene 0 and discards it. Only the side
        // effects of loading and constructing each class matter here.
        if (!isInit) {
            new LargeCompatGeneral(0);
            new LargeCompatImmersive(0);
            new SmallCompatGeneral(0);
            new SmallCompatImmersive(0);
            new FrostedLargeOffHighGeneral(0);
            new FrostedLargeOffHighImmersive(0);
            new FrostedLargeOnHighGeneral(0);
            new FrostedLargeOnHighImmersive(0);
            new FrostedSmallOffHighGeneral(0);
            new FrostedSmallOffHighImmersive(0);
            new FrostedSmallOnHighGeneral(0);
            new FrostedSmallOnHighImmersive(0);
            new GradientOffHighGeneral(0);
            new GradientOffHighImmersive(0);
            new GradientOnHighGeneral(0);
            new GradientOnHighImmersive(0);
            new LiquidLargeOffHighGeneral(0);
            new LiquidLargeOffHighImmersive(0);
            new LiquidLargeOnHighGeneral(0);
            new LiquidLargeOnHighImmersive(0);
            new LiquidSmallOffHighGeneral(0);
            new LiquidSmallOffHighImmersive(0);
            new LiquidSmallOnHighGeneral(0);
            new LiquidSmallOnHighImmersive(0);
            new LargeOffLowGeneral(0);
            new LargeOffLowImmersive(0);
            new LargeOnLowGeneral(0);
            new LargeOnLowImmersive(0);
            new SmallOffLowGeneral(0);
            new SmallOffLowImmersive(0);
            new SmallOnLowGeneral(0);
            new SmallOnLowImmersive(0);
            new GradientOffMidGeneral(0);
            new GradientOffMidImmersive(0);
            new GradientOnMidGeneral(0);
            new GradientOnMidImmersive(0);
            new GradientOffLowGeneral(0);
            new GradientOffLowImmersive(0);
            new GradientOnLowGeneral(0);
            new GradientOnLowImmersive(0);
            new GradientCompatGeneral(0);
            new GradientCompatImmersive(0);
            // The flag is set only after every constructor above returns; if one throws, the next
            // call retries the whole list.
            isInit = true;
        }
    }

    /**
     * 设置主题颜色.
     *
     * @param themeLightColor 主题浅色
     * @param themeDarkColor  主题深色
     */
    private void setThemeColor(int themeLightColor, int themeDarkColor) {
        // Only stores the two colors; the caller sets isSetThemeColor.
        this.themeLightColor = themeLightColor;
        this.themeDarkColor = themeDarkColor;
    }

    /**
     * 初始化低档端相关的Repo.
     *
     * @param lowGradeRepos 低档端相关Repos
     */
    public abstract void initLowGradeRepo(Map<Integer,
            Class<? extends BaseLowGradeMaterialRepo>> lowGradeRepos);

    /**
     * 初始化兼容端相关的Repo.
     *
     * @param compatRepos 兼容端相关Repos
     */
    public abstract void initCompatRepo(Map<Integer,
            Class<? extends BaseCompatGradeMaterialRepo>> compatRepos);

    /**
     * 初始化高档端毛玻璃相关的Repo.
     *
     * @param frostedRepos 毛玻璃相关Repos
     */
    protected abstract void initFrostedRepo(Map<Integer,
            Class<? extends BaseHighGradeMaterialRepo>> frostedRepos);

    /**
     * 初始化高档端液态相关的Repo.
     *
     * @param liquidRepos 液态相关Repos
     */
    protected abstract void initLiquidRepo(Map<Integer,
            Class<? extends BaseHighGradeMaterialRepo>> liquidRepos);

    /**
     * 初始化高档端的Repo关系 Map.
     *
     * @param liquidRepos  液态相关Repos
     * @param frostedRepos 毛玻璃相关Repos
     */
    protected abstract void initHighGradeRepo(Map<Integer,
            Class<? extends BaseHighGradeMaterialRepo>> liquidRepos,
            Map<Integer,
                    Class<? extends BaseHighGradeMaterialRepo>> frostedRepos);

    /**
     * 计算 Repo 映射码.
     *
     * @param scenes 场景码
     * @return int
     */
    public int calculateRepo(int scenes) {
        // The transparency part of the key comes from the fetcher's current mode, not from any
        // transparency bits in scenes. A high-grade lookup therefore follows the live setting.
        SceneType transParencyMode = materialFetcher.getTransparencyMode(null)
            ? SceneType.TransparencyOn : SceneType.TransparencyOFF;
        SceneType typeImmersive = SceneType.isImmersive(scenes)
            ? SceneType.Immersive : SceneType.General;
        SceneType bigWidget = SceneType.isBigWidget(scenes)
            ? SceneType.BigWidget : SceneType.SmallWidget;
        // The key is the bitwise OR of three mode flags. Example: transparency on, an immersive
        // scene and a big widget give TransparencyOn | Immersive | BigWidget, which is then looked
        // up in FROSTED_REPO or LIQUID_REPO.
        return transParencyMode.getMode() | typeImmersive.getMode() | bigWidget.getMode();
    }

    @Override
    public BaseAnimatorParamsRepo getAnimatorRepo(int scenes) {
        // A new animator repo is built on each call, with no map lookup and no initRepo.
        return new BaseAnimatorParamsRepo(scenes);
    }

    @Override
    public BaseCompatGradeMaterialRepo getCompatMaterialRepo(int scenes) {
        initRepo();
        // The compat key keeps only the widget-size and general/immersive bits. Transparency and
        // any other bits are dropped, so transparency on and off map to the same compat repo.
        int currentScenes = (SceneType.SmallWidget.getMode()
            | SceneType.BigWidget.getMode()
            | SceneType.General.getMode()
            | SceneType.Immersive.getMode())
            & scenes;

        BaseCompatGradeMaterialRepo compatGradeMaterialRepo = null;
        // The constructor below still receives the full, unmasked scenes value, not the masked
        // key.
        Class<? extends BaseCompatGradeMaterialRepo> repoClass = LOW_COMPAT_REPO.get(currentScenes);
        if (repoClass != null) {
            // The class must declare an (int) constructor. A missing constructor, or anything the
            // constructor throws, is caught as a Throwable and logged, leaving the repo null for
            // the fallback.
            try {
                Constructor<? extends BaseCompatGradeMaterialRepo> constructor =
                    repoClass.getDeclaredConstructor(int.class);
                compatGradeMaterialRepo = constructor.newInstance(scenes);
                HnLogger.debug(TAG, "getCompatRepo", "scenes=" + scenes,
                    "currentScenes=" + currentScenes,
                    "repo=" + compatGradeMaterialRepo.getClass().getSimpleName());
            } catch (Throwable e) {
                HnLogger.error(TAG, "getCompatRepo: create repo Failed, scenes=" + scenes +
                    ", " + "error=" + e);
            }
        }
        // Used when no class is mapped for the key or construction failed, so this method never
        // returns null.
        if (compatGradeMaterialRepo == null) {
            // 防止有遗漏的场景.
            // 异常情况下，填补一个通用的Repo.
            compatGradeMaterialRepo = ((SceneType.BigWidget.getMode() & scenes)
                == SceneType.BigWidget.getMode()) ? new LargeCompatGeneral(scenes) :
                new SmallCompatGeneral(scenes);
        }

        return compatGradeMaterialRepo;
    }

    @Override
    public BaseHighGradeMaterialRepo getHighMaterialRepo(int scenes) {
        initRepo();
        // Any style other than FROSTED_GLASS_TRANSPARENCY, including null, selects the liquid map.
        StyleType materialType = materialFetcher.getMaterialType(null);
        boolean isFrosted = materialType == StyleType.FROSTED_GLASS_TRANSPARENCY;
        // The key combines the fetcher's transparency mode with the immersive and widget-size
        // checks of scenes.
        int matchRepoValue = calculateRepo(scenes);
        BaseHighGradeMaterialRepo materialRepo = null;
        Class<? extends BaseHighGradeMaterialRepo> repoClass =
            isFrosted ? FROSTED_REPO.get(matchRepoValue) : LIQUID_REPO.get(matchRepoValue);
        if (repoClass != null) {
            try {
                Constructor<? extends BaseHighGradeMaterialRepo> constructor =
                    repoClass.getDeclaredConstructor(int.class);
                // The full scenes value is passed on, so the repo sees bits that the key ignores.
                materialRepo = constructor.newInstance(scenes);
                HnLogger.debug(TAG, "Trans_Auto_Test", "getHighRepo", "styleType=" + materialType,
                    "allScenes=" + scenes, "matchRepoValue=" + matchRepoValue,
                    "repo=" + materialRepo.getClass().getSimpleName());
            } catch (Throwable e) {
                HnLogger.error(TAG, "getHighRepo: create repo Failed, scenes=" + scenes +
                    ", " + "error=" + e);
            }
        }
        // The fallback is the plain high-grade base repo, whatever the widget size or immersive
        // state.
        if (materialRepo == null) {
            // 防止有遗漏的场景.
            // 异常情况下，填补一个通用的Repo.
            materialRepo = new BaseHighGradeMaterialRepo(scenes);
        }
        return materialRepo;
    }

    @Override
    public BaseLowGradeMaterialRepo getLowMaterialRepo(int scenes) {
        initRepo();
        // Unlike the compat key, the low-grade key also keeps the transparency on and off bits,
        // and it takes them from scenes itself rather than from the fetcher. All remaining bits of
        // scenes are masked out.
        int ignoreColorScenes = (SceneType.SmallWidget.getMode()
            | SceneType.BigWidget.getMode()
            | SceneType.TransparencyOFF.getMode()
            | SceneType.TransparencyOn.getMode()
            | SceneType.General.getMode()
            | SceneType.Immersive.getMode())
            & scenes;

        BaseLowGradeMaterialRepo materialRepo = null;
        Class<? extends BaseLowGradeMaterialRepo> repoClass =
            LOW_GRADE_REPO.get(ignoreColorScenes);
        if (repoClass != null) {
            try {
                Constructor<? extends BaseLowGradeMaterialRepo> constructor =
                    repoClass.getDeclaredConstructor(int.class);
                materialRepo = constructor.newInstance(scenes);
                HnLogger.debug(TAG, "getLowRepo", "scenes=" + scenes,
                    "ignoreColorScenes=" + ignoreColorScenes,
                    "repo=" + materialRepo.getClass().getSimpleName());
            } catch (Throwable e) {
                HnLogger.error(TAG, "getLowRepo: create repo Failed, scenes=" + scenes +
                    ", " + "error=" + e);
            }
        }

        // The fallback always uses the transparency-off, general variant; it picks large or small
        // by the same all-bits BigWidget test as the compat path.
        if (materialRepo == null) {
            // 防止有遗漏的场景.
            // 异常情况下，填补一个通用的Repo.
            materialRepo = ((SceneType.BigWidget.getMode() & scenes)
                == SceneType.BigWidget.getMode()) ? new LargeOffLowGeneral(scenes) :
                new SmallOffLowGeneral(scenes);
        }

        return materialRepo;
    }

    @Override
    public IParamsRepo getParamsRepo(int scenes) {
        // A non-null theme repo is returned as is, without the theme-color rewrite applied further
        // down.
        IParamsRepo themeMaterial = getThemeParamsRepo(scenes);
        if (themeMaterial != null) {
            return themeMaterial;
        }
        IParamsRepo paramsRepo;
        MachineConfig machineConfig = MachineConfig.getInstance(context);
        // Same grade branch order as getThemeParamsRepo: high or mid first, then low, and
        // everything else falls to compat.
        if (machineConfig.isHighMachine() || machineConfig.isMidMachine()) {
            paramsRepo = getHighMaterialRepo(scenes);
        } else if (machineConfig.isLowMachine()) {
            paramsRepo = getLowMaterialRepo(scenes);
        } else {
            paramsRepo = getCompatMaterialRepo(scenes);
        }
        // 根据主题颜色更新材质参数
        updateThemeColor(paramsRepo);
        return paramsRepo;
    }

    /**
     * 获取相关的主题高档端的材质参数.
     *
     * @param scenes 场景码
     * @return IParamsRepo
     */
    protected BaseHighGradeMaterialRepo getThemeHighMaterialRepo(int scenes) {
        // Returns null in this class; a subclass can return a high- or mid-grade theme repo to
        // bypass the normal lookup.
        return null;
    }

    /**
     * 获取相关的主题低档端的材质参数.
     *
     * @param scenes 场景码
     * @return IParamsRepo
     */
    protected BaseLowGradeMaterialRepo getThemeLowMaterialRepo(int scenes) {
        // Returns null here; a subclass override supplies the low-grade theme repo.
        return null;
    }

    /**
     * 获取相关的主题兼容端的材质参数.
     *
     * @param scenes 场景码
     * @return IParamsRepo
     */
    protected BaseCompatGradeMaterialRepo getThemeCompatMaterialRepo(int scenes) {
        // Returns null here; a subclass override supplies the compat theme repo.
        return null;
    }

    @Override
    public void setMaterialFetcher(IMaterialFetcher materialFetcher) {
        // A null argument is ignored, so the previous fetcher stays in use.
        if (materialFetcher != null) {
            this.materialFetcher = materialFetcher;
        }
    }

    /**
     * Marks the colors as set even when the values are zero. The colors take effect only on later
     * getParamsRepo calls, and only while isInTheme is true.
     */
    @Override
    public void withThemeColor(int themeLightColor, int themeDarkColor) {
        // 更新默认的颜色值
        setThemeColor(themeLightColor, themeDarkColor);
        // 设置更新主题Flag
        isSetThemeColor = true;
    }

    @Override
    public void withThemeColorId(int themeColorId) {
        // The id is kept in themeColorId, and both colors are resolved through ColorHelper, with
        // false for the light color and true for the dark one.
        this.themeColorId = themeColorId;
        // 更新默认的颜色值
        setThemeColor(ColorHelper.getUiModeColorInt(context,
            themeColorId, false), ColorHelper.getUiModeColorInt(context, this.themeColorId, true));
        // 设置更新主题Flag
        isSetThemeColor = themeColorId != 0;
    }
}
