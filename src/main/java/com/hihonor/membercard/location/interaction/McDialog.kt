/*
 * Shows a bottom-anchored dialog that lists map choices in a RecyclerView. Picking an item or
 * cancelling reports to a MapActionListener and then dismisses the dialog. The list and listener
 * are fields of this instance, read by initData and the click handlers. onCreate applies a style,
 * onCreateView inflates the layout once and strips the title and background, and onViewCreated
 * wires the adapter and clicks. onStart and configuration changes size the window, and onDismiss
 * drops the list and listener.
 */
package com.hihonor.membercard.location.interaction

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.membercard.R
import com.hihonor.membercard.entity.McMapEntity
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlin.math.min
import unnamed.ClickDebouncer
import unnamed.MapActionListener

@NBSInstrumented
class McDialog : DialogFragment() {
    /**
     * Cleared in onDismiss; the click handlers read it through the dialog at click time, so they
     * find null afterwards.
     */
    private var mapListener: MapActionListener? = null
    /**
     * Kept after the first inflation, so a later onCreateView returns the same view instead of
     * inflating again.
     */
    private var mRootView: View? = null
    /**
     * Read only when initData builds the adapter, so it must be set before the view is created.
     */
    private var mMapList: List<McMapEntity>? = null

    private fun initData(contentView: View) {
        val cancelView: HwTextView = contentView.findViewById(R.id.tv_cancel)
        val mapView: RecyclerView = contentView.findViewById(R.id.rv_map)
        mapView.layoutManager = LinearLayoutManager(activity)
        val adapter = McMapAdapter(R.layout.mc_item_map, mMapList)
        mapView.adapter = adapter

        // 点击item的响应事件
        adapter.setOnItemClickListener(onMapItemClicked(adapter, this))

        cancelView.setOnClickListener(onCancelClicked(this))
    }

    private fun modifyDialogStyle() {
        val lp = dialog?.window?.attributes
        val wm = dialog?.window?.windowManager
        val point = Point()
        wm?.defaultDisplay?.getSize(point)
        // Width is the shorter screen side, so it does not change with rotation; for example, a
        // 1080 by 2400 size gives width 1080 in either orientation.
        lp?.width = min(point.x, point.y)
        lp?.gravity = Gravity.BOTTOM
        // Assigning the attributes back is what applies the new width and gravity to the window.
        dialog?.window?.attributes = lp
    }

    fun newInstance(
            mList: List<McMapEntity>,
            mapDialogClickListener: MapActionListener
    ): McDialog {
        val mapDialog = McDialog()
        mapListener = mapDialogClickListener
        mMapList = mList
        return mapDialog
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Recomputes the width because the display's sides swap when the device rotates.
        modifyDialogStyle()
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyCommonDialog)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.mc_dialog_map, container, false)
        }
        // Called before the fragment's view becomes the dialog's content, because window features
        // must be requested before content is added.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return mRootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (mMapList != null) {
            mMapList = null
        }
        // With the listener gone, any click that arrives after dismissal calls nothing.
        mapListener = null
        super.onDismiss(dialog)
    }
    override fun onStart() {
        // onStart runs once the dialog window exists, so its attributes can be changed here.
        modifyDialogStyle()
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(view)
    }

    companion object {
        /**
         * Built as static functions that take the dialog explicitly and read its listener only
         * when a click happens.
         */
        private fun onMapItemClicked(mapAdapter: McMapAdapter, dialog: McDialog) = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val mcMapEntity = mapAdapter.getItem(position) as McMapEntity?
            if (!ClickDebouncer.isDoubleClick(view) && mcMapEntity != null) {
                dialog.mapListener?.mapClick(mcMapEntity.packageName)
                // dismissAllowingStateLoss lets the dismissal go through even after the host's
                // state has been saved.
                dialog.dismissAllowingStateLoss()
            }
        }

        private fun onCancelClicked(dialog: McDialog) = View.OnClickListener {
            // Notifies before dismissing, because onDismiss clears the listener and a later call
            // would reach nothing.
            dialog.mapListener?.performCancel()
            dialog.dismissAllowingStateLoss()
        }
    }
}
