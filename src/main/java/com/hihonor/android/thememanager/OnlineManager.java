/*
 * Holds the shared constants for online theme content: intent extra keys, charge flags, business
 * type codes, resource request codes and slot codes. It also exposes one lazily created instance,
 * which passes an implementation class name to its OnlineServiceProxy base. A static initializer
 * fills two SparseIntArray tables that translate between resource request codes and business type
 * codes, and getTypeByRes reads the first of them. startDownloadService builds an explicit intent
 * to the download service by class name, attaches the requested action under the SERVICE_TYPE key
 * and enqueues it through DownloadService with the application context.
 */
package com.hihonor.android.thememanager;

import android.content.Intent;
import android.util.SparseIntArray;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.downloader.DownloadService;

public class OnlineManager extends OnlineService.OnlineServiceProxy {
    /**
     * Intent extra key under which startDownloadService stores the requested action, so the
     * download service side has to read the action back from this same key.
     */
    public static final String SERVICE_TYPE = "actionType";
    public static final String TYPE = "type";
    public static final String PUSH_RESOURCE_ID = "id";
    /**
     * 查询行为全部
     */
    public static final int CHARGE_FLAG_ALL = -1;
    /**
     * 查询行为免费资源
     */
    public static final int CHARGE_FLAG_FREE = 0;
    /**
     * 查询行为付费资源
     */
    public static final int CHARGE_FLAG_PAY = 1;
    public static final String BEGIN_PAGE = "begin";
    public static final String ALARM_RECEIVER = "com.hihonor.android.thememanager.stat.AlarmReceiver";
    public static final String CATEGORY = "categoryId";
    public static final String KEY_WORD = "keyWord";
    /**
     * Used with setClassName in startDownloadService, so it has to stay equal to DownloadService's
     * real fully qualified name, otherwise the explicit intent names a component that does not
     * exist.
     */
    public static final String DOWNLOAD_SERVICE_CLASS = "com.hihonor.android.thememanager.downloader.DownloadService";
    public static final String DESIGNER = "designer";
    /**
     * Key for a charge filter whose values are the CHARGE_FLAG_* constants above: -1 for all, 0
     * for free and 1 for paid resources.
     */
    public static final String CHARGE_FLAG = "chargeflag";
    public static final int SECURTIY_DEFAULT_VALUE = -999;
    /**
     * 业务类型
     */
    public static final int TYPE_UNKNOWN = -1;
    /**
     * Business type codes; TYPE_THEME, TYPE_WALLPAPER, TYPE_FONT and TYPE_LIVE_WALLPAPER are the
     * ones the static tables below translate to and from resource request codes.
     */
    public static final int TYPE_COLLECT = 0;
    public static final int TYPE_THEME = 1;
    public static final int TYPE_WALLPAPER = 2;
    public static final int TYPE_AOD = 3;
    public static final int TYPE_FONT = 4;
    public static final int TYPE_LIVE_WALLPAPER = 5;
    public static final int TYPE_CHANNEL_UPDATE = 6;
    public static final int TYPE_RINGTONE = 9;
    public static final int TYPE_VIP_PICKS = 10;
    public static final int TYPE_MY_FAV = 11;
    public static final int TYPE_DESIGNER = 12;
    public static final int TYPE_SET_MIX_RECOMMENDATION = 1008;
    public static final int TYPE_SET_COMMON_RECOMMENDATION = 1009;
    public static final int TYPE_SET_PERSONALIZATION_THEME = 1010;
    public static final int TYPE_FEATURED_AI_RECOMMEND = 1005;
    public static final int TYPE_GENERAL_AI_RECOMMEND = 1006;
    public static final int TYPE_DETAIL_AI_RECOMMEND = 1007;
    public static final int TYPE_AI_MAGIC_UNLOCK = 202;
    public static final int TYPE_AI_MAGiC_THEME = 203;
    public static final int TYPE_AI_MAGiC_WALLPAPER = 204;
    public static final int TYPE_NO_PUSH_RESOURCE = 1001;
    public static final int TYPE_WALLPAPER_FROM_DEEPLINK = 21;
    public static final int TYPE_TRYHISTORY_PAGE = 1019;
    public static final int TYPE_LOCK_SCREEN_LANDING_PAGE = 1018;
    public static final int TYPE_BROWSE_HISTORY_PAGE = 1020;
    public static final int TYPE_PERSONALIZED_RECOMMENDATION = 1017; //锁屏模板推荐页
    /**
     * 魔法锁屏和壁纸和拼图锁屏模版混排列表
     */
    public static final int TYPE_MAGIC_LOCK_SCREEN = 92;
    /**
     * 魔法锁屏模版列表
     */
    public static final int TYPE_MAGIC_CUSTOM = 105;
    public static final int TYPE_THEME_CYBER = 3000;
    public static final int TYPE_THEME_SUBTYPE_AOD = 3;

