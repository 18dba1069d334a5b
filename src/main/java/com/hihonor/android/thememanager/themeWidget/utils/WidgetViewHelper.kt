/*
 * Static helpers for the widget screens that add icon menu items, open the widget detail chooser,
 * detect split or floating window mode and manage a guide bubble that is shown only once. The
 * chooser opens in two ways: through ARouter with request code 1001, so the caller gets a result,
 * or by a plain Intent with no result. The bubble methods share a preference flag named by the
 * caller's key. Once that flag is true, handleShowBubble and isNeedShowBubble will not show the
 * bubble again. The flag is set by handleDismissBubble, by the bubble's hide button, or by
 * isNeedShowBubble when the screen leaves full screen.
 */
package com.hihonor.android.thememanager.themeWidget.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toolbar
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.alibaba.android.arouter.facade.Postcard
import com.hihonor.android.support.R
import com.hihonor.android.thememanager.analytics.helper.DetailResHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.themeWidget.activity.WidgetDetailChooseActivity
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle
import com.hihonor.uikit.hnbubble.widget.HnBubbleView
import kotlin.jvm.JvmStatic
import unnamed.ErrorLogger
import unnamed.LogUtil
import unnamed.PreferenceUtils
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ScreenUtils
import unnamed.LogConcatHelper

object WidgetViewHelper {
    private const val TAG = "WidgetViewHelper"

