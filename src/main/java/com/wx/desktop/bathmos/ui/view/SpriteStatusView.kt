/*
 * Shows a sprite's name, mood, physical, health and explore values as a clickable panel, and turns
 * clicks into calls to one listener that takes an int type and an optional JSON object. The host
 * feeds the panel through setters: the sprite, the displayed values, the two download states and
 * their error messages. Most click handlers first check that both downloads report state 1;
 * otherwise they show a retry dialog or a toast. While attached, the view is registered on the
 * event bus, and it takes its lifecycle owner from its context at attach time, so the explore and
 * monthly-dialog clicks need an attached view whose context is a LifecycleOwner.
 */
package com.wx.desktop.bathmos.ui.view

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.animation.AnimaManager
import com.wx.desktop.bathmos.animation.BackgroundColorAnimation
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.bean.TaskRewardBean
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.ui.model.NativePageViewModel
import com.wx.desktop.core.bean.EventActionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import unnamed.AppEventBus
import unnamed.AvatarRoleUtils
import unnamed.CommonDialog
import unnamed.ToastUtil

class SpriteStatusView : LinearLayout, View.OnClickListener {

    /**
     * Single outlet for every user action: the int is the action type (1 to 4 in this class), and
     * the JSON carries extra data such as "wndID".
     */
    private var viewClickListener: ((type: Int, extra: JSONObject?) -> Unit)? = null

    private var spriteNameTv: TextView? = null

    private var exploreIntroduceIv: View? = null

    private var exploreTv: TextView? = null

    private var switchSpriteIv: LinearLayout? = null

    private var spriteConstraintLayout: ConstraintLayout? = null

    private var physicalTv: TextView? = null

    private var healthTv: TextView? = null

    private var moodTv: TextView? = null

    /**
     * Set only through setCurrentSpriteInfo; while it is null, the content clicks only log and the
     * switch click sends no "pos".
     */
    private var currentSpriteInfo: Sprite? = null

    private var exploreDialog: ExploreDialog? = null

    /**
     * Read from the context in onAttachedToWindow; while it is null, the explore click and the
     * monthly dialog do nothing.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Built on first use, so physicalTv must already have been found by initView, which runs in
     * every constructor; the `!!` throws if the layout lacks the view.
     */
    private val physicalBackgroundAnimation by lazy {
        BackgroundColorAnimation(
            physicalTv!!,
            resources.getColor(R.color.bath_home_sprite_info_breath_color),
            0
        )
    }

    private val moodBackgroundAnimation by lazy {
        BackgroundColorAnimation(
            moodTv!!,
            resources.getColor(R.color.bath_home_sprite_info_breath_color),
            0
        )
    }


    private val healthBackgroundAnimation by lazy {
        BackgroundColorAnimation(
            healthTv!!,
            resources.getColor(R.color.bath_home_sprite_info_breath_color),
            0
        )
    }

    private val exploreBackgroundAnimation by lazy {
        BackgroundColorAnimation(
            exploreTv!!,
            resources.getColor(R.color.bath_home_sprite_info_breath_color),
            0
        )
    }

    private var spriteNameLl: LinearLayout? = null

    /**
     * Holds the download-failure dialog so that a newer one can dismiss it; the dismiss listener
     * sets it back to null.
     */
    private var dialog: Dialog? = null

    /**
     * State 1 counts as finished and 2 as failed; any other value is treated as still downloading.
     */
    private var gameRoleDataState = 0
    private var gameIniState = 0

    /**
     * 错误描述
     */
    private var gameIniErrorMessage: String? = null

    /**
     * 角色错误描述
     */
    private var gameRoleErrorMessage: String? = null

    private var bubbleLayout: BubbleLayout? = null

    private var nativePageViewModel: NativePageViewModel? = null

    private var nextRoleId: Int = 0
    private var nextRoleData: String? = null

    constructor(context: Context) : super(context) {
        initView()
    }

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
     * 内容被点击跳转
     */
    private fun clickJump() {
        //饿了、心情不好、生病，或睡眠且健康值为0时不拉起背包
        if (currentSpriteInfo != null) {
            // When the sprite is hungry, sad or sick, or asleep with health exactly 0, this sends
            // type 1. Otherwise it sends type 2 with wndID 1. The health value read here is the
            // one updateSpriteText stores.
            if (currentSpriteInfo!!.isHungry() || currentSpriteInfo!!.isSad() || currentSpriteInfo!!.isSick() || (currentSpriteInfo!!.isSpriteSleep() && currentSpriteInfo!!.currentHealthDataValue == 0)) {
                if (viewClickListener != null) {
                    viewClickListener?.invoke(1, null)
                    return
                }
            } else {
                val jsonObj = JSONObject().apply {
                    put("wndID", 1)
                }
                viewClickListener?.invoke(2, jsonObj)
                ModuleSharedComponents.logger.i(LOG_TAG, "拉起背包界面")
                return
            }
        }
        ModuleSharedComponents.logger.i(LOG_TAG, "sprite is null ")
    }

