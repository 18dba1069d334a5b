/*
 * Implements every tracking callback as a no-op, so an instance can stand in when no tracker is
 * supplied. Because the class is open, a subclass can override only the events it needs. Each
 * callback that takes a MsgGroup or MsgBody has a deprecated overload keyed by a name string. Both
 * forms must be implemented here, since the interface declares all of them without default bodies.
 */
package com.hihonor.hm.msgcenter.tracking

import com.hihonor.hm.msgcenter.entities.MsgBody
import com.hihonor.hm.msgcenter.entities.MsgGroup

/**
 * CustomTrackingInterface的空实现
 */
internal open class EmptyCustomTracking : CustomTrackingInterface {
    override fun onMsgGroupCreate(uid: String, msgGroup: MsgGroup) = Unit

    @Deprecated(
        "已废弃不再生效，请使用同名的onMsgGroupCreate(String, MsgGroup)替代",
        ReplaceWith("onMsgGroupCreate(uid: String, msgGroup: MsgGroup)")
    )
    override fun onMsgGroupCreate(uid: String, groupName: String) = Unit

    override fun onMsgGroupClicked(uid: String, index: Int, msgGroup: MsgGroup) = Unit

    @Deprecated(
        "已废弃不再生效，请使用回调内容更全面的onMsgGroupClicked替代",
        ReplaceWith("onMsgGroupClicked(uid: String, index: Int, msgGroup: MsgGroup)")
    )
    override fun onMsgGroupClicked(uid: String, groupName: String) = Unit

    override fun onMsgGroupExposure(uid: String, index: Int, msgGroup: MsgGroup) = Unit

    override fun onMsgGroupResume(uid: String, msgGroup: MsgGroup) = Unit

    @Deprecated(
        "已废弃不再生效，请使用同名的onMsgGroupResume(String, MsgGroup)替代",
        ReplaceWith("onMsgGroupResume(uid: String, groupName: String)")
    )
    override fun onMsgGroupResume(uid: String, groupName: String) = Unit

    override fun onMsgGroupDestroy(uid: String, msgGroup: MsgGroup) = Unit

    @Deprecated(
        "已废弃不再生效，请使用同名的onMsgGroupDestroy(String, MsgGroup)替代",
        ReplaceWith("onMsgGroupDestroy(uid: String, groupName: String)")
    )
    override fun onMsgGroupDestroy(uid: String, groupName: String) = Unit

    override fun onMsgCenterCreate(uid: String) = Unit

    override fun onMsgCenterDestroy(uid: String) = Unit

    override fun onMsgCenterResume(uid: String) = Unit

    override fun onMsgCardExposure(uid: String, index: Int, msgBody: MsgBody) = Unit

    @Deprecated(
        "已废弃不再生效，请使用回调内容更全面的onMsgCardClicked替代",
        ReplaceWith("onMsgCardClicked(uid: String, index: Int, msgBody: MsgBody)")
    )
    override fun onMsgClicked(uid: String, msgName: String) = Unit
    /**
     * A block body with no statements returns Unit, so this behaves like the expression-bodied
     * overrides above.
     */
    override fun onMsgCardClicked(uid: String, index: Int, msgBody: MsgBody) {
    }
}
