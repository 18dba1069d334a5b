/*
 * Static helpers around locally stored settings and device properties for the theme manager. Most
 * methods read or write one preference key through PreferenceUtils with a fixed fallback, and a
 * few read vendor and country system properties. The signing logic combines these:
 * decideSignDialog weighs the local signed flag, the current GRS area group, the last signed area
 * and the OOBE agreement state to pick one of the three SignDecision values. When a local
 * signature exists it also clears the stop-network flag through updateLocalNeedStopNet.
 * syncOobeToggleChange keeps the local signed flag in step with the OOBE toggle, and
 * specialFeature packs several capability checks into one bit mask.
 */
package com.hihonor.android.thememanager.ams.mgr;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.account.AccountChangeHelper;
import com.hihonor.android.thememanager.account.AccountSource;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.CustomizedUtils;
import com.hihonor.android.thememanager.cube.CubeUtil;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.oobe.utils.OobeAgreementHelper;
import com.hihonor.android.thememanager.overallretentiondialog.data.PopSysParams;
import com.hihonor.android.thememanager.overallretentiondialog.data.TimeOutSysParams;
import com.hihonor.android.thememanager.theme.apply.ThemeAssetsProviderHelper;
import com.hihonor.android.thememanager.theme.superwallpaper.SuperWallpaperUtils;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.hihonor.common.engine.CommonEngine;
import com.hihonor.framework.common.SystemPropUtils;

import java.util.Locale;
import java.util.UUID;

import unnamed.ElfSupportChecker;
import unnamed.KindDispatcher;
import unnamed.MiscHelper;
import unnamed.ThemeSizeConfig;
import unnamed.LogUtil2;
import com.hihonor.android.thememanager.utils.GsonUtils;
import unnamed.LogHelper;
import unnamed.MathUtils3;
import unnamed.ExceptionLogger2;
import unnamed.PreferenceUtils;
import unnamed.AodSettings;
import unnamed.MobileInfo;

public class AgreeRepo {
    /**
     * Preference key holding the OOBE signed state seen at the last recorded change, compared with
     * the current state to detect a toggle.
     */
    public static final String SP_KEY_LAST_OOBE_SIGNED = "last_oobe_signed";

    /**
     * Outcome of decideSignDialog: sign automatically without a dialog, skip silently because a
     * local signature already holds, or show the signing dialog.
     */
    public enum SignDecision {
        SKIP_AND_AUTO_SIGN,
        SKIP_SILENT,
        SHOW_DIALOG
    }

    /**
     * Writes the int under local_online_check; the overload below reads it back, passing 0 as the
     * fallback.
     */
    public static void checkOnlineThisTime(int value) {
        PreferenceUtils.writeInt("local_online_check", value);
    }

    public static int checkOnlineThisTime() {
        return PreferenceUtils.getInt("local_online_check", 0);
    }

    /**
     * Joins the vendor and country system properties with a hyphen, so vendor telcel and country
     * mx give "telcel-mx"; a missing property contributes an empty part.
     */
    public static String checkVendor() {
        return SystemPropertiesEx.get("msc.sys.vendor", "") + "-" + SystemPropertiesEx.get("msc.sys.country", "");
    }

