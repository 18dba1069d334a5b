package com.hihonor.android.thememanager.message

import android.content.Context
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.message.mode.BaseModel
import com.hihonor.android.thememanager.message.modeImpl.DownloadUpdateModel
import com.hihonor.android.thememanager.message.modeImpl.MessageCenterModel
import com.hihonor.uikit.hwtextview.widget.HwTextView
import unnamed.LogUtil

/**
 * "My messages" on the mine page: the message sources (downloads with updates, the message
 * center) tell it of changes, and the sum of their unconsumed counts is shown on the page's
 * message badge and kept on the message red point. The sources live as long as the owner.
 */
class MessageController : IDataChangeListener {
    private val models: List<BaseModel<String>> = listOf(DownloadUpdateModel(), MessageCenterModel())
    private val unreadCount = MutableLiveData<Int>()

    fun updateMyMessage(view: HwTextView, context: Context, owner: LifecycleOwner) {
        unreadCount.observe(owner) { number -> showUnreadCount(view, number) }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                models.forEach { it.onDestroy() }
            }
        })
        models.forEach { it.registerMessageChangeListener(context, this) }
    }

    override fun update() {
        val count = models.sumOf { it.unConsumerCount }
        LogUtil.info(TAG, "update unread count $count")
        onCountChanged(count)
        unreadCount.value = count
    }

    companion object {
        private const val TAG = "MessageController"

        /**
         * The badge shows a positive count and is hidden otherwise; outside China the mine page
         * hides it for good (no message center there).
         */
        @JvmStatic
        fun showUnreadCount(view: HwTextView, number: Int?): Any {
            if (number != null && number > 0 && GrsHelper.isChinaByAsk) {
                view.text = number.toString()
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
            return Unit
        }

        /** The message red point keeps the count. */
        @JvmStatic
        fun onCountChanged(count: Int?): Any {
            LocalRedPointHelper.mMsg.setCount(count ?: 0)
            return Unit
        }
    }
}