    /**
     * 从错误消息中提取错误码
     * 格式: <code>_<description>
     * 返回开头的数字部分，不匹配时返回 null
     */
    private fun extractErrorCode(errorMessage: String?): String? {
        // Null or empty input returns null before the regex runs.
        if (errorMessage.isNullOrEmpty()) return null

        // Only leading digits followed by an underscore match: "404_timeout" gives "404", while
        // "timeout" or "_404" give null.
        return Regex("^(\\d+)_").find(errorMessage)?.groupValues?.get(1)
    }

    /**
     * 查找能量气泡特效View (TaskRewardBean)
     */
    private fun getEnergyBubbleViewOptional(): BubbleView? {
        val layout = bubbleLayout ?: return null
        // Scans the bubble layout's direct children in order and returns the first BubbleView
        // whose data is a TaskRewardBean with reward type 2, or null if none matches.
        return (0 until layout.childCount).asSequence()
            .mapNotNull { layout.getChildAt(it) as? BubbleView }
            .filter {
                // 过滤出 TaskRewardBean
                it.data is TaskRewardBean
            }
            .mapNotNull { View ->
                // 获取 TaskRewardBean
                val taskBean = View.data as? TaskRewardBean ?: return@mapNotNull null

                // 获取 rewards, 并检查 type
                val rewards = taskBean.taskrewardDetail?.rewards
                if (rewards?.type == 2) View else null

            }
            .firstOrNull()
    }

    private fun initView() {
        // Inflates into this layout with attachToRoot set to true, so the returned view is this
        // LinearLayout and every lookup searches the inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_sprite_info, this, true)
        spriteNameTv = view.findViewById(R.id.bath_home_user_tv)
        exploreTv = view.findViewById(R.id.bath_home_user_explore)
        switchSpriteIv = view.findViewById(R.id.switch_sprite_iv)
        spriteNameLl = view.findViewById(R.id.sprite_info_name_ll)
        physicalTv = view.findViewById(R.id.bath_home_user_physical)
        healthTv = view.findViewById(R.id.bath_home_user_health)
        moodTv = view.findViewById(R.id.bath_home_user_mood)
        spriteConstraintLayout = view.findViewById(R.id.sprite_constraintLayout)
        exploreIntroduceIv = view.findViewById(R.id.expore_introduce_iv)
        // All clickable children share this class's onClick, which tells them apart by view id.
        exploreTv?.setOnClickListener(this)
        spriteNameLl?.setOnClickListener(this)
        spriteConstraintLayout?.setOnClickListener(this)
        moodTv?.setOnClickListener(this)
        healthTv?.setOnClickListener(this)
        physicalTv?.setOnClickListener(this)
        switchSpriteIv?.setOnClickListenerWithScaleAnimation(this)
    }

    fun setCurrentSpriteInfo(spriteInfo: Sprite) {
        currentSpriteInfo = spriteInfo
    }

    fun updateSpriteText(viewId: Int, value: Any?) {
        if (viewId == R.id.bath_home_user_mood) {
            // Any value that is not an Int counts as 0, which also starts the breathing animation,
            // because the first argument is true only at 0.
            val intValue = value as? Int ?: 0
            moodTv?.text = resources.getString(R.string.mood_text, "$intValue%")
            AnimaManager.updateBackgroundAnimation(
                intValue == 0,
                moodBackgroundAnimation
            )
        } else if (viewId == R.id.bath_home_user_physical) {
            val intValue = value as? Int ?: 0
            physicalTv?.text =
                resources.getString(R.string.physical_text, "$intValue%")

            AnimaManager.updateBackgroundAnimation(
                intValue == 0,
                physicalBackgroundAnimation
            )
        } else if (viewId == R.id.bath_home_user_health) {
            val intValue = value as? Int ?: 0
            // Health is also written back to the sprite, because clickJump reads it to decide the
            // sleep case.
            currentSpriteInfo?.updateCurrentHealthDataValue(intValue)
            healthTv?.text = resources.getString(R.string.health, "$intValue%")

            AnimaManager.updateBackgroundAnimation(
                intValue == 0,
                healthBackgroundAnimation
            )
        } else if (viewId == R.id.bath_home_user_explore) {
            // Expects a Pair of CharSequence text and a Boolean animation flag; other value types
            // are ignored, and a Pair with other element types throws ClassCastException.
            if (value is Pair<*, *>) {
                exploreTv?.text = value.first as CharSequence
                AnimaManager.updateBackgroundAnimation(
                    value.second as Boolean,
                    exploreBackgroundAnimation
                )
            }
        } else if (viewId == R.id.bath_home_user_tv) {
            spriteNameTv?.text = value as? String
        }
    }

