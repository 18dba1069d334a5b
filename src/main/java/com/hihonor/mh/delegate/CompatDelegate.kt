/*
 * Extension helpers for Android screens. ViewBinding lazies hand unLeakLazy an owner lambda,
 * either the activity or the fragment's viewLifecycleOwner, and inflate the binding class
 * reflectively. ViewModel lazies read their store from the fragment, its activity or the activity
 * itself. Resource getters turn any throwable into a fallback value. Activity and LifecycleOwner
 * lookups, and isInMultiWindowMode, all go through contextWrapper. The AppCompat inflater and
 * context helpers decide whether to wrap with themeId by calling isAppCompatTheme, which calls
 * checkThemeAttr.
 */
package com.hihonor.mh.delegate

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.appcompat.R
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.hihonor.mh.delegate.unleak.unLeakLazy
import androidx.viewbinding.ViewBinding

/**
 * 在Activity中创建绑定，生命周期跟随Activity
 */
inline fun <reified VB : ViewBinding> ComponentActivity.activityInflate(): Lazy<VB> =
    unLeakLazy({ this }) {
        // Inflates with no parent and no attaching; the owner lambda gives unLeakLazy the activity
        // itself.
        inflate(VB::class.java, layoutInflater, null, false)
    }

fun <VB : ViewBinding> ComponentActivity.activityInflate(clazz: Class<VB>): Lazy<VB> =
    unLeakLazy({ this }) {
        inflate(clazz, layoutInflater, null, false)
    }

/**
 * 在Fragment中创建绑定，生命周期跟随Fragment的视图
 */
inline fun <reified VB : ViewBinding> Fragment.fragmentInflate(
    noinline container: () -> ViewGroup,
    isAttachParent: Boolean = false
): Lazy<VB> =
    unLeakLazy({ viewLifecycleOwner }) {
        // Owner and container are passed as lambdas, so neither viewLifecycleOwner nor container()
        // is read in this call itself.
        inflate(VB::class.java, layoutInflater, container(), isAttachParent)
    }

fun <VB : ViewBinding> Fragment.fragmentInflate(
    clazz: Class<VB>,
    parent: () -> ViewGroup
): Lazy<VB> =
    unLeakLazy({ viewLifecycleOwner }) {
        // Unlike the reified overload, this never attaches the binding to the parent.
        inflate(clazz, layoutInflater, parent(), false)
    }

@MainThread
fun <VM : ViewModel> Fragment.viewModels(clazz: Class<VM>): Lazy<VM> =
    viewModels(clazz, { this }, null)

/**
 * ownerProducer is called inside the store lambda, so the owner is resolved only when
 * createViewModelLazy asks for the store; a null factoryProducer is passed through unchanged.
 */
