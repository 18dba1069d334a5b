package com.hihonor.android.thememanager.common;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.content.ContextEx;
import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.theme.superwallpaper.SuperWallpaperUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import unnamed.ArrayUtils;
import unnamed.StringUtils2;
import unnamed.LogUtil;
import unnamed.LogHelper;
import unnamed.MobileInfo;

/**
 *  The type Theme constants.
 *
 */
public class ThemeConstants {

    /**
     * The constant SYSTEMUI_PACKAGE_NAME.
     */
    public static final String SYSTEMUI_PACKAGE_NAME = "com.android.systemui";
    /**
     * The constant NL_PACKAGE_NAME.
     */
    public static final String NL_PACKAGE_NAME = "com.hihonor.hnsmartwarehub";
    /**
     * The constant SETTINGS_PACKAGE_NAME.
     */
    public static final String SETTINGS_PACKAGE_NAME = "com.android.settings";
    /**
     * The constant MAGAZINE_PACKAGE_NAME.
     */
    public static final String MAGAZINE_PACKAGE_NAME = "com.hihonor.magazine";
    /**
     * The constant DEF_THEME_VERSION_P.
     */
    public static final String DEF_THEME_VERSION_P = "9.0";

    /**
     * The constant SLASH.
     */
    public static final String SLASH = File.separator;
    /**
     * The constant EXPAND_BUSINESS_SWITCH_STATUS.
     */
    public static final String EXPAND_BUSINESS_SWITCH_STATUS = "expandBusinessSwitchStatus";
    /**
     * The constant ANALYSIS_IMPROVEMENT_SWITCH_STATUS.
     */
    public static final String ANALYSIS_IMPROVEMENT_SWITCH_STATUS = "analysisImprovementSwitchStatus";
    /**
     * The constant PUSH_TOKEN_REJECT_TIMES.
     */
    public static final String PUSH_TOKEN_REJECT_TIMES = "push_token_reject_times";
    /**
     * The constant PUSH_TOKEN_REJECT_CURRENT_TIME.
     */
    public static final String PUSH_TOKEN_REJECT_CURRENT_TIME = "push_token_reject_current_time";

    /**
     * The constant PATH_CUST_SYSTEMS.
     */
    public static final String PATH_CUST_SYSTEMS = "/data/cust/themes";

    /**
     * The constant PATH_SYSTEM_DEFAULT.
     */
    public static final String PATH_SYSTEM_DEFAULT = "/system/themes/";

    /**
     * The constant PATH_DATA_SKIN.
     */
    public static final String PATH_DATA_SKIN = updateUserid(
            "/data/themes/0/");

    /**
     * The constant PATH_CUST_DIFF.
     */
    public static final String PATH_CUST_DIFF = "themes/diff";

    /**
     * The constant PATH_DIR.
     */
    public static final String PATH_DIR = "themes";

    /**
     * The constant HWTHEMEMANAGER.
     */
    public static final String HWTHEMEMANAGER = "hwthememanager";

    /**
     * The constant HW_AOD_PATH.
     */
    public static final String HW_AOD_PATH = "HWAods";

    /**
     * The constant HW_WALLPAPERS_PATH.
     */
    public static final String HW_WALLPAPERS_PATH = "HNWallpapers";

    /**
     * The constant FORBID_ICON_CUSTOM_LIST.
     */
    public static final String FORBID_ICON_CUSTOM_LIST = "ForbidIconCustomList";

    /**
     * The constant FROM_OTHER_APP.
     */
    public static final String FROM_OTHER_APP = "FromOtherApp";

    /**
     * The constant FILE_IS_VIDEO.
     */
    public static final String FILE_IS_VIDEO = "isVideo";
    /**
     * The constant JPG_SUFFIX.
     */
    public static final String JPG_SUFFIX = ".jpg";

    /**
     * The constant PNG_SUFFIX.
     */
    public static final String PNG_SUFFIX = ".png";

    /**
     * The constant MP4_SUFFIX.
     */
    public static final String MP4_SUFFIX = ".mp4";

    /**
     * The constant HWT_SUFFIX.
     */
    public static final String HWT_SUFFIX = ".hnt";

    /**
     * The constant THEME_RES_SUFFIX.
     */
    public static final String[] THEME_RES_SUFFIX = {HWT_SUFFIX, ".hwt"};

    /**
     * The Type default.
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * The type 16.
     */
    public static final int TYPE_PRESET = 0x0000010;
    /**
     * The type 32.
     */
    public static final int TYPE_DOWNLOADED = 0x0000020;
    /**
     * The type 64.
     */
    public static final int TYPE_TIME_LIMIT_DOWNLOADED = 0x0000040;
    /**
     * The type 48.
     */
    public static final int TYPE_TRIAL_DOWNLOADED = 0x0000030;
    /**
     * The type 256.
     */
    public static final int TYPE_CURRENT = 0x000100;
    /**
     * The type 4096.
     */
    public static final int TYPE_UPDATEABLE = 0x001000;
    /**
     * The type 15.
     */
    public static final int TYPE_MASK_LOW_FOUR = 0x0000F;
    /**
     * The type 240.
     */
    public static final int TYPE_MASK_HIGH_FOUR = 0x000F0;
    /**
     * The type 3840.
     */
    public static final int TYPE_MASK_CURRENT = 0x00F00;
    /**
     * The type 61440.
     */
    public static final int TYPE_MASK_UPDATEABLE = 0x0F000;
    /**
     * The type 983055.
     */
    public static final int TYPE_MASK_RESOURCE = 0xF000F;
    /**
     * The type 240.
     */
    public static final int TYPE_MASK_LOCATION = 0x000F0;

    /**
     * The constant DEFAULT_SYSTEM_FONTPAPER.
     */
    public static final String DEFAULT_SYSTEM_FONTPAPER = "default_system_fontpaper";
    /**
     * The constant PATH_DATA_DEFAULT.
     */
    public static final String PATH_DATA_DEFAULT = "/data/def_init/system/themes";
    /**
     * The constant PATH_DATA_SYSTEMS.
     */
    public static final String PATH_DATA_SYSTEMS = "/data/themes/";
    /**
     * The constant PATH_DATA_SKIN_READ.
     */
    public static final String PATH_DATA_SKIN_READ = "/data/themes/skin/";
    /**
     * The constant DIR_DIYTHEME.
     */
    public static final String DIR_DIYTHEME = "DiyTheme";
    /**
     * The constant PATH_DATA_SKIN_PREVIEW.
     */
    public static final String PATH_DATA_SKIN_PREVIEW = updateUserid(
            "/data/themes/0/preview");
    /**
     * The constant PATH_DATA_SKIN_ICONS.
     */
    public static final String PATH_DATA_SKIN_ICONS = updateUserid("/data/themes/0/icons");
    /**
     * The constant PATH_DATA_SKIN_AOD.
     */
    public static final String PATH_DATA_SKIN_AOD = updateUserid("/data/themes/0/com.hihonor.aod");
    /**
     * The constant PATH_LIVE_WALLPAPER_PREVIEW.
     */
    public static final String PATH_LIVE_WALLPAPER_PREVIEW = "livewallpaper";
    /**
     * The constant PATH_MAGIC_BABY_PREVIEW.
     */
    public static final String PATH_MAGIC_BABY_PREVIEW = "magicbaby";
    /**
     * The constant PATH_ONLINETHME_PREVIEW.
     */
    public static final String PATH_ONLINETHME_PREVIEW = "onlinethemepreview";
    /**
     * The constant PATH_DATA_SKIN_WALLPAPER.
     */
    public static final String PATH_DATA_SKIN_WALLPAPER = updateUserid(
            "/data/themes/0/wallpaper");
    /**
     * The constant DEFAULT_INTERFACE_VERSION_VALUE.
     */
    public static final String DEFAULT_INTERFACE_VERSION_VALUE = "1.6";

    /**
     * The constant DARK_THEME_WALLPAPER_THUMBNAIL.
     */
    public static final String DARK_THEME_WALLPAPER_THUMBNAIL = "theme_dark_wallpaper_0_thumbnail.jpg";

