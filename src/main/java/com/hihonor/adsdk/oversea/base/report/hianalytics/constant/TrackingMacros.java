/*
 * Placeholder tokens for tracking links, each a name wrapped in double underscores. The constants
 * are only the literal token strings, so any code that looks for them in a link depends on these
 * exact spellings, including case and both pairs of underscores.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.constant;

/**
 * 监测链接宏参数
 */
public interface TrackingMacros {
    // 点击Down操作时的系统时间
    String DOWN_TIME_MACRO = "__DOWN_TIME__";
    String UP_TIME_MACRO = "__UP_TIME__";
    // 点击Down操作时的屏幕分辨率横坐标
    String DOWN_X_MACRO = "__DOWN_X__";
    // 点击Down操作时的屏幕分辨率纵坐标
    String DOWN_Y_MACRO = "__DOWN_Y__";
    // 点击Up操作时的屏幕分辨率横坐标
    String UP_X_MACRO = "__UP_X__";
    // 点击Up操作时的屏幕分辨率纵坐标
    String UP_Y_MACRO = "__UP_Y__";
    // 广告曝光时长
    String SHOW_TIME_MACRO = "__SHOW_TIME__";
    String PRICE_MACRO = "__PRICE__";
    String PRICE_RS_MACRO = "__PRICE_RS__";
    // OAID
    String OAID_MACRO = "__OAID__";
    /**
     * The MD5 variants are separate tokens from __OAID__ and __GAID__, and each string is matched
     * on its own.
     */
    String OAID_MD5_MACRO = "__OAID_MD5__";
    // GAID
    String GAID_MACRO = "__GAID__";
    String GAID_MD5_MACRO = "__GAID_MD5__";
    String ACTION_MACRO = "__ACTION__";
    // 响应码
    String CODE_MACRO = "__CODE__";
    // 消息
    String MSG_MACRO = "__MSG__";
    // 扩展字段
    String EXT_MACRO = "__EXT__";
    // 时间戳
    String TIME_MACRO = "__TIME__";
    String SRC_MACRO = "__SRC__";
    String TS_MACRO = "__TS__";
    String INSTALL_TYPE_MACRO = "__INSTALL_TYPE__";
    // 点击压力值
    String CLICK_PRESSURE_MACRO = "__CLICK_PRESSURE__";
    // 按下屏幕的压力值
    String DOWN_CLICK_PRESSURE_MACRO = "__DOWN_CLICK_PRESSURE__";
    // 松开屏幕的压力值
    String UP_CLICK_PRESSURE_MACRO = "__UP_CLICK_PRESSURE__";
    String SLD_MACRO = "__SLD__";
    String SHOW_DURATION_MACRO = "__SHOW_DURATION__";
    String MAX_SHOW_RATIO_MACRO = "__MAX_SHOW_RATIO__";
    String SCREEN_X_MACRO = "__SCREEN_X__";
    String SCREEN_Y_MACRO = "__SCREEN_Y__";
    //密度
    String DENSITY_MACRO = "__DENSITY__";
    String WIDTH_MACRO = "__WIDTH__";
    String HEIGHT_MACRO = "__HEIGHT__";
    String REQ_BODY_MACRO = "__REQ_BODY__";
    String TRACK_METHOD_MACRO = "__TRACK_METHOD__";
}
