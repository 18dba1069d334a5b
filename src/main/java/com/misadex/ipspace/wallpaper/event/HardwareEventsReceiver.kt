/*
 * Turns system unlock, battery, power and quick-charge broadcasts into JSON trigger messages,
 * passed to eventObjectConsumer with "SYSTEM_EVENT" as the first argument. register creates one
 * ReceiverDispatchState per registration and wires each broadcast action to a handler. The battery
 * and power handlers share that state, so dedup never crosses registrations. Charge start and end
 * come from three sources: battery-changed, power connected and power disconnected. All three go
 * through emitChargeEventIfEdgeChanged, which reports only a change from the last known value.
 * Battery-changed and battery-low share one flag, so each low stretch yields a single LOW_POWER,
 * and both quick-charge broadcasts emit QUICK_CHARGE alongside BatteryHelper.
 */
package com.misadex.ipspace.wallpaper.event

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.misadex.ipspace.wallpaper.event.bean.InteractionEventType
import com.misadex.ipspace.wallpaper.event.bean.TriggerMsgObject
import com.misadex.ipspace.wallpaper.event.bean.TriggerType
import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.common.bean.ChargeSpeedAction
import com.wx.desktop.common.receiver.SimpleActionReceiver
import com.wx.desktop.common.receiver.registerSimpleReceiver
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.BatteryHelper

object HardwareEventsReceiver {

  private const val BASE_TAG = "HardwareEventsReceiver"

  /**
   * 单次注册内各广播回调共享的分发状态。
   *
   * 低电量（[InteractionEventType.LOW_POWER]）触发规则：
   * - 仅在**未充电**且电量百分比 ≤ [LOW_POWER_THRESHOLD] 时才考虑触发。
   * - 同一低电区间内**只发一次** LOW_POWER，避免 `onReceive` 被短时间多次触发时刷屏。
   * - 插电或电量回到阈值以上时清除「本段已发低电量」标记；之后再掉到低电才可再触发一次。
   */
  private class ReceiverDispatchState {
    /**
     * Set by getAndSet(true) in both low-power paths and cleared only in
     * onBatteryChangedBroadcast; being atomic, two handlers racing cannot both read false and both
     * emit.
     */
    val hasEmittedLowPowerSinceExitLowPower = AtomicBoolean(false)

    /** 最近一次记录的充电状态，用于边沿去重（START/END 含义）。 */
    @Volatile
    var lastKnownCharging: Boolean? = null
  }

  /**
   * Inclusive percent bound: 20% counts as low, 21% does not.
   */
  private const val LOW_POWER_THRESHOLD = 20

  private const val ACTION_HONOR_QUICK_CHARGE = "hihonor.intent.action.BATTERY_QUICK_CHARGE"
  /**
   * Read with getStringExtra, so the status is compared as text against QUICK_CHARGE_STATE and
   * SUPER_QUICK_CHARGE_STATE; a missing extra gives null and matches neither.
   */
  private const val EXTRA_QUICK_CHARGE_STATUS = "quick_charge_status"
  private const val QUICK_CHARGE_STATE = "2"
  private const val SUPER_QUICK_CHARGE_STATE = "3"

