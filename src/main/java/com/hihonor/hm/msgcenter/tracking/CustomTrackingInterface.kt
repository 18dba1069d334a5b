package com.hihonor.hm.msgcenter.tracking

import com.hihonor.hm.msgcenter.entities.MsgBody
import com.hihonor.hm.msgcenter.entities.MsgGroup

/**
 * 提供消息元素埋点接口
 */
interface CustomTrackingInterface {
    /**
     * 消息中心卡片渲染时触发
     * @param uid String 消息中心唯一标识
     */
    fun onMsgGroupCreate(uid: String, msgGroup: MsgGroup)

    /**
     * 消息中心卡片渲染时触发
     * @param uid String 消息中心唯一标识
     */
    @Deprecated(
        "已废弃不再生效，请使用同名的onMsgGroupCreate(String, MsgGroup)替代",
        ReplaceWith("onMsgGroupCreate(uid: String, msgGroup: MsgGroup)")
    )
    /**
     * Per its deprecation text this overload no longer fires, but implementers must still override
     * it because the interface gives it no body.
     */
    fun onMsgGroupCreate(uid: String, groupName: String)

    /**
     * 消息中心卡片点击时触发
     * @param uid String
     */
    fun onMsgGroupClicked(uid: String, index: Int, msgGroup: MsgGroup)

    /**
     * 消息中心卡片点击时触发
     * @param uid String
     */
    @Deprecated(
        "已废弃不再生效，请使用回调内容更全面的onMsgGroupClicked替代",
        ReplaceWith("onMsgGroupClicked(uid: String, index: Int, msgGroup: MsgGroup)")
    )
    /**
     * Deprecated and no longer fired; onMsgGroupClicked with index and MsgGroup carries the same
     * click with more detail.
     */
    fun onMsgGroupClicked(uid: String, groupName: String)

    /**
     * 消息中心卡片曝光时触发
     * @param uid String
     */
    fun onMsgGroupExposure(uid: String, index: Int, msgGroup: MsgGroup)

    /**
     *  消息卡片进入到前台后，触发Resume
     * @param uid String
     * @param msgGroup MsgGroup
     */
    fun onMsgGroupResume(uid: String, msgGroup: MsgGroup)

    /**
     * 消息卡片进入到前台后，触发Resume
     * @param uid String
     * @param groupName String
     */
    @Deprecated(
        "已废弃不再生效，请使用同名的onMsgGroupResume(String, MsgGroup)替代",
        ReplaceWith("onMsgGroupResume(uid: String, groupName: String)")
    )
    /**
     * No longer fired; it still needs an override, as no default body exists.
     */
    fun onMsgGroupResume(uid: String, groupName: String)

    /**
     * 消息卡片从前台转入后台被销毁时触发
     */
    fun onMsgGroupDestroy(uid: String, msgGroup: MsgGroup)

    /**
     * 消息卡片从前台转入后台被销毁时触发，转入后台时，触发Destroy
     * @param uid String
     * @param groupName String
     */
    @Deprecated(
        "已废弃不再生效，请使用同名的onMsgGroupDestroy(String, MsgGroup)替代",
        ReplaceWith("onMsgGroupDestroy(uid: String, groupName: String)")
    )
    /**
     * No longer fired; the MsgGroup overload above reports the same destroy event.
     */
    fun onMsgGroupDestroy(uid: String, groupName: String)

    /**
     * 消息中心创建时触发
     * @param uid String 消息中心唯一标识
     */
    fun onMsgCenterCreate(uid: String)

    /**
     * 消息中心被销毁时触发
     * @param uid String 消息中心唯一标识
     */
    fun onMsgCenterDestroy(uid: String)

    /**
     * 消息中心转入前台时触发
     * @param uid String 消息中心唯一标识
     */
    fun onMsgCenterResume(uid: String)

    /**
     * 消息卡片曝光时触发
     * @param uid String
     * @param msgBody MsgBody
     */
    fun onMsgCardExposure(uid: String, index: Int, msgBody: MsgBody)

    /**
     * 消息点击时触发
     * @param uid String
     * @param msgName String
     */
    @Deprecated(
        "已废弃不再生效，请使用回调内容更全面的onMsgCardClicked替代",
        ReplaceWith("onMsgCardClicked(uid: String, index: Int, msgBody: MsgBody)")
    )
    /**
     * No longer fired; onMsgCardClicked below replaces it with index and MsgBody.
     */
    fun onMsgClicked(uid: String, msgName: String)

    /**
     * 消息点击时触发
     * @param uid String
     */
    fun onMsgCardClicked(uid: String, index: Int, msgBody: MsgBody)
}
