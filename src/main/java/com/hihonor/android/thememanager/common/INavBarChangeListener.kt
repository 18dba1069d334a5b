/*
 * Tracks system navigation mode changes for an implementer that stores an observer and a mode
 * through its getters and setters. Where NavBarUtil reports mode support, initNavChangeListener
 * caches the mode, and refreshNavMode later reports any difference through onNavChange with way 1.
 * Otherwise a ContentObserver on the navigation URI reports each change with way 0.
 * clearNavChangeObserver unregisters that observer and drops it.
 */
package com.hihonor.android.thememanager.common

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import unnamed.LogHelper
import unnamed.LogUtil

/**
 * 导航模式切换的监听
 */
interface INavBarChangeListener {
    /**
     * 监听的是系统的设置项值的变化
     */
    fun getNavChangeObserver(): ContentObserver?

    fun setNavChangeObserver(contentObserver: ContentObserver?)

    /**
     * 导航栏模式信息
     */
    fun getNavMode(): Int

    fun setNavMode(navMode: Int)

    /**
     * 触发场景：
     * 1.系统值变化（仅在不支持通过navMode判断的情况下）;
     * 2.系统模式变化
     *
     * @param way 触发场景，0 系统值变化；1 系统模式变化
     * @param isSelfChange 是否针对自观察器的变更
     * @param newNavMode 变更后的导航模式
     */
    fun onNavChange(way: Int, isSelfChange: Boolean?, newNavMode: Int?)

    /**
     * On the observer path the new mode is not read, so null goes in as newNavMode.
     */
    private fun onNavObserveChange(isSelfChange: Boolean) {
        onNavChange(0, isSelfChange, null)
    }

    /**
     * This passes the value refreshNavMode has just stored through setNavMode, with null for
     * isSelfChange.
     */
    private fun onNavModeChange(navMode: Int) {
        onNavChange(1, null, getNavMode())
    }

    /**
     * 支持导航模式时初始化导航模式，否则注册系统设置项的监听
     *
     * @param context Context
     */
    fun initNavChangeListener(context: Context) {
        // The two paths are exclusive: with mode support no observer is ever created, so
        // clearNavChangeObserver then does nothing.
        if (NavBarUtil.supportNavMode) {
            initNavMode(context)
        } else {
            initNavChangeObserver(context)
        }
    }

    private fun initNavMode(context: Context) {
        val navMode = NavBarUtil.getNavMode(context)
        setNavMode(navMode)
    }

    private fun initNavChangeObserver(context: Context) {
        val uri = NavBarUtil.navigationUri
        if (uri != null) {
            LogHelper.info("INavBarChangeListener", "initNavChangeObserver() -> add and register.")
            setNavChangeObserve()
            // The !! holds because setNavChangeObserve has just stored a new observer or kept the
            // existing one.
            addNavChangeObserver(context, getNavChangeObserver()!!)
        }
    }

    /**
     * 取消变更监听（解除监听对象）
     * 仅在已注册系统设置项监听时有效
     *
     * @param context Context
     */
    fun clearNavChangeObserver(context: Context) {
        // Nulling the field after unregistering makes a later initNavChangeListener build a fresh
        // observer instead of reusing this one.
        getNavChangeObserver()?.also {
            LogHelper.info("INavBarChangeListener", "clearNavChangeObserver() -> unregisterContentObserver")
            context.contentResolver.unregisterContentObserver(it)
            setNavChangeObserver(null)
        }
    }

    /**
     * 刷新导航模式
     * 仅在支持导航模式时有效，模式变化时触发回调
     */
    fun refreshNavMode(context: Context) {
        if (NavBarUtil.supportNavMode) {
            val navMode = NavBarUtil.getNavMode(context)
            // Only a changed value fires the callback: cached 0 and fresh 0 do nothing, while a
            // fresh 1 stores 1 and then fires way 1.
            if (navMode != getNavMode()) {
                setNavMode(navMode)
                LogHelper.info("INavBarChangeListener", "refreshNavMode() -> onNavModeChange:" + getNavMode())
                onNavModeChange(getNavMode())
            }
        }
    }

    private fun setNavChangeObserve() {
        // Keeping an existing observer makes repeated init calls reuse one instance.
        if (getNavChangeObserver() != null) {
            return
        }
        // With a null Handler, onChange runs on whichever thread the ContentResolver delivers on,
        // not necessarily the main thread.
        setNavChangeObserver(object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                onNavObserveChange(selfChange)
            }
        })
    }

    private fun addNavChangeObserver(context: Context, observer: ContentObserver) {
        val navigationUri: Uri? = NavBarUtil.navigationUri
        if (navigationUri != null) {
            // An exception from either call is only logged, and the stored observer then may never
            // receive callbacks.
            try {
                // 先尝试注销，避免重复注册
                context.contentResolver.unregisterContentObserver(observer)

                // 重新注册
                context.contentResolver.registerContentObserver(
                    navigationUri,
                    false, // notifyForDescendants为false
                    observer
                )
                LogHelper.info("INavBarChangeListener", "ContentObserver successfully registered for URI: $navigationUri")
            } catch (se: SecurityException) {
                // 如果是权限问题，则记录权限错误
                LogUtil.logConcat("SecurityException when registering observer: ", se.message, "INavBarChangeListener")
            } catch (e: Exception) {
                // 捕获其他异常
                LogUtil.logConcat("Exception when registering observer: ", e.message, "INavBarChangeListener")
            }
        } else {
            LogHelper.info("INavBarChangeListener", "Failed to get navigation URI, observer not registered")
        }
    }
}