  /**
   * Each call builds fresh dedup state, so after a new registration the first charge report only
   * sets a baseline and LOW_POWER may fire again even if an earlier registration already sent it;
   * the returned receiver is what the caller keeps.
   */
  fun register(
    context: Context,
    runtime: WallpaperRuntimeKind,
    eventObjectConsumer: (String, String) -> Unit,
  ): SimpleActionReceiver {
    val state = ReceiverDispatchState()
    // The runtime kind is folded into the tag so logs from different runtimes can be told apart;
    // every handler gets this same tag.
    val tag = WallpaperLogTag.withRuntime(BASE_TAG, runtime)
    return context.registerSimpleReceiver(tag) {
      Intent.ACTION_USER_PRESENT then { intent ->
        onUserPresentBroadcast(tag, eventObjectConsumer, intent)
      }
      Intent.ACTION_BATTERY_LOW then { intent ->
        onBatteryLowBroadcast(state, tag, eventObjectConsumer, intent)
      }
      Intent.ACTION_BATTERY_CHANGED then { intent ->
        onBatteryChangedBroadcast(state, tag, eventObjectConsumer, intent)
      }
      // Connected and disconnected use the same edge check as battery-changed, so whichever of the
      // three first reports a new charging value emits, and the rest see it as unchanged.
      Intent.ACTION_POWER_CONNECTED then { intent ->
        onPowerConnectedBroadcast(state, tag, eventObjectConsumer, intent)
      }
      Intent.ACTION_POWER_DISCONNECTED then { intent ->
        onPowerDisconnectedBroadcast(state, tag, eventObjectConsumer, intent)
      }
      "android.intent.action.ADDITIONAL_BATTERY_CHANGED" then { intent ->
        onAdditionalBatteryChangedBroadcast(context, tag, eventObjectConsumer, intent)
      }
      // Handled separately from ADDITIONAL_BATTERY_CHANGED: this one decides from its own string
      // extra, while that one relies on BatteryHelper to parse the intent.
      ACTION_HONOR_QUICK_CHARGE then { intent ->
        onHonorQuickChargeBroadcast(tag, eventObjectConsumer, intent)
      }
    }
  }

  /**
   * Emits UNLOCK on every user-present broadcast with no dedup; the intent's extras are not read.
   */
  private fun onUserPresentBroadcast(
    tag: String,
    eventObjectConsumer: (String, String) -> Unit,
    intent: Intent,
  ) {
    ModuleSharedComponents.logger.i(tag, "收到 ACTION_USER_PRESENT 广播，设置解锁事件")
    val eventType = InteractionEventType.UNLOCK
    ModuleSharedComponents.logger.i(tag, "触发硬件事件 eventType=$eventType")
    eventObjectConsumer(
      "SYSTEM_EVENT",
      Gson().toJson(
        TriggerMsgObject(
          TriggerType.PHONE_EVENT,
          eventType
        )
      )
    )
  }

