/*
 * Extension helpers for Android views, dialogs, data-binding view stubs and a bottom navigation
 * bar. They cover visibility, click throttling, layout size and margins, and right-to-left
 * mirroring. Each helper works on its receiver alone, and no state is kept between calls beyond
 * the click handlers they install. The bottom-bar helpers build on one another: checked-state
 * lookup goes through index lookup, which goes through the item collector.
 */
package com.hihonor.android.thememanager.utils

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView

import androidx.databinding.ViewStubProxy

import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView

import java.util.concurrent.TimeUnit

import com.jakewharton.rxbinding2.view.RxView

/**
 * View扩展方法
 */

const val CLICK_INTERVAL_MILLISECONDS = 1000L

/**
 * 设置view可见
 */
fun View.beVisible() {
    this.visibility = View.VISIBLE
}

/**
 * 设置view不可见
 */
fun View.beInvisible() {
    this.visibility = View.INVISIBLE
}

/**
 * 设置view为不可见且不占用控件
 */
fun View.beGone() {
    this.visibility = View.GONE
}

/**
 * 未inflate时对ViewStub执行操作，已inflate时对其根View执行操作
 */
fun ViewStubProxy.innerViewOperation(block: (view: View) -> Unit) {
    // Before inflation the block receives the ViewStub placeholder itself; afterwards it receives
    // the inflated root, so one call works in either state.
    if (!this.isInflated) {
        viewStub?.let {
            block(it)
        }
    } else {
        root.let {
            block(it)
        }
    }
}

/**
 * Inflates on first use only, because a ViewStub can be inflated once; later calls just make the
 * existing root visible.
 */
fun ViewStubProxy.safeShow() {
    if (!this.isInflated) {
        viewStub?.inflate()
    }
    root.beVisible()
}

/**
 * 点击事件防抖，指定时间内只响应第一次点击
 */
@SuppressLint("CheckResult")
fun View.singleClick(milliseconds: Long = CLICK_INTERVAL_MILLISECONDS, action: (view: View) -> Unit) {
    // throttleFirst passes the first click in each window and drops the rest: with 1000 ms, clicks
    // at 0, 300 and 1200 ms fire the action at 0 and 1200.
    RxView.clicks(this)
        .throttleFirst(milliseconds, TimeUnit.MILLISECONDS)
        .subscribe { action(this) }
}

fun View.setIntervalOnClickListener(interval: Long = CLICK_INTERVAL_MILLISECONDS, action: (view: View) -> Unit) {
    // One interval object is built per call and shared by every click on this view, which all go
    // to its notifyAction.
    val interval = ActionInterval(this, interval, action)
    setOnClickListener { interval.notifyAction() }
}

fun View.setWidth(widthPX: Int) {
    val layoutParams = this.layoutParams
    layoutParams.width = widthPX
    // Assigning layoutParams back is what makes the view request a new layout; changing the field
    // alone would not.
    this.layoutParams = layoutParams
}

fun AlertDialog.myShow() {
    // Transparency is set before show(), so the dialog is shown with that setting already in
    // place.
    ThemeHelper.setTransparencyType(this)
    show()
}

fun Dialog.myShow() {
    ThemeHelper.setTransparencyType(this)
    show()
}

fun View.setHeight(heightPX: Int) {
    val layoutParams = this.layoutParams
    layoutParams.height = heightPX
    this.layoutParams = layoutParams
}

/**
 * 调整字体高度居中
 */
fun TextView.adjustFontHeight() {
    setFallbackLineSpacing(false)
}

/**
 * 判断Bottom Tab是否选中
 */
fun HwBottomNavigationView.isChecked(index: Int): Boolean {
    val itemViewAt = getItemViewAt(index)
    // A null result from an out-of-range index fails the type check, so this returns false instead
    // of throwing.
    return itemViewAt is HwBottomNavigationView.BottomNavigationItemView && itemViewAt.isChecked
}

/**
 * 获取HwBottomNavigationView中指定位置的Item
 */
fun HwBottomNavigationView.getItemViewAt(index: Int): View? {
    val itemViews = getItemViews()
    // Bounds are checked first: with three items, index 3 or -1 gives null.
    return if (index in itemViews.indices) itemViews[index] else null
}

/**
 * 获取HwBottomNavigationView中的所有Item
 */
fun HwBottomNavigationView.getItemViews(): List<HwBottomNavigationView.BottomNavigationItemView> {
    val result = mutableListOf<HwBottomNavigationView.BottomNavigationItemView>()
    // A bar with no children yields an empty list.
    if (this.childCount == 0) {
        return result
    }
    val firstChild = getChildAt(0)

    // Only the first child decides the layout: items are either direct children, or they sit
    // inside a wrapping ViewGroup at position 0.
    if (firstChild is HwBottomNavigationView.BottomNavigationItemView) {
        for (index in 0 until this.childCount) {
            val view = getChildAt(index)
            if (view is HwBottomNavigationView.BottomNavigationItemView) {
                result.add(view)
            }
        }
    } else if (firstChild is ViewGroup) {
        for (index in 0 until firstChild.childCount) {
            val view = firstChild.getChildAt(index)
            if (view is HwBottomNavigationView.BottomNavigationItemView) {
                result.add(view)
            }
        }
    }
    return result
}

fun View.ifInvisibleElseShow(isInvisible: Boolean) {
    if (isInvisible) {
        this.visibility = View.INVISIBLE
    } else {
        this.visibility = View.VISIBLE
    }
}

fun View.ifGoneElseShow(isGone: Boolean) {
    if (isGone) {
        this.visibility = View.GONE
    } else {
        this.visibility = View.VISIBLE
    }
}

fun View.ifShowElseGone(isShow: Boolean) {
    if (isShow) {
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
    }
}

/**
 * View的RTL模式适配
 */
fun View.setViewRTLSupport() {
    if (this.context.isRTLLanguage()) {
        // Turning the view 180 degrees about its vertical axis mirrors its content horizontally
        // for right-to-left locales.
        rotationY = 180f
    }
}

fun View.setMarginStart(start: Int) {
    val layoutParams = this.layoutParams
    // Views whose parent gives non-margin layout params are left unchanged here and in the margin
    // setters below.
    if (layoutParams is MarginLayoutParams) {
        layoutParams.setMarginStart(start)
        this.layoutParams = layoutParams
    }
}

fun View.setMarginEnd(end: Int) {
    val layoutParams = this.layoutParams
    if (layoutParams is MarginLayoutParams) {
        layoutParams.setMarginEnd(end)
        this.layoutParams = layoutParams
    }
}

fun View.setMarginTop(top: Int) {
    val layoutParams = this.layoutParams
    if (layoutParams is MarginLayoutParams) {
        layoutParams.topMargin = top
        this.layoutParams = layoutParams
    }
}

fun View.setMarginBottom(bottom: Int) {
    val layoutParams = this.layoutParams
    if (layoutParams is MarginLayoutParams) {
        layoutParams.bottomMargin = bottom
        this.layoutParams = layoutParams
    }
}

fun View.setMarginRight(right: Int) {
    val layoutParams = this.layoutParams
    if (layoutParams is MarginLayoutParams) {
        // This sets the absolute right margin, not the end margin, so it does not flip in
        // right-to-left layouts.
        layoutParams.rightMargin = right
        this.layoutParams = layoutParams
    }
}
