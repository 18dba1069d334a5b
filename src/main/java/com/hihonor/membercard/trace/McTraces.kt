/*
 * Routes member-card tracking events to a tracking channel chosen at runtime. setChannel must be
 * called first: it stores the channel number and, for channel 1, builds a DapTrackerChannel from
 * the DAP_URL string and registers it with TrackChannelManager. onTrace lets callers fill an
 * McTraceParam.Builder through a lambda, turns the built param into an EventConfig and hands it to
 * TrackChannelManager, echoing the event to the track log when logging is on. Both entry points
 * return at once while McSingle.isEnableSdk is false.
 */
package com.hihonor.membercard.trace

import android.app.Application

import com.hihonor.membercard.McSingle
import com.hihonor.membercard.loader.McLoader

import java.util.concurrent.TimeUnit

import unnamed.AppUtils
import unnamed.DapTrackerChannel
import unnamed.DapTrackerConfig
import unnamed.EventConfig
import unnamed.McCardLogger
import unnamed.TrackChannelManager

internal object McTraces {

    private const val TAG = "McTraces"
    private const val LIMIT_TIME = 3L
    private const val LIMIT_COUNT = 100
    /**
     * Filled once from AppUtils.getTid() when the object is first used, and returned unchanged by
     * getUid.
     */
    private var userIdSha = ""
    /**
     * Starts at 0, so onTrace only logs and drops events until setChannel stores 1 or 2.
     */
    private var channel = 0

    init {
        userIdSha = AppUtils.getTid()
    }

    fun onTrace(block: McTraceParam.Builder.() -> Unit) {
        if (!McSingle.isEnableSdk) return
        when (channel) {
            // 1: DAP, 2: GA
            1, 2 -> {
                val builder = McTraceParam.Builder()
                // The caller's lambda runs against a fresh builder, so parameters never carry over
                // from one event to the next.
                builder.block()
                val param = builder.build()
                onTrace(param)
            }
            else -> {
                McCardLogger.d(TAG, "It's not support track: $channel")
            }
        }
    }

    private fun onTrace(param: McTraceParam) {
        val event = EventConfig(param.actionCode, param.actionName, param.traceMap)
        TrackChannelManager.onEvent(event)
        if (McCardLogger.isEnableLog()) {
            // The event id is copied into the custom data only after onEvent has run, and only for
            // the log line.
            event.customData.put("actionCode", event.eventId)
            McCardLogger.track(event.customData.toString(), null)
        }
    }


    val context: Application
        get() {
            return McSingle.application
        }

    private fun initDapTrack() {
        val serviceUrl = McLoader.getString("DAP_URL")
        val config = DapTrackerConfig.Builder()
            .setServiceUrl(serviceUrl)
            .setPrivateSign(true)
            .setLimitCount(LIMIT_COUNT)
            .setLimitTime(LIMIT_TIME, TimeUnit.SECONDS)
            .build()
        // This local shadows the channel field; the field keeps the number stored by setChannel.
        val channel = DapTrackerChannel(context, config)
        // Registers only when TrackChannelManager has no channels yet, so repeated setChannel(1)
        // calls build a new config but keep the first registration.
        if (TrackChannelManager.sChannels == null) {
            TrackChannelManager.init(channel)
        }
    }

    fun getUid(): String {
        return userIdSha
    }

    fun setChannel(channel: Int) {
        if (!McSingle.isEnableSdk) return
        // Stored before the switch, so a value other than 1 or 2 still replaces the previous
        // channel and makes onTrace drop later events.
        this.channel = channel
        when (channel) {
            1 -> {
                initDapTrack()
                McCardLogger.d(TAG, "init track-dap")
            }
            2 -> {
                McCardLogger.d(TAG, "init track-ga")
            }
            else -> {
                McCardLogger.d(TAG, "init track-none")
            }
        }
    }

}