    /**
     * The constant DEFAULT_STRINGBUFFER_SIZE.
     */
    public static final int DEFAULT_STRINGBUFFER_SIZE = 1024;
    /**
     * The constant ACCOUNT_ID.
     */
    public static final String ACCOUNT_ID = "accountId";
    /**
     * The constant USER_TOKEN.
     */
    public static final String USER_TOKEN = "userToken";
    /**
     * The constant APPLICATION_ID.
     */
    public static final String APPLICATION_ID = "applicationID";
    /**
     * The constant STATUS_BAR_COLOR.
     */
    public static final int STATUS_BAR_COLOR = 0x10101;
    /**
     * The constant CATEGORY_PREVIEW.
     */
    public static final String CATEGORY_PREVIEW = "preview";
    /**
     * The constant CATEGORY_PREVIEW_LAND.
     */
    public static final String CATEGORY_PREVIEW_LAND = "preview_land";
    /**
     * The constant CATEGORY_AOD.
     */
    public static final String CATEGORY_AOD = "com.hihonor.aod";
    /**
     * The constant CATEGORY_THEME_WIDGET.
     */
    public static final String CATEGORY_THEME_WIDGET = "theme-widget";
    /**
     * The constant CATEGORY_RINGTONE.
     */
    public static final String CATEGORY_RINGTONE = "audio";
    /**
     * The constant THEME_CACHE.
     */
    public static final String THEME_CACHE = "themecache";
    /**
     * The constant HWT_PATH_SKIN.
     */
    public static final String HWT_PATH_SKIN = "/data/themes/skin";
    /**
     * The constant HOME_WALLPAPER_THUMBNAIL.
     */
    public static final String HOME_WALLPAPER_THUMBNAIL = "home_wallpaper_0_thumbnail.jpg";
    /**
     * The constant HOME_DARK_WALLPAPER_THUMBNAIL.
     */
    public static final String HOME_DARK_WALLPAPER_THUMBNAIL = "home_dark_wallpaper_0_thumbnail.jpg";
    /**
     * The constant UNLOCK_DARK_WALLPAPER_THUMBNAIL.
     */
    public static final String UNLOCK_DARK_WALLPAPER_THUMBNAIL = "unlock_dark_wallpaper_0_thumbnail.jpg";
    /**
     * The constant FILE_UNLOCK_COVER.
     */
    public static final String FILE_UNLOCK_COVER = "preview_unlock_0.jpg";
    /**
     * The constant FILE_UNLOCK_COVER_LAND.
     */
    public static final String FILE_UNLOCK_COVER_LAND = "preview_land_unlock_0.jpg";
    /**
     * The constant CURRENT_LOCKWALLPAPER_NAME.
     */
    public static final String CURRENT_LOCKWALLPAPER_NAME = "unlock_wallpaper_0.jpg";
    /**
     * The constant CURRENT_LOCKWALLPAPER_NAME_ONE.
     */
    public static final String CURRENT_LOCKWALLPAPER_NAME_ONE = "unlock_wallpaper_1.jpg";
    /**
     * The constant CURRENT_LOCKWALLPAPER_NAME_LAND.
     */
    public static final String CURRENT_LOCKWALLPAPER_NAME_LAND = "unlock_wallpaper_0_land.jpg";
    /**
     * The constant CURRENT_HOMEWALLPAPER_NAME.
     */
    public static final String CURRENT_HOMEWALLPAPER_NAME = "home_wallpaper_0.jpg";

    /**
     * The constant CURRENT_HOMEWALLPAPER_NAME_PNG.
     */
    public static final String CURRENT_HOMEWALLPAPER_NAME_PNG = "home_wallpaper_0.png";

    /**
     * The constant CURRENT_HOMEWALLPAPER_NAME_DEFAULT.
     */
    public static final String CURRENT_HOMEWALLPAPER_NAME_DEFAULT = "home_wallpaper_0_default.jpg";
    /**
     * The constant CURRENT_DARK_HOMEWALLPAPER_NAME.
     */
    public static final String CURRENT_DARK_HOMEWALLPAPER_NAME = "home_dark_wallpaper_0.jpg";

    /**
     * The constant CURRENT_DARK_HOMEWALLPAPER_NAME_PNG.
     */
    public static final String CURRENT_DARK_HOMEWALLPAPER_NAME_PNG = "home_dark_wallpaper_0.png";
    /**
     * The constant CURRENT_DARK_UNLOCKWALLPAPER_NAME.
     */
    public static final String CURRENT_DARK_UNLOCKWALLPAPER_NAME = "unlock_dark_wallpaper_0.jpg";
    /**
     * The constant USE_DARK_WALLPAPER.
     */
    public static final String USE_DARK_WALLPAPER = "use_dark_wallpaper";
    /**
     * The constant LIGHT_WALLPAPER_NAME.
     */
    public static final String LIGHT_WALLPAPER_NAME = "home_wallpaper";
    /**
     * The constant DARK_WALLPAPER_NAME.
     */
    public static final String DARK_WALLPAPER_NAME = "home_dark_wallpaper";
    /**
     * The constant PATH_DATASKIN_WALLPAPER.
     */
    public static final String PATH_DATASKIN_WALLPAPER = PATH_DATA_SKIN + "wallpaper" + SLASH;
    /**
     * The constant PATH_DATA_SKIN_UNLOCK.
     */
    public static final String PATH_DATA_SKIN_UNLOCK = updateUserid(
            "/data/themes/0/unlock/");
    /**
     * The constant OfflineACKey.
     */
    public static final String OfflineACKey = "OfflineACKey";

    /**
     * The constant TRIAL_PATH.
     */
    public static final String TRIAL_PATH = ".payed" + SLASH + "trial";
    /**
     * The constant CURRENT_THEME_PATH.
     */
    public static final String CURRENT_THEME_PATH = "CURRENT_THEME_PATH";
    /**
     * The constant FILE_COVER_SCREEN.
     */
    public static final String FILE_COVER_SCREEN = "preview_coverscreen_0.jpg";
    /**
     * The constant FILE_COVER_AOD.
     */
    public static final String FILE_COVER_AOD = "cover_aod.jpg";
    /**
     * The constant FILE_UNLOCK.
     */
    public static final String FILE_UNLOCK = "unlock";
    /**
     * The constant FILE_VIDEO.
     */
    public static final String FILE_VIDEO = "video.mp4";
    /**
     * The constant DYNAMIC_WEBP.
     */
    public static final String DYNAMIC_WEBP = ".webp";
    /**
     * The constant DYNAMIC_GIF.
     */
    public static final String DYNAMIC_GIF = ".gif";
    /**
     * The constant FILE_MANIFEST.
     */
    public static final String FILE_MANIFEST = "manifest.xml";
    /**
     * The constant FILE_MANIFEST_IN_CIYUAN.
     */
    public static final String FILE_MANIFEST_IN_CIYUAN = "manifest_ciyuan.xml";
    /**
     * The constant FILE_MANIFEST_IN_FOLD.
     */
    public static final String FILE_MANIFEST_IN_FOLD = "manifest_fold.xml";
    /**
     * The constant FILE_MANIFEST_IN_PAD.
     */
    public static final String FILE_MANIFEST_IN_PAD = "manifest_pad.xml";

    /**
     * Fold and pad forms of FILE_MANIFEST_NO_SMEELL_TOOL, parallel to FILE_MANIFEST_IN_FOLD and
     * FILE_MANIFEST_IN_PAD.
     */
    public static final String FILE_MANIFEST_IN_FOLD_NO_SMEELL_TOOL = "manifest_fold_no_smell_tool.xml";
    public static final String FILE_MANIFEST_IN_PAD_NO_SMEELL_TOOL = "manifest_pad_no_smell_tool.xml";

    /**
     * The constant FILE_MANIFEST_NO_SMEELL_TOOL.
     */
    public static final String FILE_MANIFEST_NO_SMEELL_TOOL = "manifest_no_smell_tool.xml";
    /**
     * The constant FILE_LOCK_STYLE.
     */
    public static final String FILE_LOCK_STYLE = "theme.xml";
    /**
     * The constant FILE_TYPE.
     */
    public static final String FILE_TYPE = "hwt";
    /**
     * The constant SHORTCUT_THEME_FONT_ID.
     */
    public static final String SHORTCUT_THEME_FONT_ID = "manifest-shortcut-font";
    /**
     * The constant FIRST_UNLOCK_PIC.
     */
    public static final String FIRST_UNLOCK_PIC = "first.png";
    /**
     * The constant FILE_LIVEWALLPAPER.
     */
    public static final String FILE_LIVEWALLPAPER = "livepaper.xml";
    /**
     * The constant FILE_LIVEWALLPAPER_CONFIG.
     */
    public static final String FILE_LIVEWALLPAPER_CONFIG = "livepaper_config.xml";
    /**
     * The constant FILE_WIDGET_COVER.
     */
    public static final String FILE_WIDGET_COVER = "preview_widget_0.jpg";
    /**
     * The constant FILE_PREVIEW_AOD.
     */
    public static final String FILE_PREVIEW_AOD = "preview_aod_0.jpg";
    /**
     * The constant FILE_LIVE_VIDEO.
     */
    public static final String FILE_LIVE_VIDEO = "livewallpaper.mp4";
    /**
     * The constant FILE_DARK_UNLOCK_COVER.
     */
    public static final String FILE_DARK_UNLOCK_COVER = "preview_dark_unlock_0.jpg";
    /**
     * The constant FILE_DARK_UNLOCK_COVER_LAND.
     */
    public static final String FILE_DARK_UNLOCK_COVER_LAND = "preview_land_dark_unlock_0.jpg";
    /**
     * The constant FILE_DESCRIPTION.
     */
    public static final String FILE_DESCRIPTION = "description.xml";
    /**
     * The constant FILE_ICON.
     */
    public static final String FILE_ICON = "preview_icons_0.jpg";
    /**
     * The constant FILE_ICON_DESK.
     */
    public static final String FILE_ICON_DESK = "preview_icons_1.jpg";
    /**
     * The constant FILE_ICON_SMALL.
     */
    public static final String FILE_ICON_SMALL = "icon_small.jpg";
    /**
     * The constant FILE_PREVIEW_GIF_IMAGE.
     */
    public static final String FILE_PREVIEW_GIF_IMAGE = "preview_cover_0.gif";
    /**
     * The constant PREVIEW_LAND_CION.
     */
    public static final String PREVIEW_LAND_CION = "preview_land_icons_0.jpg";
    /**
     * The constant COMMAND_RULE.
     */
    public static final String COMMAND_RULE = "775";
    /**
     * The constant AI_CAROUSEL_WALLPAPER_PROCESS.
     */
    public static final String AI_CAROUSEL_WALLPAPER_PROCESS = ":aiwallpaper";
    /**
     * The constant SPECIAL_ENCRYPT_PATH.
     */
    public static final String SPECIAL_ENCRYPT_PATH = "rkEncryptTheme";
    /**
     * The constant FILE_RULE.
     */
    public static final int FILE_RULE = FileUtilsEx.getSIRWXU() | FileUtilsEx.getSIRWXG() | FileUtilsEx.getSIXOTH()
            | FileUtilsEx.getSIROTH();

