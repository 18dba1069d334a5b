/*
 * Its default method returns a callback that adds a MoveView to, or removes it from, the
 * rootLifecycleObserver of RecommendModel. The callback finds the model through the last activity
 * each time it runs. It does nothing when that activity is not HwThemeManagerActivity. The
 * contains checks keep the view from being added twice.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import com.hihonor.android.magicui.extend.MoveView
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel

interface MoveProvider {
    fun lifecycleListener(view: MoveView): (Boolean) -> Unit {
        return { isObserve ->
            val activity = ActivityMgr.getLastActivity()
            if (activity is HwThemeManagerActivity) {
                val model = Box.viewModelX(
                    activity,
                    RecommendModel::class.java
                )
                // true registers the view and false unregisters it. Repeating either call has no
                // further effect.
                if (isObserve) {
                    if (!model.rootLifecycleObserver.contains(view)) {
                        model.rootLifecycleObserver.add(view)
                    }
                } else {
                    if (model.rootLifecycleObserver.contains(view)) {
                        model.rootLifecycleObserver.remove(view)
                    }
                }
            }
        }
    }
}
