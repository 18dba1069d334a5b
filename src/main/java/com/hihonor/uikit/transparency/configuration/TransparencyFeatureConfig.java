/*
 * Reads transparency-material and related visual-effect settings from integer, string and bool
 * resources in the RES_PACKAGE_HN_EXT package. Each answer is cached in a static field so later
 * calls skip the resource lookup. Most getters return the cached value first. With a null context
 * they return a failure value without caching it. Otherwise they look the resource up by name and
 * store either the parsed value or an invalid/disabled marker. getCurrentTransparentMaterial tries
 * three sources in order: the UiModeManagerEx value, then a Settings.System key, then the
 * configured default material masked against the glass-material bitmask. That bitmask, cached by
 * getConfigTransparentModeMaterial, is also shared by isSupportTransparencyMaterial and
 * isLiquidGlassEnabled.
 */
package com.hihonor.uikit.transparency.configuration;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.uikit.hnmagicsystem.app.UiModeManagerEx;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

/**
 * 提供能力配置项。
 *
 * @hide
 */
public class TransparencyFeatureConfig {
    /**
     * 标记材质类型
     */
    public static final int MIDDLE_LEVEL_TRANSPRENT_MATERIAL = 1;

    /**
     * 标记材质类型
     */
    public static final int LOW_LEVEL_TRANSPRENT_MATERIAL = 2;

    /**
     * 标记材质类型
     */
    public static final int HIGH_LEVEL_TRANSPRENT_MATERIAL = 0;

    /**
     * 标记材质类型
     */
    public static final int INVALID_MATERIAL = 0;

    /**
     * the glass material flag titled "FROSTED_GLASS".
     */
    public static final int FROSTED_GLASS = 0b0000_0001;

    /**
     * the glass material flag titled "LIQUID_GLASS".
     */
    public static final int LIQUID_GLASS = 0b0000_0010;

    /**
     * invalid int data.
     */
    public static final int INVALID_DATA = -1;

    /**
     * invalid float data.
     */
    public static final float INVALID_FLOAT_DATA = 0.0f;

    /**
     * Resource package passed to every getIdentifier call, so all values come from that package
     * rather than from the calling app's own resources.
     */
    private static final String RES_PACKAGE_HN_EXT = "androidhnext";

    private static final String TAG = "Trans_Config";

    /**
     * Settings.System key consulted by getCurrentTransparentMaterial when the UiModeManagerEx
     * value gives no answer.
     */
    private static final String SETTINGS_TRANSPARENT_MATERIAL = "transparency_material";

    /**
     * Cache marker for the two material fields; it differs from INVALID_DATA (-1), so a failed
     * lookup that cached -1 is not repeated.
     */
    private static final int NOT_INIT = -2;

    /**
     * Stored in the boolean feature caches; in those fields -1 means the resource has not been
     * read yet.
     */
    private static final int FEATURE_ENABLED = 1;

    private static final int FEATURE_DISABLED = 0;

    /**
     * Radix used to parse the glass-material text, so "11" becomes 3, which is FROSTED_GLASS |
     * LIQUID_GLASS.
     */
    private static final int RADIX_BINARY = 2;

    private static int sTransparentModeDefaultMaterial = NOT_INIT;

    /**
     * -1 means unread; a missing launcher_transparency_mode resource caches 0 instead.
     */
    private static int sTransMode = -1;

    /**
     * Holds the glass-material bitmask, or INVALID_DATA once a lookup found the resource missing
     * or malformed.
     */
    private static int sTransparentModeMaterial = NOT_INIT;

    /**
     * -1 means unread, and it stays -1 when the resource is missing, so that lookup repeats on
     * every call.
     */
    private static int sWidgetTransparentMaterialLevel = -1;

    /**
     * 0 serves both as "unread" and as the invalid value, so a missing, malformed or zero ratio is
     * looked up again on each call.
     */
    private static float sHeadroomOrMaxRatio;

    /**
     * Each of these flag caches is tri-state: -1 unread, then FEATURE_ENABLED or FEATURE_DISABLED.
     */
    private static int sHDREnabled = -1;

