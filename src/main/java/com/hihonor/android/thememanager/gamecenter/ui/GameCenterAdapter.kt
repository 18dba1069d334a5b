/*
 * Binds GameCenterGameInfo items to rows of game_center_item_layout for BaseQuickAdapter. convert
 * fills in the icon, name, version and developer, then uses gameState to choose which of two start
 * controls is visible. Clicks on the whole row and on the start button are forwarded to one
 * OnGameItemClickListener registered through setOnGameItemClickListener; if none is set, clicks do
 * nothing. updateItemState changes the stored item's state and asks for that position to be
 * rebound, so convert redraws the controls. Outside Chinese locales, the widths of both start
 * controls are fitted to the row width after layout.
 */
package com.hihonor.android.thememanager.gamecenter.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.gamecenter.GameCenterGameInfo
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.android.thememanager.utils.isRTLLanguage
import com.hihonor.android.thememanager.utils.setWidth
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import unnamed.GlideImageUtils
import unnamed.LocaleUtils

/**
 * 游戏中心游戏列表适配器
 */
class GameCenterAdapter : BaseQuickAdapter<GameCenterGameInfo, BaseViewHolder>(
    R.layout.game_center_item_layout
) {

    // 按钮最大宽度
    private val btnMaxWidth by lazy { dp2px(sContext, 120f) }

    // 按钮最小宽度
    private val btnMinWidth by lazy { dp2px(sContext, 76f) }

    // 游戏项点击监听器
    private var onItemClickListener: OnGameItemClickListener? = null

    /**
     * Runs on every bind, including rebinds of recycled holders and those caused by
     * notifyItemChanged. Each view therefore has to be set from the item, not left from an earlier
     * row.
     */
    override fun convert(holder: BaseViewHolder, item: GameCenterGameInfo) {
        // 设置游戏图标
        val iconView: HwImageView = holder.getView(R.id.game_center_item_iv_logo)
        if (item.iconUrl.isNotEmpty()) {
            // The icon view's current width and height are passed as the load size. An empty URL
            // skips the load and shows the bundled default icon instead.
            GlideImageUtils.setImageView(
                iconView,
                item.iconUrl,
                iconView.width,
                iconView.height
            )
        } else {
            iconView.setImageResource(R.drawable.default_game_icon)
        }

        // 设置游戏名称
        holder.setText(R.id.game_center_item_tv_name, item.gameName)

        // 设置游戏版本
        holder.setText(
            R.id.game_center_item_tv_version,
            "v" + item.version
        )

        // 设置开发者名称
        holder.setText(R.id.game_center_item_tv_category, item.developerName)

        // RTL语言下设置版本号文字方向
        val textView: HwTextView = holder.getView(R.id.game_center_item_tv_version)
        if (mContext.isRTLLanguage()) {
            textView.textDirection = View.TEXT_DIRECTION_RTL
        }

        // 设置开始游戏按钮
        val button: HwButton = holder.getView(R.id.game_center_item_button)
        val gameStart: HwTextView = holder.getView(R.id.game_center_item_startgame)
        // Width fitting runs only when LocaleUtils reports a non-Chinese language. In other
        // locales, the widths from the layout are kept.
        if (!LocaleUtils.isChineseLanguage()) {
            setBtnWidth(holder.itemView, button)
            setBtnWidth(holder.itemView, gameStart)
        }
        // Both controls are hidden first, so a recycled row never keeps the control shown for a
        // previous item. As a result, STATE_INIT shows neither control.
        button.visibility = View.GONE
        gameStart.visibility = View.GONE
        when (item.gameState) {
            GameCenterGameInfo.GameState.STATE_INIT -> {}
            GameCenterGameInfo.GameState.STATE_NEED_START -> {
                button.visibility = View.VISIBLE
                button.text = mContext.getString(R.string.start_game)
            }

            GameCenterGameInfo.GameState.STATE_DONE -> {
                gameStart.visibility = View.VISIBLE
                button.visibility = View.GONE
            }
        }
        // adapterPosition is read when the click happens, not captured at bind, so the listener
        // gets the row's current position. That value can be -1 while the row is being removed.
        button.setOnClickListener {
            onItemClickListener?.onGameStartClick(
                holder.adapterPosition,
                item
            )
        }
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(
                holder.adapterPosition,
                item
            )
        }
    }

    /**
     * 设置按钮宽度
     * @param itemView
     * @param btn 按钮对象
     */
    private fun setBtnWidth(itemView: View, btn: View) {
        // post delays the work until the row has been laid out, so itemView.width is the measured
        // width rather than 0.
        itemView.post {
            // 按钮宽度限制在最小与最大宽度之间
            var btnWidth = itemView.width - dp2px(sContext, 264f)
            if (btnWidth > btnMaxWidth) {
                btnWidth = btnMaxWidth
            }
            if (btnWidth < btnMinWidth) {
                btnWidth = btnMinWidth
            }
            btn.setWidth(btnWidth)
        }
    }

    /**
     * 设置游戏项点击监听器
     */
    fun setOnGameItemClickListener(listener: OnGameItemClickListener) {
        this.onItemClickListener = listener
    }

    /**
     * 更新游戏状态
     */
    fun updateItemState(position: Int, state: GameCenterGameInfo.GameState) {
        // Out-of-range positions, including the -1 that adapterPosition can report, are ignored
        // without any effect.
        if (position >= 0 && position < data.size) {
            data[position].gameState = state
            // notifyItemChanged causes convert to run again for this position, and that rebind is
            // what shows the new state's control.
            notifyItemChanged(position)
        }
    }

    /**
     * 游戏项点击监听器接口
     */
    interface OnGameItemClickListener {
        /**
         * Receives the position and item of a click anywhere on the row.
         */
        fun onItemClick(position: Int, item: GameCenterGameInfo)
        /**
         * Receives clicks on the start button. That button is visible only in STATE_NEED_START.
         */
        fun onGameStartClick(position: Int, item: GameCenterGameInfo)
    }

    companion object {
        private const val TAG = "GameCenterAdapter"
    }
}
