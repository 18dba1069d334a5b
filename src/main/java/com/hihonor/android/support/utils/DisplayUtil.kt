/*
 * Gathers independent UI helpers that share no state: some adjust layout for screen density,
 * cutouts and orientation, others style dialog buttons and link text, and one reshapes select
 * types into a two-level group tree whose ids encode positions.
 */
package com.hihonor.android.support.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.hihonor.android.support.R
import com.hihonor.android.support.bean.GroupItem
import com.hihonor.android.support.bean.SelectType
import com.hihonor.android.support.utils.device.ScreenUtil

// 转换DP到PX
fun dp2px(context: Context, dpValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
    // 0.5, which becomes 28 px.
    return (dpValue * scale + 0.5f).toInt()
}

fun deleteDefaultSafeMargin(view: View?, activity: Activity) {
    activity.run {
        if (hasDisplayCutout(this) && null != view) {
            // The cast assumes the view sits in a RelativeLayout; any other kind of layout params
            // throws ClassCastException here.
            val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
            if (isLandscape(this)) {
                // In landscape the left margin is pulled 33dp negative, while portrait clears all
                // four margins to zero.
                layoutParams.setMargins(-ScreenUtil.dip2px(33f), 0, 0, 0)
            } else {
                layoutParams.setMargins(0, 0, 0, 0)
            }
            view.layoutParams = layoutParams
        }
    }
}

/**
 * 检查设备是否有刘海等凸起的遮挡物.
 */
private fun hasDisplayCutout(activity: Activity): Boolean = activity.window.decorView.rootWindowInsets?.displayCutout != null

private fun isLandscape(activity: Activity): Boolean = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun setDialogAllCaps(dialog: AlertDialog) {
    // getButton returns null for buttons the dialog lacks or before it is shown, so each call is
    // guarded and the dialog should be shown first.
    dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.let { it.isAllCaps = false }
    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let{ it.isAllCaps = false }
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.let{ it.isAllCaps = false }
}

/**
 * 设置客服链接
 */
fun setCustomerServiceTipsLink(text: String, activity: Activity, textView: TextView, clickableSpan: ClickableSpan) {
    // All three spans cover the first occurrence of the customer service string, so the text must
    // contain it; otherwise indexOf gives -1 and setSpan rejects the range.
    val spannableString = SpannableString(text)
    // 设置"客服"颜色
    spannableString.setSpan(
        ForegroundColorSpan(activity.resources.getColor(R.color.magic_accent)),
        text.indexOf(activity.getString(R.string.support_sdk_customer_service)),
        (text.indexOf(activity.getString(R.string.support_sdk_customer_service)) + activity.getString(R.string.support_sdk_customer_service).length),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // 设置"客服"点击事件
    spannableString.setSpan(
        clickableSpan,
        text.indexOf(activity.getString(R.string.support_sdk_customer_service)),
        (text.indexOf(activity.getString(R.string.support_sdk_customer_service)) + activity.getString(R.string.support_sdk_customer_service).length),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(
        StyleSpan(Typeface.BOLD),
        text.indexOf(activity.getString(R.string.support_sdk_customer_service)),
        (text.indexOf(activity.getString(R.string.support_sdk_customer_service)) + activity.getString(R.string.support_sdk_customer_service).length),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    textView.text = spannableString
    // LinkMovementMethod routes touches to the ClickableSpan; without it the link would not
    // respond to taps.
    textView.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * 以 No = 0 为开始，其余的编号以 0 为基础，即组名以父编号为 X 的, 其 id 为 X-Y, Y 为其在父列表中的位置下标
 */
fun transformGroupItem(types: List<SelectType>): List<GroupItem> {
    val groupItemList = mutableListOf<GroupItem>()
    // Example: types [A with subTitle [x, y]] gives group id 0 titled A, with children 0-0 x
    // (parentTitle A-x) and 0-1 y (A-y); a null title leaves the group's id and title empty.
    types.forEachIndexed { index, selectType ->
        val groupItem = GroupItem("", "", "")
        selectType.title?.let { it1 ->
            groupItem.apply {
                id = index.toString()
                title = it1
                parentTitle = it1
            }
        }
        val childGroupItemList = mutableListOf<GroupItem>()
        selectType.subTitle?.forEachIndexed { index1, s ->
            childGroupItemList.add(GroupItem("$index-$index1", s, "${groupItem.title}-$s"))
        }
        groupItem.apply {
            childItems = childGroupItemList
        }
        groupItemList.add(groupItem)
    }
    return groupItemList
}