    private static int sPressLightEnabled = -1;

    private static int sColorPickEnabled = -1;

    private static int sLiquidGlassEnabled = -1;

    private static int sFlowLightEnabled = -1;

    private static int sOutlineShadowEnabled = -1;

    /**
     * 读取config默认材质
     *
     * @param context 传入的context
     * @return 读取透明材质
     * @hide
     */
    public static int getConfigTransparentModeDefaultMaterial(Context context) {
        // A cached INVALID_DATA also returns here, so a missing resource is looked up only once.
        if (sTransparentModeDefaultMaterial != NOT_INIT) {
            return sTransparentModeDefaultMaterial;
        }
        // Returns without caching, so a later call that passes a context still reads the resource.
        if (context == null) {
            return INVALID_DATA;
        }
        Resources systemUIResource = context.getResources();
        int id = systemUIResource
                .getIdentifier("config_transparent_mode_default_material", "integer", RES_PACKAGE_HN_EXT);
        // getIdentifier returns 0 when no resource of that name and type exists.
        if (id > 0) {
            sTransparentModeDefaultMaterial = systemUIResource.getInteger(id);
            HnLogger.debug(TAG, "config_transparent_mode_default_material is "
                    + sTransparentModeDefaultMaterial);
            return sTransparentModeDefaultMaterial;
        } else {
            sTransparentModeDefaultMaterial = INVALID_DATA;
            return sTransparentModeDefaultMaterial;
        }
    }

    /**
     * 读取config材质支持情况
     *
     * @param context 传入的context
     * @return 读取config材质支持情况
     * @hide
     */
    public static int getConfigTransparentModeMaterial(Context context) {
        if (sTransparentModeMaterial != NOT_INIT) {
            return sTransparentModeMaterial;
        }
        if (context == null) {
            return INVALID_DATA;
        }
        Resources systemUIResource = context.getResources();
        int id = systemUIResource
                .getIdentifier("hn_transparent_material_glass", "string", RES_PACKAGE_HN_EXT);
        if (id > 0) {
            String glassMaterial = systemUIResource.getString(id);
            HnLogger.debug(TAG, "hn_transparent_material_glass is ", glassMaterial);
            // Only text made wholly of '0' and '1' reaches parseInt, which would otherwise throw;
            // e.g. "10" caches 2 (LIQUID_GLASS), while "2" or "1a" caches INVALID_DATA.
            if (!TextUtils.isEmpty(glassMaterial) && isBinaryString(glassMaterial)) {
                sTransparentModeMaterial = Integer.parseInt(glassMaterial, RADIX_BINARY);
            } else {
                sTransparentModeMaterial = INVALID_DATA;
            }
            return sTransparentModeMaterial;
        } else {
            sTransparentModeMaterial = INVALID_DATA;
            return sTransparentModeMaterial;
        }
    }

    /**
     * get current transparent material config for system.
     *
     * @param context passed context.
     * @return 0 for inactive, non 0 for active.
     *
     * @hide
     */
    public static int getCurrentTransparentMaterial(Context context) {
        // A UiModeManagerEx value other than -1 and 0 is returned as is, without being checked
        // against the configured bitmask.
        int systemModeStatus = UiModeManagerEx.getInstance().getTransparentTexture();
        // UiModeManagerEx的值不为空时，直接返回
        if (systemModeStatus != INVALID_DATA && systemModeStatus != 0) {
            return systemModeStatus;
        }
        // 如果context的值为空，则返回失败
        if (context == null) {
            // A null context yields 0 (inactive) here, not INVALID_DATA, matching the documented
            // return values.
            return 0;
        }
        // 获取Setting保存的值
        int userModeStatus = Settings.System
                .getInt(context.getContentResolver(), SETTINGS_TRANSPARENT_MATERIAL, -1);
        // Setting保存的值不为空，直接返回
        if (userModeStatus != INVALID_DATA && userModeStatus != 0) {
            return userModeStatus;
        }
        int transparentModeDefaultMaterial = getConfigTransparentModeDefaultMaterial(context);
        int transparentModeMaterial = getConfigTransparentModeMaterial(context);
        // 如果获取的值为无效值，返回失败
        if (transparentModeDefaultMaterial == INVALID_DATA || transparentModeMaterial == INVALID_DATA) {
            return 0;
        }
        // 两个值相与不为空时，返回材质可用
        if ((transparentModeMaterial & transparentModeDefaultMaterial) != 0) {
            return transparentModeDefaultMaterial;
        }
        return 0;
    }

