/*
 * Chooses and builds the gradient material repo for a scene bit mask and a machine grade, then
 * optionally recolors it with a theme color. The constructor fills four lookup tables that map a
 * combined mode key to a repo class. Each grade getter builds that key and creates the class
 * reflectively through its (int) constructor. If anything fails, it returns the grade's base repo
 * instead. Both getParamsRepo overloads first ask the theme hooks for a repo. If the hooks give
 * none, they pick a grade getter, and then rewrite the repo's light and dark colors when a theme
 * color has been set while the theme state is on.
 */
package com.hihonor.uikit.transparency.data.repo.creators;

import android.content.Context;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.algorithm.degree.factory.DefaultMaterialFetcher;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IMaterialFetcher;
import com.hihonor.uikit.transparency.data.material.GradientBlurParam;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.repo.IParamsRepo;
import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.compat.gradientwidget.GradientCompatGeneral;
import com.hihonor.uikit.transparency.data.repo.compat.gradientwidget.GradientCompatImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.gradientwidget.GradientOffHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.gradientwidget.GradientOffHighImmersive;
import com.hihonor.uikit.transparency.data.repo.highgrade.gradientwidget.GradientOnHighGeneral;
import com.hihonor.uikit.transparency.data.repo.highgrade.gradientwidget.GradientOnHighImmersive;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.gradientwidget.GradientOffLowGeneral;
import com.hihonor.uikit.transparency.data.repo.lowgrade.gradientwidget.GradientOffLowImmersive;
import com.hihonor.uikit.transparency.data.repo.lowgrade.gradientwidget.GradientOnLowGeneral;
import com.hihonor.uikit.transparency.data.repo.lowgrade.gradientwidget.GradientOnLowImmersive;
import com.hihonor.uikit.transparency.data.repo.midgrade.BaseMidGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.midgrade.gradientwidget.GradientOffMidGeneral;
import com.hihonor.uikit.transparency.data.repo.midgrade.gradientwidget.GradientOffMidImmersive;
import com.hihonor.uikit.transparency.data.repo.midgrade.gradientwidget.GradientOnMidGeneral;
import com.hihonor.uikit.transparency.data.repo.midgrade.gradientwidget.GradientOnMidImmersive;
import com.hihonor.uikit.transparency.effect.SceneCombo;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.utils.ColorHelper;
import com.hihonor.uikit.transparency.utils.ThemeStateHelper;

import java.util.HashMap;
import java.util.Objects;

/**
 * Creates gradient material repos for the scenes and machine grade.
 */
@SuppressWarnings("WeakerAccess")
public class GradientRepoCreator implements IGradientRepoCreator {
    /**
     * logcat Tag
     */
    private static final String TAG = "Trans_Repo_Gradient";
    /**
     * scenes to repo map
     */
    protected final HashMap<Integer, Class<? extends BaseHighGradientMaterialRepo>> sRepoMap = new HashMap<>();
    /**
     * Table for the mid grade, keyed with the same SMALL_ON_HIGH_* and SMALL_OFF_HIGH_* combos
     * that the high table uses.
     */
    protected final HashMap<Integer, Class<? extends BaseMidGradientMaterialRepo>> sMidRepoMap = new HashMap<>();
    /**
     * Table for the low grade, keyed with the SMALL_*_LOW_* combos.
     */
    protected final HashMap<Integer, Class<? extends BaseLowGradientMaterialRepo>> sLowRepoMap = new HashMap<>();
    /**
     * Table for the compat grade, with only two entries; getCompatRepo builds its key from size
     * and immersion bits alone.
     */
    protected final HashMap<Integer, Class<? extends BaseCompatGradientMaterialRepo>> sCompatRepoMap = new HashMap<>();
    protected final Context context;
    /**
     * True after withThemeColor, or after withThemeColorId with a nonzero id; the updateThemeColor
     * overloads do nothing while it is false.
     */
    protected boolean isSetThemeColor;
    /**
     * Read once in the constructor and never refreshed, so a theme state change after construction
     * is not seen by this instance.
     */
    private boolean isInTheme;
    protected IMaterialFetcher materialFetcher;
    /**
     * ARGB source for recoloring light-mode params; only its color is used, because each target
     * entry keeps its own alpha through ColorHelper.setAlpha.
     */
    private int themeLightColor;
    private int themeDarkColor;
    /**
     * Stored by withThemeColorId; within this class it is only read in that method.
     */
    private int themeColorId;

