/*
 * Shows each tag as a button and opens the label tab screen for the tapped tag. Binding reports an
 * exposure and tapping reports a click, both using the holder's layout position. When a keyguard
 * manager and an activity have been set and the device is locked, the screen opens only after the
 * keyguard is dismissed successfully. resType comes from the constructor or setResType and is -1
 * by default. It chooses the detail id and the resource kind that are passed on.
 */
package com.hihonor.android.thememanager.detail

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.getResourceKindByOnlineType
import com.hihonor.android.thememanager.hitop.mate.TagBean
import com.hihonor.android.thememanager.logic.label.LabelTabActivity
import com.hihonor.android.thememanager.logic.label.entity.Label
import com.hihonor.android.thememanager.stats.SortRankFromBean
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hwbutton.widget.HwButton

/**
 * desc : 标签列表适配器
 *
 */
class TagListAdapter : BaseQuickAdapter<TagBean, BaseViewHolder> {
    private var keyguardManager: KeyguardManager? = null
    private var activity: Activity? = null
    private var resType = -1

    constructor(tagList: List<TagBean>) : super(R.layout.item_tag, tagList)

    constructor(tagList: List<TagBean>, resType: Int) : this(tagList) {
        this.resType = resType
    }

    override fun convert(holder: BaseViewHolder, item: TagBean) {
        val tagButton = holder.getView<HwButton>(R.id.tag_name)
        val title = item.tagName
        if (title != null) {
            ExposureReporter.getInstance().resLabelExposure(item, holder.layoutPosition, "1")
            tagButton.text = title
            tagButton.setOnClickListener {
                ClickReportHelper.getInstance().resDetailLabelClick(item, holder.layoutPosition)
                if (keyguardManager != null && keyguardManager!!.isKeyguardLocked && activity != null) {
                    // On failure or cancel nothing opens, because only onDismissSucceeded is
                    // overridden.
                    KeyguardManagerUtils.requestDismissKeyguard(
                        activity!!,
                        keyguardManager!!,
                        object : KeyguardManager.KeyguardDismissCallback() {
                            override fun onDismissSucceeded() {
                                startThisActivity(item, tagButton.context)
                            }
                        })
                } else {
                    startThisActivity(item, tagButton.context)
                }
            }
        } else {
            // Tags without a name get blank text and no listener, and no exposure is reported for
            // them. The clearing matters because holders are reused.
            tagButton.text = ""
            tagButton.setOnClickListener(null)
        }
    }

    private fun getDetailID(type: Int): String {
        // Unlisted types, including the default -1, fall back to the first value. Types 2 and 5
        // share one value, so resType 5 gives "260.14".
        return when (type) {
            1 -> "260.10"
            2, 5 -> "260.14"
            3 -> "260.20"
            90 -> "260.22"
            4 -> "260.12"
            91 -> "260.18"
            94 -> "260.24"
            else -> "260.10"
        }
    }

    fun startThisActivity(item: TagBean, context: Context) {
        val detailId = getDetailID(resType)
        val resourceKind = getResourceKindByOnlineType(resType)
        // tagId and tagName must be non-null here, because !! throws otherwise; convert checks
        // only the name.
        val label = Label(item.tagId!!, item.tagName!!)
        LabelTabActivity.startThisActivity(
            context,
            detailId,
            resourceKind, label, 0,
            SortRankFromBean()
        )
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setKeyguardManager(keyguardManager: KeyguardManager?) {
        this.keyguardManager = keyguardManager
    }

    fun setResType(resType: Int) {
        this.resType = resType
    }

    companion object {
        private const val TAG = "TagListAdapter"
    }
}
