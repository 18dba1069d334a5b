package com.hihonor.uikit.hnlistpopupwindow.widget;

import com.hihonor.uikit.hnlistpopupwindow.data.ListItemData;

/**
 * 无障碍属性提供者接口：由应用提供文案
 */
public interface HnAccessibilityTextProvider {
    /**
     * 获取选中时的播报文案。
     *
     * @param item 列表项对象（ListItemData）
     * @return 最终播报文案。
     */
    String getCheckedText(ListItemData item);

    /**
     * 获取未选中时的播报文案。
     *
     * @param item 列表项对象
     * @return 文案
     */
    String getUncheckedText(ListItemData item);
}
