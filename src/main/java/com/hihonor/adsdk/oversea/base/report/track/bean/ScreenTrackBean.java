package com.hihonor.adsdk.oversea.base.report.track.bean;


/**
 * 带屏幕信息的展示上报类
 */
public class ScreenTrackBean extends BaseTrackBean {
    public ScreenTrackBean(int adWidth, int adHeight) {
        params.put("__WIDTH__", String.valueOf(adWidth));
        params.put("__HEIGHT__", String.valueOf(adHeight));
        params.put("__SHOW_TIME__", System.currentTimeMillis() + "");
    }

    /**
     * Uses the same track type as ShowTrackBean; the setters below add screen fields.
     */
    @Override
    public int getEventType() {
        return 1;
    }

    /**
     * 设置屏幕点宽
     *
     * @param screenX 屏幕点宽
     * @return this
     */
    public ScreenTrackBean setScreenX(String screenX) {
        // Each setter stores the string as given, replaces any earlier value for its key and
        // returns this for chaining.
        params.put("__SCREEN_X__", screenX);
        return this;
    }

    /**
     * 设置屏幕点高
     *
     * @param screenY 屏幕点高
     * @return this
     */
    public ScreenTrackBean setScreenY(String screenY) {
        params.put("__SCREEN_Y__", screenY);
        return this;
    }

    /**
     * 设置广告展示时长
     *
     * @param showDuration 广告展示时长
     * @return this
     */
    public ScreenTrackBean setShowDuration(String showDuration) {
        params.put("__SHOW_DURATION__", showDuration);
        return this;
    }

    /**
     * 设置广告最大占比
     *
     * @param maxShowRatio 广告最大占比
     * @return this
     */
    public ScreenTrackBean setMaxShowRatio(String maxShowRatio) {
        params.put("__MAX_SHOW_RATIO__", maxShowRatio);
        return this;
    }
}
