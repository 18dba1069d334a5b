/*
 * Feedback picker dialog whose constructor builds an inner AlertDialog from the inflated binding
 * and sets up a two-column grid of selectable feedback tags. showDialog stores the result callback
 * and the tag list, fills the grid or shows the empty layout, then shows the inner dialog rather
 * than this instance. Each tap toggles a tag, keeps tagIds and selectNum in step, and refreshes
 * the positive button, which onShow disables and which is enabled only while a tag is selected.
 * The positive button reports true with the selected ids, the negative one false with null, and
 * dismissal unbinds the binding.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.adpop

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.support.R
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.databinding.DialogFeedbackBinding
import com.hihonor.android.thememanager.logic.label.entity.FeedBackList
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.FeedBackAdapter
import com.hihonor.android.thememanager.utils.myShow
import unnamed.LogUtil

class FeedBackDialog(context: Context) : AlertDialog(context), DialogInterface.OnShowListener {
    private val tag = "FeedbackDialog"
    private val builder = AlertDialog.Builder(context)
    private var binding = DialogFeedbackBinding.inflate(layoutInflater)
    private val tagIds = mutableListOf<String>()
    private var dialog: AlertDialog? = null
    private var feedBackBean: MutableList<FeedBackList>? = null
    /**
     * Always equals tagIds.size, since the click handler changes both together.
     */
    private var selectNum = 0
    private var listener: ((check: Boolean, tagIds: List<String>?) -> Unit)? = null
    private var positiveButton: Button? = null

    init {
        initBuilder()
        initData()
    }

    private fun initBuilder() {
        builder.setView(binding.root)
        builder.setNegativeButton(
            R.string.cancel
        ) { dialogInterface, _ ->
            listener?.invoke(false, null)
        }
        // The label starts with an empty count argument, and setButtonText later puts the selected
        // count into the same string.
        builder.setPositiveButton(context.getString(R.string.is_feedback_dialog, "")) { _, _ ->
            listener?.invoke(true, tagIds)
        }

        dialog = builder.create()
        dialog?.setOnShowListener(this)
        dialog?.setOnDismissListener {
            unBind()
        }
    }

    private fun initData() {
        FeedBackAdapter().apply {
            bindToRecyclerView(binding.feedbackList)
            setOnItemClickListener { adapter, _, position ->
                getItem(position)?.apply {
                    // A tag id is added when it becomes selected and removed when it is
                    // deselected, so repeated taps never add it twice.
                    isSelected = !isSelected
                    if (isSelected) {
                        tagIds.add(id)
                        selectNum += 1
                    } else {
                        tagIds.remove(id)
                        selectNum -= 1
                    }
                    // The non-null payload asks for a partial rebind of just this item.
                    notifyItemChanged(position, "")
                    setButtonText()
                }
            }
        }
        binding.feedbackList.layoutManager = GridLayoutManager(context, 2)
        // The spacing decoration is added only once, so running setup again does not stack
        // offsets.
        if (binding.feedbackList.itemDecorationCount <= 0) {
            val paddingTop = context.resources.getDimensionPixelSize(R.dimen.dp_12)
            val paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.dimen_4_dp)

            binding.feedbackList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.set(paddingHorizontal, paddingTop, paddingHorizontal, 0)
                }
            })
        }
    }

    private fun getPositiveButton() {
        // The lookup runs only while the cache is null, so a lookup that fails or returns null
        // before the dialog is shown is tried again on the next call.
        if (positiveButton == null) {
            kotlin.runCatching {
                positiveButton = dialog?.getButton(DialogInterface.BUTTON_POSITIVE)
            }.onFailure {
                LogUtil.info(tag, "positiveButton is error")
            }
        }
    }

    private fun setButtonText() {
        getPositiveButton()
        val count = context.getString(R.string.select_feedback_num, selectNum)
        // For example, with two tags selected the count string is built with 2, the button is
        // enabled, and its label embeds that count. Back at zero, the button is disabled and shows
        // the plain label.
        positiveButton?.isEnabled = selectNum > 0

        val text = if (selectNum > 0) {
            if (ThemeConstants.IS_MAGIC_9_0) {
                positiveButton?.setTextColor(context.resources.getColor(R.color.magic_brand, null))
            }
            context.getString(R.string.is_feedback_dialog, count)
        } else {
            if (ThemeConstants.IS_MAGIC_9_0) {
                positiveButton?.setTextColor(context.resources.getColor(R.color.magic_color_bg_emphasize, null))
            }
            context.getString(R.string.is_feedback_dialog, "")
        }
        positiveButton?.also {
            it.text = text
        } ?: LogUtil.info(tag, "positiveButton is null")
    }

    private fun setData() {
        kotlin.runCatching {
            // A null or empty list shows the empty layout, and any failure while filling the grid
            // is swallowed.
            if (feedBackBean.isNullOrEmpty()) {
                binding.emptyLayout.visible()
            } else {
                val adapter = binding.feedbackList.adapter
                if (adapter is FeedBackAdapter) {
                    adapter.setNewData(feedBackBean ?: mutableListOf())
                }
            }
        }
    }

    private fun unBind() {
        binding.unbind()
    }

    override fun onShow(dialogInterface: DialogInterface?) {
        val result = kotlin.runCatching {
            // Caches the button once the dialog is shown and disables it until setButtonText
            // enables it on a selection.
            positiveButton = dialog?.getButton(DialogInterface.BUTTON_POSITIVE)
            if (ThemeConstants.IS_MAGIC_9_0) {
                positiveButton?.setBackgroundResource(com.hihonor.uikit.hnbubble.R.drawable.hwbutton_emphasize_magic)
                positiveButton?.setTextColor(context.resources.getColor(R.color.magic_color_bg_emphasize, null))
            }

            positiveButton?.isEnabled = false
        }
        if (result.isFailure) {
            LogUtil.info(tag, "positiveButton is error")
        }
    }

    fun showDialog(feedBackList: MutableList<FeedBackList>?, back: (check: Boolean, tagIds: List<String>?) -> Unit) {
        // The listener and data are set before showing, so the initial content and the first
        // clicks use them.
        this.listener = back
        feedBackBean = feedBackList
        setData()
        dialog?.myShow()
    }
}