    /**
     * get System UI transparent mode.
     *
     * @param context passed context.
     * @return 透明度模式。
     * @hide
     */
    public static int getTransparencyMode(Context context) {
        // 先取缓存，有缓存就直接返回
        if (sTransMode != -1) {
            return sTransMode;
        }
        // A missing resource caches 0, so it is not looked up again and the method returns 0.
        int id = context.getResources()
                .getIdentifier("launcher_transparency_mode", "integer", RES_PACKAGE_HN_EXT);
        if (id > 0) {
            sTransMode = context.getResources().getInteger(id);
            HnLogger.debug(TAG, "launcher_transparency_mode is " + sTransMode);
        } else {
            sTransMode = 0;
        }
        return sTransMode;
    }

    /**
     * get System UI transparent material level.
     *
     * @param context context of app.
     * @return material level
     * @hide
     */
    public static int getTransparentMaterialLevel(Context context) {
        // INVALID_DATA is also the field's starting value, so only a level that was actually read
        // is cached.
        if (sWidgetTransparentMaterialLevel != INVALID_DATA) {
            return sWidgetTransparentMaterialLevel;
        }
        if (context == null) {
            return INVALID_DATA;
        }
        Resources systemUIResource = context.getResources();
        int id = systemUIResource
                .getIdentifier("hn_transparent_material_level", "integer", RES_PACKAGE_HN_EXT);
        if (id > 0) {
            sWidgetTransparentMaterialLevel = systemUIResource.getInteger(id);
            HnLogger.debug(TAG, "hn_transparent_material_level is " + sWidgetTransparentMaterialLevel);
            return sWidgetTransparentMaterialLevel;
        }
        // Returns without caching, unlike the material getters, so the next call repeats the
        // lookup.
        return INVALID_DATA;
    }

    /**
     * get System UI transparent material headroom or max ratio.
     *
     * @param context context of app.
     * @return 系统配置的headroom value or max ratio 默认返回0
     * @hide
     */
    public static float getTransparentMaterialHeadroomOrMaxRatio(Context context) {
        // A non-zero cached value is returned directly; 0 means unread or invalid and falls
        // through to another lookup.
        if (sHeadroomOrMaxRatio != 0) {
            return sHeadroomOrMaxRatio;
        }
        if (context == null) {
            return INVALID_FLOAT_DATA;
        }
        Resources systemUIResource = context.getResources();
        final int id = systemUIResource
                .getIdentifier("hn_transparent_material_headroom_or_max_ratio",
                        "string", RES_PACKAGE_HN_EXT);
        if (id > 0) {
            final String res = systemUIResource.getString(id);
            HnLogger.debug(TAG, "hn_transparent_material_headroom_or_max_ratio is " + res);
            // isFloatString accepts only digits with at most one dot, such as "1.5" or "2.", so
            // parseFloat never sees a sign, exponent or other text.
            if (!TextUtils.isEmpty(res) && isFloatString(res)) {
                sHeadroomOrMaxRatio = Float.parseFloat(res);
            } else {
                sHeadroomOrMaxRatio = INVALID_FLOAT_DATA;
            }
            return sHeadroomOrMaxRatio;
        }
        sHeadroomOrMaxRatio = INVALID_FLOAT_DATA;
        return sHeadroomOrMaxRatio;
    }