    public static final int TYPE_CYBER_THEME = 201;
    /**
     * 图标
     */
    public static final int TYPE_ICON_WITH_THEME = 911;
    /**
     * 来电闪光灯
     */
    public static final int TYPE_PHONE = 103;
    /**
     * 短信闪光灯
     */
    public static final int TYPE_MMS = 104;
    /**
     * 系统闪光灯
     */
    public static final int TYPE_SYSTEM = 102;
    /**
     * 锁屏闪光灯
     */
    public static final int TYPE_UNLOCK = 101;
    /**
     * 预置主题
     */
    public static final int TYPE_PRESET_THEME = 104;
    /**
     * magic baby
     */
    public static final int TYPE_MAGIC_BABY = 94;
    /**
     * 充电光效
     */
    public static final int TYPE_CHARGING = 108;
    /**
     * 指纹光效
     */
    public static final int TYPE_FINGERPRINT = 109;
    /**
     * 状态光效
     */
    public static final int TYPE_STATUS = 110;
    /**
     * 小组件
     */
    public static final int TYPE_WIDGET = 90;
    /**
     * 魔法小团子
     */
    public static final int TYPE_MOBILE_SPRITE = 94;
    /**
     * 主题页YOYO卡片
     */
    public static final int TYPE_LAUNCHER_YOYO_CARD = 105;
    /**
     * 主题页健康卡片
     */
    public static final int TYPE_LAUNCHER_HEALTH_CARD = 106;
    /**
     * 主题页其它卡片
     */
    public static final int TYPE_LAUNCHER_OTHER_CARD = 107;

    /**
     * 桌面图标
     */
    public static final int TYPE_ICON = 91;
    /**
     * 综合
     */
    public static final int TYPE_SYNTHESIS = 93;

    /**
     * online模块登录成功返回的结构码
     */
    public static final String CONN_SUCCESS = "SUCCESS";
    /**
     * 本地立刻网络状态改变的action
     */
    public static final String ACTION_NETWORK_CHANGE = "com.hihonor.thememanager.network_change";
    /** 在线 在线推送下载 */
    public static final String ACTION_DOWNLOAD = "com.hihonor.thememanager.download_update";
    public static final String ACTION_UNINSTALL_WALLPAPER = "android.intent.action.UNINSTALLL_WALLPAPER";

    /**
     * 专辑在线列表
     */
    public static final int AI_AGGREGATION_LIST = 98;

    /**
     * Resource request codes follow their own numbering, apart from the TYPE_* codes: wallpaper is
     * 0 here but 2 as TYPE_WALLPAPER. The theme code 4 equals GET_CATEGORY_TYPE_THEME, so both
     * names give the same key in RES_TO_TYPE.
     */
    public static final int GET_CATEGORY_TYPE_THEME_NEW = 1;
    public static final int GET_CATEGORY_TYPE_THEME = 4;
    public static final int GET_RESOURCE_TYPE_FONT = 2;
    public static final int GET_RESOURCE_TYPE_AOD = 6;
    public static final int GET_RESOURCE_TYPE_THEME = 4;
    public static final int GET_RESOURCE_TYPE_WALLPAPER = 0;
    public static final int GET_RESOURCE_TYPE_LIVEWALLPAPER = 3;
    /**
     * 小组件
     */
    public static final int GET_RESOURCE_TYPE_WIDGET = 90;
    public static final int GET_RESOURCE_TYPE_ICON = 91;
    public static final int SLOT_TYPE_SEARCH = 2100;

    /**
     * Slot codes are a third numbering, separate from both TYPE_* and GET_RESOURCE_TYPE_* values,
     * and neither translation table contains them.
     */
    public static final int SLOT_TYPE_THEME = 1100;
    public static final int SLOT_TYPE_FONT = 1200;
    public static final int SLOT_TYPE_WALLPAPER = 1300;
    public static final int SLOT_TYPE_LIVEWALLPAPER = 1400;
    public static final int SLOT_TYPE_AOD = 1500;
    public static final int SLOT_TYPE_AD = 1700;
    public static final int SLOT_TYPE_MINE = 1800;
    /**
     * H5 闪光灯等
     */
    public static final int SLOT_TYPE_H5 = -1;
    /**
     * 全部铃声
     */
    public static final int SLOT_TYPE_MORE_RING = 2010;
    /**
     * 图标
     */
    public static final int SLOT_TYPE_ICON = 2138;
    public static final int SLOT_TYPE_SYSTEM_FONT = 2303;
    public static final int SLOT_TYPE_SYSTEM_ICON = 2304;