    public GradientRepoCreator(Context context) {
        this.context = context;
        // Order matters here: the fetcher must exist before any getter calls calculateRepo.
        this.isInTheme = ThemeStateHelper.isInTheme(context);
        this.materialFetcher = new DefaultMaterialFetcher(context);
        // The init methods are overridable and run inside this constructor, so an override runs
        // before a subclass's own field initializers and must not depend on them.
        initHighGradeRepo(sRepoMap);
        initMidGradeRepo(sMidRepoMap);
        initLowGradeRepo(sLowRepoMap);
        initCompatGradeRepo(sCompatRepoMap);
    }

    /**
     * setThemeColor
     *
     * @param lightColor light mode color
     * @param darkColor  dark mode color
     */
    private void setThemeColor(int lightColor, int darkColor) {
        // Plain assignment; callers set isSetThemeColor themselves, which decides whether these
        // colors are ever applied.
        themeLightColor = lightColor;
        themeDarkColor = darkColor;
    }


    /**
     * calculateRepo
     * Combines the transparency, immersive and widget size modes of the scenes.
     *
     * @param scenes scenes
     * @return Basic combination enumeration SceneType
     */
    public int calculateRepo(int scenes) {
        // The transparency mode comes from the current fetcher, not from the scenes argument, so
        // swapping the fetcher with setMaterialFetcher changes every later key.
        SceneType colorType = materialFetcher.getTransparencyMode(null)
                ? SceneType.TransparencyOn : SceneType.TransparencyOFF;
        SceneType magicType = SceneType.isImmersive(scenes) ? SceneType.Immersive : SceneType.General;
        SceneType sizeType = SceneType.isBigWidget(scenes) ? SceneType.BigWidget : SceneType.SmallWidget;
        // The key is the OR of one mode from each of three pairs: on/off, immersive/general and
        // big/small widget. The result is looked up as-is in the high, mid and low tables, so a
        // combination with no entry ends in the fallback repo.
        return colorType.getMode() | magicType.getMode() | sizeType.getMode();
    }

    @Override
    public BaseCompatGradientMaterialRepo getCompatRepo(int scenes) {
        try {
            // Masking keeps only the size and immersion bits, so the transparency setting and any
            // other bits in scenes never affect which compat class is picked.
            int matchRepo =
                (SceneType.SmallWidget.getMode() | SceneType.BigWidget.getMode() | SceneType.General.getMode()
                    | SceneType.Immersive.getMode()) & scenes;
            HnLogger.info(TAG, "getCompatRepo ", " scenes=" + scenes + ",matchRepo=" + matchRepo);
            // A missing key gives null. requireNonNull then throws, and the catch below turns that
            // into the base repo.
            Class<?> clz = sCompatRepoMap.get(matchRepo);
            BaseCompatGradientMaterialRepo compatMaterialRepo =
                (BaseCompatGradientMaterialRepo) Objects.requireNonNull(clz).getDeclaredConstructor(int.class)
                    .newInstance(scenes);
            return compatMaterialRepo;
        } catch (Throwable throwable) {
            HnLogger.error(TAG, "getCompatRepo " + scenes + " error: " + throwable);
            // The fallback still gets the original scenes value.
            return new BaseCompatGradientMaterialRepo(scenes);
        }
    }

    @Override
    public BaseHighGradientMaterialRepo getHighRepo(int scenes) {
        try {
            int matchRepo = calculateRepo(scenes);
            Class<?> clz = sRepoMap.get(matchRepo);
            BaseHighGradientMaterialRepo highGradientMaterialRepo =
                (BaseHighGradientMaterialRepo) Objects.requireNonNull(clz).getDeclaredConstructor(int.class)
                    .newInstance(scenes);
            // Logged only on success; failures are logged by the catch instead.
            HnLogger.info(TAG, "getGradientHighRepo ", " scenes=" + scenes + ",matchRepo=" + matchRepo + ",repo="
                + highGradientMaterialRepo.getClass().getSimpleName());
            return highGradientMaterialRepo;
        } catch (Throwable throwable) {
            HnLogger.error(TAG, "getGradientHighRepo " + scenes + " error: " + throwable);
            return new BaseHighGradientMaterialRepo(scenes);
        }
    }

