/*
 * Sends child-view clicks in a ringtone list to a RingToneActivity. ringToneClickListener installs
 * a child click listener that forwards to ringToneClick. ringToneClick acts only when the host is
 * a live RingToneActivity and the adapter is a RingtoneAdapter bound to a RecyclerView. By clicked
 * view id it sets a ringtone, sets a video ringtone, or toggles audio preview, calling the
 * optional callback with the row's play icon first. The adapter's selection holds the
 * header-adjusted position of the row being previewed.
 */
package com.hihonor.android.thememanager.search.view

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.RingToneActivity
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.search.adapter.RingtoneAdapter
import com.hihonor.android.thememanager.search.entity.RingToneBean
import unnamed.LogUtil2

fun BaseQuickAdapter<*, *>.ringToneClickListener(
    activity: Activity?,
    callback: ((playIcon: View?, clickIcon: View, item: RingToneBean) -> Unit)? = null,
) {
    // The receiver is passed along so ringToneClick can check its RingtoneAdapter type and look up
    // row views through it.
    setOnItemChildClickListener { adapter, view, position ->
        ringToneClick(activity, this, callback, adapter, view, position)
    }
}

private fun ringToneClick(
    host: Activity?,
    adapter: BaseQuickAdapter<*, *>,
    callback: ((playIcon: View?, clickIcon: View, item: RingToneBean) -> Unit)?,
    baseQuickAdapter: BaseQuickAdapter<*, *>,
    view: View,
    position: Int,
) {
    // A finishing activity is ignored, so no ringtone or playback action starts on a closing
    // screen.
    if (host == null || host.isFinishing) return
    if (host is RingToneActivity) {
        if (adapter is RingtoneAdapter<*>) {
            // The adapter must be bound to a RecyclerView before its row views can be looked up.
            if (adapter.mRecyclerView() == null) {
                LogUtil2.info("RingtoneAdapter", "please bind recyclerView first!")
                return
            }
            val bean = adapter.getBean(position) ?: return
            // position indexes the data, while row views and selection count header rows too; e.g.
            // position 2 with one header gives 3.
            val newPosition = position + adapter.headerLayoutCount
            when (view.id) {
                R.id.set_ring -> {
                    // Only rtst 1 counts as audio; any other value shows the tip and returns
                    // before the callback or setRing.
                    val isAudio = bean.rtst == 1
                    if (!isAudio) {
                        ThemeHelper.showToastNow(host.resources.getString(R.string.ring_unsupport_tip))
                        return
                    }
                    callback?.invoke(
                        adapter.getViewByPosition(
                            newPosition,
                            R.id.play_audio,
                        ),
                        view,
                        bean,
                    )
                    host.setRing(bean)
                }
                // Both ids lead to setVideoRingTone with no audio-type check.
                R.id.use_it, R.id.use_video_ring -> {
                    callback?.invoke(
                        adapter.getViewByPosition(
                            newPosition,
                            R.id.play_audio,
                        ),
                        view,
                        bean,
                    )
                    host.setVideoRingTone(bean)
                }
                R.id.play_audio -> {
                    // A click on a different row starts playback and makes that row the selection;
                    // a click on the selected row stops playback if it is playing, otherwise it
                    // may play again.
                    if (newPosition != adapter.selection) {
                        callback?.invoke(
                            adapter.getViewByPosition(
                                newPosition,
                                R.id.play_audio,
                            ),
                            view,
                            bean,
                        )
                        adapter.selection = newPosition
                        // A null url or id is passed as an empty string.
                        host.playMusic(bean.audiourl ?: "", bean.id ?: "")
                    } else {
                        if (host.isPlaying()) {
                            host.stop()
                        } else {
                            // When nothing is playing, the selected row plays again only if
                            // isGetAudiTion is false; otherwise the click does nothing.
                            if (!host.isGetAudiTion()) {
                                callback?.invoke(
                                    adapter.getViewByPosition(
                                        newPosition,
                                        R.id.play_audio,
                                    ),
                                    view,
                                    bean,
                                )
                                host.playMusic(bean.audiourl ?: "", bean.id ?: "")
                            }
                        }
                    }
                }
            }
        }
    }
}
