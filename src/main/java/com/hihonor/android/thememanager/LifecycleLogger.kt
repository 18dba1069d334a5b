/*
 * Writes the lifecycle events of one owner to LogUtil2 under the tag LifecycleLogger, each line
 * naming the source class, a fragment's tag if set, and the event. Nothing is logged until init
 * runs, which attaches the shared observer to the owner's lifecycle. When recursive is set and the
 * owner is a Fragment or FragmentActivity, init also registers fragment callbacks on its child or
 * support manager, so each fragment beneath it is logged through the same logger method.
 */
package com.hihonor.android.thememanager

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.LogUtil2

class LifecycleLogger(private val mOwner: LifecycleOwner, private val mRecursive: Boolean) {

    /**
     * Turns each Lifecycle.Event into its callback name; this one instance serves whatever owner
     * init attaches it to.
     */
    private val lifecycleObserver = LifecycleEventObserver { source, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> logger(source, "onCreate")
            Lifecycle.Event.ON_START -> logger(source, "onStart")
            Lifecycle.Event.ON_RESUME -> logger(source, "onResume")
            Lifecycle.Event.ON_PAUSE -> logger(source, "onPause")
            Lifecycle.Event.ON_STOP -> logger(source, "onStop")
            Lifecycle.Event.ON_DESTROY -> logger(source, "onDestroy")
            Lifecycle.Event.ON_ANY -> logger(source, "onAny")
        }
    }

    companion object {
        private const val TAG = "LifecycleLogger"
    }

    /**
     * Builds the message from the source's simple class name, adding the tag only for a tagged
     * Fragment: a Fragment class HomeFragment tagged main logs "HomeFragment main onResume", an
     * untagged one "HomeFragment onResume".
     */
    private fun logger(owner: Any, msg: String) {
        val tag = if (owner is Fragment) owner.tag else null
        LogUtil2.info(
            "$TAG",
            (if (tag != null) "${owner.javaClass.simpleName} $tag" else owner.javaClass.simpleName) + " $msg"
        )
    }

    fun init() {
        mOwner.lifecycle.addObserver(lifecycleObserver)
        if (mRecursive) {
            // Owners that are neither a Fragment nor a FragmentActivity give null here, so only
            // their own lifecycle is logged.
            val fragmentManager = when (mOwner) {
                is Fragment -> {
                    mOwner.childFragmentManager
                }
                is FragmentActivity -> {
                    mOwner.supportFragmentManager
                }
                else -> null
            }
            // The trailing true makes the callbacks recursive, so fragments nested inside child
            // fragments are reported too, not only direct children.
            fragmentManager?.registerFragmentLifecycleCallbacks(object :
                FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                    logger(f, "onFragmentAttached")
                }

                override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                    logger(f, "onFragmentCreated")
                }

                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    logger(f, "onFragmentDestroyed")
                }

                override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                    logger(f, "onFragmentDetached")
                }

                override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                    logger(f, "onFragmentPaused")
                }

                // Pre callbacks fire before the fragment's own attach or create runs, so a
                // fragment logs its pre line ahead of its attached or created line.
                override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                    logger(f, "onFragmentPreAttached")
                }

                override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                    logger(f, "onFragmentPreCreated")
                }

                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    logger(f, "onFragmentResumed")
                }

                override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
                    logger(f, "onFragmentSaveInstanceState")
                }

                override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                    logger(f, "onFragmentStarted")
                }

                override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                    logger(f, "onFragmentStopped")
                }

                override fun onFragmentViewCreated(
                    fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?
                ) {
                    logger(f, "onFragmentViewCreated")
                }

                override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                    logger(f, "onFragmentViewDestroyed")
                }
            }, true)
        }

    }
}