    @Override
    public BaseLowGradientMaterialRepo getLowRepo(int scenes) {
        try {
            int matchRepo = calculateRepo(scenes);
            HnLogger.info(TAG, "getLowRepo ", " scenes=" + scenes + ",matchRepo=" + matchRepo);
            Class<?> clz = sLowRepoMap.get(matchRepo);
            BaseLowGradientMaterialRepo lowGradientMaterialRepo =
                (BaseLowGradientMaterialRepo) Objects.requireNonNull(clz).getDeclaredConstructor(int.class)
                    .newInstance(scenes);
            return lowGradientMaterialRepo;
        } catch (Throwable throwable) {
            HnLogger.error(TAG, "getLowRepo " + scenes + " error: " + throwable);
            return new BaseLowGradientMaterialRepo(scenes);
        }
    }

    @Override
    public BaseMidGradientMaterialRepo getMidRepo(int scenes) {
        try {
            int matchRepo = calculateRepo(scenes);
            HnLogger.info(TAG, "getMidRepo ", " scenes=" + scenes + ",matchRepo=" + matchRepo);
            Class<?> clz = sMidRepoMap.get(matchRepo);
            BaseMidGradientMaterialRepo midGradientMaterialRepo =
                (BaseMidGradientMaterialRepo) Objects.requireNonNull(clz).getDeclaredConstructor(int.class)
                    .newInstance(scenes);
            return midGradientMaterialRepo;
        } catch (Throwable throwable) {
            HnLogger.error(TAG, "getMidRepo " + scenes + " error: " + throwable);
            return new BaseMidGradientMaterialRepo(scenes);
        }
    }

    /**
     * Returns null when the theme state is off. Otherwise it returns whatever the grade's theme
     * hook gives, and in this class every hook returns null.
     */
    private IParamsRepo getThemeParamsRepo(int scenes) {
        if (!isInTheme) {
            return null;
        }
        IParamsRepo paramsRepo;
        MachineConfig machineConfig = MachineConfig.getInstance(context);
        // The grade checks run in the order high, mid, low; a device reporting none of them is
        // treated as compat.
        if (machineConfig.isHighMachine()) {
            paramsRepo = getThemeHighMaterialRepo(scenes);
        } else if (machineConfig.isMidMachine()) {
            paramsRepo = getThemeMidMaterialRepo(scenes);
        } else if (machineConfig.isLowMachine()) {
            paramsRepo = getThemeLowMaterialRepo(scenes);
        } else {
            paramsRepo = getThemeCompatMaterialRepo(scenes);
        }
        return paramsRepo;
    }

    /**
     * Override point for a theme-specific repo. Returning non-null makes getParamsRepo return it
     * directly, without the theme recoloring step.
     */
    protected BaseHighGradientMaterialRepo getThemeHighMaterialRepo(int scenes) {
        return null;
    }

    protected BaseMidGradientMaterialRepo getThemeMidMaterialRepo(int scenes) {
        return null;
    }

    protected BaseLowGradientMaterialRepo getThemeLowMaterialRepo(int scenes) {
        return null;
    }

    protected BaseCompatGradientMaterialRepo getThemeCompatMaterialRepo(int scenes) {
        return null;
    }

    /**
     * Same as the MachineConfig-based overload, but the grade comes from the caller. An unlisted
     * enum value gives null.
     */
    private IParamsRepo getThemeParamsRepo(int scenes, MachineType machineType) {
        if (!isInTheme) {
            return null;
        }
        switch (machineType) {
            case HIGH:
                return getThemeHighMaterialRepo(scenes);
            case MID:
                return getThemeMidMaterialRepo(scenes);
            case LOW:
                return getThemeLowMaterialRepo(scenes);
            case COMPAT:
                return getThemeCompatMaterialRepo(scenes);
            default:
                return null;
        }
    }

