/*
 * Image view that shows an animated status bubble for a sprite. From a state code and an active
 * flag it picks a webp file in the app's external files "common" folder, then either plays it
 * through AnimaManager or hides the view. It also installs a click handler that reports which kind
 * of bubble was tapped. Nothing changes when the bubble resources are missing.
 */
package com.wx.desktop.bathmos.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.animation.AnimaManager
import com.wx.desktop.bathmos.bean.SpriteState
import com.wx.desktop.core.util.ContextUtil

import java.io.File

private const val TAG = "AbnormalStateBubbleView"

@NBSInstrumented
class AbnormalStateBubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Receives "lackEnergy" or "abnormal" when the bubble is clicked.
     */
    private var clickListener: ((String) -> Unit)? = null

    fun setClickListener(listener: (String) -> Unit) {
        clickListener = listener
    }
    fun showSpriteAbnormalStateIcon(state: Int, isActive: Boolean) {
        if (!AnimaManager.checkAbnormalBubbleResIsExit(ContextUtil.getContext())) {
            ModuleSharedComponents.logger.i(TAG, "资源文件不存在，不展示异常状态气泡")
            return
        }
        ModuleSharedComponents.logger.i(TAG, "showSpriteAbnormalStateIcon state:$state isActive:$isActive")
        // Stays empty for any state other than SICK, SAD or HUNGRY.
        var webpName = ""
        if (state == SpriteState.SICK.value) {
            webpName = "sydh_sb.webp"
        } else if (state == SpriteState.SAD.value) {
            webpName = "sydh_ng.webp"
        } else if (state == SpriteState.HUNGRY.value) {
            webpName = "sydh_je.webp"
        }

        // A known state shows its own webp whatever isActive is. An unknown state hides the view
        // if isActive is false and shows sydh_nlbz.webp if it is true.
        if (TextUtils.isEmpty(webpName) && !isActive) {
            visibility = INVISIBLE
        } else {
            var webpPath = "${File(getContext()?.getExternalFilesDir("").toString() + "/common").absolutePath}/${webpName}"
            if (TextUtils.isEmpty(webpName)) { // 精力不足
                webpPath = "${File(getContext()?.getExternalFilesDir("").toString() + "/common").absolutePath}/sydh_nlbz.webp"
            }
            visibility = VISIBLE
            AnimaManager.startPlayWebp(ContextUtil.getContext(), this, webpPath, -1, null)
        }

        // The listener is replaced on every call that gets past the resource check, even when the
        // view is hidden. For example, SAD with isActive true reports "abnormal".
        setOnClickListener {
            clickListener?.invoke(if(isActive && TextUtils.isEmpty(webpName)) "lackEnergy" else "abnormal")
        }
    }
}
