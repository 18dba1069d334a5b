/*
 * Holds LiveData fed by server push messages that arrive through WebConnectorManager
 * subscriptions, each keyed by a short message id. Each get method registers one observer for its
 * id. getDeletedIcon and getUnredMessageCount return a new LiveData per call, while
 * getIconListData and getRedDetailList write into shared fields. getDeletedIcon builds up icon ids
 * in a list that survives across messages until clearNotHandleActivityDataList empties it.
 * getGlobalConfig replaces a key-value map and posts a copy of it. Errors are only logged.
 */
package com.wx.desktop.bathmos.ui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.bean.RedDataConfig
import com.wx.desktop.common.bean.proto.GlobalConfigProtoOut
import com.wx.desktop.common.bean.proto.MailListProtoOut
import com.wx.desktop.common.bean.proto.PageIconDataProtoOut
import com.wx.desktop.common.bean.proto.PageIconDelProtoOut
import com.wx.desktop.common.bean.proto.RedUpdateProtoOut
import com.wx.desktop.core.webconnector.WebConnectorManager

import unnamed.WebConnectorResponseObserver

open class BaseNativeViewModel : ViewModel() {
    companion object {
        const val TAG: String = "BaseNativeViewModel"
    }

    /**
     * Set by getRedDetailList on each non-null message 397.
     */
    val redPointData: MutableLiveData<RedUpdateProtoOut> = MutableLiveData()

    /**
     * Set by getIconListData on each non-null message 395.
     */
    val pageIconData = MutableLiveData<PageIconDataProtoOut>()

    val unReadMessageCount: MutableLiveData<Int> = MutableLiveData()

    // 暂存缓存数据
    private val notHandleActivityDataList = ArrayList<String>()
    val redConfigData: MutableLiveData<RedDataConfig> = MutableLiveData()

    fun getRedConfigData() {
    }

    // 获取不需要处理的运营活动数据
    fun getDeletedIcon(): MutableLiveData<List<String>> {
        // A new LiveData is made per call, so callers must observe the returned instance; the id
        // list it reports is shared with earlier calls.
        val mDeletedIconData = MutableLiveData<List<String>>()
        WebConnectorManager.instance().subscribeMessage(this, 396.toShort(), object : WebConnectorResponseObserver<PageIconDelProtoOut> {
            override fun onMessage(message: PageIconDelProtoOut?) {
                // A fresh list per message, so the emitted value is a snapshot that later adds or
                // a clear cannot change.
                val notHandleActivityData = mutableListOf<String>()
                if (message != null) {
                    ModuleSharedComponents.logger.i("NativePageViewModel", "getDeletedIcon :${message}")
                    val iconId = message.iconId

                    //如果数据不在待处理数据中则加入
                    if (notHandleActivityDataList.isEmpty() || !notHandleActivityDataList.contains(iconId)) {
                        notHandleActivityDataList.add(iconId!!)
                    }
                }
                // A null message still re-emits the accumulated ids if any exist.
                if (notHandleActivityDataList.isNotEmpty()) {
                    notHandleActivityData.addAll(notHandleActivityDataList)
                }
                if (notHandleActivityData.isNotEmpty()) {
                    // setValue, unlike the postValue used by getGlobalConfig, must be called on
                    // the main thread.
                    mDeletedIconData.value = notHandleActivityData
                } else {
                    ModuleSharedComponents.logger.i("NativePageViewModel", "getDeletedIcon :集合为空")
                }
            }

            override fun onError(t: Throwable?) {
                t?.let { ModuleSharedComponents.logger.e("NativePageViewModel", "getDeletedIcon err = ${it.message}") }
            }
        })
        return mDeletedIconData
    }

    // 清空不需要处理的运营活动数据
    fun clearNotHandleActivityDataList() {
        notHandleActivityDataList.clear()
    }

    /**
     * Replaced wholesale by getGlobalConfig and read by getConfigValue.
     */
    private val configMap = mutableMapOf<String, String>()  // 用普通Map存储原始数据

