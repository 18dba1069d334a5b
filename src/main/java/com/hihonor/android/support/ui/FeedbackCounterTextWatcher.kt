/*
 * After each edit of the description field, refreshes its character counter and the feedback
 * screen's submit button state; the other two hooks do nothing.
 */
package com.hihonor.android.support.ui

import android.text.Editable
import android.text.TextWatcher
import com.hihonor.android.support.R
import com.hihonor.android.support.databinding.ActivitySupportFeedbackBinding
import unnamed.CommonUtils2

/**
 * 问题描述输入框的字数统计监听
 */
class FeedbackCounterTextWatcher(
    private val binding: ActivitySupportFeedbackBinding,
    private val activity: FeedbackActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do noting
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // do noting
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable leaves the counter and the submit button untouched.
        val e = s ?: return
        // Turns red at 500 or more characters: 500 shows red, while 499 keeps the tertiary text
        // color.
        val color = if (e.length >= 500) {
            activity.resources.getColor(R.color.magic_support_counter_max_red)
        } else {
            activity.resources.getColor(R.color.magic_color_text_tertiary)
        }
        binding.describeLl.feedbackCounter.setTextColor(
            color
        )
        // 输入框显示已输入字数/500的限制
        val text = CommonUtils2.formatIntString(e.length, "/500")
        binding.describeLl.feedbackCounter.text = text
        // The plural form is chosen by the typed length, which is also passed with 500 as the
        // format arguments.
        binding.describeLl.feedbackCounter.contentDescription =
            activity.resources.getQuantityString(
                R.plurals.support_accessibility_edit_counter,
                e.length,
                e.length,
                500
            )
        activity.dealWithSubmitBtnState()
    }
}
