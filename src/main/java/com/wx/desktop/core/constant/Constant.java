/*
 * Gathers app-wide constants: script and certificate file names, string keys for splash-ad
 * settings and cooldown timestamps, and int codes for splash-ad types, pendant apply types, event
 * types and wallpaper-set sources. It also holds a few mutable static flags. The @IntDef
 * annotations PendantApplyType and SetWallpaperFromType tie int parameters to their listed values
 * so lint can check callers. With CLASS retention they are kept in class files but cannot be read
 * at runtime.
 */
package com.wx.desktop.core.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public class Constant {

  /**
   * Stays 0 until setAppVersionCode runs, since nothing else in this class assigns it.
   */
  public static int APP_VERSION_CODE;
  /**
   * Not final, so code can switch it at runtime; it defaults to false.
   */
  public static boolean LOCAL_DEBUG = false;
  public static final String OAID_CERT_FILENAME = "com.misadex.ipspace.cert.pem";
  public static final String PD_SCRIPT_FILENAME = "pd.all.js";
  public static final String WP_SCRIPT_FILENAME = "wp.all.js";
  /**
   * Each string key has the same text as its constant name.
   */
  public static final String SPLASH_AD_LAUNCH_DAY_COUNT = "SPLASH_AD_LAUNCH_DAY_COUNT";
  public static final String SPLASH_AD_RESUME_DAY_COUNT = "SPLASH_AD_RESUME_DAY_COUNT";

  public static final String SPLASH_AD_GLOBAL_CD_TS = "SPLASH_AD_GLOBAL_CD_TS";
  public static final String SPLASH_AD_LAUNCH_CD_TS = "SPLASH_AD_LAUNCH_CD_TS";
  public static final String SPLASH_AD_RESUME_CD_TS = "SPLASH_AD_RESUME_CD_TS";
  /**
   * Launch is 1 and resume is 2, in line with the LAUNCH and RESUME key pairs above.
   */
  public static final int SPLASH_AD_TYPE_LAUNCH = 1;
  public static final int SPLASH_AD_TYPE_RESUME = 2;

  public static final String SPLASH_AD_DEBUG_SWITCH = "SPLASH_AD_DEBUG_SWITCH";
  public static final String INTERSTITIAL_AD_DEBUG_SWITCH = "INTERSTITIAL_AD_DEBUG_SWITCH";

  public static final int PENDANT_APPLY_TYPE_BATHMOS = 0x01;
  public static final int PENDANT_APPLY_TYPE_THEME = 0x02;

  /**
   * JUMP_FROM_PENDANT_EVENT_TYPE and ENTER_BATHMOS_FROM_PENDANT_EVENT_TYPE both equal 0x02, and
   * BIG_SHOW_TASK_EVENT_TYPE equals 0x01, so an event code only has meaning together with the
   * place that reads it.
   */
  public static final int JUMP_FROM_PENDANT_EVENT_TYPE = 0x02;

  public static final int BIG_SHOW_TASK_EVENT_TYPE = 0x01;
  public static final int ENTER_BATHMOS_FROM_PENDANT_EVENT_TYPE = 0x02;

  /**
   * 0x15 is 21 in decimal.
   */
  public static final int BIG_SHOW_TASK_EVENT_TYPE_OLD_TASK_WALL = 0x15;

  /**控制H5脚本的Log*/
  public static boolean H5_LOG_ENABLED = true;

  /**setWallpaper From Type */
  public static final int SET_WP_FROM_NOT_SET = 0x00;
  /**
   * Source codes run without gaps from 0x00 to 0x0E, fifteen values, and SetWallpaperFromType
   * lists all of them.
   */
  public static final int SET_WP_FROM_BATHMOS_USE_FUNCTION = 0x01;
  public static final int SET_WP_FROM_BATHMOS_OPEN_WP = 0x02;
  public static final int SET_WP_FROM_MIGRATION_RESTORE_WP = 0x03;
  public static final int SET_WP_FROM_SDK_RESTORE = 0x04;
  public static final int SET_WP_FROM_SDK_OPEN_WP = 0x05;
  public static final int SET_WP_FROM_BATHMOS_OPEN_LOCK_WP = 0x06;
  public static final int SET_WP_FROM_BATHMOS_PLAYWALLPAPER_VIDEO = 0x07;
  public static final int SET_WP_FROM_RECOVER = 0x08;
  public static final int SET_WP_FROM_PENDANT_PROMT_DIALOG = 0x09;
  public static final int SET_WP_FROM_WATCHER = 0x0A;
  public static final int SET_WP_FROM_ROLE_CHANGE = 0x0B;
  public static final int SET_WP_FROM_BROAD_CAST = 0x0C;
  public static final int SET_WP_FROM_SDK_SPIRIT_HITOP_PAGE= 0x0D;
  public static final int SET_WP_FROM_SDK_THEME_DETAIL_PAGE= 0x0E;

  public static void setAppVersionCode(int appVersionCode) {
    APP_VERSION_CODE = appVersionCode;
  }

  @IntDef({
      PENDANT_APPLY_TYPE_BATHMOS, PENDANT_APPLY_TYPE_THEME
  })
  @Retention(RetentionPolicy.CLASS)
  public @interface PendantApplyType {}

  @IntDef({
      SET_WP_FROM_NOT_SET,
      SET_WP_FROM_BATHMOS_USE_FUNCTION,
      SET_WP_FROM_BATHMOS_OPEN_WP,
      SET_WP_FROM_MIGRATION_RESTORE_WP,
      SET_WP_FROM_SDK_RESTORE,
      SET_WP_FROM_SDK_OPEN_WP,
      SET_WP_FROM_BATHMOS_OPEN_LOCK_WP,
      SET_WP_FROM_BATHMOS_PLAYWALLPAPER_VIDEO,
      SET_WP_FROM_RECOVER,
      SET_WP_FROM_PENDANT_PROMT_DIALOG,
      SET_WP_FROM_WATCHER,
      SET_WP_FROM_ROLE_CHANGE,
      SET_WP_FROM_BROAD_CAST,
      SET_WP_FROM_SDK_SPIRIT_HITOP_PAGE,
      SET_WP_FROM_SDK_THEME_DETAIL_PAGE
  })
  @Retention(RetentionPolicy.CLASS)
  public @interface SetWallpaperFromType {}
}