    /**
     * Decision order: if GRS is not initialised, the dialog is shown as a fallback. With a local
     * signature, the dialog is shown only when the current area group differs from a recorded last
     * signed area or AccountSource reports a country change; otherwise the result is SKIP_SILENT.
     * Without a local signature but with OOBE signed, it auto-signs when the current area matches
     * the last signed area or the area group of the issue country. Every other case shows the
     * dialog.
     */
    public static SignDecision decideSignDialog(Context context) {
        GrsHelper grsHelper = GrsHelper.INSTANCE;
        if (!grsHelper.isGrsInited()) {
            LogUtil2.info("AgreeRepo", "decideSignDialog SHOW_DIALOG(GRS not ready, fallback)");
            return SignDecision.SHOW_DIALOG;
        }
        boolean isLocalSigned = isLocalSigned();
        String name = grsHelper.getAreaCountryGroup().getName();
        String readLastSignedAreaGroup = AccountChangeHelper.INSTANCE.readLastSignedAreaGroup();
        if (isLocalSigned) {
            // Runs before the area checks, so any local signature clears the stop-network flag
            // even when the dialog is then shown again.
            updateLocalNeedStopNet(false);
            // A null last signed area is not treated as a change, so such a record falls through
            // to the country check.
            if (readLastSignedAreaGroup != null && !name.equals(readLastSignedAreaGroup)) {
                LogUtil2.info("AgreeRepo", "decideSignDialog SHOW_DIALOG(signed area changed). currentArea=" + name + ", lastSignedArea=" + readLastSignedAreaGroup);
                return SignDecision.SHOW_DIALOG;
            } else if (new AccountSource().countIsCountryChange()) {
                LogHelper.logWithTag("decideSignDialog SHOW_DIALOG(signed country changed). currentArea=", name, "AgreeRepo");
                return SignDecision.SHOW_DIALOG;
            } else {
                LogUtil2.info("AgreeRepo", "decideSignDialog SKIP_SILENT. currentArea=" + name + ", lastSignedArea=" + readLastSignedAreaGroup);
                return SignDecision.SKIP_SILENT;
            }
        }
        if (OobeAgreementHelper.INSTANCE.isOobeSigned(context)) {
            String issueCountry = grsHelper.getIssueCountry();
            // An empty issue country never matches. With current area X and no last signed area,
            // an issue country in group X gives SKIP_AND_AUTO_SIGN, while one in group Y falls
            // through to SHOW_DIALOG.
            boolean issueAreaMatches = !TextUtils.isEmpty(issueCountry) && name.equals(grsHelper.countAreaCountryGroupByCountry(issueCountry).getName());
            if (name.equals(readLastSignedAreaGroup) || issueAreaMatches) {
                LogHelper.appendAndLog(KindDispatcher.concatStrings("decideSignDialog SKIP_AND_AUTO_SIGN. currentArea=", name, ", lastSignedArea=", readLastSignedAreaGroup, ", issueCountry="), issueCountry, "AgreeRepo");
                return SignDecision.SKIP_AND_AUTO_SIGN;
            }
            LogHelper.appendAndLog(KindDispatcher.concatStrings("decideSignDialog SHOW_DIALOG(oobe signed area changed). currentArea=", name, ", lastSignedArea=", readLastSignedAreaGroup, ", issueCountry="), issueCountry, "AgreeRepo");
        }
        LogUtil2.info("AgreeRepo", "decideSignDialog SHOW_DIALOG(unsigned).");
        return SignDecision.SHOW_DIALOG;
    }

    public static String getICPInfo() {
        return PreferenceUtils.readStringWithDefault("cn_beian", "");
    }

    /**
     * Passes "UNKNOWN" as the fallback, unlike checkVendor and isAMGroup, which read the same
     * property through SystemPropertiesEx with an empty fallback.
     */
    public static String getSystemPropCountry() {
        return SystemPropUtils.getProperty("get", "msc.sys.country", "android.os.SystemProperties", "UNKNOWN");
    }

    /**
     * True only for two exact vendor and country pairs, telcel with mx and claro with la. The
     * comparisons are case-sensitive, so "MX" does not match.
     */
    public static boolean isAMGroup() {
        String vendor = SystemPropertiesEx.get("msc.sys.vendor", "");
        String country = SystemPropertiesEx.get("msc.sys.country", "");
        return ("telcel".equals(vendor) && "mx".equals(country)) || ("claro".equals(vendor) && "la".equals(country));
    }

    public static boolean isAdSupportFromSettingOnline() {
        return PreferenceUtils.getBoolean("detail_ad_support_from_settings", false);
    }

