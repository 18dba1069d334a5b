package com.hihonor.android.thememanager.logic.mine.bean

import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.hitop.mate.SlotList

/**
 *
 * @Description: 每个资源位数据
 */
class SingleRecommendResourceBean {
    /**
     * 资源位数据
     */
    var resData: SlotList? = null

    /**
     * 资源位置
     */
    var flowIndex = 0

    /**
     * 是否是流式资源
     */
    var isFlowType = false

    /**
     * AI流式资源开始位置;
     */
    var flowAiIndex = 0

    /**
     * 资源类型
     */
    var deviceType: DeviceType? = null

    /**
     * 标志位 是否加载完流式资源位
     */
    var finishFlowLoading = false
}
