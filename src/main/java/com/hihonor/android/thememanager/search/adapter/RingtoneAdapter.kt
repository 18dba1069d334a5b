/*
 * Binds ringtone rows whose items may be RingToneBean, ItemSlot or Slot, turning each into a
 * RingToneBean before filling title, singer, cover, rank badge, tags and card background. Playback
 * feedback runs on partial updates. The caller sets selection, then calls playStateChanged, which
 * stores playState and notifies the old and new rows with payloads. convertPayloads hands an Int
 * payload through setConvertByState to setPlayState. Full binds also apply playState, so a
 * recycled selected row keeps its play visuals.
 */
package com.hihonor.android.thememanager.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.search.entity.RingToneBean
import com.hihonor.android.thememanager.utils.HnLanguageUtil
import com.hihonor.dataupdate.R
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.uikit.hwimageview.widget.HwImageView
import unnamed.AIMagicClickInfo
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import unnamed.PreferenceUtils

open class RingtoneAdapter<T>(var targetId: Int = -1) :
    BaseQuickAdapter<T, BaseViewHolder>(2131559259) {
    private var playState: Any? = null
    private var oldSelection = -1

    /**
     * Layout position of the playing row, headers included, because it is compared with
     * helper.layoutPosition and passed straight to notifyItemChanged.
     */
    var selection = -1
        set(position) {
            // 首次选中时，旧位置即为新位置
            if (oldSelection == -1) {
                oldSelection = position
            } else {
                // Later sets remember the previous row. For example, 2 then 5 leaves oldSelection
                // at 2, so that row is reset when the next state arrives.
                oldSelection = field
            }
            field = position
        }
    private val rotateAnimation: Animation by lazy { loadRotateAnimation(this) }
    /**
     * Read once per adapter, so a language change after creation is not seen by this instance; it
     * decides whether rlSetting or ivCollect is shown.
     */
    private val isSimpleChinese: Boolean by lazy { checkSimpleChinese() }
    private val settingText: String by lazy { readSettingText() }

    /**
     * 添加标签
     *
     * @param helper BaseViewHolder
     * @param tags List<Int>?
     */
    private fun addTag(helper: BaseViewHolder, tags: List<Int>? = null) {
        val linearLayout: LinearLayout = helper.getView(2131365089)
        // Rows are recycled, so old tag views are removed first; null or empty tags leave the
        // container empty. Values other than 0, 1 and 2 still add a view, with no image set here.
        linearLayout.removeAllViews()
        tags?.forEach {
            val imageView: HwImageView
            val view: View = LayoutInflater.from(helper.itemView.context).inflate(2131559261, null)
            imageView = view.findViewById(2131365088)
            when (it) {
                0 -> imageView.setImageResource(2131234086)
                1 -> imageView.setImageResource(2131234545)
                2 -> imageView.setImageResource(2131231909)
            }
            linearLayout.addView(view)
        }
    }

    /**
     * 列表播放item点击之后的变化
     *
     * 仅刷新一个item
     *
     * @param helper BaseViewHolder
     * @param state Any?
     */
    private fun setConvertByState(helper: BaseViewHolder, state: Any?) {
        val ivCollect: View = helper.getView(2131364723)
        val llPlay: View = helper.getView(2131364138)
        val lvPlay: View = helper.getView(2131364980)
        val ivRank: HwImageView = helper.getView(2131364618)
        // Play visuals appear only when this row is the selection and the state is an Int. A null
        // state (nothing played yet) or an unselected row resets to the rank badge.
        if (selection == helper.layoutPosition && state is Int) {
            setPlayState(helper, state)
        } else {
            llPlay.gone()
            lvPlay.gone()
            ivRank.visible()
            lvPlay.clearAnimation()
            ivCollect.isSelected = false
        }
    }

    private fun setPlayState(helper: BaseViewHolder, state: Int) {
        val ivCollect: View = helper.getView(2131364723)
        val llPlay: View = helper.getView(2131364138)
        val lvPlay: LottieAnimationView = helper.getView(2131364980)
        val ivRank: HwImageView = helper.getView(2131364618)
        // One view can move straight from state 2 to 3 or back. So both clearAnimation (the view
        // rotation) and cancelAnimation (Lottie) run before either effect starts.
        when (state) {
            2 -> {
                ivCollect.isSelected = false
                lvPlay.visible()
                llPlay.visible()
                ivRank.gone()
                lvPlay.setImageResource(2131234542)
                lvPlay.clearAnimation()
                lvPlay.cancelAnimation()
                lvPlay.startAnimation(rotateAnimation)
            }
            3 -> {
                ivCollect.isSelected = true
                llPlay.visible()
                ivRank.gone()
                lvPlay.visible()
                lvPlay.setImageResource(0)
                lvPlay.clearAnimation()
                lvPlay.cancelAnimation()
                lvPlay.repeatCount = -1
                lvPlay.setAnimation("playing.json")
                lvPlay.playAnimation()
            }
            else -> {
                llPlay.gone()
                lvPlay.cancelAnimation()
                lvPlay.clearAnimation()
                lvPlay.gone()
                ivRank.visible()
                ivCollect.isSelected = false
            }
        }
    }

    private fun setRankIv(helper: BaseViewHolder) {
        val rankIv: HwImageView = helper.getView(2131364618)
        rankIv.visible()
        // Position is counted without headers. The first three rows get badges, and later ones
        // clear the drawable so that a recycled view drops an old badge.
        when (helper.layoutPosition - headerLayoutCount) {
            0 -> rankIv.setImageResource(2131234546)
            1 -> rankIv.setImageResource(2131234553)
            2 -> rankIv.setImageResource(2131234552)
            else -> rankIv.setImageDrawable(null)
        }
    }

    private fun toRingToneBean(t: T): RingToneBean? {
        return when (t) {
            is RingToneBean -> {
                t
            }
            is ItemSlot -> {
                t.ringTone
            }
            is Slot -> {
                // A Slot must carry a RingToneBean as localData for this cast.
                t.localData as RingToneBean
            }
            else -> {
                null
            }
        }
    }

    override fun convert(
        helper: BaseViewHolder,
        t: T
    ) {
        val bean = toRingToneBean(t) ?: return
        try {
            helper.addOnClickListener(
                2131364723,
                2131364845,
                2131364847,
                2131364184
            ).setText(2131364355, bean.title ?: "")
                .setText(2131362277, bean.singer ?: "")

            val ivCover: HwImageView = helper.getView(2131364184)
            val ivBottom: View = helper.getView(2131363923)
            val llPlay: View = helper.getView(2131364723)
            val ivCollect: HwImageView = helper.getView(2131364845)
            val rlSetting: View = helper.getView(2131364847)

            if (bean.rtst == 1) {
                ivCover.setImageResource(2131234548)
            } else {
                ivCover.setImageResource(2131234547)
            }
            if (isSimpleChinese) {
                rlSetting.visible()
            } else {
                ivCollect.visible()
            }
            setRankIv(helper)
            addTag(helper, bean.tags)
            setConvertByState(helper, playState)
            // size is 1 when the adapter shows only data rows, else 2, so that itemCount - size is
            // the last data row. Example: 5 rows and no extras give itemCount 5, size 1, last pos
            // 4; 5 rows plus one extra view give itemCount 6, size 2, last pos still 4.
            val size: Int = if (itemCount == data.size) 1 else 2
            val pos = helper.layoutPosition - headerLayoutCount
            // Branches are tried in order, so a single row at pos 0 takes the first branch even
            // though it also equals itemCount - size.
            when (pos) {
                0 -> {
                    ivBottom.gone()
                    if (itemCount == size) {
                        llPlay.setBackgroundResource(2131234078)
                    } else {
                        llPlay.setBackgroundResource(
                            2131234081
                        )
                    }
                }
                itemCount - size -> {
                    ivBottom.visible()
                    llPlay.setBackgroundResource(2131234079)
                }
                else -> {
                    ivBottom.visible()
                    llPlay.setBackgroundColor(
                        llPlay.context.resources.getColor(R.color.magic_listcard_bg, null)
                    )
                }
            }
        } catch (e: Exception) {
            // Errors while binding are only logged; the cover image and report data below are
            // still set.
            ErrorLogger.logJoined("convert ", LogUtil2.printException(e), "RingtoneAdapter")
        }
        // 加载封面图
        helper.getView<ImageView>(2131363732).loadImage(bean.imgurl ?: "")

        // 保存铃声上报数据
        val key = if (t is ItemSlot) {
            t.keyWord
        } else {
            null
        }
        // Stores click-report data on the row view with type RING (95), targetId, layout position
        // and, only for ItemSlot items, their keyword.
        AIMagicClickInfo.saveRingReportDataToView(
            helper.itemView, bean, helper.layoutPosition, RING, targetId, 5, key
        )
    }

    override fun convertPayloads(
        helper: BaseViewHolder,
        item: T?,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read. An Int is a play state, true sets the background also
        // used for the first of several rows, and any other value sets the plain card colour.
        if (payloads.isNotEmpty()) {
            when (val any: Any = payloads[0]) {
                is Int -> {
                    setConvertByState(helper, any)
                }
                true -> {
                    helper.itemView.setBackgroundResource(2131234081)
                }
                else -> {
                    helper.itemView.setBackgroundColor(helper.itemView.context.resources.getColor(R.color.magic_listcard_bg, null))
                }
            }
        }
    }

    fun getBean(position: Int): RingToneBean? {
        // position indexes data, not the layout, so headers are not subtracted; out-of-range
        // values give null.
        if (position < 0 || position >= data.size) return null
        return toRingToneBean(data[position])
    }

    fun mRecyclerView(): RecyclerView? {
        return recyclerView
    }

    fun playStateChanged(state: Int) {
        // Nothing happens while the adapter is detached, and playState is then left unchanged.
        recyclerView?.let {
            // RecyclerView rejects notify calls while it computes layout, so the update is posted
            // to run after that pass.
            if (it.isComputingLayout) {
                it.post { notifyItemChangedByState(state) }
            } else {
                notifyItemChangedByState(state)
            }
        }
    }

    private fun notifyItemChangedByState(state: Int) {
        ErrorLogger4.logWithValue(
            "playStateChanged state $state oldSelection $oldSelection selection ", "playStateChanged", selection)
        try {
            playState = state
            // Equal positions (the first selection, or the same row again) need a single notify.
            // Otherwise the old row gets payload 4 to reset it, and the new row gets the state.
            if (oldSelection == selection) {
                notifyItemChanged(selection, state)
            } else {
                notifyItemChanged(oldSelection, 4)
                notifyItemChanged(selection, state)
            }
        } catch (ignore: Throwable) {
        }
    }

    companion object {
        private fun loadRotateAnimation(adapter: RingtoneAdapter<*>): Animation {
            val animation = AnimationUtils.loadAnimation(adapter.mContext, 2130772066)
            animation.interpolator = LinearInterpolator()
            return animation
        }

        private fun readSettingText(): String {
            val result =
                PreferenceUtils.readString("ringtone_setting_button_text", "themename")
            return if (result.isEmpty()) "" else result
        }

        private fun checkSimpleChinese(): Boolean {
            return HnLanguageUtil.isSimpleChinese
        }

        private const val RING = 95
    }
}
