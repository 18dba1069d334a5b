/*
 * Builds a page button-click event with button code "1", merging a caller-supplied map with item
 * position, click type and click subtype. It shares its event code with the other button-click
 * classes and differs from them only in the button value.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.util.LinkedHashMap;

public class ButtonClickEvent1 extends BaseHiAnalyticsEvent {
    private final String buttonCode = "1";

    /**
     * 构造函数:页面按钮点击事件
     *
     * @param itemPos     广告位标识
     * @param clickType   点击类型
     * @param pvId      pvId
     * @param builder     template事件
     */
    public ButtonClickEvent1(LinkedHashMap<String, String> onRealTime, int itemPos, int clickType, int clickSubType, String pvId, @NonNull ReportEvent builder) {
        // The caller's map is copied in before the fixed keys, so any item_pos, click_type,
        // click_sub_type or button entry already in it is overwritten. For example, a map holding
        // button "9" still reports button "1".
        super(pvId, builder);
        this.params.putAll(onRealTime);
        this.params.put("item_pos", String.valueOf(itemPos));
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("click_sub_type", String.valueOf(clickSubType));
        this.params.put("button", buttonCode);
    }

    @Override
    public String getEventCode() {
        return "8817000007";
    }

    @Override
    public int getEventType() {
        return 0;
    }

    @Override
    public int getChannelType() {
        return 1;
    }
}