    private void updateThemeColor(BaseHighGradientMaterialRepo repo) {
        // Recolors only when the theme state captured at construction is on and a theme color has
        // been set.
        if (isInTheme && isSetThemeColor) {
            // The high grade uses blur params, which have separate alpha and color arrays, so it
            // goes to the GradientBlurParam overload. Mid, low and compat use GradientParam.
            updateThemeColor(repo.getLightGradientBlurParam(), repo.getDarkGradientBlurParam());
        }
    }

    private void updateThemeColor(BaseMidGradientMaterialRepo repo) {
        if (isInTheme && isSetThemeColor) {
            updateThemeColor(repo.getLightGradientParam(), repo.getDarkGradientParam());
        }
    }

    private void updateThemeColor(BaseLowGradientMaterialRepo repo) {
        if (isInTheme && isSetThemeColor) {
            updateThemeColor(repo.getLightGradientParam(), repo.getDarkGradientParam());
        }
    }

    private void updateThemeColor(BaseCompatGradientMaterialRepo repo) {
        if (isInTheme && isSetThemeColor) {
            updateThemeColor(repo.getLightGradientParam(), repo.getDarkGradientParam());
        }
    }

    /**
     * Changes the params in place. Both params must be non-null, because their colors are read
     * before any null check, and the uniform colors are always rewritten.
     */
    private void updateThemeColor(GradientParam lightGradientParam, GradientParam darkGradientParam) {
        int[] lightColorInts = lightGradientParam.getGradientColors();
        int[] darkColorInts = darkGradientParam.getGradientColors();
        // A null or empty stop array is left untouched. Otherwise each stop keeps its own alpha
        // and takes the theme color; for example, three light stops give a new three-element array
        // built from themeLightColor with those three alphas.
        if (lightColorInts != null && lightColorInts.length > 0) {
            int[] minAlphas = new int[lightColorInts.length];
            for (int i = 0; i < lightColorInts.length; i++) {
                minAlphas[i] = ColorHelper.getAlpha(lightColorInts[i]);
            }
            int[] lightColors = new int[lightColorInts.length];
            for (int i = 0; i < lightColorInts.length; i++) {
                lightColors[i] = ColorHelper.setAlpha(themeLightColor, minAlphas[i]);
            }
            // A fresh array is set; the array read from the param is not written to.
            lightGradientParam.setGradientColors(lightColors);
        }

        if (darkColorInts != null && darkColorInts.length > 0) {
            int[] minAlphas = new int[darkColorInts.length];
            for (int i = 0; i < darkColorInts.length; i++) {
                minAlphas[i] = ColorHelper.getAlpha(darkColorInts[i]);
            }
            int[] darkColors = new int[darkColorInts.length];
            for (int i = 0; i < darkColorInts.length; i++) {
                darkColors[i] = ColorHelper.setAlpha(themeDarkColor, minAlphas[i]);
            }
            darkGradientParam.setGradientColors(darkColors);
        }

        // The uniform color has no guard and is rewritten even when the stop arrays were skipped.
        int uniformColor = lightGradientParam.getUniformColor();
        int uniformColor2 = darkGradientParam.getUniformColor();
        int alpha = ColorHelper.getAlpha(uniformColor);
        int alpha2 = ColorHelper.getAlpha(uniformColor2);
        lightGradientParam.setUniformColor(ColorHelper.setAlpha(themeLightColor, alpha));
        darkGradientParam.setUniformColor(ColorHelper.setAlpha(themeDarkColor, alpha2));
    }