    fun isExploreStateNull(): Boolean {
        // True when the explore text is null or empty.
        return TextUtils.isEmpty(exploreTv?.text)
    }

    fun clickEnergyBubble() {
        // Runs the same path as a user tap on the explore field, including the download check.
        exploreTv?.performClick()
    }

    fun clickAbnormalBubble() {
        // Runs the mood-field click path, which leads to clickJump once downloads are finished.
        moodTv?.performClick()
    }

    fun updateBubbleLayout(view: BubbleLayout?) {
        this.bubbleLayout = view
    }

    fun dismissExploreDialog() {
        exploreDialog?.dismissExploreDialog()
    }

    /**
     * 展示月度探险弹窗
     */
    private fun showMonthlyExploreDialog() {
        LoginUser.isMonthlySubscriber()

        val exploreContent =
            nativePageViewModel?.getExploreContent(isRealityType(), currentSpriteInfo?.roleId ?: 0)
        lifecycleOwner?.let {
            exploreContent?.let { content ->
                exploreDialog =
                    ExploreDialog(it, content)
                exploreDialog?.showExploreDialog(
                    context,
                    context.getString(R.string.i_know)
                ) { dialog, _ ->
                    dialog.dismiss()

                }
            }
        }
    }

    private fun isRealityType(): Boolean {
        currentSpriteInfo?.let {
            return AvatarRoleUtils.isRealityType(it.roleId)
        }
        return false
    }