    /**
     * The constant FONT_PAGINATION_LENGTH.
     */
    public static final int FONT_PAGINATION_LENGTH = 14;

    /**
     * The constant PAGINATION_LENGTH.
     */
    public static final int PAGINATION_LENGTH = 15;
    /**
     * The constant WALLPAPER_PAGINATION_LENGTH.
     */
    public static final int WALLPAPER_PAGINATION_LENGTH = 12;
    /**
     * The constant LIVE_WALLPAPER_PAGINATION_LENGTH.
     */
    public static final int LIVE_WALLPAPER_PAGINATION_LENGTH = 12;
    /**
     * The constant DIR_CACHE.
     */
    public static final String DIR_CACHE = ".cache";
    /**
     * The constant COMMON_WALLPAPER_LABEL.
     */
    public static final String COMMON_WALLPAPER_LABEL = "CommonWallpaper";
    /**
     * The constant LOCKSCREEN_WALLPAPER_LABEL.
     */
    public static final String LOCKSCREEN_WALLPAPER_LABEL = "Lockscreen";
    /**
     * The constant LIVE_WALLPAPER_LABEL.
     */
    public static final String LIVE_WALLPAPER_LABEL = "LiveWallpaper";
    /**
     * The constant TAG_CIYUAN_WP.
     */
    public static final String TAG_CIYUAN_WP = "CiyuanWallpaper";
    /**
     * The constant DEFAULT_LIST_LENGTH.
     */
    public static final int DEFAULT_LIST_LENGTH = 10;
    /**
     * The constant DEFAULT_SET_LENGTH.
     */
    public static final int DEFAULT_SET_LENGTH = 16;
    /**
     * The constant PLUGIN_RW.
     */
    public static final String PLUGIN_RW = "plugin_rw";
    /**
     * The constant DEFAULT_VALUE_INDEXOF.
     */
    public static final int DEFAULT_VALUE_INDEXOF = -1;

    /**
     * The constant INTENT_WHERE_FROM.
     */
    public static final String INTENT_WHERE_FROM = "font_where_from";

    /**
     * The constant LARGE_SCREEN_WIDTH.
     */
    public static final String LARGE_SCREEN_WIDTH = "2640";

    /**
     * The constant CURRENT_USED_FONTNAME.
     */
    public static final String CURRENT_USED_FONTNAME = "current_used_fontname";
    /**
     * The constant CURRENT_THEME_TITLE.
     */
    public static final String CURRENT_THEME_TITLE = "current_theme_title";

    /**
     * The constant LOCAL_ONLY.
     */
    public static final String LOCAL_ONLY = "local_only";
    /**
     * The constant GLOBAL_ONLY.
     */
    public static final String GLOBAL_ONLY = "global_only";
    /**
     * The constant LOCAL_NEED_STOP_NET.
     */
    public static final String LOCAL_NEED_STOP_NET = "local_need_stop_net";
    /**
     * The constant LOCAL_ONLINE_CHECK.
     */
    public static final String LOCAL_ONLINE_CHECK = "local_online_check";
    /**
     * The constant FREE_RECEIVE_SUCCESSFUL_SERVICEID.
     */
    public static final String FREE_RECEIVE_SUCCESSFUL_SERVICEID = "free_receive_successful_serviceid";
    /**
     * The constant GLOBAL_AND_LOCAL.
     */
    public static final String GLOBAL_AND_LOCAL = "global_and_local";
    /**
     * The constant GLOBAL_AND_LOCAL_RECOMMEND_GLOBAL.
     */
    public static final String GLOBAL_AND_LOCAL_RECOMMEND_GLOBAL = "global_and_local_recommend_global";
    /**
     * The constant GLOBAL_AND_LOCAL_RECOMMEND_LOCAL.
     */
    public static final String GLOBAL_AND_LOCAL_RECOMMEND_LOCAL = "global_and_local_recommend_local";
    /**
     * The constant TYPE_GLOBAL_ONLY.
     */
    public static final String TYPE_GLOBAL_ONLY = "2";
    /**
     * The constant TYPE_LOCAL_ONLY.
     */
    public static final String TYPE_LOCAL_ONLY = "3";
    /**
     * The constant TYPE_GLOBAL_AND_LOCAL_RECOMMEND_GLOBAL.
     */
    public static final String TYPE_GLOBAL_AND_LOCAL_RECOMMEND_GLOBAL = "4";
    /**
     * The constant TYPE_GLOBAL_AND_LOCAL_RECOMMEND_LOCAL.
     */
    public static final String TYPE_GLOBAL_AND_LOCAL_RECOMMEND_LOCAL = "5";

    /**
     * The constant TYPE_NONE_AOD_SUPPORT.
     */
    public static final String TYPE_NONE_AOD_SUPPORT = "1";

    /**
     * The constant EXCLUDE_ENTRY.
     */
    public static final String EXCLUDE_ENTRY = "../";
    /**
     * The constant PAYED_HWTHEMES.
     */
    public static final String PAYED_HWTHEMES = ".payed";
    /**
     * The constant DETAIL.
     */
    public static final String DETAIL = "_detail";
    /**
     * The constant ENVIRONMENT.
     */
    public static final String ENVIRONMENT = "environment";
    /**
     * The constant FONTS.
     */
    public static final String FONTS = "fonts";
    /**
     * The constant ICONS.
     */
    public static final String ICONS = "icons";
    /**
     * The constant ASSETS.
     */
    public static final String ASSETS = "assets";
    /**
     * The constant FILE_ZIP_LOCKSCREEN.
     */
    public static final String FILE_ZIP_LOCKSCREEN = "lockscreen.zip";
    /**
     * The constant FILE_ZIP_CIYUAN.
     */
    public static final String FILE_ZIP_CIYUAN = "ciyuan_lockscreen.zip";
    /**
     * The constant FILE_PATH_LOCKSCREEN.
     */
    public static final String FILE_PATH_LOCKSCREEN = "lockscreen";
    /**
     * The constant ORIGIN_FLAG.
     */
    public static final String ORIGIN_FLAG = "OriginFlag.txt";
    /**
     * The constant VIP_ID.
     */
    public static final String VIP_ID = "VIPId";

    /**
     * The constant THEME_DESIGNER_CN.
     */
    public static final String THEME_DESIGNER_CN = "示例官方设计团队";
    /**
     * The constant THEME_DESIGNER_EN.
     */
    public static final String THEME_DESIGNER_EN = "Example Official Design Team";
    /**
     * The constant NOTIFY_URL.
     */
    public static final String NOTIFY_URL = "url";
    /**
     * The constant ACTION_APPLY_THEME.
     */
    public static final String ACTION_APPLY_THEME = "com.hihonor.android.thememanager.applytheme";
    /**
     * The constant ANDROID_FONT_TITLE.
     */
    public static final String ANDROID_FONT_TITLE = "Android";
    /**
     * The constant ANDROID_FONT_CN_TITLE.
     */
    public static final String ANDROID_FONT_CN_TITLE = "安卓原生";
    /**
     * The constant HWT_ANDROID_FONT.
     */
    public static final String HWT_ANDROID_FONT = "Droidsansfallback.hwt";
    /**
     * The constant DEFAULT_FONT_TITLE.
     */
    public static final String DEFAULT_FONT_TITLE = "Default";
    /**
     * The constant DEFAULT_GRID_CORNER_RADIUS.
     */
    public static final float DEFAULT_GRID_CORNER_RADIUS = 24.0f;
    /**
     * The constant LOCAL_ICON.
     */
    public static final String LOCAL_ICON = "local_icon";
    /**
     * The constant LOCAL_FONT.
     */
    public static final String LOCAL_FONT = "local_font";
    /**
     * The constant ENABLE_FULL_SCREEN_AOD.
     */
    public static final String ENABLE_FULL_SCREEN_AOD = "enable_full_screen_AOD";
    /**
     * The constant ENABLE_MAGAZINELOCK_CAROUSEL_FEATURE.
     */
    public static final String ENABLE_MAGAZINELOCK_CAROUSEL_FEATURE = "enable_magazinelock_carousel_feature";