    public static boolean isAdSupportOfficialResourceOnline() {
        return PreferenceUtils.getBoolean("detail_ad_support_official_res", true);
    }

    /**
     * Needs both the online flag, whose fallback is true, and getEcotaIgnore returning false.
     */
    public static boolean isAodSupportOnline() {
        return PreferenceUtils.getBoolean("aod_support_online", true) && !CustomizedUtils.getEcotaIgnore();
    }

    public static boolean isCloudSupportAIMulRecommend() {
        return PreferenceUtils.getBoolean("ai_mul_recommend_switch", false);
    }

    public static boolean isCubeSupportOnline() {
        return PreferenceUtils.getBoolean("custom_cube_support", true);
    }

    public static boolean isFavoriteDisable() {
        return PreferenceUtils.getBoolean("themes_favorite_disable", false);
    }

    public static boolean isHelpConsumerSupportOnline() {
        // The Russia area group turns this off regardless of the stored flag; the group is
        // compared by identity against the Const singleton.
        return GrsHelper.INSTANCE.getAreaCountryGroup() != Const.AREA.RUSSIA.INSTANCE && PreferenceUtils.getBoolean("help_consumer_support_online", true);
    }

    public static boolean isIconSupportOnline() {
        return PreferenceUtils.getBoolean("icon_support_online", false);
    }

    public static boolean isLiveDeskSupport() {
        return CommonEngine.INSTANCE.isMocoolEngineSupported(ThemeManagerApp.getApp());
    }

    /**
     * The online flag alone is not enough: a wallpaper-apply prohibition from CustomizedUtils
     * turns this off.
     */
    public static boolean isLiveWallpaperSupportOnline() {
        return PreferenceUtils.getBoolean("live_wallpaper_support_online", true) && !CustomizedUtils.getForbidWpApply();
    }

    /**
     * Uses the single-argument getter, so no fallback is passed here; syncOobeToggleChange clears
     * this flag through AccountChangeHelper.
     */
    public static boolean isLocalSigned() {
        return PreferenceUtils.getBoolean("local_has_signed");
    }

    /**
     * Requires both the elf support check and a China device, and logs both values before
     * returning the combined result.
     */
    public static boolean isMagicBabySupport() {
        boolean isSupportElfEnabled = ElfSupportChecker.isSupportElfEnabled(ThemeManagerApp.getApp());
        boolean isChinaDevice = MobileInfo.isChinaDevice();
        MiscHelper.logBooleans("isMagicBabySupport: supportElfEnabled =", "  chinaDevice=", "AgreeRepo", isSupportElfEnabled, isChinaDevice);
        return isSupportElfEnabled && isChinaDevice;
    }

    /**
     * Puts the magic_baby_support_online preference ahead of the isMagicBabySupport checks; when
     * the preference is false, the && short-circuits and the device checks do not run.
     */
    public static boolean isMagicBabySupportOnline() {
        boolean paramsSupport = PreferenceUtils.getBoolean("magic_baby_support_online", false);
        boolean result = paramsSupport && ElfSupportChecker.isSupportElfEnabled(ThemeManagerApp.getApp()) && MobileInfo.isChinaDevice();
        MiscHelper.logBooleans("isMagicBabySupportOnline: paramsSupport = ", " result = ", "AgreeRepo", paramsSupport, result);
        return result;
    }

    public static boolean isMemeberCardSupport() {
        return PreferenceUtils.getBoolean("member_card_support", false);
    }

    /**
     * The fallback is true, so until updateLocalNeedStopNet writes a value the flag reads as set.
     */
    public static boolean isNeedStopNet() {
        return PreferenceUtils.getBoolean("local_need_stop_net", true);
    }

    public static boolean isOpenDetailHotRank() {
        return PreferenceUtils.getBoolean("hot_ranking_show_detail_config_value", false);
    }