  /**
   * Runs the charge edge check first, then either re-arms or uses the low-power flag, so one
   * broadcast can yield both CHARGE_END and LOW_POWER.
   */
  private fun onBatteryChangedBroadcast(
    state: ReceiverDispatchState,
    tag: String,
    eventObjectConsumer: (String, String) -> Unit,
    intent: Intent,
  ) {
    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
    val status = intent.getIntExtra(
      BatteryManager.EXTRA_STATUS,
      BatteryManager.BATTERY_STATUS_UNKNOWN
    )
    val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
    // A missing level is -1 and a missing scale is -1; returning here avoids dividing by zero or
    // producing a negative percent.
    if (level < 0 || scale <= 0) return

    // Integer division rounds down, e.g. level 41 with scale 200 gives 20, which counts as low.
    val pct = level * 100 / scale
    // Needs both a power source (plugged > 0) and status CHARGING or FULL; plugged but not
    // charging, or a missing plugged extra (-1), counts as not charging and can yield CHARGE_END
    // and LOW_POWER.
    val isCharging = plugged > 0 && (
        status == BatteryManager.BATTERY_STATUS_CHARGING ||
            status == BatteryManager.BATTERY_STATUS_FULL
        )
    ModuleSharedComponents.logger.d(
      tag,
      buildString {
        append("收到电池变化广播，当前电量：")
        append(pct)
        append("%，充电状态：")
        append(isCharging)
        append("，插入状态：plugged=")
        append(plugged)
        append("，status=")
        append(status)
      }
    )

    emitChargeEventIfEdgeChanged(state, isCharging, tag, "ACTION_BATTERY_CHANGED", eventObjectConsumer)

    // 插电 / 回到安全电量：允许下一次「掉到低电」再上报一次 LOW_POWER
    if (isCharging || pct > LOW_POWER_THRESHOLD) {
      // This condition is the exact complement of the low check below, so a broadcast either
      // re-arms the flag or may consume it, never both; e.g. 21% re-arms, and a later 20%
      // unplugged emits again.
      state.hasEmittedLowPowerSinceExitLowPower.set(false)
    }

    if (!isCharging && pct <= LOW_POWER_THRESHOLD) {
      // 同一低电区间内只发一次：getAndSet(true) 表示本区间已占坑
      if (!state.hasEmittedLowPowerSinceExitLowPower.getAndSet(true)) {
        ModuleSharedComponents.logger.i(tag, "电池电量低于等于20%且未充电，触发低电量事件")
        val eventType = InteractionEventType.LOW_POWER
        ModuleSharedComponents.logger.i(tag, "触发硬件事件 eventType=$eventType")
        eventObjectConsumer(
          "SYSTEM_EVENT",
          Gson().toJson(
            TriggerMsgObject(
              TriggerType.PHONE_EVENT,
              eventType
            )
          )
        )
      } else {
        ModuleSharedComponents.logger.d(
          tag,
          "ACTION_BATTERY_CHANGED 低电量去重：本段已发过 LOW_POWER，跳过"
        )
      }
    }

  }
  /**
   * Emits QUICK_CHARGE whenever the speed action read after parseChargeType is CHARGE_QUICK, with
   * no dedup here, so repeated broadcasts while that value holds emit repeatedly.
   */
  private fun onAdditionalBatteryChangedBroadcast(
    context: Context,
    tag: String,
    eventObjectConsumer: (String, String) -> Unit,
    intent: Intent,
  ) {
    // 触发其他事件：快充/超充事件
      BatteryHelper.parseChargeType(context, intent)
        val chargeSpeedAction = BatteryHelper.getInstance().getChargeSpeedAction()
        if (chargeSpeedAction == ChargeSpeedAction.CHARGE_QUICK) {
            val eventType = InteractionEventType.QUICK_CHARGE
            ModuleSharedComponents.logger.i(tag, "触发硬件事件 eventType=$eventType")
            eventObjectConsumer(
              "SYSTEM_EVENT",
              Gson().toJson(
                TriggerMsgObject(
                  TriggerType.PHONE_EVENT,
                  eventType
                )
              )
            )
        }
  }
  /**
   * Records CHARGE_QUICK in BatteryHelper under "HonorQuickCharge" before emitting QUICK_CHARGE;
   * any other status, including null, is only logged.
   */
  private fun onHonorQuickChargeBroadcast(
    tag: String,
    eventObjectConsumer: (String, String) -> Unit,
    intent: Intent,
  ) {
      val status = intent.getStringExtra(EXTRA_QUICK_CHARGE_STATUS)
      ModuleSharedComponents.logger.i(tag, "收到荣耀快充广播 status=$status")
      if (status == QUICK_CHARGE_STATE || status == SUPER_QUICK_CHARGE_STATE) {
      BatteryHelper.getInstance().setChargeSpeedAction("HonorQuickCharge", ChargeSpeedAction.CHARGE_QUICK)
        val eventType = InteractionEventType.QUICK_CHARGE
          ModuleSharedComponents.logger.i(tag, "触发硬件事件 eventType=$eventType")
          eventObjectConsumer(
            "SYSTEM_EVENT",
            Gson().toJson(
              TriggerMsgObject(
                TriggerType.PHONE_EVENT,
                eventType
              )
            )
          )
      }
  }

