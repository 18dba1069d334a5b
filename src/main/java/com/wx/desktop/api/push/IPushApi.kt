/*
 * Defines the push channel module's contract: registration with or without a receiver, suspending
 * enable and disable calls that report a Boolean result, and lookups of the platform name,
 * receiver and registration id.
 */
package com.wx.desktop.api.push

import android.content.Context

import com.wx.desktop.core.util.ContextUtil

import kotlin.jvm.JvmStatic

/**
 * Push 通道模块 to host.
 */
interface IPushApi {
    /**
     * 获取当前所使用的推送平台名称，无法获取时返回 null
     */
    fun getCurrentPushPlatformName(): String?

    /**
     * 获取当前推送通道的推送接收器，可能为 null
     */
    fun getNotificationPushReceiver(): IPushReceiver?

    /**
     * 同步方法，获取推送通道Id
     */
    fun getRegisterId(context: Context): String?

    fun register(context: Context, pushReceiver: IPushReceiver)

    fun register(context: Context)

    suspend fun disablePush(context: Context): Boolean

    suspend fun enablePush(context: Context): Boolean

    fun unRegister(context: Context)


    companion object {

        @JvmStatic
        fun get(): IPushApi {
            // The cast is to a non-null type, so a null or wrongly typed result from the finder
            // throws instead of returning null.
            return ContextUtil.getApp().moduleApiFinder.find("/domestic/push") as IPushApi
        }
    }
}