    /**
     * The constant SERVICE_TYPE.
     */
    public static final String SERVICE_TYPE = "serviceType";
    /**
     * The constant URLVER.
     */
    public static final String URLVER = "urlver";
    /**
     * The constant REQUEST_ID.
     */
    public static final String REQUEST_ID = "requestId";
    /**
     * The constant SDKCHANNEL.
     */
    public static final String SDKCHANNEL = "sdkChannel";
    /**
     * The constant DEVICE_TYPE.
     */
    public static final String DEVICE_TYPE = "deviceType";
    /**
     * The constant COUNTRY.
     */
    public static final String COUNTRY = "country";
    /**
     * The constant THEME_VERSION.
     */
    public static final String THEME_VERSION = "themeVersion";
    /**
     * The constant PRODUCT_NAME.
     */
    public static final String PRODUCT_NAME = "productName";
    /**
     * The constant ACCOUNT_NAME.
     */
    public static final String ACCOUNT_NAME = "accountName";
    /**
     * The constant USER_NAME.
     */
    public static final String USER_NAME = "userName";
    /**
     * The constant USER_ID.
     */
    public static final String USER_ID = "userID";
    /**
     * The constant SOURCE_PAGE.
     */
    public static final String SOURCE_PAGE = "sourcePage";
    /**
     * The constant STRING_ID.
     */
    public static final String STRING_ID = "stringId";
    /**
     * The constant CURRENCY.
     */
    public static final String CURRENCY = "currency";
    /**
     * The constant AMOUNT.
     */
    public static final String AMOUNT = "amount";
    /**
     * The constant MERCHANTID.
     */
    public static final String MERCHANTID = "merchantId";
    /**
     * The constant PRODUCT_DESC.
     */
    public static final String PRODUCT_DESC = "productDesc";
    /**
     * The constant MERCHANTNAME.
     */
    public static final String MERCHANTNAME = "merchantName";
    /**
     * The constant APP_ID.
     */
    public static final String APP_ID = "appId";
    /**
     * The constant DEEPLINK_DATA.
     */
    public static final String DEEPLINK_DATA = "deeplinkData";
    /**
     * The constant VERSIONCODE.
     */
    public static final String VERSIONCODE = "versionCode";
    /**
     * The constant SMS_MAR_PAY_AMOUNT.
     */
    public static final String SMS_MAR_PAY_AMOUNT = "smsMaxPayAmount";
    /**
     * The constant EXTERNAL_PRIVACY_STATEMENT_ACTION.
     */
    public static final String EXTERNAL_PRIVACY_STATEMENT_ACTION = "com.hihonor.android.thememanager"
            + ".action.PRIVACY_STATEMENT";

    /**
     * The constant ACCOUNT_USER_ID.
     */
    public static final String ACCOUNT_USER_ID = "account_user_id";

    /**
     * The constant HN_THIRD_THEME.
     */
    public static final String HN_THIRD_THEME = "ThirdThemes";

    /**
     * The constant DIR_THIRD_THEMES.
     */
    public static final String DIR_THIRD_THEMES = "Honor" + SLASH + HN_THIRD_THEME;
    /**
     * The constant DIR_THIRD_THEMES PREVIEW.
     */
    public static final String DIR_THIRD_THEMES_PREVIEW = DIR_THIRD_THEMES + SLASH + "Preview";

    /**
     * The constant FILE_NO_MEDIA.
     */
    public static final String FILE_NO_MEDIA = ".nomedia";

    /**
     * The constant ABOVE_0S13.
     */
    public static final boolean ABOVE_0S13 =
            Build.VERSION.SDK_INT >= 33;

    /**
     * The constant isMagicUI_6.
     */
    public static final boolean isMagicUI_6 =
            Build.VERSION.SDK_INT > 30;
    /**
     * The constant NEW_APP_VERSION.
     */
    public static final String NEW_APP_VERSION = "new_app_version";

    /**
     * The constant OTA_CHECK_UNCOMPLETED.
     */
    public static final String OTA_CHECK_UNCOMPLETED = "ota_check_uncompleted";
    /**
     * The constant OTA_MEDIA_NOT_READY.
     */
    public static final String OTA_MEDIA_NOT_READY = "ota_media_not_ready";
    /**
     * The constant DIR_FONT.
     */
    public static final String DIR_FONT = "HNFonts";

    /**
     * The constant DIR_HWTHEMES.
     */
    public static final String DIR_HWTHEMES = ThemeHelper.getStoragePathPrefix();

    /**
     * The constant CACHE_THUMBNAIL_PATH.
     */
    public static final String CACHE_THUMBNAIL_PATH = ThemeHelper.getInnerSdcardPath(
            ThemeManagerApp.getApp()) + SLASH + DIR_HWTHEMES
            + SLASH + THEME_CACHE;

    /**
     * The constant PATH_CACHE_THEME.
     */
    public static final String PATH_CACHE_THEME = DIR_HWTHEMES + SLASH + DIR_CACHE + SLASH;

    /**
     * The constant RATESIZE.
     */
    public static final float RATESIZE = 0.8f;

    /**
     * The constant ONE_THRID_SCREEN.
     */
    public static final float ONE_THRID_SCREEN = 0.33f;

    /**
     * The constant EIGHT_PERCENT_SCREEN.
     */
    public static final float EIGHT_PERCENT_SCREEN = 0.8f;
    /**
     * The constant HALF_OF_SECREEN.
     */
    public static final float HALF_OF_SECREEN = 0.5f;

    /**
     * The constant LOCK_TO_HOME_DEF_FALSE.
     */
    public static final String LOCK_TO_HOME_DEF_FALSE = "false";

    /**
     * The constant IS_PAYED_LIST.
     */
    public static final String IS_PAYED_LIST = "payed_list";

    /**
     * The constant IS_OPEN_FREE_RECEIVE_DIALOG.
     */
    public static final String IS_OPEN_FREE_RECEIVE_DIALOG = "is_open_free_receive_dialog";

    /**
     * The constant IS_NEED_KEYGUARD.
     */
    public static final String IS_NEED_KEYGUARD = "is_need_keyguard";

    /**
     * The constant DIR_COVER_IMAGELOADER.
     */
    public static final String DIR_COVER_IMAGELOADER = DIR_HWTHEMES + "/" + DIR_CACHE + "/cover/";

    /**
     * The constant PATH_DATA_SKIN_FONT.
     */
    public static final String PATH_DATA_SKIN_FONT = PATH_DATA_SKIN + "fonts";

    /**
     * The constant UNLOCK_WALLPAPER_DTAT_FILE.
     */
    public static final String UNLOCK_WALLPAPER_DTAT_FILE = PATH_DATA_SKIN + "wallpaper/unlock_wallpaper_0.jpg";

    /**
     * The constant HOME_WALLPAPER_DATA_FILE.
     */
    public static final String HOME_WALLPAPER_DATA_FILE = PATH_DATA_SKIN + "wallpaper/home_wallpaper_0.jpg";

    /**
     * The constant HOME_LIVE_WALLPAPER_DATA_FILE.
     */
    public static final String HOME_LIVE_WALLPAPER_DATA_FILE = PATH_DATA_SKIN + "wallpaper/livewallpaper.mp4";

    /**
     * The constant SWITCH_REPORT_lAST_TIME.
     */
    public static final String SWITCH_REPORT_lAST_TIME = "switch_report_last_time";

    /**
     * The constant PUSH_SWITCH_AGREE
     */
    public static final String PUSH_SWITCH_AGREE = "push_switch_status_key";

    /**
     * local aod
     */
    public static final int LOCAL_AOD = 0;

    /**
     * global aod
     */
    public static final int GLOBAL_AOD = 1;

    /**
     * The constant THEME_AOD_LOCAL_ENABLE.
     */
    public static final String THEME_AOD_LOCAL_ENABLE = "theme_aod_local_enable";

    /**
     * The constant THEME_AOD_ONLINE_ENABLE.
     */
    public static final String THEME_AOD_ONLINE_ENABLE = "theme_aod_online_enable";

    /**
     * The constant HAS_FIST_BOOT.
     */
    public static final String HAS_FIST_BOOT = "hasFirstBoot";

    /**
     * The constant HAS_SET_FONT.
     */
    public static final String HAS_SET_FONT = "hasSetFont";

    /**
     * The constant AUTO_UPDATE.
     */
    public static final String AUTO_UPDATE = "call_update_item";

    /**
     * The constant IS_WALLPAPER.
     */
    public static final String IS_WALLPAPER = "is_wallpaper";

    /**
     * The constant IS_ICON.
     */
    public static final String IS_ICON = "is_icon";

    /**
     * The constant IS_WIDGET.
     */
    public static final String IS_WIDGET = "is_widget";

    /**
     * The constant IS_AOD.
     */
    public static final String IS_AOD = "is_aod";

    /**
     * The constant ONLY_STATUSBAR_TYPE.
     */
    public static final int ONLY_STATUSBAR_TYPE = 0;

    /**
     * The constant STATUSBAR_SEARCHVIEW_TYPE.
     */
    public static final int STATUSBAR_SEARCHVIEW_TYPE = 1;

    /**
     * The constant STATUSBAR_SEARCHVIEW_SUBTAB_TYPE.
     */
    public static final int STATUSBAR_SEARCHVIEW_SUBTAB_TYPE = 2;

    /**
     * The constant STATUSBAR_APPBAR_TYPE.
     */
    public static final int STATUSBAR_APPBAR_TYPE = 3;

