/*
 * Drives one home-screen tile that shows a role's collection progress or story entry, carries a
 * badge of new items and turns taps into JSON window requests. updateCollectionUi and
 * showNoDataCollectUI fill in the content and also set roleId and the check-in and login flags.
 * handleCollectionRed stores the latest badge update and sets the badge text. onClick reads all of
 * this state to choose the wndID passed to the listener. For reality-type roles, onClick also
 * sends the stored badge data back and hides the badge. Every badge visibility change goes through
 * updateRedViewVisibility, so observers hear of each real change once.
 */
package com.wx.desktop.bathmos.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.cachedata.WebResVersionManager
import com.wx.desktop.bathmos.utils.BathMosUtils
import com.wx.desktop.common.bean.proto.RedUpdateProtoIn
import com.wx.desktop.common.bean.proto.RedUpdateProtoOut
import com.wx.desktop.common.bean.proto.RoleCollectionProtoOut
import com.wx.desktop.core.webconnector.WebConnectorManager
import org.json.JSONObject
import unnamed.AvatarRoleUtils
import unnamed.GlideUtil2

class HomeDressUpCollectView : ConstraintLayout, View.OnClickListener {

    private var tvCollectName: TextView? = null
    private var roleId = 0 //当前角色Id
    private var collectImageView: ImageView? = null
    private var clickListener: ((JSONObject) -> Unit)? = null // 监听外部点击事件

    //////收藏进度相关的控件//////////
    private var mCollectionProgressContainer: ConstraintLayout? = null
    private var mCollectPb: ProgressBar? = null
    private var mCollectCount: TextView? = null
    private var isSpriteCheckIn = true //精灵是否入住
    private var isLogin = false // 是否登录

    // 关联的tips view
    private var redView: TextView? = null

