/*
 * Describes a trigger message whose constructors fill the trigger and interaction codes from enum
 * values, while content type, content ID and scene ID stay 0 until set.
 */
package com.misadex.ipspace.wallpaper.event.bean

import androidx.annotation.Keep

/**
 * 触发消息对象
 */
@Keep
class TriggerMsgObject {
    var msgType = TriggerType.NONE.value
    var phoneEventType = InteractionEventType.NOT_SET.value

    var contentType = 0
    var contentID = 0
    var sceneID = 0


    /**
     * With no arguments both codes keep their NONE and NOT_SET defaults.
     */
    constructor()

    constructor(type: TriggerType) {
        msgType = type.value
    }

    constructor(type: TriggerType, eventType: InteractionEventType) {
        msgType = type.value
        phoneEventType = eventType.value
    }

    override fun toString(): String {
        return "TriggerMsgObject(msgType=$msgType, phoneEventType=$phoneEventType, contentType=$contentType, contentID=$contentID, sceneID=$sceneID)"
    }


}