    public static boolean isOpenFreeClaimSwitch() {
        return PreferenceUtils.getBoolean("free_claim_show_value", true);
    }

    public static boolean isOpenMemberSelection() {
        return PreferenceUtils.getBoolean("MEMBER_SELECTION", false);
    }

    public static boolean isPayedSupportOnline() {
        return PreferenceUtils.getBoolean("payed_support_online", false);
    }

    public static boolean isRedpointSupportOnline() {
        boolean supported = PreferenceUtils.getBoolean("redpoint_support_online", true);
        ExceptionLogger2.logBooleanWithTag("isRedpointSupportOnline: ", "AgreeRepo", supported);
        return supported;
    }

    public static boolean isShowAICreation() {
        return PreferenceUtils.getBoolean("AICREATION_SHOWORHIDE_CONFIG", false);
    }

    public static boolean isSpatialPhotoEnable() {
        return PreferenceUtils.getBoolean("spatial_photo_enable_value", false);
    }

    /**
     * The module checks here delegate to ThemeAssetsProviderHelper with a fixed module name:
     * charging, fingerprint, gestures, control, notification or status.
     */
    public static boolean isSupportCharging() {
        return ThemeAssetsProviderHelper.INSTANCE.checkSupportModule("charging");
    }

    public static boolean isSupportFingerprint() {
        return ThemeAssetsProviderHelper.INSTANCE.checkSupportModule("fingerprint");
    }

    public static boolean isSupportGestures() {
        return ThemeAssetsProviderHelper.INSTANCE.checkSupportModule("gestures");
    }

    public static boolean isSupportNewControl() {
        return ThemeAssetsProviderHelper.INSTANCE.checkSupportModule("control");
    }

    public static boolean isSupportNotification() {
        return ThemeAssetsProviderHelper.INSTANCE.checkSupportModule("notification");
    }

    public static boolean isSupportOnline() {
        return PreferenceUtils.getBoolean("country_support_online", false);
    }

    public static boolean isSupportStatusBar() {
        return ThemeAssetsProviderHelper.INSTANCE.checkSupportModule("status");
    }

    public static boolean isSupportVip() {
        return PreferenceUtils.getBoolean("vip_support", false);
    }

    public static boolean isTrialSupportOnline() {
        return PreferenceUtils.getBoolean("trial_support_online", true);
    }

    public static boolean isVipNoAd() {
        return PreferenceUtils.getBoolean("vip_no_ad", false);
    }

    /**
     * Only the length is tested, so any 32-character string counts, which is also the length of
     * the id that parseSignId generates. The argument must not be null, because length is called
     * on it directly.
     */
    public static boolean isVisitorId(String id) {
        return 32 == id.length();
    }

    public static boolean isWidgetSupportOnline() {
        return PreferenceUtils.getBoolean("widget_support_online", false);
    }

    public static boolean keyboardShow() {
        return PreferenceUtils.getBoolean("search_keyboard_show", false);
    }

    /**
     * An empty stored value triggers a new id: a random UUID with its four hyphens removed and
     * upper-cased, giving 32 hex characters. It is written back so later calls return the same id.
     */
    public static String parseSignId() {
        String readString = PreferenceUtils.readString("sign_id", "themename");
        if (TextUtils.isEmpty(readString)) {
            readString = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase(Locale.getDefault());
            PreferenceUtils.writeString("sign_id", readString);
        }
        return readString;
    }

    public static boolean readAnalysisImprovementSwitchStatus() {
        return PreferenceUtils.getBoolean("analysisImprovementSwitchStatus", true);
    }

    public static boolean readExpandBusinessSwitchStatus() {
        return PreferenceUtils.getBoolean("expandBusinessSwitchStatus", true);
    }