    // 暴露给外部的LiveData（永远只有一种类型：Observer<Map<String,String>>）
    private val _configLiveData = MutableLiveData<Map<String, String>>()
    /**
     * A read-only view of the map, so only this class can publish config.
     */
    val configLiveData: LiveData<Map<String, String>> = _configLiveData

    // 公开方法：获取单个配置值
    fun getConfigValue(key: String, defaultValue: String = ""): String {
        // Until the first non-empty config message arrives, every key returns defaultValue.
        return configMap[key] ?: defaultValue
    }
    /**
     * 获取全局配置 19
     */
    fun getGlobalConfig() {
        WebConnectorManager.instance().subscribeMessage(this, 19.toShort(), object : WebConnectorResponseObserver<GlobalConfigProtoOut?> {
            override fun onMessage(message: GlobalConfigProtoOut?) {
                ModuleSharedComponents.logger.i("BaseNativeViewModel", "getGlobalConfig ：$message")
                // Null or empty details leave the previous map untouched, so an empty message
                // never wipes the config. Otherwise the map is refilled, and a HashMap copy is
                // posted so observers don't see later clears.
                message?.details?.takeIf { it.isNotEmpty() }?.let { details ->
                    // 先清空旧数据（全量更新）
                    configMap.clear()
                    // 批量填充配置
                    details.forEach { item ->
                        configMap[item.key] = item.value
                    }
                    // 通知UI观察者数据变化
                    _configLiveData.postValue(HashMap(configMap))
                    ModuleSharedComponents.logger.i("BaseNativeViewModel", "配置更新完成，当前配置数：${configMap.size}")
                }
            }

            override fun onError(t: Throwable?) {
                t?.let { ModuleSharedComponents.logger.e("NativePageViewModel", "getGlobalConfig err = ${it.message}") }
            }
        })
    }

    fun getIconListData() {
        WebConnectorManager.instance().subscribeMessage(this, 395.toShort(), object : WebConnectorResponseObserver<PageIconDataProtoOut> {
            override fun onMessage(message: PageIconDataProtoOut?) {
                ModuleSharedComponents.logger.i("BaseNativeViewModel", "getIconListData :${message}")
                message?.let {
                    // A null message leaves the previous icon data in place.
                    pageIconData.value = it
                }
            }

            override fun onError(t: Throwable?) {
                t?.let { ModuleSharedComponents.logger.e("BaseNativeViewModel", "getIconListData err = ${it.message}") }
            }
        })
    }

    fun getRedDetailList() {
        WebConnectorManager.instance().subscribeMessage(this, 397.toShort(), object : WebConnectorResponseObserver<RedUpdateProtoOut> {
            override fun onMessage(message: RedUpdateProtoOut?) {
                ModuleSharedComponents.logger.i("NativePageViewModel", "getRedDetailList :${message}")
                message?.let {
                    // A null message keeps the last red-point data.
                    redPointData.value = it
                }
            }

            override fun onError(t: Throwable?) {
                t?.let { ModuleSharedComponents.logger.e("NativePageViewModel", "getIconListData err = ${it.message}") }
            }
        })
    }

    // 订阅邮件列表消息（含未读数）
    fun getUnredMessageCount(): MutableLiveData<MailListProtoOut> {
        // A new LiveData per call, carrying the whole mail list; the unread count is only logged
        // here, via getUnreadCount.
        var data = MutableLiveData<MailListProtoOut>()
        WebConnectorManager.instance()
            .subscribeMessage(this, 11.toShort(),
                object : WebConnectorResponseObserver<MailListProtoOut> {
                    override fun onMessage(message: MailListProtoOut?) {
                        ModuleSharedComponents.logger.i("BaseNativeViewModel", "getUnredMessageCount :${message?.mails?.size}    ${message?.getUnreadCount()}")
                        message?.let {
                            data.value = it
                        }
                    }

                    override fun onError(t: Throwable?) {
                        t?.let { ModuleSharedComponents.logger.e("BaseNativeViewModel", "getUnredMessageCount err = ${it.message}") }
                    }
                })
        return data
    }
}
