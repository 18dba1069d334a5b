/*
 * Binds ThemeInfo entries into grid cells for locally preset themes and opens a theme's detail
 * page on click. bindView looks up the cell's views, sets the image corners from the device type
 * and spanCount, and picks the image aspect ratio by pad-landscape state through a ConstraintSet.
 * doBindView then fills the cell, or hides it when the entry is null. It loads the cover with
 * Glide, falling back to an older cover path, and stores the ThemeInfo in the view tag. The shared
 * click listener reads that tag back, so the tag and the listener must be set together.
 */
package com.hihonor.android.thememanager.logic.mine.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.hihonor.adsdk.oversea.adapter.R
import com.hihonor.android.thememanager.adapter.ListGridAdapter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.entity.ThemeImage
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.Locale
import unnamed.CommonUtils2
import unnamed.GlideImageUtils
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MagicMarkHelper
import unnamed.StringUtils
import unnamed.ThemeDetailNavigator
import unnamed.ThemeItemViewBinder

@NBSInstrumented
class LocalPresetThemeAdapter(context: Context, layoutId: Int, spanCount: Int) : ListGridAdapter<ThemeInfo>(context, layoutId, true) {
    /**
     * Read once at construction; later changes to the binder's max line are not picked up.
     */
    private var maxLine = ThemeItemViewBinder.getMaxLine()

    override fun bindView(view: View, info: ThemeInfo?, position: Int) {
        val image = view.findViewById<ThemeImage>(R.id.local_theme_image)
        image.apply {
            // spanCount is mutable, so a new value only affects corners on the next bind.
            val corners = Box.magicCorners(DeviceBox.getDeviceType(), spanCount)
            setCornerRadius(corners)
        }

        val name = view.findViewById<TextView>(R.id.item_name)
        name.maxLines = maxLine
        val mark = view.findViewById<HwTextView>(R.id.mark)
        val constraintLayout = view.findViewById<ConstraintLayout>(R.id.rl_item)
        val constraint = ConstraintSet()
        constraint.clone(constraintLayout)
        // The leading "w" makes width the side computed from the ratio: 9:16 in pad landscape, 2:1
        // everywhere else.
        if (DeviceBox.isPadLand()) {
            constraint.setDimensionRatio(R.id.local_theme_image, "w,9:16")
        } else {
            constraint.setDimensionRatio(R.id.local_theme_image, "w,2:1")
        }
        constraint.applyTo(constraintLayout)
        // Order matters: doBindView reads index 0 as the name and index 1 as the mark.
        val list = ArrayList<TextView>()
        list.add(name)
        list.add(mark)
        doBindView(view, info, image, list)
    }

    private fun doBindView(view: View, info: ThemeInfo?, image: ThemeImage, list: ArrayList<TextView>) {
        val name = list[0]
        val mark = list[1]
        // A null entry leaves the cell INVISIBLE rather than GONE, so it still takes its grid
        // slot. The mark's visibility is left as it was.
        if (info == null) {
            image.visibility = View.GONE
            name.visibility = View.GONE
            view.visibility = View.INVISIBLE
            return
        }
        view.visibility = View.VISIBLE
        // The title is spoken through the image's contentDescription in setDescription, so the
        // text view is kept out of accessibility.
        name.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        image.visibility = View.VISIBLE
        name.visibility = View.VISIBLE
        MagicMarkHelper.updateMagicMark(mContext, mark, info)
        image.setItemInfo(info)
        // The applied theme's name is drawn in the functional blue; every other name uses the
        // primary text colour.
        if (info.isCurrent) {
            name.setTextColor(mContext.resources.getColor(com.hihonor.dataupdate.R.color.magic_color_functional_blue, mContext.theme))
        } else {
            name.setTextColor(mContext.resources.getColor(com.hihonor.dataupdate.R.color.magic_color_text_primary, mContext.theme))
        }

        name.text = info.getTitle(mLocale)
        var filePath = info.coverPath
        // If the cover file is missing, the older cover path is tried. If that is empty too, it is
        // only logged and Glide is still called with it.
        if (!CommonUtils2.fileExists(filePath)) {
            LogHelper.logConcat("not exists filePath is : ", filePath, TAG)
            filePath = info.oldCoverPathUpdate
        }
        if (StringUtils.isEmpty(filePath)) {
            LogHelper.logConcat("final filePath theme title : ", info.cnTitle, TAG)
        }
        LogUtil2.info(TAG, "final filePath is : $filePath")
        GlideImageUtils.setImageView(
            image,
            filePath,
            context.resources.getDimensionPixelSize(R.dimen.local_theme_default_image_width),
            context.resources.getDimensionPixelSize(R.dimen.local_theme_default_image_height),
            null,
            true,
            "NONE"
        )
        view.setOnClickListener(presetThemeClick)
        // The click listener reads the ThemeInfo back from this tag, so a cell without a valid tag
        // does nothing when tapped.
        view.tag = info
        setDescription(info, image)
    }

    private fun setDescription(info: ThemeInfo, image: ThemeImage) {
        if (info.isCurrent) {
            // Current-theme images add a talkback suffix after the localised title.
            image.contentDescription =
                info.getTitle(Locale.getDefault()) + mContext.resources.getString(R.string.talkback_current_image)
        } else {
            image.contentDescription = info.getTitle(Locale.getDefault())
        }
    }

    /**
     * Public and mutable; read by bindView for the corner radius.
     */
    var spanCount: Int = spanCount

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val view = super.getView(position, convertView, parent)
        return view
    }

    private val presetThemeClick = View.OnClickListener { view ->
        NBSActionInstrumentation.onClickEventEnter(view)
        // Every early return calls onClickEventExit so each Enter is paired with an Exit.
        var clickView: View = view ?: run {
            NBSActionInstrumentation.onClickEventExit()
            return@OnClickListener
        }
        // Below a reported free external storage of 20, a toast is shown instead of opening
        // details.
        if (ThemeHelper.getAvailableExternalMemorySize() < 20) {
            ThemeHelper.showToast(ThemeManagerApp.getApp(), R.string.theme_not_enough_memory)
            NBSActionInstrumentation.onClickEventExit()
            return@OnClickListener
        }
        // A tag that is not a ThemeInfo ends the click with no navigation.
        var info = clickView.tag
        if (info is ThemeInfo) {
            info
        } else {
            NBSActionInstrumentation.onClickEventExit()
            return@OnClickListener
        }
        ThemeDetailNavigator.openThemeDetail(mContext, info)
        NBSActionInstrumentation.onClickEventExit()
    }

    companion object {
        /**
         * 日志标签
         */
        private const val TAG = "LocalPresetThemeAdapter"
    }
}
