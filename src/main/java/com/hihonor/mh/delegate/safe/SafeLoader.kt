/*
 * Runs a block of work only when the lifecycle reachable from a View, a ComponentActivity or a
 * Fragment's view has reached a given state, and reports that state. Every check goes through
 * isAtLeastState, so a missing owner or lifecycle counts as not reached. The View variants also
 * skip the block while the view is in layout-editor edit mode.
 */
package com.hihonor.mh.delegate.safe

import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.hihonor.mh.delegate.asLifecycleOwner

/**
 * desc   :安全获取 View 是否附加以及创建于窗口
 */
object SafeLoader {

    fun isLifecycleCreated(view: View): Boolean {
        return isAtLeastLifecycle(view, Lifecycle.State.CREATED)
    }

    /**
     * Returns false when no owner is found for the view, since null never equals DESTROYED.
     */
    fun isLifecycleDestroyed(view: View): Boolean {
        // DESTROYED is the lowest state, so it has to be compared for equality
        return view.asLifecycleOwner()?.lifecycle?.currentState == Lifecycle.State.DESTROYED
    }

    /**
     * Runs block only outside edit mode and at CREATED or later; STARTED and RESUMED also pass,
     * because isAtLeast compares states by order.
     */
    fun loadWithCreated(view: View, block: () -> Unit) {
        if (!view.isInEditMode && isLifecycleCreated(view)) {
            block.invoke()
        }
    }

    fun loadWithEditMode(view: View, block: () -> Unit) {
        if (view.isInEditMode) {
            block.invoke()
        }
    }

    fun loadWithLifecycle(view: View, state: Lifecycle.State, block: () -> Unit) {
        if (!view.isInEditMode && isAtLeastLifecycle(view, state)) {
            block.invoke()
        }
    }

    fun isAtLeastLifecycle(view: View, state: Lifecycle.State): Boolean {
        return view.asLifecycleOwner()?.lifecycle.isAtLeastState(state)
    }

    fun isAtLeastLifecycle(activity: ComponentActivity?, state: Lifecycle.State): Boolean {
        return activity?.lifecycle.isAtLeastState(state)
    }

    /**
     * Reads the fragment's view lifecycle, not the fragment's own, so this is false before the
     * view is created or after it is gone; any thrown exception also gives false.
     */
    fun isAtLeastLifecycle(fragment: Fragment?, state: Lifecycle.State): Boolean {
        return runCatching {
            val fragmentLifecycle = fragment?.viewLifecycleOwnerLiveData?.value?.lifecycle
            fragmentLifecycle.isAtLeastState(state)
        }.getOrDefault(false)
    }

    fun loadWithCreated(activity: ComponentActivity?, block: () -> Unit) {
        if (isAtLeastLifecycle(activity, Lifecycle.State.CREATED)) {
            block.invoke()
        }
    }

    fun loadWithCreated(fragment: Fragment?, block: () -> Unit) {
        if (isAtLeastLifecycle(fragment, Lifecycle.State.CREATED)) {
            block.invoke()
        }
    }

    private fun Lifecycle?.isAtLeastState(state: Lifecycle.State): Boolean {
        return this?.currentState?.isAtLeast(state) ?: false
    }
}