    public static final int SLOT_TYPE_VIDEO_RING = 7421;
    public static final int SLOT_TYPE_WIDGET = 8821;

    /**
     * Maps a resource request code to a business type; getTypeByRes reads it.
     */
    public static final SparseIntArray RES_TO_TYPE = new SparseIntArray();
    /**
     * Reverse table, from business type to resource request code; for example TYPE_FONT (4) maps
     * to GET_RESOURCE_TYPE_FONT (2).
     */
    public static final SparseIntArray TYPE_TO_RES = new SparseIntArray();

    public static final int SLOT_TYPE_MAGIC_BABY = 2400;
    /**
     * 老的分类类型
     */
    public static final int OLD_SLOT_TYPE_MORE_RING = 2000;

    public static final int TYPE_TAB_RINGTONE = 95;
    public static final int TYPE_TAB_VIDEO_RINGTONE = 96;

    /**
     * 本地和在线是否可用
     */
    public static final int LOCAL_ONLINE_CHECK_TYPE_NONE = 0;
    public static final int LOCAL_ONLINE_CHECK_TYPE_FAIL = 1;
    public static final int LOCAL_ONLINE_CHECK_TYPE_OK = 2;
    /**
     * Created on the first getInstance call and read and written only inside that synchronized
     * method, which holds the class lock.
     */
    private static OnlineManager instance = null;

    static {
        // Each table gets four pairs, and the two mirror each other: theme 4 and 1, wallpaper 0
        // and 2, font 2 and 4, live wallpaper 3 and 5. Codes outside these pairs, such as
        // GET_RESOURCE_TYPE_AOD (6), are absent from both.
        RES_TO_TYPE.put(GET_CATEGORY_TYPE_THEME, TYPE_THEME);
        RES_TO_TYPE.put(GET_RESOURCE_TYPE_WALLPAPER, TYPE_WALLPAPER);
        RES_TO_TYPE.put(GET_RESOURCE_TYPE_FONT, TYPE_FONT);
        RES_TO_TYPE.put(GET_RESOURCE_TYPE_LIVEWALLPAPER, TYPE_LIVE_WALLPAPER);
        TYPE_TO_RES.put(TYPE_THEME, GET_RESOURCE_TYPE_THEME);
        TYPE_TO_RES.put(TYPE_WALLPAPER, GET_RESOURCE_TYPE_WALLPAPER);
        TYPE_TO_RES.put(TYPE_FONT, GET_RESOURCE_TYPE_FONT);
        TYPE_TO_RES.put(TYPE_LIVE_WALLPAPER, GET_RESOURCE_TYPE_LIVEWALLPAPER);
    }

    /**
     * Private, so getInstance is the only way to obtain an object; the implementation class name
     * goes to the OnlineServiceProxy base.
     */
    private OnlineManager(String className) {
        super(className);
    }

    /**
     * Synchronized so that two threads making the first call cannot build two instances; every
     * later call returns the same object.
     */
    public static synchronized OnlineManager getInstance() {
        if (instance == null) {
            instance = new OnlineManager("com.hihonor.android.thememanager" + ".impl.HwOnlineManagerImpl");
        }
        return instance;
    }

    /**
     * 根据资源类型获取类型
     *
     * @param getResourceType
     * getResourceType
     *
     * @return int
     */
    public static int getTypeByRes(int getResourceType) {
        // Unmapped codes return TYPE_UNKNOWN (-1). Key 0 is a real entry, so getTypeByRes(0)
        // yields TYPE_WALLPAPER (2) rather than the default; getTypeByRes(4) yields TYPE_THEME (1)
        // and getTypeByRes(6) yields -1.
        return RES_TO_TYPE.get(getResourceType, TYPE_UNKNOWN);
    }

    public static void startDownloadService(String action) {
        Intent downloadServiceIntent = new Intent();
        downloadServiceIntent.setClassName(
                ThemeManagerApp.getApp(),
                OnlineManager.DOWNLOAD_SERVICE_CLASS);
        downloadServiceIntent.putExtra(OnlineManager.SERVICE_TYPE, action);
        // Uses the application context from ThemeManagerApp rather than a caller's context, so no
        // Activity is needed; when and how the work runs is left to DownloadService.enqueueWork.
        DownloadService.enqueueWork(ThemeManagerApp.getApp(), downloadServiceIntent);
    }
}