  /**
   * 以传入的充电状态与上一次记录的状态做**边沿去重**：首次只建立基线不上报，
   * 状态未变化时跳过，状态变化时才上报 [InteractionEventType.CHARGE_START] /
   * [InteractionEventType.CHARGE_END]。
   */
  private fun emitChargeEventIfEdgeChanged(
    state: ReceiverDispatchState,
    isCharging: Boolean,
    tag: String,
    source: String,
    eventObjectConsumer: (String, String) -> Unit,
  ) {
    // Example: the baseline is true, then POWER_DISCONNECTED passes false, so the baseline becomes
    // false and CHARGE_END is emitted; a following BATTERY_CHANGED with false is skipped as
    // unchanged.
    val baseline = state.lastKnownCharging
    if (baseline == null) {
      state.lastKnownCharging = isCharging
      ModuleSharedComponents.logger.d(tag, "建立充电状态基线 source=$source, isCharging=$isCharging")
      return
    }
    if (baseline == isCharging) {
      ModuleSharedComponents.logger.d(
        tag,
        "充电状态未变化，跳过事件 source=$source, isCharging=$isCharging"
      )
      return
    }
    // Stored before emitting, so the next source reporting the same value is treated as unchanged.
    state.lastKnownCharging = isCharging

    val eventType = if (isCharging) {
      InteractionEventType.CHARGE_START
    } else {
        InteractionEventType.CHARGE_END
    }
      // BatteryHelper is told the charge state only on a real edge, never on the baseline call.
      BatteryHelper.setChargeOut(!isCharging)
      ModuleSharedComponents.logger.i(
      tag,
      buildString {
        append("充电状态变化 source=")
        append(source)
        append(", ")
        append(baseline)
        append(" -> ")
        append(isCharging)
        append(", 触发硬件事件 eventType=")
        append(eventType)
      }
    )
    eventObjectConsumer(
      "SYSTEM_EVENT",
      Gson().toJson(
        TriggerMsgObject(
          TriggerType.PHONE_EVENT,
          eventType
        )
      )
    )
  }

  private fun onPowerConnectedBroadcast(
    state: ReceiverDispatchState,
    tag: String,
    eventObjectConsumer: (String, String) -> Unit,
    intent: Intent,
  ) {
    emitChargeEventIfEdgeChanged(state, true, tag, "ACTION_POWER_CONNECTED", eventObjectConsumer)
  }

  /**
   * No extras are read; only the shared flag decides. Since only the battery-changed path clears
   * it, a second LOW_POWER after this needs a battery-changed broadcast showing charging or a
   * level above 20%.
   */
  private fun onBatteryLowBroadcast(
    state: ReceiverDispatchState,
    tag: String,
    eventObjectConsumer: (String, String) -> Unit,
    intent: Intent,
  ) {
    // BATTERY_LOW 与 ACTION_BATTERY_CHANGED 都可能拿到低电量；同一低电区间只上报一次，
    // 与 ACTION_BATTERY_CHANGED 分支共用同一「本区间已占坑」标志，避免两条路径各发一次。
    if (!state.hasEmittedLowPowerSinceExitLowPower.getAndSet(true)) {
      val eventType = InteractionEventType.LOW_POWER
      ModuleSharedComponents.logger.i(tag, "触发硬件事件 eventType=$eventType")
      eventObjectConsumer(
        "SYSTEM_EVENT",
        Gson().toJson(
          TriggerMsgObject(
            TriggerType.PHONE_EVENT,
            eventType
          )
        )
      )
    } else {
      ModuleSharedComponents.logger.d(
        tag,
        "ACTION_BATTERY_LOW 去重：本段低电量已发过 LOW_POWER，跳过"
      )
    }
  }

  /**
   * Passes false unconditionally; the edge check still skips it if battery-changed already
   * recorded not charging.
   */
  private fun onPowerDisconnectedBroadcast(
    state: ReceiverDispatchState,
    tag: String,
    eventObjectConsumer: (String, String) -> Unit,
    intent: Intent,
  ) {
      emitChargeEventIfEdgeChanged(
          state,
          false,
          tag,
          "ACTION_POWER_DISCONNECTED",
          eventObjectConsumer
      )
  }
}
