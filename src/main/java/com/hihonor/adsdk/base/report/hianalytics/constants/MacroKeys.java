/*
 * Declares the macro tokens used in reporting, one string constant per reported quantity such as
 * touch coordinates, press and release times, touch pressure, video play progress, win price and
 * device identifiers. Every value is the constant's own name wrapped in double underscores, for
 * example PRICE is "__PRICE__" and GAID_MD5 is "__GAID_MD5__". This form keeps each token distinct
 * from the plain lower-case keys in ReportKeys.
 */
package com.hihonor.adsdk.base.report.hianalytics.constants;

/**
 * 上报宏定义
 */
public interface MacroKeys {
    /**
     * 抬起触摸点X值，相对于整个屏幕的X坐标
     */
    String SCREEN_X = "__SCREEN_X__";

    /**
     * 抬起触摸点Y值，相对于整个屏幕的Y坐标
     */
    String SCREEN_Y = "__SCREEN_Y__";

    /**
     * 抬起时间
     */
    String UP_TIME = "__UP_TIME__";

    /**
     * 按下时间
     */
    String DOWN_TIME = "__DOWN_TIME__";

    /**
     * 屏幕density
     */
    String DENSITY = "__DENSITY__";

    /**
     * 请求body
     */
    String REQ_BODY = "__REQ_BODY__";

    /**
     * 进行http请求的方法post或get
     */
    String TRACK_METHOD = "__TRACK_METHOD__";

    /**
     * RTB中标价格
     */
    String PRICE = "__PRICE__";


    /**
     * RTB中标价格，用于给用户展示
     */
    String PRICE_RS = "__PRICE_RS__";

    /**
     * 点击触摸压力
     */
    String CLICK_PRESSURE = "__CLICK_PRESSURE__";

    /**
     * 抬起时触摸压力
     */
    String UP_CLICK_PRESSURE = "__UP_CLICK_PRESSURE__";

    /**
     * 按下时触摸压力
     */
    String DOWN_CLICK_PRESSURE = "__DOWN_CLICK_PRESSURE__";

    /**
     * 滑动角度
     */
    String SLD = "__SLD__";

    /**
     * 视频已播放的时长
     */
    String SHOW_DURATION = "__SHOW_DURATION__";
    /**
     * 视频实际播放时间占比
     */
    String MAX_SHOW_RATIO = "__MAX_SHOW_RATIO__";

    /**
     * 视频播放时间
     */
    String PLAY_TIME = "__PLAY_TIME__";

    /**
     * 高度
     */
    String HEIGHT = "__HEIGHT__";

    /**
     * 宽度
     */
    String WIDTH = "__WIDTH__";

    /**
     * 按下点X坐标
     */
    String DOWN_X = "__DOWN_X__";

    /**
     * 按下点Y坐标
     */
    String DOWN_Y = "__DOWN_Y__";

    /**
     * 抬起点X坐标
     */
    String UP_X = "__UP_X__";

    /**
     * 抬起点Y坐标
     */
    String UP_Y = "__UP_Y__";

    /**
     * 展示时间
     */
    String SHOW_TIME = "__SHOW_TIME__";

    /**
     * GAID原字段值
     */
    String GAID = "__GAID__";

    /**
     * GAID_MD5原字段值
     */
    String GAID_MD5 = "__GAID_MD5__";

    /**
     * OAID原字段值
     */
    String OAID = "__OAID__";

    /**
     * OAID_MD5原字段值
     */
    String OAID_MD5 = "__OAID_MD5__";

    /**
     * 行为
     */
    String ACTION = "__ACTION__";

    /**
     * The token is "__CODE__". It is distinct from ReportKeys.CODE, which is the plain key "code",
     * so the two cannot be swapped.
     */
    String CODE = "__CODE__";

    /**
     * The token "__MSG__" is not the same string as ReportKeys.MSG ("msg"), which the video
     * reports fill with the serialized VideoReportBean.
     */
    String MSG = "__MSG__";
    /**
     * 扩展信息
     */
    String EXT = "__EXT__";

    /**
     * 消耗时长
     */
    String TIME = "__TIME__";

    /**
     * Follows the same underscore-wrapped form as every other token here, giving "__SRC__".
     */
    String SRC = "__SRC__";

    /**
     * 当前时间戳
     */
    String TS = "__TS__";

    /**
     * 安装类型
     */
    String INSTALL_TYPE = "__INSTALL_TYPE__";
}