    /**
     * The constant FRAMENT_SLOTID_KEY.
     */
    public static final String FRAMENT_SLOTID_KEY = "fragmentSlotId";

    /**
     * The constant THEME_LIVE_APK_PATH.
     */
    public static final String THEME_LIVE_APK_PATH = "theme_live_apk_path";

    /**
     * The Constant LOADER_ID_CUSTOM.
     */
    public final static int LOADER_ID_CUSTOM = 0;

    /**
     * The Constant LOADER_ID_SEARCH.
     */
    public final static int LOADER_ID_SEARCH = 4;

    /**
     * The Constant LOADER_ID_LOCAL_THEME.
     */
    public final static int LOADER_ID_LOCAL_THEME = 5;

    /**
     * The Constant LOADER_ID_BIG_SMALL_THEME.
     */
    public final static int LOADER_ID_BIG_SMALL_THEME = 8;

    /**
     * The Constant LOADER_ID_LOCAL_FONT.
     */
    public final static int LOADER_ID_LOCAL_FONT = 0x40;

    /**
     * The Constant LOADER_ID_LOCAL_WALLPAPER.
     */
    public final static int LOADER_ID_LOCAL_WALLPAPER = 13;

    /**
     * The Constant LOADER_ID_DIY_THEME_DETAIL.
     */
    public final static int LOADER_ID_DIY_THEME_DETAIL = 101;

    /**
     * The Constant LOADER_ID_DIY_RINGTONE.
     */
    public final static int LOADER_ID_DIY_RINGTONE = 102;

    /**
     * The Constant LOADER_ID_COMMENT.
     */
    public final static int LOADER_ID_COMMENT = 104;

    /**
     * The Constant LOADER_ID_DIY_MUSIC.
     */
    public final static int LOADER_ID_DIY_MUSIC = 105;

    /**
     * The Constant LOADER_ID_DIY_VIDEO.
     */
    public final static int LOADER_ID_DIY_VIDEO = 106;

    /**
     * The Constant LOADER_ID_RINGTONE_THEMES.
     */
    public final static int LOADER_ID_RINGTONE_THEMES = 107;

    /**
     * The Constant LOADER_ID_LOCAL_ITEM.
     */
    public final static int LOADER_ID_LOCAL_ITEM = 7;

    /**
     * The constant LOCAL_WALLPAPER_RATESIZE.
     */
    public static final float LOCAL_WALLPAPER_RATESIZE = 0.6f;

    /**
     * The constant VIEW_TYPE_BIG_THEME.
     */
    public static final int VIEW_TYPE_BIG_THEME = 0;

    /**
     * The constant VIEW_TYPE_SMALL_THEME.
     */
    public static final int VIEW_TYPE_SMALL_THEME = 1;

    /**
     * The Constant ACTIVITY_REQUEST.
     */
    public static final int ACTIVITY_REQUEST = 1;

    /**
     * The Constant ACTIVITY_START.
     */
    public static final int ACTIVITY_START = 291;

    /**
     * The Constant ACTIVITY_START_LOGIN.
     */
    public static final int ACTIVITY_START_LOGIN = 292;

    /**
     * The constant KEY_IS_AUDIT.
     */
    public static final String KEY_IS_AUDIT = "key_is_audit";

    /**
     * The constant KEY_LIST_WALLPAPER.
     */
    public static final String KEY_LIST_WALLPAPER = "listToWallpaper";

    /**
     * The constant KEY_ONE_ITEM.
     */
    public static final String KEY_ONE_ITEM = "key_one_item";

    /**
     * The constant KEY_LIST_ITEMS.
     */
    public static final String KEY_LIST_ITEMS = "key_list_items";

    /**
     * The constant KEY_CLICKED_ITEM.
     */
    public static final String KEY_CLICKED_ITEM = "key_clicked_item";

    /**
     * The constant ITEM_COUNT_PER_PAGE.
     */
    public static final int ITEM_COUNT_PER_PAGE = 5;

    /**
     * The constant FILE_ENGINE_TYPE.
     */
    public static final String FILE_ENGINE_TYPE = "execEngine";

    /**
     * The constant WALLPAPER_CUST.
     */
    public static final String WALLPAPER_CUST = "wallpaper";

    /**
     * The constant WALLPAPER_CUST_DIR_PATH.
     */
    public static final String WALLPAPER_CUST_DIR_PATH = "/data/cust/wallpaper/";

    /**
     * The constant WALLPAPER_CUST_PATH.
     */
    public static final String WALLPAPER_CUST_PATH = "/data/cust/wallpaper/wallpaper1.jpg";

    /**
     * The constant WALLPAPER_BACKUP_FLIE_NAME.
     */
    public static final String WALLPAPER_BACKUP_FLIE_NAME = "clone_backup";

    /**
     * The constant WALLPAPER_BACKUP_FLIE_NAME_NEW.
     */
    public static final String WALLPAPER_BACKUP_FLIE_NAME_NEW = "clone_backup_new";

    /**
     * The constant ICON_SUPPORT_SHOW_FALSE.
     */
    public static final String ICON_SUPPORT_SHOW_FALSE = "false";

    /**
     * The constant RANK_FLAG.
     */
    public static final String RANK_FLAG = "rank_flag";

    /**
     * The constant FILE_ENGINE_VALUE.
     */
    public static final String FILE_ENGINE_VALUE = "HnMocoolEngine";

    /**
     * The Constant NO_CHECK.
     */
    public static final int NO_CHECK = 1011;

    /**
     * The constant PATH_CUST_DATA_PREFIX.
     */
    public static final String PATH_CUST_DATA_PREFIX = "/data/def_init";

    /**
     * The constant THEME_SERVICE_CATALOG.
     */
    public static final String THEME_SERVICE_CATALOG = "X4";

    /**
     * The constant RESULT_ORDER_FAILED.
     */
    public static final int RESULT_ORDER_FAILED = -3;

    /**
     * The constant THEMED_ICON_ENABLED.
     */
    public static final String THEMED_ICON_ENABLED = "themed_icon_enabled";

    /**
     * The constant OVERLAY.
     */
    public static final String OVERLAY = "overlay";

    /**
     * The constant RES_IS_NEED_UPDATE.
     */
    public static final String RES_IS_NEED_UPDATE = "res_is_need_update";

    /**
     * The constant SYSTEM_MANAGER_PACKAGE_NAME.
     */
    public static final String SYSTEM_MANAGER_PACKAGE_NAME = "com.hihonor.systemmanager";

    /**
     * The constant SYSTEM_MANAGER_CLASS_NAME.
     */
    public static final String SYSTEM_MANAGER_CLASS_NAME = "com.hihonor.dataprivacycenter.MainActivity";

    /**
     * The constant SYSTEMUI.
     */
    public static final String SYSTEMUI = "systemui";

    /**
     * The constant EXTRA_DEFAULT_ABSOLUTE_TPATH.
     */
    public static final String EXTRA_DEFAULT_ABSOLUTE_TPATH = "android.intent.extra.ringtone.DEFAULT_STRING";
    /**
     * The constant PAYED_SHOWED_COUNT.
     */
    public static final int PAYED_SHOWED_COUNT = 6;

    /**
     * The constant WEBVIEW_TEXT_SCALE.
     */
    public static final int WEBVIEW_TEXT_SCALE = 100;

    /**
     * The constant COMPARE_MAGIC_VERSON.
     */
    public static final int COMPARE_MAGIC_VERSON = 2;

    /**
     * The constant COMPARE_THEME_VERSON.
     */
    public static final int COMPARE_THEME_VERSON = 3;

    /**
     * The constant IS_MAGIC_7.
     */
    public static final boolean IS_MAGIC_7 = MobileInfo.getMagicVersion().startsWith(ThemeConstants.MAGIC_UI_7)
            || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

    /**
     * TIRAMISU is API 33, so this equals the SDK half of IS_MAGIC_7 without the version-string
     * test.
     */
    public static final boolean IS_MAGIC_7_1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

    /**
     * These flags compare only the SDK level, fixed at class load. Each later one (34, 35, 36, 37)
     * implies the earlier ones.
     */
    public static final boolean IS_MAGIC_8_0 = Build.VERSION.SDK_INT >= 34;

    public static final boolean IS_MAGIC_9_0 = Build.VERSION.SDK_INT >= 35;

    public static final boolean IS_MAGIC_10_0 = Build.VERSION.SDK_INT >= 36;

    public static final boolean IS_MAGIC_11_0 = Build.VERSION.SDK_INT >= 37;
    /**
     * The constant UPDATE_USER_AGREEMENT.
     */
    public static final int UPDATE_USER_AGREEMENT = 2000;
    /**
     * The constant UPDATE_PRIVACY_POLICY.
     */
    public static final int UPDATE_PRIVACY_POLICY = 1000;
    /**
     * The constant UPDATE_PRIVACY_POLICY_AND_USER_AGREEMENT.
     */
    public static final int UPDATE_PRIVACY_POLICY_AND_USER_AGREEMENT = 3000;

    /**
     * The constant UPDATE_BOTTOM_VIEW.
     */
    public static final int UPDATE_BOTTOM_VIEW = 200;