    /**
     * Called with the new visibility (View.VISIBLE or View.GONE) only when the badge's visibility
     * actually changes, never for a repeated value.
     */
    var onTipsViewVisibilityChanged: ((Int) -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Last red-dot update of icon type 6 kept by handleCollectionRed; onClick sends its iconId and
     * iconType back for reality-type roles, and it stays null until such an update arrives.
     */
    private var mRedCollectionData: RedUpdateProtoOut? = null

    /**
     * 从服务器下发的id中提取"-"之后的部分，ID规则：精灵Id-收藏Id
     */
    private fun findRoleIdFromServer(inputString: String): String {
        //查找最后一个"-"的位置
        val lastIndexOfDash = inputString.lastIndexOf('-')
        // A dash must exist and must not be the last character: "a-b-7" yields "7", while "abc"
        // and "abc-" both fall through to the empty string, which handleCollectionRed treats as
        // malformed data.
        if (lastIndexOfDash != -1 && lastIndexOfDash < inputString.length - 1) {
            return inputString.substring(lastIndexOfDash + 1) // 提取"-"之后的部分
        }
        return ""
    } // 返回一个空字符串

    private fun initView() {
        val view =
            LayoutInflater.from(context). // 用 from() 从 context 上下文对象获取
            inflate(R.layout.home_dress_up_collect_view_layout, this, true)
        redView = view.findViewById<TextView>(R.id.red_view)
        tvCollectName = view.findViewById(R.id.tvCollectName)
        collectImageView = view.findViewById(R.id.collect_iv)
        mCollectionProgressContainer = view.findViewById(R.id.collection_progress_container)
        mCollectPb = view.findViewById(R.id.collection_pb)
        mCollectCount = view.findViewById(R.id.collection_count)
        setOnClickListenerWithScaleAnimation(this)
    }

    private fun sendRedClickedToClient(redData: RedUpdateProtoOut) {
        val req = RedUpdateProtoIn().apply {
            this.iconId = redData.iconId
            this.iconType = redData.iconType
        }
        // Sends the stored iconId and iconType back over the web connector under message id 470,
        // given as a Short to match sendProtoMsg.
        WebConnectorManager.instance().sendProtoMsg(470.toShort(), req)
    }

    private fun updateRedViewVisibility(visibility: Int) {
        redView?.let { tv ->
            val lastVisibility = tv.visibility
            // Logging and the callback run only on a real change, so repeated calls with the same
            // value notify observers once; if redView is null, nothing happens.
            if (lastVisibility != visibility) {
                tv.visibility = visibility
                ModuleSharedComponents.logger.i(
                    LOG_TAG,
                    "redView visibility changed: last=$lastVisibility, current=$visibility"
                )
                onTipsViewVisibilityChanged?.invoke(visibility)
            }
        }
    }

    /**
     * 处理装扮收集红点数据
     */
    fun handleCollectionRed(protoOut: RedUpdateProtoOut?) {
        ModuleSharedComponents.logger.i(LOG_TAG,"是否刷新装扮收集红点数据 type = ${protoOut?.iconType}")
        if (protoOut != null) {
            // Null input and updates of any other icon type are ignored and leave the badge
            // untouched.
            if (protoOut.iconType == 6) { // 精灵装扮数据
                mRedCollectionData = protoOut
                val serverIconId = protoOut.iconId
                if (TextUtils.isEmpty(findRoleIdFromServer(serverIconId))) { // 排除错误数据
                    ModuleSharedComponents.logger.e(LOG_TAG, "socket data is wrong")
                    return
                }
                val redDetail = protoOut.red
                if (redDetail != null) {
                    // The text is rebuilt only when the dot is shown; a hidden dot keeps its
                    // previous text.
                    if (redDetail.isRed) {
                        val message = "获得 ${redDetail.redShowParam} 个新装扮"
                        val spannable = SpannableString(message)
                        // 使用正则表达式查找第一个数字
                        val pattern = "\\d+".toRegex() // 匹配数字的正则表达式
                        // The first run of digits gets colored: with redShowParam 12 the message
                        // is "获得 12 个新装扮", the match range is 3..4 and the span covers indices 3
                        // up to 5 exclusive; if no digits match, the text stays uncolored.
                        val matchResult = pattern.find(message)
                        matchResult?.let {
                            spannable.setSpan(
                                ForegroundColorSpan(Color.parseColor("#F16200")),
                                it.range.first,
                                it.range.last + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        redView?.text = spannable
                    }
                    ModuleSharedComponents.logger.i(
                        LOG_TAG,
                        "装扮收集红点显示 redView 是否为空=${redView == null} 是否显示红点=${redDetail.isRed} 显示红点数量=${redDetail.redShowParam}"
                    )
                    updateRedViewVisibility(
                        if (redDetail.isRed) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    )
                } else {
                    ModuleSharedComponents.logger.i(
                        LOG_TAG,
                        "装扮收集红点隐藏了 redView是否为空=${redView == null} redDetail=null"
                    )
                    // A missing red detail is treated the same as no badge.
                    updateRedViewVisibility(View.GONE)
                }
            }
        }
    }

    fun isTipsViewVisible() : Boolean {
        // Also false when redView was never bound.
        return redView?.visibility == View.VISIBLE
    }

    /**
     * Only clicks from the view with id collection_layout are handled.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.collection_layout) {
            // Blocked only when logged in but not checked in; a logged-out user still gets
            // through, based on the flags last set by showNoDataCollectUI or updateCollectionUi.
            if (isLogin && !isSpriteCheckIn) { //未入住的情况不能触发
                ModuleSharedComponents.logger.i(LOG_TAG, "onClick 未入住")
                return
            }
            // Non-reality roles request window 15 and leave the badge alone; reality roles request
            // window 4, report the stored red data if there is any and hide the badge.
            if (!AvatarRoleUtils.isRealityType(roleId)) {
                roleId.apply {
                    val jsonSend = JSONObject().apply { put("wndID", 15) }
                    clickListener?.invoke(jsonSend)
                }
            } else { // 角色交互
                val jsonSend = JSONObject().apply { put("wndID", 4) }
                clickListener?.invoke(jsonSend)
                mRedCollectionData?.let { sendRedClickedToClient(it) }
                updateRedViewVisibility(View.GONE)
            }
        }
    }

    fun setClickListener(listener: (JSONObject) -> Unit) {
        clickListener = listener
    }

    /**
     * 未登录和未入住状态, 切层交互收集比例View展示为"-/-",由于和不登录不一样还需要进区分下是否已经入住
     */
    fun showNoDataCollectUI(isCheckIn: Boolean, isLoginData: Boolean) {
        ModuleSharedComponents.logger.d("NativeBathMosFragment", "showNoDataCollectUI")
        GlideUtil2.loadView(
            context,
            WebResVersionManager.getInstance()
                .getWebResourceUrl(BathMosUtils.getPicturePath("collection_wallpaper.png")),
            R.drawable.collection_wallpaper,
            R.drawable.collection_wallpaper,
            collectImageView,
            1
        )
        // Shows the "-/-" placeholder instead of a count and hides the badge.
        mCollectCount?.visibility = View.VISIBLE
        mCollectCount?.text = "-/-"
        tvCollectName?.text = context.getString(R.string.dress_up_collection)
        updateRedViewVisibility(View.GONE)
        // These flags gate onClick; a later updateCollectionUi sets isSpriteCheckIn back to true
        // but leaves isLogin as set here.
        isSpriteCheckIn = isCheckIn
        isLogin = isLoginData
    }

    /**
     * 更新收藏数据
     */
    @SuppressLint("SetTextI18n")
    fun updateCollectionUi(data: RoleCollectionProtoOut) {
        ModuleSharedComponents.logger.i(LOG_TAG, "data为：$data,position为：${data.fixPos}")
        // Only entries with fixPos 1 update this tile; others return before the view is made
        // visible.
        if (data.fixPos != 1) { // 当前角色收集数据类型
            return
        }
        visibility = VISIBLE //显示view
        // Receiving collection data counts as checked in, which lifts the onClick block set by
        // showNoDataCollectUI.
        isSpriteCheckIn = true
        roleId = data.roleID
        when {
            // Reality-type roles show the storyline entry with no progress bar or count, whatever
            // the step is.
            AvatarRoleUtils.isRealityType(roleId) -> {
                mCollectionProgressContainer?.visibility = GONE
                mCollectCount?.visibility = GONE
                collectImageView?.scaleType = ImageView.ScaleType.FIT_XY
                tvCollectName?.text = context.getString(R.string.interactive_storyline)
                collectImageView?.setImageResource(R.drawable.interactive_storyline_icon)
            }

            else -> when (data.step) {
                // Steps 0 and 1 share the progress layout and differ only in title and picture;
                // step 2 hides the progress; any other step leaves whatever the tile showed
                // before.
                0 -> {
                    mCollectionProgressContainer?.visibility = VISIBLE
                    mCollectCount?.visibility = VISIBLE
                    mCollectPb?.visibility = View.VISIBLE
                    // Dividing by total as a Double keeps the fraction: value 3 of total 4 gives
                    // 0.75 * 100 = 75.
                    mCollectPb?.progress = (data.value / data.total.toDouble() * 100).toInt()
                    mCollectCount?.text = "${data.value}/${data.total}"
                    tvCollectName?.text = context.getString(R.string.dress_up_collection)
                    // The picture comes from the versioned web resource URL, with the bundled
                    // drawable of the same name passed as both fallback arguments.
                    GlideUtil2.loadView(
                        context,
                        WebResVersionManager.getInstance()
                            .getWebResourceUrl(BathMosUtils.getPicturePath("collection_wallpaper.png")),
                        R.drawable.collection_wallpaper,
                        R.drawable.collection_wallpaper,
                        collectImageView, 1
                    )
                }
                1 -> {
                    mCollectionProgressContainer?.visibility = VISIBLE
                    mCollectCount?.visibility = VISIBLE
                    mCollectPb?.visibility = View.VISIBLE
                    mCollectPb?.progress = (data.value / data.total.toDouble() * 100).toInt()
                    mCollectCount?.text = "${data.value}/${data.total}"
                    tvCollectName?.text = context.getString(R.string.other_collection)
                    GlideUtil2.loadView(
                        context,
                        WebResVersionManager.getInstance()
                            .getWebResourceUrl(BathMosUtils.getPicturePath("collection_souvenir.png")),
                        R.drawable.collection_souvenir,
                        R.drawable.collection_souvenir,
                        collectImageView, 1
                    )
                }
                2 -> {
                    mCollectionProgressContainer?.visibility = GONE
                    mCollectPb?.visibility = View.GONE
                    mCollectCount?.visibility = GONE
                    tvCollectName?.text = context.getString(R.string.perfect_collection)
                    GlideUtil2.loadView(
                        context,
                        WebResVersionManager.getInstance()
                            .getWebResourceUrl(BathMosUtils.getPicturePath("collection_perfect.png")),
                        R.drawable.collection_perfect,
                        R.drawable.collection_perfect,
                        collectImageView, 1
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Tag for this view's log lines; showNoDataCollectUI logs under a different tag.
         */
        const val LOG_TAG = "HomeCollect"
    }
}