    /**
     * For blur params, getAlphas supplies the per-stop alphas. Each stop's color becomes the full
     * theme color, and setColors receives the colors and the same alpha array paired by index.
     */
    private void updateThemeColor(GradientBlurParam lightGradientParam, GradientBlurParam darkGradientParam) {
        int[] colorInts = lightGradientParam.getAlphas();
        int[] colorInts2 = darkGradientParam.getAlphas();
        if (colorInts != null && colorInts.length > 0) {
            int[] lightColors = new int[colorInts.length];
            for (int i = 0; i < colorInts.length; i++) {
                lightColors[i] = themeLightColor;
            }
            lightGradientParam.setColors(lightColors, colorInts);
        }

        if (colorInts2 != null && colorInts2.length > 0) {
            int[] darkColors = new int[colorInts2.length];
            for (int i = 0; i < colorInts2.length; i++) {
                darkColors[i] = themeDarkColor;
            }
            darkGradientParam.setColors(darkColors, colorInts2);
        }
        // Uniform colors are recolored the same way as GradientParam stops: the alpha is read from
        // each old entry and set onto the theme color.
        int[] colorInts4 = lightGradientParam.getUniformColors();
        int[] colorInts6 = darkGradientParam.getUniformColors();
        if (colorInts4 != null && colorInts4.length > 0) {
            int[] minAlphas = new int[colorInts4.length];
            for (int i = 0; i < colorInts4.length; i++) {
                minAlphas[i] = ColorHelper.getAlpha(colorInts4[i]);
            }
            int[] lightColors = new int[colorInts4.length];
            for (int i = 0; i < colorInts4.length; i++) {
                lightColors[i] = ColorHelper.setAlpha(themeLightColor, minAlphas[i]);
            }
            lightGradientParam.setUniformColorsParam(lightColors);
        }

        if (colorInts6 != null && colorInts6.length > 0) {
            int[] minAlphas = new int[colorInts6.length];
            for (int i = 0; i < colorInts6.length; i++) {
                minAlphas[i] = ColorHelper.getAlpha(colorInts6[i]);
            }
            int[] darkColors = new int[colorInts6.length];
            for (int i = 0; i < colorInts6.length; i++) {
                darkColors[i] = ColorHelper.setAlpha(themeDarkColor, minAlphas[i]);
            }
            darkGradientParam.setUniformColorsParam(darkColors);
        }

    }

    @Override
    public IParamsRepo getParamsRepo(int scenes, MachineType machineType) {
        // A theme repo from a hook is returned as-is and is not passed through updateThemeColor.
        IParamsRepo repo = getThemeParamsRepo(scenes, machineType);
        if (repo != null) {
            return repo;
        }
        switch (machineType) {
            case HIGH:
                repo = getHighRepo(scenes);
                break;
            case MID:
                repo = getMidRepo(scenes);
                break;
            case LOW:
                repo = getLowRepo(scenes);
                break;
            case COMPAT:
                repo = getCompatRepo(scenes);
                break;
            // With no matching grade the repo stays null. updateThemeColor ignores null, because
            // no instanceof check matches, so null is returned.
            default:
                break;
        }
        // Applies the theme colors to the repo just created. The repo is new on every call, so the
        // recoloring does not carry over between calls.
        updateThemeColor(repo);
        return repo;
    }

    @Override
    public IParamsRepo getParamsRepo(int scenes) {
        // Same flow as the overload above, except the grade is read from MachineConfig on each
        // call, and this path always reaches one of the four getters.
        IParamsRepo paramsRepo = getThemeParamsRepo(scenes);
        if (paramsRepo != null) {
            return paramsRepo;
        }
        MachineConfig machineConfig = MachineConfig.getInstance(context);
        if (machineConfig.isHighMachine()) {
            paramsRepo = getHighRepo(scenes);
        } else if (machineConfig.isMidMachine()) {
            paramsRepo = getMidRepo(scenes);
        } else if (machineConfig.isLowMachine()) {
            paramsRepo = getLowRepo(scenes);
        } else {
            paramsRepo = getCompatRepo(scenes);
        }
        updateThemeColor(paramsRepo);
        return paramsRepo;
    }

