/*
 * Turns a down/up touch pair into a horizontal swipe. ACTION_DOWN stores x, and ACTION_UP compares
 * against it: travel beyond 50 pixels sends FLIP_RIGHT or FLIP_LEFT to onEvent as a "SYSTEM_EVENT"
 * JSON message. lastTouchX is the only state, so handle must see events in order from one touch
 * stream.
 */
package com.misadex.ipspace.wallpaper.event

import android.view.MotionEvent
import com.misadex.ipspace.wallpaper.event.bean.InteractionEventType
import com.misadex.ipspace.wallpaper.event.bean.TriggerMsgObject
import com.misadex.ipspace.wallpaper.event.bean.TriggerType
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson

private const val TAG = "TouchEventHandler"

class TouchEventHandler(
    private val onEvent: (String, String) -> Unit,
) {
    /**
     * Starts at 0, so an UP with no preceding DOWN is measured from x = 0.
     */
    var lastTouchX = 0f

    fun handle(event: MotionEvent) {
        // 根据按下与抬起之间的横向位移判断左右滑动
        var eventType = InteractionEventType.NONE
        // Compares the raw action, so MOVE, CANCEL and multi-pointer actions match no branch and
        // are ignored.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x;
                ModuleSharedComponents.logger.d(TAG, "onTouch down:" + event.x)
            }

            MotionEvent.ACTION_UP -> {
                val lastXTemp = lastTouchX;
                val buffer = 50;
                // Strictly greater: from x 100, an up at 151 is FLIP_RIGHT, an up at 150 sends
                // nothing, and an up at 49 is FLIP_LEFT.
                if (event.x - lastXTemp > buffer) {
                    eventType = InteractionEventType.FLIP_RIGHT;
                } else if (lastXTemp - event.x > buffer) {
                    eventType = InteractionEventType.FLIP_LEFT
                }
                // Left at the up position, so a later UP without a new DOWN measures from here.
                lastTouchX = event.x;
                if (eventType != InteractionEventType.NONE) {
                    val triggerMsgObject = TriggerMsgObject(
                        TriggerType.PHONE_EVENT,
                        eventType,
                    )
                    onEvent("SYSTEM_EVENT", Gson().toJson(triggerMsgObject))
                }
                ModuleSharedComponents.logger.d(TAG, "onTouch up====:" + event.x)
            }
        }


    }
}
