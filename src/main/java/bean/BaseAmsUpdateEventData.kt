/*
 * Pairs an update event, which defaults to EVENT_BASE_NOTHING, with an optional list of query
 * data.
 */
package bean

import unnamed.BaseAmsUpdateEvent

data class BaseAmsUpdateEventData (

        var event: BaseAmsUpdateEvent = BaseAmsUpdateEvent.EVENT_BASE_NOTHING, // 事件类型
        var amsQueryDataList: List<AmsQueryData>? = null // 事件数据

)