    /**
     * The constant NOT_SHOW_THEME_GIF_KEY.
     */
    public static final String NOT_SHOW_THEME_GIF_KEY = "NOT_SHOW_THEME_GIF";

    /**
     * Live-wallpaper counterpart of NOT_SHOW_THEME_GIF_KEY.
     */
    public static final String NOT_SHOW_LIVE_WALLPAPER_GIF_KEY = "NOT_SHOW_LIVE_WALLPAPER_GIF";

    /**
     * The constant KEY_OPERATION_SOURCE.
     */
    public static final String KEY_OPERATION_SOURCE = "key_operation_source";

    /**
     * The constant KEY_MAGICBADY_SCT.
     */
    public static final String KEY_MAGICBADY_SCT = "key_magicbady_sct";

    /**
     * The constant KEY_ENTER_SOURCES.
     */
    public static final String KEY_ENTER_SOURCES = "key_enter_sources";

    /**
     * The constant KEY_ENTER_FROM_INFO.
     */
    public static final String KEY_ENTER_FROM_INFO = "key_enter_from_info";

    /**
     * The constant DIALOG_ALLOW_SHOW_ONLINE.
     */
    public static final String DIALOG_ALLOW_SHOW_ONLINE = "allow_show_Online";

    /**
     * The constant DIALOG_ISO_CODE.
     */
    public static final String DIALOG_ISO_CODE = "iso_code";

    /**
     * The constant UPDATE_STATUS.
     */
    public static final String UPDATE_STATUS = "update_status";
    /**
     * The constant UPDATE_VERSION_TIME.
     */
    public static final String UPDATE_VERSION_TIME = "last_check_update";

    /**
     * The constant RELOAD.
     */
    public static final String RELOAD = "reload";

    /**
     * The constant SUNNY_WING.
     */
    public static final String SUNNY_WING = "Sunny Wing";

    /**
     * The constant SUNNY_WING KEY.
     */
    public static final String SUNNY_WING_KEY = "color_/product_h/region_comm/oversea/themes/SunnyWing.hwt";

    /**
     * The constant LOCKSCREEN_WALLPAPER_TYPE.
     */
    public static final String LOCKSCREEN_WALLPAPER_TYPE = "lockscreen_wallpaper_type";

    /**
     * The constant PRESET_DYNAMIC_WALLPAPER.
     */
    public static final String PRESET_DYNAMIC_WALLPAPER = "preset_dynamic_wallpaper";

    /**
     * The constant LOCK_TO_HOME_WALLPAPER.
     */
    public static final String LOCK_TO_HOME_WALLPAPER = "unlock_to_home_wallpaper";

    /**
     * The constant LOCK_TRANSITION.
     */
    public static final String LOCK_TRANSITION = "lock_transition";

    /**
     * The constant LOCK_TRANSITION_SUNSHINE.
     */
    public static final String LOCK_TRANSITION_SUNSHINE = "Sunshine";

    public static final String LOCK_TRANSITION_NONE = "None";

    public static final String SETTINGS_DISPLAY_NOTCH_STATUS = "display_notch_status";

    /**
     * A literal compile-time constant, so it is inlined into IS_MAGIC_7 even though IS_MAGIC_7 is
     * declared earlier. A computed value here would pass null to startsWith during class
     * initialization.
     */
    public static final String MAGIC_UI_7 = "7";

    public static final String MAGIC_UI_4_2 = "4.2";

    public static final String MAGIC_LOCK_SCREEN = "MagicLockScreen";

    public static final String GLOBAL_CURRENT_UI_MODE = "global_current_uimode";

    public static final String ZEN_MODE = "zen_mode";

    /**
     * Same value as the platform's Settings.Global.ZEN_MODE_NO_INTERRUPTIONS for the "zen_mode"
     * setting.
     */
    public static final int ZEN_MODE_NO_INTERRUPTIONS = 2;

    /**
     * The constant THEMED_ICON_DEFAULT_CLOSE.
     */
    public static final int THEMED_ICON_DEFAULT_CLOSE = 0;

    /**
     * The constant THEMED_ICON_OPEN.
     */
    public static final int THEMED_ICON_OPEN = 1;

    /**
     * The constant COLOR_ITEM_LEN.
     */
    public static final int COLOR_ITEM_LEN = 2;

    /**
     * The constant LISTVIEW_COUNT_PER_ITEM.
     */
    public static final int LISTVIEW_COUNT_PER_ITEM = 3;

    /**
     * The count is per item  for font.
     */
    public static final int FONT_LISTVIEW_COUNT_PER_ITEM = 2;

    /**
     * The Constant RTL_PAGER_ROTATION_ANGLE.
     */
    public static final int RTL_PAGER_ROTATION_ANGLE = 180;

    /**
     * The Constant ONLINE_DYNAMIC_WALLPAPER
     */
    public static final String ONLINE_DYNAMIC_WALLPAPER = "hw_dynamic_wallpaper";

    /**
     * The Constant ONLINE_THEME_PREVIEW_VIDEO_END
     */
    public static final String ONLINE_THEME_PREVIEW_VIDEO_END = ".mp4";

    /**
     * The constant FROM_POSTER.
     */
    public static final String FROM_POSTER = "Pictorial";
    public static final String KEY_ENTER_FROM_POSTER = "key_from_poster";

    /**
     * The Constant THEME_VIEW_SPACING_NUMBER.
     */
    public static final int THEME_VIEW_SPACING_NUMBER = 2;

    public static final String APP_PREVEW_KEY = "APP_PREVEW";

    /**
     * The constant FLAG_HW_CANCEL_SPLIT.
     */
    public static final int FLAG_HW_CANCEL_SPLIT = 8;

    /**
     * The constant PACKAGE_TYPE_SYSTEM.
     */
    public static final int PACKAGE_TYPE_SYSTEM = 1;

    /**
     * The constant PACKAGE_TYPE_INNER_SDCARD.
     */
    public static final int PACKAGE_TYPE_INNER_SDCARD = 2;

    /**
     * The constant PACKAGE_TYPE_OUTTER_SDCARD.
     */
    public static final int PACKAGE_TYPE_OUTTER_SDCARD = 3;

    /**
     * The constant SIM_NONE.
     */
    public static final int SIM_NONE = -1;

    /**
     * The constant SIM_SLOT0.
     */
    public static final int SIM_SLOT0 = 0;

    /**
     * The constant SIM_SLOT1.
     */
    public static final int SIM_SLOT1 = 1;

    /**
     * The constant SIZE_RESERVE_SDCARD.
     */
    public static final int SIZE_RESERVE_SDCARD = 20;

    /**
     * The constant USER.
     */
    public static final String USER = "root";

    /**
     * The vibrator constants.
     */
    public static final int VIBRATOR_DEFAULT = 1001;
    /**
     * Values run up by one from VIBRATOR_DEFAULT through 1010, so each must stay distinct.
     */
    public static final int VIBRATOR_STANDARD = 1002;
    public static final int VIBRATOR_NULL = 1003;
    public static final int VIBRATOR_STANDARD_DANCE = 1004;
    public static final int VIBRATOR_STANDARD_EMERGENCY = 1005;
    public static final int VIBRATOR_STANDARD_FLICKER = 1006;
    public static final int VIBRATOR_STANDARD_KNOCK = 1007;
    public static final int VIBRATOR_STANDARD_STEAMWHISTLE = 1008;
    public static final int VIBRATOR_STANDARD_TICKING = 1009;
    public static final int VIBRATOR_STANDARD_WOODPECKER = 1010;

    /**
     * The constant MODULE_TO_DEFAULT_PATH.
     */
    public static final HashMap<String, String> MODULE_TO_DEFAULT_PATH = new HashMap<>();

    /**
     * The constant MODULE_TO_PROP.
     */
    public static final HashMap<String, String> MODULE_TO_PROP = new HashMap<>();

    /**
     * The constant MODULE_DEFAULT_THEME_PATH.
     */
    public static final HashMap<String, String> MODULE_DEFAULT_THEME_PATH = new HashMap<>();

    /**
     * The constant MODULE_TO_FILE_NAME.
     */
    public static final HashMap<String, String> MODULE_TO_FILE_NAME = new HashMap<>();

    /**
     * The constant SUFFIX_CHANGE_CHARS.
     */
    private static final String SUFFIX_CHANGE_CHARS = "\\.([a-zA-Z0-9]+)(\\?.*)?$";

    /**
     * The constant SUFFIX_MATCH_GROUP_INDEX.
     */
    private static final int SUFFIX_MATCH_GROUP_INDEX = 1;

    /**
     * The constant USE_CACHE_DIY_LIST.
     */
    public static final String USE_CACHE_DIY_LIST = "use_cache_diy_list";

    public static final String KEY_ENTER_FROM = "from";

    /**
     * U+200E, the Unicode left-to-right mark.
     */
    public static final char U200E = '\u200E';

    /**
     * True when either fold property is non-empty. Both are read once at class load, so a property
     * set later isn't seen.
     */
    public static final boolean IS_FOLD_ABLE = !SystemPropertiesEx.get("msc.config.fold_disp").isEmpty()
            || !SystemPropertiesEx.get("persist.sys.fold.disp.size").isEmpty();

