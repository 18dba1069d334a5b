/*
 * Binds view-type-6 slot items whose FrameLayout item view holds a MateRatioImageView as its first
 * child. convert saves report data, applies a side margin, sets the ratio and content description,
 * and loads the first list entry's preview with Glide. A click passes (6, current layout position,
 * -1) to onListener. convertPayloads handles partial updates: payload key 2 reloads only the
 * image. The cached margin is computed once by onCount and stays 0 while isWrapInCard is true.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import android.content.Context
import android.util.SparseArray
import android.widget.FrameLayout
import androidx.core.view.get
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.MateRatioImageView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.hitop.mate.SlotList
import unnamed.GlideImageUtils
import unnamed.LogUtil2
import unnamed.AIMagicClickInfo

class MateWaistProvider(
    val onListener: (Int, Int, Int) -> Unit,
    private var isWrapInCard: Boolean = false
) : BaseItemProvider<SlotList, BaseViewHolder>() {
    private var margin: Int = 0

    override fun layout(): Int = 0

    override fun viewType(): Int = 6

    override fun convert(holder: BaseViewHolder, mate: SlotList, position: Int) {
        val context = holder.itemView.context
        onCount(context)
        (holder.itemView as FrameLayout).run {
            // first() expects a non-empty list. An empty list throws, while a null list passes
            // null.
            AIMagicClickInfo.saveReportDataToViewWithPosition(this, mate.list?.first(), mate, 6, position)
            // Report data is still attached to an item view with no child, but no image is bound.
            if (childCount <= 0) {
                return
            }
            this[0].let { child ->
                child as MateRatioImageView
                (child.layoutParams as FrameLayout.LayoutParams).run {
                    marginStart = margin
                    marginEnd = margin
                }
                child.onMateRatio(6.0f)
                mate.title?.let { title ->
                    child.contentDescription = title
                }

                // Read only for logging. These are 0 before the child's first layout pass.
                val measuredWidth = child.width
                val measuredHeight = child.height
                LogUtil2.info(
                    TAG, "convert measured width = $measuredWidth, " +
                        "height = $measuredHeight, margin = $margin, title = ${mate.title}"
                )

                GlideImageUtils.simple(child, mate.list?.first()?.getPreviewInDiffDeviceType())
                child.setOnClickListener {
                    // Reads layoutPosition when the click happens, not the bound position, so it
                    // reflects moves that happened after binding.
                    onListener(viewType(), holder.layoutPosition, -1)
                }
            }
        }
    }

    override fun convertPayloads(
        holder: BaseViewHolder,
        mate: SlotList,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is used. It must be a SparseArray, or the cast below throws.
        if (payloads.isEmpty()) return
        payloads.first().apply {
            this as SparseArray<*>

            for (i in 0 until size()) {
                val key = keyAt(i)
                valueAt(i)
                (holder.itemView as FrameLayout).run {
                    // This return leaves convertPayloads itself, not just the run block, so no
                    // later keys are processed.
                    if (childCount <= 0) return
                    when (key) {
                        // Key 2 reloads the preview image. Other keys change nothing.
                        2 -> {
                            this[0].let { child ->
                                child as MateRatioImageView
                                GlideImageUtils.simple(
                                    child,
                                    mate.list?.first()?.getPreviewInDiffDeviceType()
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every convert. It returns early once margin is non-zero, or for any card-wrapped
     * item, which keeps margin at 0. If the dimen resolves to 0, it is looked up again on each
     * call.
     */
    private fun onCount(context: Context) {
        if (margin != 0 || isWrapInCard) {
            return
        }
        margin = Box.dimen(
            context, R.dimen.frame_size_8_0,
        )
    }

    companion object {
        private const val TAG: String = "MateWaistProvider"
    }
}
