/*
 * Shows a bottom sheet as a plain Fragment placed over the activity's content view, so it behaves
 * like a dialog. show adds the fragment into android.R.id.content. onCreateView inflates a themed
 * shell layout, places the subclass view in the drag container and lets subclasses configure the
 * sheet. onViewCreated then marks that view as scrollable and expands the sheet. dismiss hides the
 * sheet, removes the fragment and then calls onSheetDismissed. The three view fields are set only
 * from onCreateView until onDestroyView.
 */
package com.hihonor.android.thememanager.common.widget

import android.content.res.Configuration
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.hihonor.android.thememanager.R
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import unnamed.ErrorLogHelper
import unnamed.LogUtil

abstract class HwBottomSheetDialogFragment : Fragment() {

    private var mBottomSheet: HwBottomSheet? = null
    private var mDragContainer: FrameLayout? = null
    private var mSheetContent: View? = null

    companion object {

        private const val TAG = "HwBottomSheetDialogFragment"
    }

    /**
     * This theme wraps the inflater in onCreateView, so it styles both the shell layout and the
     * subclass content.
     */
    open fun getThemeResId(): Int {
        return R.style.Theme_HwBottomSheetDialogFragment
    }

    /**
     * Called after both safe-area insets are turned off, so an override can turn them back on.
     */
    open fun onConfigureBottomSheet(bottomSheet: HwBottomSheet) {}

    abstract fun onCreateSheetView(inflater: LayoutInflater, container: ViewGroup): View

    /**
     * If this instance is already added and has a sheet, the sheet is only expanded again.
     * Otherwise any fragment under the same tag is removed before this one is added.
     */
    open fun show(manager: FragmentManager, tag: String?) {
        try {
            val existingFragment = manager.findFragmentByTag(tag)
            if (existingFragment != null) {
                if (isAdded && mBottomSheet != null) {
                    mBottomSheet?.sheetState = HwBottomSheet.SheetState.EXPANDED
                    return
                }
                // 清理异常状态：fragment 已添加到 manager 但未正确初始化 view
                manager.beginTransaction().remove(existingFragment).commitAllowingStateLoss()
                // Runs the removal at once, so it finishes before the add below is committed.
                manager.executePendingTransactions()
            }
            manager.beginTransaction().add(android.R.id.content, this, tag).commitAllowingStateLoss()
        } catch (e: Exception) {
            // Failures from either transaction are logged and not rethrown.
            ErrorLogHelper.logError("show failed: ", e.message, TAG, e)
        }
    }

    /**
     * Does nothing when the fragment is not added. When the view is gone, it skips the hide but
     * still removes the fragment.
     */
    open fun dismiss() {
        if (!isAdded) return
        mBottomSheet?.let {
            if (it.sheetState != HwBottomSheet.SheetState.HIDDEN) {
                it.sheetState = HwBottomSheet.SheetState.HIDDEN
            }
        }
        removeFragmentSafely()
    }

    /**
     * Same as dismiss, because dismiss already commits with state loss allowed.
     */
    fun dismissAllowingStateLoss() {
        dismiss()
    }

    fun isShowing(): Boolean {
        // Also true when the fragment is added but has no view, since a null sheet does not equal
        // HIDDEN.
        return isAdded && mBottomSheet?.sheetState != HwBottomSheet.SheetState.HIDDEN
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val themedInflater = inflater.cloneInContext(ContextThemeWrapper(requireContext(), getThemeResId()))
        val rootView = themedInflater.inflate(R.layout.fragment_wallpaper_intro_bottom_sheet, container, false)
        mBottomSheet = rootView.findViewById(R.id.bottom_sheet)
        mDragContainer = rootView.findViewById(R.id.dragContainer)

        // onCreateSheetView must return a view with no parent, because addView below attaches it
        // to the drag container.
        mSheetContent = onCreateSheetView(themedInflater, mDragContainer!!)
        mDragContainer!!.addView(mSheetContent)

        mBottomSheet?.let {
            it.setEnableSafeBottom(false)
            it.setEnableSafeHorizontal(false)
            onConfigureBottomSheet(it)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSheetContent?.let { mBottomSheet?.setScrollableView(it) }
        // Posted so the sheet expands after the first layout pass.
        mBottomSheet?.post { mBottomSheet?.sheetState = HwBottomSheet.SheetState.EXPANDED }
    }

    open fun onSheetDismissed() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.debug(TAG, "onConfigurationChanged: $newConfig")
        mBottomSheet?.notifyConfigurationChanged(newConfig)
    }

    /**
     * After this, show finds no sheet and removes and re-adds the fragment instead of just
     * expanding it.
     */
    override fun onDestroyView() {
        mBottomSheet = null
        mDragContainer = null
        mSheetContent = null
        super.onDestroyView()
    }

    private fun removeFragmentSafely() {
        try {
            if (isAdded) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            ErrorLogHelper.logError("removeFragmentSafely failed: ", e.message, TAG, e)
        }
        // Called even when the removal throws or the fragment is no longer added.
        onSheetDismissed()
    }
}