    /**
     * Picks the recoloring overload from the runtime type, trying high, mid, low and then compat.
     * Any other type, or null, is left unchanged.
     */
    private void updateThemeColor(IParamsRepo repo) {
        if (repo instanceof BaseHighGradientMaterialRepo) {
            updateThemeColor((BaseHighGradientMaterialRepo) repo);
        } else if (repo instanceof BaseMidGradientMaterialRepo) {
            updateThemeColor((BaseMidGradientMaterialRepo) repo);
        } else if (repo instanceof BaseLowGradientMaterialRepo) {
            updateThemeColor((BaseLowGradientMaterialRepo) repo);
        } else if (repo instanceof BaseCompatGradientMaterialRepo) {
            updateThemeColor((BaseCompatGradientMaterialRepo) repo);
        }
    }

    @Override
    public void setMaterialFetcher(IMaterialFetcher materialFetcher) {
        // A null argument is ignored and the previous fetcher stays in place, so materialFetcher
        // is never null after construction.
        if (materialFetcher != null) {
            this.materialFetcher = materialFetcher;
        }
    }

    protected void initHighGradeRepo(HashMap<Integer, Class<? extends BaseHighGradientMaterialRepo>> repoMap) {
        // Keys are SceneCombo constants, which must equal values that calculateRepo can produce
        // for the entry to be reachable.
        repoMap.put(SceneCombo.SMALL_ON_HIGH_GENERAL, GradientOnHighGeneral.class);
        repoMap.put(SceneCombo.SMALL_ON_HIGH_IMMERSIVE, GradientOnHighImmersive.class);
        repoMap.put(SceneCombo.SMALL_OFF_HIGH_GENERAL, GradientOffHighGeneral.class);
        repoMap.put(SceneCombo.SMALL_OFF_HIGH_IMMERSIVE, GradientOffHighImmersive.class);
    }

    protected void initMidGradeRepo(HashMap<Integer, Class<? extends BaseMidGradientMaterialRepo>> repoMap) {
        repoMap.put(SceneCombo.SMALL_ON_HIGH_GENERAL, GradientOnMidGeneral.class);
        repoMap.put(SceneCombo.SMALL_ON_HIGH_IMMERSIVE, GradientOnMidImmersive.class);
        repoMap.put(SceneCombo.SMALL_OFF_HIGH_GENERAL, GradientOffMidGeneral.class);
        repoMap.put(SceneCombo.SMALL_OFF_HIGH_IMMERSIVE, GradientOffMidImmersive.class);
    }

    protected void initLowGradeRepo(HashMap<Integer, Class<? extends BaseLowGradientMaterialRepo>> repoMap) {
        repoMap.put(SceneCombo.SMALL_ON_LOW_GENERAL, GradientOnLowGeneral.class);
        repoMap.put(SceneCombo.SMALL_ON_LOW_IMMERSIVE, GradientOnLowImmersive.class);
        repoMap.put(SceneCombo.SMALL_OFF_LOW_GENERAL, GradientOffLowGeneral.class);
        repoMap.put(SceneCombo.SMALL_OFF_LOW_IMMERSIVE, GradientOffLowImmersive.class);
    }

    protected void initCompatGradeRepo(HashMap<Integer, Class<? extends BaseCompatGradientMaterialRepo>> repoMap) {
        // Keys here must match the masked value built in getCompatRepo.
        repoMap.put(SceneCombo.SMALL_COMPAT_GENERAL, GradientCompatGeneral.class);
        repoMap.put(SceneCombo.SMALL_COMPAT_IMMERSIVE, GradientCompatImmersive.class);
    }

    @Override
    public void withThemeColor(int lightModeColor, int darkModeColor) {
        setThemeColor(lightModeColor, darkModeColor);
        // The flag is set whatever the values are, so even zero colors will be applied on the next
        // recoloring.
        this.isSetThemeColor = true;
    }


    @Override
    public void withThemeColorId(int colorId) {
        themeColorId = colorId;
        // Resolves the same color resource twice, once for light mode (false) and once for dark
        // mode (true), into the two theme colors.
        int lightColor = ColorHelper.getUiModeColorInt(context, themeColorId, false);
        int darkColor = ColorHelper.getUiModeColorInt(context, themeColorId, true);
        setThemeColor(lightColor, darkColor);
        // An id of 0 turns recoloring off, even after an earlier withThemeColor call; the resolved
        // colors are still stored.
        this.isSetThemeColor = colorId != 0;
    }
}
