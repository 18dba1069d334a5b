/*
 * Shows a questionnaire view in a list item, fetched from RecommendQuestionManager by the item's
 * appPage and slotId. The adapter uses this provider for items of view type -4. Each convert finds
 * the entry, moves its cemView into the holder's container and calls show(). On SUCCESS it reports
 * an exposure whose position is the slot id. On any other result it passes (viewType, slotId,
 * pageId) to onListener and hides the container.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.QuestionnaireReportData
import com.hihonor.android.thememanager.logic.recommend.RecommendQuestionManager
import com.hihonor.hm.cem_sdk.ExposureResult
import com.hihonor.hm.cem_sdk.QuestionnaireEntry
import unnamed.LogUtil2

class MateQuestionnaireProvider(val onListener: (Int, Int, Int) -> Unit) :
    BaseItemProvider<SlotList, BaseViewHolder>() {
    /**
     * Reassigned on every convert to the container of the holder being bound, so it only refers to
     * the most recently bound item.
     */
    private lateinit var rootContainer: ConstraintLayout

    override fun layout(): Int {
        return R.layout.item_recommend_cem_questionnaire_view
    }

    override fun viewType(): Int {
        return -4
    }

    override fun convert(viewHolder: BaseViewHolder, mate: SlotList?, postion: Int) {
        mate?.let {
            val pageId = it.appPage
            // Lookup needs both values; if either is null the entry stays null and the container
            // is hidden.
            val slotId = it.slotId?.toInt()
            LogUtil2.info(TAG, "MateQuestionnaireProvider appPage = $pageId, slotId = $slotId")

            val entry: QuestionnaireEntry? = if (pageId != null && slotId != null) {
                RecommendQuestionManager.getEntryByTargetAndPosition(pageId, slotId)
            } else {
                null
            }
            val cemQuestionnaireView: View? = entry?.cemView
            rootContainer = viewHolder.getView(R.id.container)
            if (cemQuestionnaireView != null) {
                Box.visible(rootContainer)
                // Clears the view left from an earlier bind, so the container holds at most this
                // one questionnaire view.
                rootContainer.removeAllViews()

                // An Android view can have only one parent, and addView throws if it still has
                // one. The same cemView may still be attached to another recycled container.
                val parent = cemQuestionnaireView.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(cemQuestionnaireView)
                }
                // Full width and wrapped height, pinned to the container's bottom edge.
                rootContainer.addView(
                    cemQuestionnaireView, ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // constrain to the parent
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                )
                val showResult = entry?.show()
                if (showResult == ExposureResult.SUCCESS) {
                    LogUtil2.info(TAG, "Questionnaire success:$showResult")
                    // Reached only when the entry was found, which needed a non-null slotId, so
                    // the position is the real slot id.
                    val reportData = getReportData(slotId ?: 0)
                    LogUtil2.info(TAG, "reportData:$reportData")
                    ExposureReporter.getInstance().questDataExposure(reportData)
                } else {
                    LogUtil2.info(TAG, "Questionnaire faild:$showResult")
                    // pageId is non-null here too (the entry needs it), so its 0 fallback is not reached.
                    slotId?.let {
                        // Arguments are (-4, slotId, pageId), in that order.
                        onListener.invoke(viewType(), it, pageId ?: 0)
                    }
                    Box.gone(rootContainer)
                }
            } else {
                // No entry, or an entry without a view, collapses the item.
                Box.gone(rootContainer)
                LogUtil2.info(TAG, "cemView null")
            }
        }
    }

    /**
     * Only position is set on the report.
     */
    private fun getReportData(pos: Int): QuestionnaireReportData {
        val reportData = QuestionnaireReportData()
        reportData.position = pos
        return reportData
    }

    companion object {
        private const val TAG = "MateQuestionnaireProvider"
    }
}