    /**
     * A stored value that Float.parseFloat rejects, such as "abc", is logged and replaced by 1.0,
     * which is also the default string.
     */
    public static float readFlingVelocityFactorValue() {
        try {
            String readStringWithDefault = PreferenceUtils.readStringWithDefault("fling_velocity_factor_value", "1.0");
            LogUtil2.info("AgreeRepo", "readFlingVelocityFactor -> factorStr:" + readStringWithDefault);
            return Float.parseFloat(readStringWithDefault);
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("readFlingVelocityFactor -> "), "AgreeRepo");
            return 1.0f;
        }
    }

    public static String readForbidIconCustomListValue() {
        try {
            String readStringWithDefault = PreferenceUtils.readStringWithDefault("forbid_icon_custom_list_value", "");
            LogUtil2.info("AgreeRepo", "readForbidIconCustomListValue -> valueStr:" + readStringWithDefault);
            return readStringWithDefault;
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("readForbidIconCustomListValue -> "), "AgreeRepo");
            return "";
        }
    }

    /**
     * The default string, the parse fallback passed to MathUtils3.parseLong and the exception
     * result are all 200.
     */
    public static long readGatherIntervalValue() {
        try {
            String readStringWithDefault = PreferenceUtils.readStringWithDefault("gather_interval_value", "200");
            LogUtil2.info("AgreeRepo", "readGatherIntervalValue -> valueStr:" + readStringWithDefault);
            return MathUtils3.parseLong(readStringWithDefault, 200L);
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("readFlingVelocityFactor -> "), "AgreeRepo");
            return 200L;
        }
    }

    public static boolean readSpriteApplyHitopIdList(int hitopId) {
        // Ids of zero or below return false without reading the stored list.
        if (hitopId > 0) {
            String readStringWithDefault = PreferenceUtils.readStringWithDefault("sprite_apply_notice_value", "");
            LogUtil2.info("AgreeRepo", "spriteApplyNoticeList is " + readStringWithDefault);
            // Matching is by whole number: the stored text is split on non-digit characters, so
            // id 12 is not found in a list containing only 123.
            String id = String.valueOf(hitopId);
            // An empty stored list, or one starting with a non-digit, yields an empty token, which
            // never equals a number's text.
            for (String token : readStringWithDefault.split("\\D+")) {
                if (id.equals(token)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses the stored JSON into PopSysParams; any exception while reading or parsing yields
     * null, so callers must handle a null result.
     */
    public static PopSysParams readVipTrialArrivedPopValue() {
        try {
            String readStringWithDefault = PreferenceUtils.readStringWithDefault("vip_trial_arrived_pop_value", "");
            LogUtil2.info("AgreeRepo", "readVipTrialArrivedPopValue -> popValue:" + readStringWithDefault);
            return GsonUtils.fromJson(readStringWithDefault, PopSysParams.class);
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("readVipTrialArrivedPopValue -> "), "AgreeRepo");
            return null;
        }
    }

    /**
     * Same pattern as the pop value: stored JSON parsed into TimeOutSysParams, with null on any
     * exception.
     */
    public static TimeOutSysParams readVipTrialArrivedTimeOutValue() {
        try {
            String readStringWithDefault = PreferenceUtils.readStringWithDefault("vip_trial_arrived_time_out_value", "");
            LogUtil2.info("AgreeRepo", "readVipTrialArrivedTimeOutValue -> valueStr:" + readStringWithDefault);
            return GsonUtils.fromJson(readStringWithDefault, TimeOutSysParams.class);
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("readVipTrialArrivedTimeOutValue -> "), "AgreeRepo");
            return null;
        }
    }

    /**
     * Deletes the key instead of writing false, so readAnalysisImprovementSwitchStatus falls back
     * to true again; removeExpandBusinessSwitchStatus does the same for its key.
     */
    public static void removeAnalysisImprovementSwitchStatus() {
        PreferenceUtils.removeKeyFromThemeNameSpFile("analysisImprovementSwitchStatus");
    }

    public static void removeExpandBusinessSwitchStatus() {
        PreferenceUtils.removeKeyFromThemeNameSpFile("expandBusinessSwitchStatus");
    }

    /**
     * Builds a bit mask. Bit 4 (16) is always set, and bit 0 (1) is added when the launcher has
     * theme provider access. Icon, AOD, live wallpaper, live desk, mirror-end unlock, super
     * unlock, cube and the origin theme size limit each add their own bit, and 64512 (bits 10 to
     * 15) is always ORed in. With launcher access and nothing else supported, the result is 17 |
     * 64512 = 64529; adding only the size limit gives 130065.
     */
    public static int specialFeature() {
        int features = WidgetUtil.isLauncherHasThemeProviderAccess(ThemeManagerApp.getApp()) ? 17 : 16;
        if (isIconSupportOnline()) {
            features |= 64;
        }
        // AOD needs both the online flag and the system AOD setting to be on.
        if (isAodSupportOnline() && AodSettings.settingAodEnable()) {
            features |= 128;
        }
        if (isLiveWallpaperSupportOnline()) {
            features |= 256;
        }
        if (isLiveDeskSupport()) {
            features |= 512;
        }
        SuperWallpaperUtils superWallpaperUtils = SuperWallpaperUtils.INSTANCE;
        if (superWallpaperUtils.supportMirrorEndUnlock()) {
            features |= 2;
        }
        if (superWallpaperUtils.supportSuperUnlock()) {
            features |= 4;
        }
        if (CubeUtil.INSTANCE.isCubeSupport()) {
            features |= 32;
        }
        if (ThemeSizeConfig.supportOriginThemeSizeLimit()) {
            features |= 65536;
        }
        int result = features | 64512;
        LogHelper.logIntWithTag(result, "show specialFeature = ", "AgreeRepo");
        return result;
    }

    /**
     * The stored last state uses the current state as its fallback, so a first call with nothing
     * stored sees no change and writes nothing. When the state does change to OOBE unsigned, a
     * local signature is cleared too, and the new state is stored in every change case. A change
     * to signed leaves the local flag alone.
     */
    public static void syncOobeToggleChange(Context context) {
        boolean isOobeSigned = OobeAgreementHelper.INSTANCE.isOobeSigned(context);
        boolean lastOobeSigned = PreferenceUtils.getBoolean(SP_KEY_LAST_OOBE_SIGNED, isOobeSigned);
        if (isOobeSigned != lastOobeSigned) {
            MiscHelper.logBooleans("syncOobeToggleChange OOBE changed: ", " → ", "AgreeRepo", lastOobeSigned, isOobeSigned);
            if (!isOobeSigned && isLocalSigned()) {
                AccountChangeHelper.INSTANCE.writeLocalHasSigned(false);
            }
            PreferenceUtils.writeBoolean(SP_KEY_LAST_OOBE_SIGNED, isOobeSigned);
        }
    }

    /**
     * The refresh runs only when the flag goes from set to cleared. Because isNeedStopNet falls
     * back to true, the first clearing call also refreshes. A refresh failure is logged, and the
     * new value is still written afterwards.
     */
    public static void updateLocalNeedStopNet(boolean needStopNet) {
        if (!needStopNet && isNeedStopNet()) {
            try {
                LogUtil2.info("AgreeRepo", "start refreshAppInfoAfterSignIn");
                ThemeManagerApp.getApp().refreshAppInfoAfterSignIn();
            } catch (Exception e) {
                LogUtil2.error("AgreeRepo", "failed to refreshAppInfoAfterSignIn, message: " + e.getMessage(), e);
            }
        }
        PreferenceUtils.writeBoolean("local_need_stop_net", needStopNet);
    }

    public static void writeAnalysisImprovementSwitchStatus(boolean status) {
        PreferenceUtils.writeBoolean("analysisImprovementSwitchStatus", status);
    }

    public static void writeExpandBusinessSwitchStatus(boolean status) {
        PreferenceUtils.writeBoolean("expandBusinessSwitchStatus", status);
    }
}
