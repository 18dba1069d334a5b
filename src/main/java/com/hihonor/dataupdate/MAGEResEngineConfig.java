/*
 * Holds constants for the data update engine: a resource path and type, timeouts, a notification
 * and channel ID, SharedPreferences key names for tracking wallpaper and gallery update dialogs
 * and version queries, and millisecond durations. API_CALL_TIMEOUT is declared without final, so
 * any code can reassign it at runtime, and every reader of the class sees the new value.
 */
package com.hihonor.dataupdate;

/**
 * 数据更新引擎配置项
 */
public class MAGEResEngineConfig {
    /**
     * 资源存储路径
     */
    public static final String DATA_RES_PATH = "data/res/";

    /**
     * 资源类型
     */
    public static final String RES_TYPE = "SPM";

    /**
     * 安装超时时间
     */
    public static final int INSTALL_TIMEOUT = 5;

    /**
     * 数据更新API调用超时时间
     */
    public static int API_CALL_TIMEOUT = 6;

    /**
     * 进度条通知ID
     */
    public static final int PROGRESS_NOTIFICATION_ID = 9004;

    /**
     * 进度条通知渠道ID
     */
    public static final String PROGRESS_CHANNEL_ID = "HonorPluginSourceID";

    /**
     * 一小时时间的毫秒值
     */
    public static final long ONE_HOUR_MILLIS = 60 * 60 * 1000L;

    /**
     * 壁纸上次更新弹框取消时间对应的SP KEY
     */
    public static final String KEY_WALLPAPER_LAST_UPDATE_DIALOG_CANCEL_TIME="spm_wallpaper_last_dlg_cancel_time";

    /**
     * 壁纸上次更新弹框时间对应的SP KEY
     */
    public static final String KEY_WALLPAPER_LAST_UPDATE_DIALOG_SHOW_TIME="spm_wallpaper_last_update_dlg_show_time";

    /**
     * 壁纸弹框显示总次数对应的SP KEY
     */
    public static final String KEY_WALLPAPER_UPDATE_DIALOG_SHOW_TOTAL_COUNT="spm_wallpaper_update_dlg_show_total_count";

    /**
     * 图库上次更新弹框取消时间对应的SP KEY
     */
    public static final String KEY_GALLERY_LAST_UPDATE_DIALOG_CANCEL_TIME="spm_gallery_last_dlg_cancel_time";

    /**
     * 图库上次更新弹框时间对应的SP KEY
     */
    public static final String KEY_GALLERY_LAST_UPDATE_DIALOG_SHOW_TIME="spm_gallery_last_update_dlg_show_time";

    /**
     * 图库弹框显示总次数对应的SP KEY
     */
    public static final String KEY_GALLERY_UPDATE_DIALOG_SHOW_TOTAL_COUNT="spm_gallery_update_dlg_show_total_count";

    /**
     * 壁纸最新一次查询版本时间戳对应的SP KEY
     */
    public static final String KEY_WALLPAPER_LAST_QUERY_VERSION_TIME="spm_wallpaper_last_query_version_time";

    /**
     * 图库最新一次查询版本时间戳对应的SP KEY
     */
    public static final String KEY_GALLERY_LAST_QUERY_VERSION_TIME="spm_gallery_last_query_version_time";

    /**
     * 最近一次查询版本需要依赖的后台服务对应的SP KEY
     */
    public static final String KEY_WALLPAPER_PID ="spm_wallpaper_pid";
    /**
     * The gallery counterpart of KEY_WALLPAPER_PID, stored under its own key so the two do not
     * overwrite each other.
     */
    public static final String KEY_GALLERY_PID ="spm_gallery_pid";

    /**
     * 24 * 60 * 60 = 86400 as an int, then × 1000L = 86,400,000 milliseconds as a long.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * 7 * 24 * 60 * 60 = 604800, × 1000L = 604,800,000 milliseconds, which equals seven times
     * ONE_DAY_MILLIS.
     */
    public static final long SEVEN_DAYS_MILLIS = 7 * 24 * 60 * 60 * 1000L;
    /**
     * 静默更新时间周期
     */
    public static final int AUTO_UPDATE_PERIOD = 1;
}