    static {
        // The four maps share the same six module keys, which are also the entries of
        // getRingtoneDefaultList. A module added in one place needs an entry in all of them. For
        // ringtone, alarm and notification the value is a platform Settings.System key; the other
        // three use the module name itself.
        MODULE_TO_DEFAULT_PATH.put("ringtone", Settings.System.RINGTONE);
        MODULE_TO_DEFAULT_PATH.put("alarm", Settings.System.ALARM_ALERT);
        MODULE_TO_DEFAULT_PATH.put("message", "message");
        MODULE_TO_DEFAULT_PATH.put("email", "email");
        MODULE_TO_DEFAULT_PATH.put("calendar", "calendar");
        MODULE_TO_DEFAULT_PATH.put("notification", Settings.System.NOTIFICATION_SOUND);

        // Per-module setting names for the theme-supplied sound path.
        MODULE_DEFAULT_THEME_PATH.put("ringtone", "theme_ringtone_path");
        MODULE_DEFAULT_THEME_PATH.put("alarm", "theme_alarm_alert_path");
        MODULE_DEFAULT_THEME_PATH.put("message", "theme_message_path");
        MODULE_DEFAULT_THEME_PATH.put("email", "theme_email_path");
        MODULE_DEFAULT_THEME_PATH.put("calendar", "theme_calendar_path");
        MODULE_DEFAULT_THEME_PATH.put("notification", "theme_notification_sound_path");

        // Per-module system property names.
        MODULE_TO_PROP.put("ringtone", "ro.config.ringtone");
        MODULE_TO_PROP.put("alarm", "ro.config.alarm_alert");
        MODULE_TO_PROP.put("message", "ro.config.messagesound");
        MODULE_TO_PROP.put("email", "ro.config.emailsound");
        MODULE_TO_PROP.put("calendar", "ro.config.calendarsound");
        MODULE_TO_PROP.put("notification", "ro.config.notification_sound");

        // message and notification map to the same file name.
        MODULE_TO_FILE_NAME.put("ringtone", "Halo.ogg");
        MODULE_TO_FILE_NAME.put("alarm", "Morning_Light.ogg");
        MODULE_TO_FILE_NAME.put("message", "Pixies.ogg");
        MODULE_TO_FILE_NAME.put("email", "Letter.ogg");
        MODULE_TO_FILE_NAME.put("calendar", "Step.ogg");
        MODULE_TO_FILE_NAME.put("notification", "Pixies.ogg");
    }

    /**
     * Theme manifest keys.
     */
    public static class ThemeManifestKeys {
        /**
         * The constant AUTHOR.
         */
        public static final String AUTHOR = "author";

        /**
         * The constant DESIGNER.
         */
        public static final String DESIGNER = "designer";

        /**
         * The constant TITLE.
         */
        public static final String TITLE = "title";
        /**
         * The constant TITLE_CN.
         */
        public static final String TITLE_CN = "title-cn";

        /**
         * The constant FORMAT_TYPE.
         */
        public static final String FORMAT_TYPE = "formatType";

        /**
         * The constant KEY_EXTRA_FLAG.
         */
        public static final String KEY_EXTRA_FLAG = "extraContentFlag";

        /**
         * The constant KEY_INCENTIVE_INFO.
         */
        public static final String KEY_INCENTIVE_INFO = "incentive_info";

        /**
         * The constant DESIGNER_ID.
         */
        public static final String DESIGNER_ID = "designerId";

        /**
         * The constant SCREEN.
         */
        public static final String SCREEN = "screen";

        /**
         * The constant VERSION.
         */
        public static final String VERSION = "version";
        /**
         * The constant OSVERSION.
         */
        public static final String OSVERSION = "osversion";

        /**
         * The constant BRIEFINFO.
         */
        public static final String BRIEFINFO = "briefInfo";

        /**
         * The constant UPDATE_LOG.
         */
        public static final String UPDATE_LOG = "log";

        /**
         * The constant TRANSITION.
         */
        public static final String TRANSITION = "transition";

        /**
         * The constant FONT.
         */
        public static final String FONT = "font";

        /**
         * The constant THEME_BANNER_SHOW.
         */
        public static final String THEME_BANNER_SHOW = "theme-banner-show";

        /**
         * The constant HNT_SHARE.
         */
        public static final String HNT_SHARE = "hntShare";

        /**
         * The constant ORIGIN.
         */
        public static final String ORIGIN = "origin";

        /**
         * The constant RES_TYPE.
         */
        public static final String RES_TYPE = "type";

        public static final String SCREEN_SUPPORT_TYPE = "screen-supported-type";

        public static final String WALLPAPER_DARK = "wallpaper-dark";

        public static final String ICON_TITLE = "icon-title";

        /**
         * The constant ICON_SHOW.
         */
        public static final String ICON_SHOW = "icon-show";

        public static final String UNLOCK_PREVIEW = "unlock-preview";

        public static final String AOD_MODE_SUPPORTED = "aod-mode-supported";

        public static final String FONT_BACK_ICON = "font-back-icon";

        public static final String FONT_CN = "font-cn";
        /**
         * The constant UNLOCK_TITLE.
         */
        public static final String UNLOCK_TITLE = "unlock-title";

        /**
         * The manifest key is the plain word "restore".
         */
        public static final String RESTORE_MODULES = "restore";

        /**
         * The constant ICON_PREVIEW.
         */
        public static final String ICON_PREVIEW = "icon-preview";

        /**
         * The constant OS_APPLY_DIALOG_CLASS
         */
        public static final String OS_APPLY_DIALOG_CLASS = "apply-with-dialog-class";

        public static final String MASHUP_REQUIRE = "mashupRequire";

        public static final String EXTRA_INFO = "extra";

        public static final String SUPPORT_USER_CUSTOMIZATION = "support-user-customization";
        /**
         * Read once when ThemeManifestKeys initializes. A missing property gives 0, which clears
         * every feature bit.
         */
        public static final int AOD_SUPPORT_FEATURE = SystemPropertiesEx.getInt("msc.aod.aod_support_feature", 0);
        // bit flag for full screen AOD support
        public static final int AOD_SUPPORT_FULL_SCREEN = 0x00000004;
        /**
         * Tests bit 0x4 only: a feature value of 6 (binary 110) gives true, and 3 (binary 011)
         * gives false.
         */
        public static final boolean IS_SUPPORT_FULL_SCREEN_AOD = (AOD_SUPPORT_FEATURE & AOD_SUPPORT_FULL_SCREEN)
                == AOD_SUPPORT_FULL_SCREEN;
    }