    /**
     * check is support transparency material.
     *
     * @param context context of app.
     * @return true if support transparency material.
     * @hide
     */
    public static boolean isSupportTransparencyMaterial(Context context) {
        int glassMaterial = getConfigTransparentModeMaterial(context);
        // Any positive bitmask counts as supported; -1 and 0 both return false.
        return (glassMaterial != INVALID_DATA) && (glassMaterial > 0);
    }

    /**
     * 判断是否是纯二进制
     *
     * @param str 传入的字符串
     * @return 是否是纯二进制
     */
    private static boolean isBinaryString(String str) {
        // An empty string returns true, so callers check TextUtils.isEmpty before calling this.
        boolean ret = true;
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch != '0' && ch != '1') {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * 判断是否数字、字符串。
     *
     * @param str 传入的字符串
     * @return boolean 是否是数字、字符串。
     * @hide
     */
    private static boolean isFloatString(String str) {
        // A lone "." is rejected here because the loop below would accept it.
        if (TextUtils.isEmpty(str) || ".".equals(str)) {
            return false;
        }
        boolean hasDot = false;
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == '.') {
                if (hasDot) {
                    return false;
                }
                hasDot = true;
            } else if (ch < '0' || ch > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * check is support display high dynamic range.
     *
     * @param context context of app.
     * @return true if support display high dynamic range.
     * @hide
     */
    public static boolean isHDREnabled(Context context) {
        // The null and screen checks run before the cache on every call, so a cached true only
        // takes effect on an HDR screen.
        if (context == null) {
            return false;
        }
        // 屏幕不支持HDR时，直接返回false
        if (!context.getResources().getConfiguration().isScreenHdr()) {
            return false;
        }
        if (sHDREnabled != -1) {
            return sHDREnabled == FEATURE_ENABLED;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("hn_transparent_material_hdr", "bool", RES_PACKAGE_HN_EXT);
        if (id > 0) {
            boolean isHDRModeEnabled = resources.getBoolean(id);
            HnLogger.debug(TAG, "hn_transparent_material_hdr is " + isHDRModeEnabled);
            // Only the resource result is cached, never the screen check, so a later call on an
            // HDR screen can still return true.
            sHDREnabled = isHDRModeEnabled ? FEATURE_ENABLED : FEATURE_DISABLED;
            return isHDRModeEnabled;
        }
        sHDREnabled = FEATURE_DISABLED;
        return false;
    }

    /**
     * 判断是否开启了颜色吸取功能
     *
     * @param context 传入context
     * @return 是否开启了颜色吸取功能
     * @hide
     */
    public static boolean isColorPickEnabled(Context context) {
        // Here the cache is checked before context, so a cached result is returned even for a null
        // context.
        if (sColorPickEnabled != -1) {
            return sColorPickEnabled == FEATURE_ENABLED;
        }
        if (context == null) {
            return false;
        }
        // The resource is read only on API levels above 36; at or below that, the flag is cached
        // as disabled.
        if (Build.VERSION.SDK_INT > 36) {
            Resources resources = context.getResources();
            int id = resources.getIdentifier("hn_transparent_material_colorpick", "bool",
                    RES_PACKAGE_HN_EXT);
            if (id > 0) {
                if (resources.getBoolean(id)) {
                    sColorPickEnabled = FEATURE_ENABLED;
                } else {
                    sColorPickEnabled = FEATURE_DISABLED;
                }
            } else {
                // 上述资源项查询失败，则默认使能该功能
                sColorPickEnabled = FEATURE_ENABLED;
            }
        } else {
            // 低版本不支持该功能
            sColorPickEnabled = FEATURE_DISABLED;
        }
        return sColorPickEnabled == FEATURE_ENABLED;
    }

    /**
     * check is support flow light
     * @param context the param of app
     * @return true if support flow light
     * @hide
     */
    public static boolean isFlowLightEnabled(Context context) {
        if (sFlowLightEnabled != -1) {
            return sFlowLightEnabled == FEATURE_ENABLED;
        }
        if (context == null) {
            return false;
        }
        // A missing resource caches FEATURE_DISABLED, so an absent bool is treated as off and not
        // looked up again.
        Resources systemUIResource = context.getResources();
        int id = systemUIResource.getIdentifier("hn_transparent_material_flowLight",
                "bool", RES_PACKAGE_HN_EXT);
        if (id > 0) {
            boolean isFlowLightEnabled = systemUIResource.getBoolean(id);
            sFlowLightEnabled = isFlowLightEnabled ? FEATURE_ENABLED : FEATURE_DISABLED;
            HnLogger.debug(TAG, "hn_transparent_material_flowLight is " + isFlowLightEnabled);
            return isFlowLightEnabled;
        }
        sFlowLightEnabled = FEATURE_DISABLED;
        return false;
    }

    /**
     * check is support press light.
     * @param context the param of app
     * @return true if support press light
     */
    public static boolean isPressLightEnabled(Context context) {
        if (sPressLightEnabled != -1) {
            return sPressLightEnabled == FEATURE_ENABLED;
        }
        if (context == null) {
            return false;
        }
        Resources systemUIResource = context.getResources();
        int id = systemUIResource.getIdentifier("hn_light_anim_type",
                "integer", RES_PACKAGE_HN_EXT);
        if (id > 0) {
            // The resource is looked up as "integer" and read with getBoolean, which gives true
            // for any non-zero hn_light_anim_type value.
            boolean isPressLightEnabled = systemUIResource.getBoolean(id);
            sPressLightEnabled = isPressLightEnabled ? FEATURE_ENABLED : FEATURE_DISABLED;
            HnLogger.debug(TAG, "hn_light_anim_type is " + isPressLightEnabled);
            return isPressLightEnabled;
        }
        sPressLightEnabled = FEATURE_DISABLED;
        return false;
    }

    /**
     * check is support liquid glass.
     * @param context passed context.
     * @return true if liquid glass is enabled.
     * @hide
     */
    public static boolean isLiquidGlassEnabled(Context context) {
        if (sLiquidGlassEnabled != -1) {
            return sLiquidGlassEnabled == FEATURE_ENABLED;
        }
        // Shares the glass-material cache; the -1 returned for a null context is not cached there,
        // but the branch below caches it here as disabled for all later calls.
        int glassMaterial = getConfigTransparentModeMaterial(context);
        if (glassMaterial != -1) {
            // Example: bitmask 0b11 (3) & LIQUID_GLASS (2) gives 2, so enabled; 0b01 & 2 gives 0,
            // so disabled.
            sLiquidGlassEnabled = (glassMaterial & LIQUID_GLASS) != 0
                    ? FEATURE_ENABLED : FEATURE_DISABLED;
            return sLiquidGlassEnabled == FEATURE_ENABLED;
        }
        sLiquidGlassEnabled = FEATURE_DISABLED;
        return false;
    }

    /**
     * check is support outline shadow.
     * @param context the param of app
     * @return true if support outline shadow
     */
    public static boolean isOutlineShadowEnabled(Context context) {
        // A cached result is returned even for a null context, so only the first call needs a
        // usable context.
        if (sOutlineShadowEnabled != -1) {
            return sOutlineShadowEnabled == FEATURE_ENABLED;
        }
        if (context == null) {
            return false;
        }
        Resources systemUIResource = context.getResources();
        int id = systemUIResource.getIdentifier("hn_transparent_material_outlineShadow",
                "bool", RES_PACKAGE_HN_EXT);
        // The flag is cached whether the resource is true, false or missing, so the resource is
        // read at most once.
        if (id > 0) {
            boolean isOutlineShadowEnabled = systemUIResource.getBoolean(id);
            sOutlineShadowEnabled = isOutlineShadowEnabled ? FEATURE_ENABLED : FEATURE_DISABLED;
            HnLogger.debug(TAG, "hn_transparent_material_outlineShadow is "
                    + isOutlineShadowEnabled);
            return isOutlineShadowEnabled;
        }
        sOutlineShadowEnabled = FEATURE_DISABLED;
        return false;
    }

}
