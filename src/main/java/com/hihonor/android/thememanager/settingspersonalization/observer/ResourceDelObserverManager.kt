/*
 * Keeps one process-wide list of callbacks that are told when a resource is deleted. Observers
 * join through addResourceDelObserver and leave through removeResourceDelObserver.
 * notifyResourceDeleted calls each observer in the order it was added. All three methods lock the
 * same list, so changes to the list and notifications made from different threads run one at a
 * time.
 */
package com.hihonor.android.thememanager.settingspersonalization.observer

import unnamed.LogUtil2

object ResourceDelObserverManager {
    private const val TAG = "ResourceDelObserverManager"
    
    private val observers = ArrayList<ResourceDelObserver>()

    interface ResourceDelObserver {
        fun onResourceDeleted(resType: Int, serviceId: Int)
    }

    @JvmStatic
    @JvmOverloads
    fun notifyResourceDeleted(resType: Int, serviceId: Int = -1) {
        synchronized(observers) {
            // 遍历副本，回调中增删观察者不影响本次通知
            ArrayList(observers).forEach {
                // An exception in one observer is logged and caught here, so the remaining
                // observers are still called.
                try {
                    LogUtil2.info(
                        TAG,
                        "Notify resource deleted: resType=$resType, serviceId=$serviceId}"
                    )
                    it.onResourceDeleted(resType, serviceId)
                } catch (e: Exception) {
                    LogUtil2.error(TAG, "Error notifying observer: ${e.message}")
                }
            }
        }
    }

    /**
     * 添加观察者
     */
    @JvmStatic
    fun addResourceDelObserver(observer: ResourceDelObserver) {
        synchronized(observers) {
            // contains compares with equals, so an observer equal to one already in the list is
            // not added a second time.
            if (!observers.contains(observer)) {
                observers.add(observer)
                LogUtil2.info(TAG, "Observer added: ${observer.javaClass.simpleName}")
            }
        }
    }

    /**
     * 移除观察者
     */
    @JvmStatic
    fun removeResourceDelObserver(observer: ResourceDelObserver) {
        synchronized(observers) {
            observers.remove(observer)
            LogUtil2.info(TAG, "Observer removed: ${observer.javaClass.simpleName}")
        }
    }
}
