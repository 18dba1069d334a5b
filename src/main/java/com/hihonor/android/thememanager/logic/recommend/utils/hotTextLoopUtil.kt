/*
 * Cycles through a list while a lifecycle owner is resumed, passing one item at a time to a
 * callback. The index and first-resume flag live outside the resumed block, so rotation carries on
 * where it paused.
 */
package com.hihonor.android.thememanager.logic.recommend.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object hotTextLoopUtil {
    /**
     * 首次 RESUMED 后立即开始轮播列表中的字段，之后每次 RESUMED 先等待一个间隔再继续，循环使用列表
     * @param intervalMs 轮播间隔（毫秒）
     */
    fun <T> startLoopOnResumed(
        owner: LifecycleOwner,
        list: List<T>,
        intervalMs: Long = 3000L,
        onNext: (T) -> Unit
    ): Job {
        var index = 0
        var isFirstResume = true
        return owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Later resumes wait one interval first, so the item shown just before pausing is
                // not replaced at once.
                if (!isFirstResume) {
                    delay(intervalMs)
                }
                isFirstResume = false
                while (isActive && list.isNotEmpty()) {
                    val item = list[index]
                    // Wraps around: with 3 items, index 2 becomes 0.
                    index = (index + 1) % list.size
                    onNext(item)
                    delay(intervalMs)
                }
            }
        }
    }
}
