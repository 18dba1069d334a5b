/*
 * Turns per-agreement query results into one base-agreement update event by combining the needSign
 * flags of the user agreement and the privacy agreement.
 */
package datasource

import bean.AmsQueryData

import unnamed.AGREEMENT
import unnamed.BaseAmsUpdateEvent

class AmsCalculateDataSource {

    /**
     * 计算基础协议更新事件类型
     */
    fun obtainBaseAmsEvent(amsQueryDataList: List<AmsQueryData>): BaseAmsUpdateEvent {
        // Only the first entry of each type counts, and a list missing either type throws
        // NullPointerException at the !!.
        val isBaseUserAgrNeedToSign = amsQueryDataList.firstOrNull { it.agrType == AGREEMENT.User.argType }!!.needSign
        val isBaseUserPriAgrNeedToSign = amsQueryDataList.firstOrNull { it.agrType == AGREEMENT.Privacy.argType }!!.needSign
        // For example, user true and privacy false gives EVENT_BASE_USER, and both true gives
        // EVENT_BASE_AMS.
        return if (isBaseUserAgrNeedToSign) {
            if (isBaseUserPriAgrNeedToSign) BaseAmsUpdateEvent.EVENT_BASE_AMS else BaseAmsUpdateEvent.EVENT_BASE_USER
        } else {
            if (isBaseUserPriAgrNeedToSign) BaseAmsUpdateEvent.EVENT_BASE_PRIVACY else BaseAmsUpdateEvent.EVENT_BASE_NOTHING
        }
    }

}
