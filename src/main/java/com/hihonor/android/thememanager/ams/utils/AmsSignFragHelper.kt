/*
 * Overlays the sign fragment on top of the activity's decor view and later removes it. When shown,
 * every existing decor child is hidden and its visibility recorded, an inflated container with id
 * ams_sign_frag_root_view is appended, and the fragment tagged "AmsSignFragment" is either reshown
 * or newly placed in that container. The recorded visibilities are stored on the fragment itself
 * through saveViewState and readViewState. removeAndClearFrag reverses this: it removes the
 * fragment synchronously, then removes the container and restores the children's visibility. The
 * container id and the fragment tag are the only markers both paths use to detect whether the
 * overlay is present.
 */
package com.hihonor.android.thememanager.ams.utils

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.dialog.AmsSignFragment
import com.hihonor.android.thememanager.ams.listener.AmsSignFragListener
import unnamed.CollectionUtils
import unnamed.LogUtil2
import unnamed.ValueLogger

/**
 * AmsSignFragment辅助类
 */
object AmsSignFragHelper {
    private const val TAG = "AmsSignFragHelper"


    /**
     * show AmsSignFragment
     *
     * @param group group
     * @param activity activity
     * @param listener listener
     */
    private fun addAndShowFragToGroup(
        group: ViewGroup, activity: FragmentActivity,
        listener: AmsSignFragListener?
    ) {
        // This list stays empty when the container already exists, so a reshown fragment keeps the
        // states it saved earlier.
        val oldViewStateList = ArrayList<Int>()
        if (!hasAddAmsSignFragRootView(group)) {
            // Passing true drops any stale tagged fragment without touching views, so the tag
            // check below takes the replace branch and attaches a fresh fragment to the new
            // container.
            removeAndClearFrag(activity, true)
            // 添加根布局前，记录并隐藏原有子view
            val rootView = LayoutInflater.from(activity).inflate(R.layout.activity_fragment_layout, null)
            // Counted before addView, so the container is neither hidden nor recorded; e.g. one
            // visible child gives the list [VISIBLE] and that child becomes GONE.
            val originChildCount = group.childCount
            for (i in 0 until originChildCount) {
                val originChild = group.getChildAt(i)
                oldViewStateList.add(originChild.visibility)
                originChild.visibility = View.GONE
            }
            // The container is appended last, so after it is removed the original children sit at
            // their recorded indices again.
            group.addView(rootView)
        }
        // 已通过tag添加过fragment时直接显示，否则新建并替换到根布局
        if (hasAddAmsSignFragByTag(activity)) {
            LogUtil2.info(TAG, "addAndShowFrag run tag exist")
            var amsSignFragment = getAmsSignFragByTag(activity)
            if (amsSignFragment == null) {
                amsSignFragment = AmsSignFragment.newInstance()
            }
            // The listener is rebound on every show; a null listener leaves the fragment's current
            // binding untouched.
            listener?.run { amsSignFragment.bindAmsSignFragListener(this) }
            // commitAllowingStateLoss runs asynchronously and still commits after the activity has
            // saved its state, at the cost of that change possibly being lost.
            activity.supportFragmentManager.beginTransaction()
                .show(amsSignFragment)
                .commitAllowingStateLoss()
        } else {
            LogUtil2.info(TAG, "addAndShowFrag run tag not exist")
            val amsSignFragment = AmsSignFragment.newInstance()
            // The states ride on the fragment so that removeAndClearFrag can read them back when
            // restoring the children.
            if (!CollectionUtils.isEmpty(oldViewStateList)) {
                amsSignFragment.saveViewState(oldViewStateList)
            }
            listener?.run { amsSignFragment.bindAmsSignFragListener(this) }
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.ams_sign_frag_root_view, amsSignFragment, "AmsSignFragment")
                .show(amsSignFragment)
                .commitAllowingStateLoss()
        }
    }

    private fun getAmsSignFragRootView(root: ViewGroup): FrameLayout? {
        return root.findViewById(R.id.ams_sign_frag_root_view)
    }


    /**
     * 获取contentView
     *
     * @param activity activity
     */
    private fun getContentView(activity: Activity) = (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as ViewGroup

    /**
     * 获取decorView
     *
     * @param activity
     */
    private fun getDecorView(activity: Activity): ViewGroup {
        return activity.window.decorView.rootView as ViewGroup
    }

    private fun hasAddAmsSignFragRootView(root: ViewGroup): Boolean {
        // The container id is the marker for whether the overlay has already been added.
        val hasView = root.findViewById<View>(R.id.ams_sign_frag_root_view) != null
        ValueLogger.logBoolean("hasAddAmsSignFragRootView:", TAG, hasView)
        return hasView
    }


    /**
     * show AmsSignFragment
     *
     * @param activity activity
     * @param listener listener
     */
    fun addAndShowFrag(activity: FragmentActivity, listener: AmsSignFragListener? = null) {
        LogUtil2.info(TAG, "addAndShowFrag start")
        val rootView = getDecorView(activity)
        // Posting to the decor view defers the work to the main thread's queue, so the view
        // changes happen there even if this is called elsewhere.
        rootView.post { addAndShowFragToGroup(rootView, activity, listener) }
    }

    /**
     * 通过fragment manager get  AmsSignFragment
     *
     * @param activity activity
     */
    fun getAmsSignFragByTag(activity: FragmentActivity): AmsSignFragment? = activity.supportFragmentManager.findFragmentByTag("AmsSignFragment") as? AmsSignFragment

    /**
     * 通过fragment manager 检查是否有 AmsSignFragment
     *
     * @param activity activity
     */
    fun hasAddAmsSignFragByTag(activity: FragmentActivity): Boolean {
        // The is check treats a tag held by any other fragment type as absent.
        val hasFrag = activity.supportFragmentManager.findFragmentByTag("AmsSignFragment") is AmsSignFragment
        ValueLogger.logBoolean("hasAmsSignFragByTag:", TAG, hasFrag)
        return hasFrag
    }

    /**
     * remove AmsSignFragment
     *
     * @param activity activity
     */
    fun removeAndClearFrag(activity: FragmentActivity, onlyRemoveFrag: Boolean = false) {
        LogUtil2.info(TAG, "removeAndClearFrag")
        var oldViewStateList: List<Int>? = null
        if (hasAddAmsSignFragByTag(activity)) {
            val amsSignFragment = getAmsSignFragByTag(activity)!!
            // The states are read before clearViewState, which would otherwise discard them.
            oldViewStateList = amsSignFragment.readViewState()
            amsSignFragment.clearAmsSignFragListener()
            amsSignFragment.clearViewState()
            // commitNow finishes the removal before the container is taken out and before any
            // following tag check.
            activity.supportFragmentManager.beginTransaction().remove(amsSignFragment).commitNowAllowingStateLoss()
        }
        if (onlyRemoveFrag) {
            return
        }
        val rootView = getDecorView(activity)
        if (hasAddAmsSignFragRootView(rootView)) {
            rootView.removeView(getAmsSignFragRootView(rootView))
            // The size check guards against children added or removed meanwhile; e.g. two recorded
            // states but three children falls through to making all of them visible.
            if (oldViewStateList != null && oldViewStateList.size == rootView.childCount) {
                val originChildCount = rootView.childCount
                for (i in 0 until originChildCount) {
                    LogUtil2.info(TAG, "removeAndClearFrag -> restore activity root view state")
                    val originChild = rootView.getChildAt(i)
                    originChild.visibility = oldViewStateList[i]
                }
            } else {
                // This fallback also runs when no states were recorded, such as for a fragment
                // placed into an already existing container.
                val originChildCount = rootView.childCount
                for (i in 0 until originChildCount) {
                    val originChild = rootView.getChildAt(i)
                    originChild.visibility = View.VISIBLE
                }
            }
        }
    }


}
