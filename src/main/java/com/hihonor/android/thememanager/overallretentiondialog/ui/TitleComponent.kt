/*
 * Builds the dialog's main title and subtitle from lists of string resource IDs in the config,
 * where 0 marks an empty slot. The main title's form depends on the list size. A size of 2 formats
 * the first string with the second, a size of 1 may substitute into the config's title template,
 * and any other size uses the config title as it is. The result then passes through
 * `OverallRetentionUtil.formatText`. The subtitle joins the later IDs into the first ID's format
 * string, and its view is hidden when the result is empty.
 */
package com.hihonor.android.thememanager.overallretentiondialog.ui

import android.util.Log
import android.view.View
import com.hihonor.android.thememanager.databinding.ActivityOverallRetentionBinding
import com.hihonor.android.thememanager.overallretentiondialog.contract.UIComponent
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogConfig
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogType
import com.hihonor.android.thememanager.overallretentiondialog.util.OverallRetentionUtil
import com.alibaba.fastjson.JSON
import unnamed.LogUtil

class TitleComponent : UIComponent {
    /**
     * Resource ID 0 is never a valid Android resource, so it serves as the empty-slot marker in
     * both ID lists.
     */
    val noValue = 0
    val TAG: String = "TitleComponent"


    override fun setUIComponent(
        binding: ActivityOverallRetentionBinding,
        overallRetentionDialogConfig: OverallRetentionDialogConfig?
    ) {
        // With no config, both labels are hidden and nothing else is set.
        if (overallRetentionDialogConfig == null) {
            binding.thirdLabel.visibility = View.GONE
            binding.firstLabel.visibility = View.GONE
            return
        }
        val context = binding.root.context

        /**主标题 */
        val msgIds = overallRetentionDialogConfig.titleResIdList
        /**副标题 */
        val titleListId = overallRetentionDialogConfig.subTitleResIdList
        LogUtil.info(
            TAG,
            "TitleComponent msg=" + JSON.toJSONString(msgIds) + "  title=" + overallRetentionDialogConfig.title + "  subTitleResIdList=" + JSON.toJSONString(titleListId),
        )
        //主标题控件
        val tvMsg = binding.thirdLabel
        val tvTitle = binding.firstLabel
        if (context != null) {
            val title: String = when (msgIds.size) {
                // For example, `[A, B]` gives `getString(A, getString(B))`, and `[A, 0]` gives
                // `getString(A, "")`. If the first ID is 0, the title is empty whatever the second
                // ID is.
                2 -> {
                    msgIds[0].takeIf { it != noValue }?.let {
                        val msgResId: Int? = msgIds[1].takeIf { it != noValue }
                        val day = msgResId?.let { context.getString(it) } ?: ""
                        context.getString(it, day)
                    } ?: ""
                }

                1 -> {
                    msgIds[0].takeIf { it != noValue }?.let {
                        // Only these two dialog types use the config title as a template. When
                        // that title is non-empty, its `{resourceType}` placeholder is replaced by
                        // the resource string; when it is empty, the resource string is used
                        // directly.
                        if (overallRetentionDialogConfig.overallRetentionDialogType.type == OverallRetentionDialogType.RESOURCE_TRIAL_END.type || overallRetentionDialogConfig.overallRetentionDialogType.type == OverallRetentionDialogType.MEMBER_SOON_EXPIRE.type) {
                            if (overallRetentionDialogConfig.title.isEmpty()) {
                                context.getString(it, "")
                            } else {
                                overallRetentionDialogConfig.title.replace(
                                    "{resourceType}",
                                    context.getString(it, "")
                                )
                            }
                        } else {
                            context.getString(it, "")
                        }
                    } ?: ""
                }

                else -> {
                    // This covers an empty list and any list with three or more IDs.
                    overallRetentionDialogConfig.title
                }
            }
            // The last argument is true only when the config's own title text is non-empty.
            tvMsg.text = OverallRetentionUtil.formatText(
                overallRetentionDialogConfig.overallRetentionDialogType.type,
                title,
                overallRetentionDialogConfig.title.length > 0
            )
            //副标题
            val subTitle: String = when {
                // 如果是空列表，直接返回空字符串
                titleListId.isEmpty() -> ""

                // 如果只有一个元素，直接返回该元素的字符串
                titleListId.size == 1 -> titleListId[0].takeIf { it != noValue }?.let {
                    context.getString(it, "")
                } ?: ""

                // 如果有多个元素，拼接从第2个开始的所有不为noValue的字段
                else -> {
                    // For example, `[F, 0, X, Y]` skips index 0 and the zero entry, joins `X` and
                    // `Y` as "x/y", and formats `F` with that text. If `F` is 0, the subtitle is
                    // empty.
                    val rightText = titleListId
                        .withIndex()  // 获取索引
                        .filter { it.index >= 1 && it.value != noValue }  // 只处理第2个及以上，且不为noValue
                        .joinToString(separator = "/") { context.getString(it.value) }  // 用 "/" 拼接

                    // 将 rightText 填入第1个元素的文本
                    titleListId[0].takeIf { it != noValue }?.let {
                        context.getString(it, rightText)
                    } ?: ""
                }
            }
            // An empty subtitle hides its view, so no blank line is left in the layout.
            if (subTitle.isEmpty()) {
                tvTitle.visibility = View.GONE
                Log.d("setUIComponent111", "setUIComponent: kong")
            } else {
                tvTitle.text = subTitle
                tvTitle.visibility = View.VISIBLE
                Log.d("setUIComponent111", "setUIComponent: $subTitle")
            }
        } else {
            // This is the only path that hides the main title view once a config exists.
            tvMsg.visibility = View.GONE
            tvTitle.visibility = View.GONE
            return
        }
    }
}
