/*
 * Turns a hardware event JSON string into one of five NativeEngineAction objects. Gson parses the
 * string as a TriggerMsgObject, and its phoneEventType is matched against InteractionEventType
 * values; every other outcome yields null.
 */
package com.misadex.ipspace.wallpaper.native_.logic

import com.misadex.ipspace.wallpaper.event.bean.InteractionEventType
import com.misadex.ipspace.wallpaper.event.bean.TriggerMsgObject
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson

/**
 * Hardware event mapper
 * Converts hardware event JSON to a type-safe NativeEngineAction
 */
object HardwareEventMapper {
    private const val TAG = "wp_HardwareEventMapper"
    private val gson = Gson()

    fun mapJsonToAction(json: String?): NativeEngineAction? {
        // Null or empty input returns null before Gson is called.
        if (json.isNullOrEmpty()) return null

        return try {
            val triggerMsg = gson.fromJson(json, TriggerMsgObject::class.java)
            val eventType = triggerMsg.phoneEventType
            
            // For example, a message whose phoneEventType equals InteractionEventType.UNLOCK.value
            // maps to Unlock, while an unlisted type is logged at debug level and returns null.
            when (eventType) {
                InteractionEventType.CHARGE_START.value -> NativeEngineAction.ChargeStart
                InteractionEventType.CHARGE_END.value -> NativeEngineAction.ChargeEnd
                InteractionEventType.LOW_POWER.value -> NativeEngineAction.LowBattery
                InteractionEventType.QUICK_CHARGE.value -> NativeEngineAction.QuickCharge
                InteractionEventType.UNLOCK.value -> NativeEngineAction.Unlock
                else -> {
                    ModuleSharedComponents.logger.d(TAG, "Unhandled hardware event: $eventType")
                    null
                }
            }
        } catch (e: Exception) {
            // Parse failures are logged as errors and also return null, so a caller gets the same
            // result for malformed JSON as for an unhandled event type.
            ModuleSharedComponents.logger.e(TAG, "Failed to parse hardware event json", e)
            null
        }
    }
}