    fun setViewClickListener(listener: (type: Int, extra: JSONObject?) -> Unit) {
        viewClickListener = listener
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.bath_home_user_physical, R.id.sprite_constraintLayout, R.id.bath_home_user_mood, R.id.bath_home_user_health -> {
                if (!isIniFileDownloadFinish()) {
                    return
                }
                clickJump()
            }

            R.id.bath_home_user_explore -> {
                ModuleSharedComponents.logger.i(LOG_TAG, "精灵探险状态被点击")
                if (!isIniFileDownloadFinish()) return
                // The energy check runs on the IO dispatcher, and the rest resumes in the
                // lifecycle scope so the view lookup and listener call stay off the IO thread. The
                // coroutine is cancelled with the owner's lifecycle.
                lifecycleOwner?.lifecycleScope?.launch {
                    val isEnergyEnough =
                        withContext(Dispatchers.IO) { LoginUser.isEnergyEnough() }
                    if (isEnergyEnough) {
                        ModuleSharedComponents.logger.i(LOG_TAG, "能量充足")
                        return@launch
                    }
                    //寻找能量特效View
                    val bubbleView: BubbleView? = getEnergyBubbleViewOptional()
                    //找到特效则拉起弹窗
                    if (bubbleView != null) {
                        //没有id时生成viewId
                        if (bubbleView.id == View.NO_ID) {
                            // Gives the bubble a generated id when it has none, because the
                            // listener receives only the id, not the view.
                            bubbleView.id = generateViewId()
                        }
                        viewClickListener?.invoke(
                            2,
                            JSONObject().apply {
                                put("wndID", 13)
                                put("viewId", bubbleView.id)
                            }
                        )
                        return@launch
                    }
                    //如果没有找到特效则以任务布局拉起窗口
                    viewClickListener?.invoke(
                        2,
                        JSONObject().apply {
                            put("wndID", 12)
                            put("viewId", R.id.layout_task)
                        }
                    )
                }
            }

            R.id.sprite_info_name_ll -> {
                if (!isIniFileDownloadFinish()) return
                showMonthlyExploreDialog()
            }

            R.id.switch_sprite_iv -> {
                // Only logs; the listener is still called, and org.json drops the "pos" key when
                // its value is null.
                if (currentSpriteInfo == null) {
                    ModuleSharedComponents.logger.e(LOG_TAG, "currentSpriteInfo为空，更换精灵可能会异常")
                }
                viewClickListener?.invoke(
                    2,
                    JSONObject().apply {
                        put("wndID", 3)
                        put("pos", currentSpriteInfo?.rolePos?.value)
                    }
                )
            }
        }

    }

    /**
     *  需要配置表和角色配置表都下载完成
     */
    private fun isIniFileDownloadFinish(): Boolean {
        // Both states must be 1; any other combination returns false after showing either the
        // failure dialog or the downloading toast.
        if (gameIniState == 1 && gameRoleDataState == 1) {
            ModuleSharedComponents.logger.i(LOG_TAG, "gameIniState == 1 && gameRoleDataState == 1")
            return true
        }
        // 关闭之前的弹窗
        dialog?.dismiss()

        // One failed table is enough for the dialog, even if the other is still downloading.
        if (gameIniState == 2 || gameRoleDataState == 2) {
            ModuleSharedComponents.logger.i(LOG_TAG, "gameIniState == 2 || gameRoleDataState == 2")

            // 检查是哪个表下载失败
            val failedTables = mutableListOf<String>()

            // A failed table appears in the message only when it has a non-empty error message
            // whose code the regex can read; other failures are only counted in the state check.
            if (gameIniState == 2) {
                if (!gameIniErrorMessage.isNullOrEmpty()) {
                    ModuleSharedComponents.logger.e(LOG_TAG, "配置表下载失败: $gameIniErrorMessage")
                    val errorCode = extractErrorCode(gameIniErrorMessage)
                    if (errorCode != null) {
                        failedTables.add("配置表: $errorCode")
                    }
                }
            }
            if (gameRoleDataState == 2) {
                if (!gameRoleErrorMessage.isNullOrEmpty()) {
                    ModuleSharedComponents.logger.e(LOG_TAG, "角色配置表下载失败: $gameRoleErrorMessage")
                    val errorCode = extractErrorCode(gameRoleErrorMessage)
                    if (errorCode != null) {
                        failedTables.add("角色配置表: $errorCode")
                    }
                }
            }

            // 构建错误描述
            val errorDesc = context.getString(R.string.download_ini_desc) +
                failedTables.joinToString("") { "\n$it" }

            // The retry button dismisses the dialog before reloading, so the dismiss listener
            // still reports show=false.
            dialog = CommonDialog.Builder(context)
                .setTitle(context.getString(R.string.download_data_failure_tips))
                .setMessage(errorDesc)
                .setPositiveButton(context.getString(R.string.ini_retry)) { dialog, _ ->
                    dialog.dismiss()
                    // 重新加载配置数据
                    nativePageViewModel?.loadConfigData()
                }
                .create()
            // Hides the cancel area and divider so that retry is the only button; the dialog stays
            // cancelable by back press or an outside touch.
            dialog?.findViewById<View>(R.id.cancel_ll)?.visibility = GONE
            dialog?.findViewById<View>(R.id.divide_line)?.visibility = GONE
            dialog?.setOnDismissListener {
                dialog = null
                viewClickListener?.invoke(
                    4,
                    JSONObject().apply {
                        put("show", false)
                    }
                )
            }
            dialog?.setCancelable(true)
            dialog?.show()
            // Type 4 reports that the dialog is visible; the dismiss listener sends the matching
            // show=false.
            viewClickListener?.invoke(
                4,
                JSONObject().apply {
                    put("show", true)
                }
            )
            return false
        } else {
            ToastUtil.showShort(context, context.getString(R.string.data_downloading_tips))
            return false
        }
    }

    fun setGameIniState(iniState: Int) {
        gameIniState = iniState
    }

    fun setGameRoleDataState(roleState: Int) {
        gameRoleDataState = roleState
    }

    fun setGameIniErrorMessage(errorMessage: String?) {
        gameIniErrorMessage = errorMessage
    }

    fun setGameRoleErrorMessage(errorMessage: String?) {
        gameRoleErrorMessage = errorMessage
    }

    fun setNativePageViewModel(viewModel: NativePageViewModel) {
        this.nativePageViewModel = viewModel
    }



    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Read on every attach; a non-LifecycleOwner context leaves it null.
        lifecycleOwner = context as? LifecycleOwner
        // Registration matches the unregister in onDetachedFromWindow, so events are received only
        // while the view is attached.
        AppEventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AppEventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: EventActionBean?) {
        if (event == null) {
            ModuleSharedComponents.logger.e(LOG_TAG, "event为空")
            return
        }
        // Only the "queryNextSwitchRole" flag is handled, and it sends type 3 with an empty JSON
        // object; other flags are ignored.
        if (event.eventFlag == "queryNextSwitchRole") {
            //查询下一个切换的精灵
            viewClickListener?.invoke(3, JSONObject())
        }
    }

    companion object {
        private const val LOG_TAG = "SpriteStatusView"

    }
}