    /**
     * A placeholder for Glide that does not share the view's bitmap, which Glide may recycle once
     * the new image replaces it. Other drawables are returned as they are.
     */
    @JvmStatic
    fun placeholderCopyOf(resources: Resources, imageView: ImageView): Drawable? {
        val current = imageView.drawable
        // A drawable that is not a BitmapDrawable, or has no bitmap, is returned unchanged, and
        // that includes null.
        val bitmap = (current as? BitmapDrawable)?.bitmap ?: return current
        // The config can be null for some bitmaps, so ARGB_8888 is used then; the copy is
        // immutable.
        return BitmapDrawable(resources, bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false))
    }

    @JvmStatic
    @JvmOverloads
    fun createMenuItem(menu: Menu?, @DrawableRes iconRes: Int, itemID: Int = 9999, orderId: Int = 0): MenuItem? {
        if (menu == null) return null
        // The item goes in group 1 with an empty title, so only the icon is shown.
        val menuItem = menu.add(1, itemID, orderId, "")
        menuItem?.let {
            it.setIcon(iconRes)
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return menuItem
    }

    @JvmStatic
    fun jumpWidgetDetailChooseActivityForResult(
        activity: Activity?,
        info: ThemeInfo?,
        needRequestNet: Boolean = true
    ) {
        jumpWidgetDetailChooseActivityForResult(activity, info, needRequestNet, 0, null)
    }

    @JvmStatic
    fun jumpWidgetDetailChooseActivityForResult(
        activity: Activity?,
        info: ThemeInfo?,
        needRequestNet: Boolean = true,
        limitWidgetId: Int = 0
    ) {
        jumpWidgetDetailChooseActivityForResult(activity, info, needRequestNet, limitWidgetId, null)
    }

    @JvmStatic
    fun jumpWidgetDetailChooseActivityForResult(
        activity: Activity?,
        info: ThemeInfo?,
        needRequestNet: Boolean = true,
        limitWidgetId: Int = 0,
        parentResBean: DetailResHelper.ParentResBean? = null
    ) {
        // A null activity or info is logged and nothing is opened.
        if (activity == null || info == null) {
            LogUtil.error(TAG, "jumpWidgetDetailChooseActivityForResult error, return")
            return
        }
        try {
            val postcard: Postcard = ARouter.getInstance()
                    .build("/theme/WidgetDetailChooseActivity")
                    .withParcelable("key_clicked_item", info)
                    .withBoolean("flag_need_request_net", needRequestNet)
                    .withInt("appWidgetId", limitWidgetId)
            // parent_res is only added when a bean is given, so the target finds the key absent
            // rather than null.
            if (parentResBean != null) {
                postcard.withSerializable("parent_res", parentResBean)
            }
            // The result comes back to this activity under request code 1001.
            postcard.navigation(activity, 1001)
        } catch (e: Exception) {
            // Routing failures are logged and not rethrown, so the caller cannot tell the screen
            // failed to open.
            ErrorLogger.logError("jumpWidgetDetailChooseActivityForResult exception: ", LogUtil.printException(e), TAG)
        }
    }

    @JvmStatic
    fun startWidgetDetailChooseActivity(
        context: Context?,
        info: ThemeInfo?,
        needRequestNet: Boolean = true,
        from: String? = ""
    ) {
        startWidgetDetailChooseActivity(context, info, needRequestNet, 0, from)
    }

    @JvmStatic
    fun startWidgetDetailChooseActivity(
        context: Context?,
        info: ThemeInfo?,
        needRequestNet: Boolean = true,
        limitWidgetId: Int = 0,
        from: String? = ""
    ) {
        if (context == null || info == null) {
            LogUtil.error(TAG, "startWidgetDetailChooseActivity error, return")
            return
        }
        try {
            // Unlike the ARouter path, this starts without a result and passes the update flag and
            // source instead of parent_res.
            val intent = Intent(context, WidgetDetailChooseActivity::class.java)
            // The cast picks the Parcelable overload of putExtra.
            intent.putExtra("key_clicked_item", info as Parcelable)
            intent.putExtra("flag_need_request_net", needRequestNet)
            intent.putExtra("appWidgetId", limitWidgetId)
            intent.putExtra("res_is_need_update", info.isUpdateable)
            intent.putExtra("from", from)
            context.startActivity(intent)
        } catch (e: Exception) {
            ErrorLogger.logError("startWidgetDetailChooseActivity exception: ", LogUtil.printException(e), TAG)
        }
    }

    @JvmStatic
    fun checkInSpMode(context: Context): Boolean {
        val inSplitMode = ScreenUtils.isSplitWindowMode(context)
        val inFloatWindowMode = ScreenUtils.isFloatWindowMode(context)
        LogConcatHelper.info("checkInSpMode --- inSplitMode: ", inSplitMode, ", inFloatWindowMode: ", inFloatWindowMode, TAG)
        // True if either mode is active.
        return inSplitMode || inFloatWindowMode
    }

    @JvmStatic
    fun handleDismissBubble(bubbleKey: String, bubbleView: HnBubbleView?) {
        bubbleView?.let {
            // The seen flag is written only when a showing bubble is dismissed, so calling this on
            // a hidden bubble leaves the flag as it was.
            if (it.isShowing) {
                it.dismiss()
                PreferenceUtils.writeBoolean(bubbleKey, true)
            }
        }
    }

    @JvmStatic
    fun handleShowBubble(
        key: String?,
        toolbar: Toolbar?,
        layoutInflater: LayoutInflater,
        window: Window,
        @StringRes resId: Int
    ): HnBubbleView? {
        // 如果包含Key值并且值为true ，说明已经显示过了
        if (PreferenceUtils.getBoolean(key)) return null

        // 初始化引导气泡布局文件
        val layoutView = layoutInflater.inflate(R.layout.theme_layout_ui_guide_bubble, null, false)
        val bubble = layoutView.findViewById<HnBubbleView>(R.id.bubble_view)
        // With no toolbar the bubble is returned but never set up or shown.
        if (toolbar != null) {
            // The setup waits for a layout pass so the anchor view exists and has a position.
            toolbar.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The anchor is looked up by id 9999, the same value as createMenuItem's
                    // default itemID.
                    bubble.setAnchorView(window.findViewById<View>(9999))
                            .setSupportRTL(true)                     // 是否支持RTL(right left to)
                            .setIsShowAnim(false)                    // 是否使用动画
                            .setShowShadow(false)                    // 是否使用阴影
                            .setArrowDirection(HnBubbleStyle.ArrowDirection.TOP)
                    val guideContent = layoutView.findViewById<TextView>(R.id.guide_content)
                    guideContent.setText(resId)
                    layoutView.findViewById<ImageView>(R.id.hide).apply {
                        setOnClickListener {
                            // Only this hide button marks the bubble seen from here; showing it
                            // does not.
                            PreferenceUtils.writeBoolean(key, true)
                            bubble.dismiss()
                        }
                    }
                    bubble.show()
                    val yOffset = ThemeManagerApp.getApp().resources.getDimensionPixelSize(R.dimen.dp_12)
                    // After show, the bubble is moved up by the dp_12 size in pixels.
                    bubble.updateBubble(0, -yOffset)
                    // The listener removes itself so later layout passes do not show the bubble
                    // again.
                    toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
        // The bubble is returned before it is shown, so the caller can later pass it to
        // handleDismissBubble.
        return bubble
    }

    @JvmStatic
    fun isNeedShowBubble(bubbleKey: String, currentIsFullScreen: Boolean, lastIsFullScreen: Boolean?): Boolean {
        // Examples: flag true gives false; full screen now gives true; not full screen now after
        // full screen gives false and sets the flag; not full screen now with last false or null
        // gives false and leaves the flag unset.
        if (PreferenceUtils.getBoolean(bubbleKey)) return false
        val isNeedShow = if (currentIsFullScreen) {
            true
        } else {
            if (lastIsFullScreen == true) {
                PreferenceUtils.writeBoolean(bubbleKey, true)
            }
            false
        }
        return isNeedShow
    }
}
