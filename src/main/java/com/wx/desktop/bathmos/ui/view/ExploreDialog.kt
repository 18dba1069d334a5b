/*
 * Shows explore messages from a LiveData as a rounded, inset bottom sheet. showExploreDialog
 * registers a one-shot observer bound to the lifecycle owner. When a value arrives, the observer
 * builds and sizes a BottomSheetDialog, fills in the title and message, shows it expanded and
 * unregisters itself. The sheet is kept in bottomSheetDialog so dismissExploreDialog can close it
 * and drop any observer still waiting.
 */
package com.wx.desktop.bathmos.ui.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.Outline
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.animation.AnimaManager

import unnamed.CommonDialog
import unnamed.DisplayUtil

class ExploreDialog(private val lifecycleOwner: LifecycleOwner,private val exploreLiveData: MutableLiveData<String>){
    private val TAG = "ExploreDialog"
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var dialog: CommonDialog? = null
    private var rootView: View? = null

    /**
     * Closes the sheet only if it is showing, then removes every observer this lifecycle owner has
     * on the LiveData, so a waiting showExploreDialog call will not fire later.
     */
    fun dismissExploreDialog(){
        bottomSheetDialog?.takeIf { it.isShowing }?.apply { dismiss() }
        exploreLiveData.removeObservers(lifecycleOwner)
        bottomSheetDialog = null
    }

    fun showExploreDialog(
        context: Context,
        positiveBtnText: String? = null,
        positiveBtnListener: DialogInterface.OnClickListener? = null
    ) {
        // Shows the dialog once for the next explore message, then stops observing
        exploreLiveData.observe(lifecycleOwner, object : Observer<String> {
            // LiveData also delivers a value it already holds once the owner is at least started,
            // so a sheet can appear right after observe is called.
            override fun onChanged(value: String) {
                val sheetDialog = BottomSheetDialog(context, R.style.CustomBottomSheetDialogStyle)
                // Only the latest sheet is kept, and that is the one dismissExploreDialog closes.
                bottomSheetDialog = sheetDialog
                val contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_explore_layout, null)
                sheetDialog.setContentView(contentView)
                val blurContainer = contentView.findViewById<View>(R.id.ll_blur_container)
                // The outline is computed from the view's size when it is laid out, so the 30
                // rounding keeps up with any resize; clipToOutline then cuts the children to that
                // shape.
                blurContainer.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, DisplayUtil.dp2px(context, 30).toFloat())
                    }
                }
                blurContainer.clipToOutline = true

                val bottomSheet = sheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.setPadding(0, 0, 0, DisplayUtil.dp2px(context, 16))

                val displayMetrics: DisplayMetrics = context.resources.displayMetrics
                val screenWidth = displayMetrics.widthPixels
                val horizontalPadding = DisplayUtil.dp2px(context,16)
                // With a screen width of 1080 and a horizontalPadding of 48, the sheet is 984 wide
                // and centred by equal left and right margins.
                val contentWidth = screenWidth - 2 * horizontalPadding

                val layoutParams = bottomSheet?.layoutParams
                layoutParams?.width = contentWidth
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.bottomMargin = DisplayUtil.dp2px(context,16)
                    layoutParams.leftMargin = horizontalPadding
                    layoutParams.rightMargin = horizontalPadding
                }
                // The params are assigned back so the changed width and margins reach the layout.
                bottomSheet?.layoutParams = layoutParams

                val positiveButton: Button = contentView.findViewById(R.id.btn_known)
                positiveButton.setOnClickListener {
                    // The listener gets the sheet as the dialog and 0 as the button index, before
                    // the sheet is dismissed.
                    positiveBtnListener?.onClick(sheetDialog, 0)
                    sheetDialog.dismiss()
                }
                positiveBtnText?.let { positiveButton.text = it }
                AnimaManager.addClickScale(positiveButton)

                val tvTitle: TextView = contentView.findViewById(R.id.tv_title)
                val tvMessage: TextView = contentView.findViewById(R.id.tv_message)
                tvTitle.text = context.getString(R.string.explore_title)
                tvMessage.text = value
                sheetDialog.show()
                val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet!!)
                // With automatic peek height and the expanded state, the sheet opens at its full
                // content height instead of partly collapsed.
                behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                exploreLiveData.removeObserver(this)
            }
        })
    }
}