@MainThread
fun <VM : ViewModel> Fragment.viewModels(
    clazz: Class<VM>,
    ownerProducer: () -> ViewModelStoreOwner = { this },
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = createViewModelLazy(clazz.kotlin, { ownerProducer().viewModelStore }, factoryProducer = factoryProducer)

/**
 * Passes a null factory, so the overload below falls back to the activity's
 * defaultViewModelProviderFactory; requireActivity() throws if the fragment is not attached when
 * the value is resolved.
 */
@MainThread
fun <VM : ViewModel> Fragment.activityViewModels(clazz: Class<VM>): Lazy<VM> =
    activityViewModels(clazz, null)

/**
 * 获取与宿主Activity共享的ViewModel
 */
@MainThread
fun <VM : ViewModel> Fragment.activityViewModels(
    clazz: Class<VM>,
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = createViewModelLazy(
    clazz.kotlin,
    { requireActivity().viewModelStore },
    factoryProducer = factoryProducer ?: { requireActivity().defaultViewModelProviderFactory }
)

@MainThread
fun <VM : ViewModel> ComponentActivity.viewModels(clazz: Class<VM>): Lazy<VM> =
    viewModels(clazz, null)

/**
 * A null factoryProducer falls back to this activity's defaultViewModelProviderFactory.
 */
@MainThread
fun <VM : ViewModel> ComponentActivity.viewModels(
    clazz: Class<VM>,
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = ViewModelLazy(
    clazz.kotlin,
    { viewModelStore },
    factoryProducer ?: { defaultViewModelProviderFactory }
)

/**
 * Any throwable, such as a NotFoundException for an unknown id, becomes 0f, so a missing dimension
 * cannot be told apart from a zero one.
 */
fun Resources.dimenRes(@DimenRes dimen: Int) = try {
    this.getDimension(dimen)
} catch (e: Throwable) {
    0f
}

fun Resources.dimenPxRes(@DimenRes dimen: Int) = try {
    this.getDimensionPixelSize(dimen)
} catch (e: Throwable) {
    0
}

/**
 * A failed lookup yields an empty string instead of throwing.
 */
fun Resources.stringRes(@StringRes string: Int) = try {
    this.getString(string)
} catch (e: Throwable) {
    ""
}

fun Resources.colorRes(@ColorRes color: Int) = try {
    this.getColor(color, null)
} catch (e: Throwable) {
    0
}

/**
 * A null context falls back to system resources, which have the display metrics but none of the
 * app's own resources.
 */
fun safeResource(context: Context?): Resources = context?.resources ?: Resources.getSystem()

/**
 * Works like the Resources versions below: 10px at density 3 gives 3.33 + 0.5 = 3.83, truncated to
 * 3.
 */
fun Context.dp(px: Float) = safeResource(this).dp(px)

fun Context.px(dp: Float) = safeResource(this).px(dp)

/**
 * 常用的dp 与 px的转换
 * */
fun Resources.dp(px: Float) = (px / displayMetrics.density + 0.5f).toInt()

/**
 * Adding 0.5f before toInt rounds to nearest for non-negative input: 10dp at density 2.75 gives
 * 27.5 + 0.5 = 28.
 */
fun Resources.px(dp: Float) = (dp * displayMetrics.density + 0.5f).toInt()

/**
 * 在给定的上下文[Context]中获取[Activity]
 */
fun Context.asActivity(): Activity? {
    // contextWrapper unwraps only one ContextWrapper layer, so an Activity wrapped twice yields
    // null here.
    return contextWrapper() as? Activity
}

fun Context.asAppCompatActivity() = this.asActivity() as? AppCompatActivity

/**
 * 获取 ViewGroup或者View 对应的LifecycleOwner 上下文
 */
fun View.asLifecycleOwner(): LifecycleOwner? {
    // The view tree owner is tried first; the view's context is used only when none is set.
    return findViewTreeLifecycleOwner() ?: context.asLifecycleOwner()
}

fun Context.asLifecycleOwner(): LifecycleOwner? {
    return contextWrapper() as? LifecycleOwner
}

fun View.getAppCompatInflater(): LayoutInflater {
    return context.getAppCompatInflater()
}

fun Context.getAppCompatInflater(
    @StyleRes themeId: Int = R.style.Theme_AppCompat
): LayoutInflater {
    val inflater = LayoutInflater.from(this)
    // When colorPrimary is missing from the theme, the inflater is cloned over a
    // ContextThemeWrapper using themeId.
    return if (isAppCompatTheme()) inflater else inflater.cloneInContext(
        ContextThemeWrapper(this, themeId)
    )
}

fun Context.getAppCompatContext(
    @StyleRes themeId: Int = R.style.Theme_AppCompat
): Context {
    return if (isAppCompatTheme()) this else ContextThemeWrapper(this, themeId)
}

fun Context.checkThemeAttr(
    themeAttributes: IntArray
): Boolean {
    // TypedArray indices follow the order of themeAttributes; the array is recycled on both exits,
    // and an empty input returns true.
    val styledAttrs = obtainStyledAttributes(themeAttributes)

    (themeAttributes.indices).forEach { index ->
        if (!styledAttrs.hasValue(index)) {
            styledAttrs.recycle()
            return false
        }
    }

    styledAttrs.recycle()
    return true
}

fun Context.isAppCompatTheme(): Boolean {
    // colorPrimary from the AppCompat R class serves as the marker for an AppCompat theme.
    return checkThemeAttr(intArrayOf(R.attr.colorPrimary))
}

fun Context.isInMultiWindowMode() = asActivity()?.isInMultiWindowMode ?: false

fun Context.contextWrapper(): Context {
    var context: Context = this
    // Activity is itself a ContextWrapper, so it is checked first to avoid unwrapping it to its
    // base.
    if (context is Activity) {
        return context
    }

    // Only one layer is removed; a plain Context is returned unchanged.
    if (context is ContextWrapper) {
        context = context.baseContext
    }
    return context
}

/**
 * 判断ViewGroup是否是RTL布局
 *
 * @return Boolean [true] 为RTL [false]为LTR
 */
fun View.isRtl(): Boolean {
    // Returns true only if the app declares RTL support and the view's resolved direction is RTL.
    return if (context.applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL != 0) {
        View.LAYOUT_DIRECTION_RTL == layoutDirection
    } else {
        false
    }
}