    /**
     * A null or empty url is not dynamic. With a "?" present, the extension comes from
     * extractSuffixRegex so the query doesn't hide it. Otherwise the raw url must end in ".gif" or
     * ".webp". Both checks are case-sensitive, unlike the ".webp" test in filterDynamicPic.
     */
    public static boolean dynamicPreviewPic(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("?")) {
            // the extracted suffix has no leading dot
            String suffix = "." + extractSuffixRegex(url);
            return suffix.endsWith(ThemeConstants.DYNAMIC_GIF) || suffix.endsWith(ThemeConstants.DYNAMIC_WEBP);
        } else {
            return url.endsWith(DYNAMIC_GIF)
                    || url.endsWith(DYNAMIC_WEBP);
        }
    }

    public static String extractSuffixRegex(String url) {
        if (url == null) {
            return "";
        }
        Pattern pattern = Pattern.compile(SUFFIX_CHANGE_CHARS);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group(SUFFIX_MATCH_GROUP_INDEX) != null
                    ? matcher.group(SUFFIX_MATCH_GROUP_INDEX)
                    : "";
        }
        return "";
    }

    /**
     * True only when SuperWallpaperUtils.keyWordFilter accepts the url for the ".webp" keyword.
     * filterDynamicPic appends no webp once any static entry passes this.
     */
    private static boolean matchesWebpKeyword(String url) {
        if (SuperWallpaperUtils.INSTANCE.keyWordFilter(url, ThemeConstants.DYNAMIC_WEBP)) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the non-webp entries in their original order and appends at most one webp, chosen for
     * the current orientation and dark mode. Only a ".webp" suffix, in any case, counts as dynamic
     * here; ".gif" entries stay in the static list. Null or empty input returns null, not an empty
     * list. Example: ["a.jpg", "b.webp", "land_c.webp"] on a phone in light mode gives ["a.jpg",
     * "b.webp"].
     */
    public static List<String> filterDynamicPic(List<String> srcList) {
        if (ArrayUtils.isEmpty(srcList)) {
            LogUtil.info("filterDynamicPic", "srcList is empty/null");
            return null;
        }
        List<String> listWithoutDynamic = srcList.stream()
                .filter(item -> !StringUtils2.endsWithIgnoreCase(item, DYNAMIC_WEBP))
                .collect(Collectors.toList());
        List<String> listJustDynamic = srcList.stream()
                .filter(item -> StringUtils2.endsWithIgnoreCase(item, DYNAMIC_WEBP))
                .collect(Collectors.toList());
        String defaultDynamicUrl = getDynamicUrl(listJustDynamic);
        // The webp is appended only when at least one static entry exists and none of the static
        // entries passes the ".webp" keyword filter. So an all-webp input yields an empty list,
        // not a single dynamic entry.
        if (!ArrayUtils.isEmpty(listWithoutDynamic)
                && listWithoutDynamic.stream().noneMatch(ThemeConstants::matchesWebpKeyword)
                && !TextUtils.isEmpty(defaultDynamicUrl)) {
            listWithoutDynamic.add(defaultDynamicUrl);
        }
        // Logs the whole source list, so the log line grows with the number of entries.
        LogUtil.info(
                "filterDynamicPic", "srcList.size=" + srcList.size() + " listWithoutDynamic.size="
                        + listWithoutDynamic.size() + " listJustDynamic.size="
                        + listJustDynamic.size() + " defaultDynamicUrl=" + defaultDynamicUrl + " srcList="
                        + srcList);
        return listWithoutDynamic;
    }

    /**
     * Picks one webp url. On a pad in landscape only urls containing "land_" qualify; otherwise
     * only urls without it qualify. In dark mode a "dark_" variant is preferred, with the non-dark
     * one of the same orientation as fallback. The choice never crosses orientation. Within a
     * group the lexicographically smallest url wins, and null is returned when nothing qualifies.
     * Example: phone in dark mode with ["x/b.webp", "x/dark_2.webp", "x/dark_1.webp"] gives
     * "x/dark_1.webp"; with dark mode off it gives "x/b.webp".
     */
    private static String getDynamicUrl(List<String> listJustDynamic) {
        if (ArrayUtils.isEmpty(listJustDynamic)) {
            return null;
        }
        // Both flags are read on every call, so the choice follows the device state at call time.
        boolean isPadLand = DeviceBox.isPadLand();
        boolean isDarkMode = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        if (isPadLand) {
            List<String> listLandWithoutDark = listJustDynamic.stream()
                    .filter(ThemeConstants::isLandNotDark)
                    .sorted().collect(Collectors.toList());
            if (isDarkMode) {
                List<String> listLandAndDark = listJustDynamic.stream()
                        .filter(ThemeConstants::isLandAndDark)
                        .sorted().collect(Collectors.toList());
                if (!ArrayUtils.isEmpty(listLandAndDark)) {
                    return listLandAndDark.get(0);
                } else {
                    return !ArrayUtils.isEmpty(listLandWithoutDark) ? listLandWithoutDark.get(0) : null;
                }
            } else {
                return !ArrayUtils.isEmpty(listLandWithoutDark) ? listLandWithoutDark.get(0) : null;
            }
        } else {
            List<String> listNeitherLandNorDark = listJustDynamic.stream()
                    .filter(ThemeConstants::isNeitherLandNorDark)
                    .sorted().collect(Collectors.toList());
            if (isDarkMode) {
                List<String> listDarkNotLand = listJustDynamic.stream()
                        .filter(ThemeConstants::isDarkNotLand)
                        .sorted().collect(Collectors.toList());
                if (!ArrayUtils.isEmpty(listDarkNotLand)) {
                    return listDarkNotLand.get(0);
                } else {
                    return !ArrayUtils.isEmpty(listNeitherLandNorDark) ? listNeitherLandNorDark.get(0) : null;
                }
            } else {
                return !ArrayUtils.isEmpty(listNeitherLandNorDark) ? listNeitherLandNorDark.get(0) : null;
            }
        }
    }

    /**
     * Uses the png name whenever home_wallpaper_0.png, the light home file, exists; the dark
     * file's own format isn't checked. Touches the file system on each call.
     */
    public static String getHomeDarkWallpaperName() {
        return isPngWallpaper() ? ThemeConstants.CURRENT_DARK_HOMEWALLPAPER_NAME_PNG
                : ThemeConstants.CURRENT_DARK_HOMEWALLPAPER_NAME;
    }

    /**
     * For user 0 the jpg case gives "/data/themes/0/wallpaper/home_dark_wallpaper_0.jpg".
     */
    public static String getHomeDarkWallpaperPath() {
        return PATH_DATASKIN_WALLPAPER + getHomeDarkWallpaperName();
    }

    /**
     * png when home_wallpaper_0.png exists, jpg otherwise.
     */
    public static String getHomeWallpaperName() {
        return isPngWallpaper() ? ThemeConstants.CURRENT_HOMEWALLPAPER_NAME_PNG
                : ThemeConstants.CURRENT_HOMEWALLPAPER_NAME;
    }

    /**
     * PATH_DATASKIN_WALLPAPER already ends in a separator, so the name is appended directly.
     */
    public static String getHomeWallpaperPath() {
        return PATH_DATASKIN_WALLPAPER + getHomeWallpaperName();
    }

    /**
     * A new array is built on each call, so callers may change it freely. Its keys match the
     * module maps in the static block.
     */
    public static String[] getRingtoneDefaultList() {
        return new String[]{
                "ringtone",
                "alarm",
                "message",
                "email",
                "calendar",
                "notification"};
    }

    /**
     * Gets the path of the current unlock wallpaper.
     */
    public static String getUnlockWallpaperPath() {
        // Always the jpg name; unlike the home wallpaper, there is no png check.
        return PATH_DATASKIN_WALLPAPER + CURRENT_LOCKWALLPAPER_NAME;
    }

    /**
     * These four predicates split urls by the substrings "land_" and "dark_", found anywhere in
     * the url, host and path included. Every url falls into exactly one of them.
     */
    private static boolean isLandNotDark(String url) {
        return url.contains("land_") && !url.contains("dark_");
    }

    private static boolean isLandAndDark(String url) {
        return url.contains("land_") && url.contains("dark_");
    }

    private static boolean isNeitherLandNorDark(String url) {
        return !url.contains("land_") && !url.contains("dark_");
    }

    private static boolean isDarkNotLand(String url) {
        return !url.contains("land_") && url.contains("dark_");
    }

    /**
     * Nothing is cached. Each call checks the file again, so a png written or removed takes effect
     * on the next call.
     */
    private static boolean isPngWallpaper() {
        File pngHomeWallpaper = new File(PATH_DATASKIN_WALLPAPER, CURRENT_HOMEWALLPAPER_NAME_PNG);
        if (pngHomeWallpaper.exists()) {
            LogUtil.debug("Constants", "Now use png format for home wallpaper.");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whether a preset dynamic wallpaper is in use.
     *
     * @return boolean
     */
    public static boolean ifPresetDynamicWallpaper(Context context) {
        // If the service isn't a WallpaperManager, the live-wallpaper flag stays false and so does
        // the result.
        Object systemService = context.getSystemService(Context.WALLPAPER_SERVICE);
        boolean ifPresetDynamicWallpaper = false;
        if (systemService instanceof WallpaperManager) {
            WallpaperInfo wallpaperInfo = ((WallpaperManager) systemService).getWallpaperInfo();
            if (wallpaperInfo != null) {
                String serviceName = wallpaperInfo.getServiceName();
                LogHelper.infoConcat("serviceName==", serviceName, "Constants");
                // Only a live wallpaper whose service name contains "com.hihonor.wallpaper"
                // counts. A static wallpaper has no WallpaperInfo and leaves the flag false.
                if (serviceName != null && serviceName.contains("com.hihonor.wallpaper")) {
                    ifPresetDynamicWallpaper = true;
                }
            } else {
                LogUtil.info("Constants", "serviceName is static Wallpaper");
            }

        }
        // The setting is read even when the first check has already failed. A missing value reads
        // as null and compares unequal.
        String lockscreenWallpaperType = Settings.System.getString(context.getContentResolver(),
                LOCKSCREEN_WALLPAPER_TYPE);
        LogUtil.info("Constants", "getLockscreenWallpaperType = " + lockscreenWallpaperType);
        boolean currentWallpaper = PRESET_DYNAMIC_WALLPAPER.equals(lockscreenWallpaperType);
        // Both the live-wallpaper service and the lock screen type must match.
        return ifPresetDynamicWallpaper && currentWallpaper;
    }

    /**
     * Swaps the path segment right after "data/themes/" for the current user id. For
     * "/data/themes/0/wallpaper" under user 10 the result is "/data/themes/10/wallpaper". A path
     * without "data/themes" is returned unchanged. So is a path with no slash after that segment,
     * such as "/data/themes/0". The path constants call this from static initializers, so their
     * user id is fixed once, when this class is first loaded, using ThemeManagerApp.getApp().
     */
    public static String updateUserid(@NonNull String paramPath) {
        String path = paramPath;
        LogUtil.info("Constants", "Constants updateUserid 1 " + path);
        // The match has no leading slash, so a relative "data/themes/0/x" is handled the same way,
        // with index 0.
        int index = path.indexOf("data/themes");
        if (index == -1) {
            return path;
        }
        // 12 is the length of "data/themes/", so the search starts just past it. In
        // "/data/themes/0/" the index is 1, the search starts at 13 and finds the slash at 14.
        int endIndex = path.indexOf("/", index + 12);
        if (endIndex == -1) {
            return path;
        } else {
            // In that example the replaced text is substring(13, 14), which is "0". Concatenating
            // with "" turns the int id into a string.
            path = path.replace(path.substring(index + 12, endIndex),
                    "" + ContextEx.getUserId(ThemeManagerApp.getApp()));
            LogHelper.infoConcat("Constants updateUserid 2 ", path, "Constants");
            return path;
        }
    }
}
