/*
 * Builds and wires the buttons of the retention dialog. setUIComponent stores the binding and
 * config, then calls setButton for each configured button; setButton places the button with
 * constraints, styles it, sets its text and attaches a click listener. Each button gets one
 * AdReportInfo that setButton fills with dialog metadata and the shown text. The click listener
 * adds the position and hands it to clickAction, which runs the button's action, reports the click
 * and closes the activity after 200 ms. Exposure runs separately: onExposure builds a fresh report
 * object for each configured button through handleButtonExposure and getExposureStaDataInfo, and
 * it needs the fields that setUIComponent sets.
 */
package com.hihonor.android.thememanager.overallretentiondialog.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.ActivityOverallRetentionBinding
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.overallretentiondialog.contract.UIComponent
import com.hihonor.android.thememanager.overallretentiondialog.data.ActionType
import com.hihonor.android.thememanager.overallretentiondialog.data.ButtonConfig
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogConfig
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogFrom
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogType
import com.hihonor.android.thememanager.overallretentiondialog.data.RecycleFrom
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager
import com.hihonor.android.thememanager.overallretentiondialog.util.OverallRetentionUtil
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.runBlocking
import unnamed.AdReportInfo
import unnamed.CommonUtils2
import unnamed.CompositeCallbacks
import unnamed.DisplayUtils
import com.alibaba.fastjson.JSON
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MainThreadPoster
import unnamed.PageTracker
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Acts both as the dialog's UI component, via setUIComponent, and as the activity's exposure
 * listener, via onExposure. The two entry points share the binding and
 * overallRetentionDialogConfig fields.
 */
@NBSInstrumented
class ButtonComponent : UIComponent, OverallRetentionDialogActivity.OnExposureListener{

    companion object {
        /**
         * Has two roles: as the first entry of textResIdList it means the button has no text, and
         * it is the reported position when a clicked view matches none of the three buttons.
         */
        private const val NO_VALUE = 0

        /**
         * Positions are 1-based and reported as strings. clickAction compares the position with
         * "1" to spot the first button of an expired-resources dialog.
         */
        const val POSITION_FIRST = 1
        const val POSITION_SECOND = 2
        const val POSITION_THIRD = 3
    }

    /**
     * Read by getText, clickAction and the reporting code, so setUIComponent must assign it before
     * any button is set up.
     */
    var overallRetentionDialogConfig: OverallRetentionDialogConfig? = null
    /**
     * Only onExposure reads this field. When it is null, no exposure is reported.
     */
    var binding: ActivityOverallRetentionBinding? = null
    var action: String? = null
    /**
     * Used only as a prefix test in clickAction. A deeplink that starts with it gets a "from"
     * value carrying the dialog type and sub type.
     */
    val vipCenterUrl = "hnt://www.vendor.example/theme?remoteType=1019"


    /**
     * Resolves a button's raw text before formatting. The price argument depends on which button
     * it is: the first uses vipPrice, the second uses resourcePrice, and any other uses "".
     */
    private fun getText(text: HwTextView, binding: ActivityOverallRetentionBinding, buttonConfig: ButtonConfig): String{
        val vipPrice =
            when (text.id) {
                binding.buttonFirst.id -> {
                    buttonConfig.vipPrice
                }

                binding.buttonSecond.id -> {
                    buttonConfig.resourcePrice
                }

                else -> ""
            }
        // With no resource ids, the config's literal text is used as is, or "" when that text is
        // null.
        if (buttonConfig.textResIdList.isEmpty()) {
            return buttonConfig.text ?: ""
        }
        // A first resource id of NO_VALUE (0) blanks the button text, even if the config has
        // literal text.
        if (buttonConfig.textResIdList[0] == NO_VALUE) {
            return ""
        }

        // For trial-end and soon-expire dialogs the price is never substituted. The resource
        // string is formatted with "", and if the config has literal text, that string replaces
        // the "{resourceType}" placeholder inside it.
        return if (overallRetentionDialogConfig?.overallRetentionDialogType?.type == OverallRetentionDialogType.RESOURCE_TRIAL_END.type || overallRetentionDialogConfig?.overallRetentionDialogType?.type == OverallRetentionDialogType.MEMBER_SOON_EXPIRE.type) {
            if (!buttonConfig.text.isNullOrEmpty()) {
                buttonConfig.text.replace(
                    "{resourceType}",
                    text.context?.getString(buttonConfig.textResIdList[0], "") ?: ""
                )
            } else {
                text.context?.getString(
                    buttonConfig.textResIdList[0],
                    ""
                ) ?: ""
            }
        } else {
            // Example: a second button on any other dialog type with resourcePrice "6" resolves to
            // getString(textResIdList[0], "6").
            text.context?.getString(buttonConfig.textResIdList[0], vipPrice ?: "") ?: ""
        }
    }

    /**
     * Reports one exposure for one button. The click content here is the raw getText result, not
     * the formatted text that setText shows.
     */
    private fun handleButtonExposure(
        binding: ActivityOverallRetentionBinding,
        buttonConfig: ButtonConfig,
        view: HwTextView,
        position: Int
    ) {
        PageTracker.getInstance().page
        val clickStaDataInfo = AdReportInfo()
        // These values are fixed for every button exposure. Only the content, the position and the
        // dialog fields differ.
        clickStaDataInfo.setAction("884020001002")
        clickStaDataInfo.clickBtnContent = getText(view, binding, buttonConfig)
        clickStaDataInfo.setPosition(position.toString())
        clickStaDataInfo.setTargetId("393")
        // The value returned by setPopupId is the object that gets the dialog fields and click
        // type and is then uploaded.
        val exposureStaDataInfo = clickStaDataInfo.setPopupId(overallRetentionDialogConfig?.popupId ?: "")

        ExposureReporter.getInstance().uploadDialogExposurePointWithSource(
            getExposureStaDataInfo(exposureStaDataInfo!!, binding, buttonConfig.action, buttonConfig.actionData)
        )
    }


    /**
     * Lays out, styles, labels and binds one button. It is called once per configured button, so
     * each call builds its own report object, which its click listener keeps.
     */
    @Suppress("LongMethod")
    fun setButton(
        binding: ActivityOverallRetentionBinding,
        textView: HwTextView,
        buttonConfig: ButtonConfig,
        showByColumns: Boolean = true,
        hasThirdButton: Boolean = true
    ) {
        // Captured by the click listener below. Setup fills in its metadata and text, and the
        // position is added only at click time.
        val clickStaDataInfo = AdReportInfo()
        // The cast requires the button's parent to be a ConstraintLayout. Constraints are cleared
        // first so that relations from an earlier layout do not mix with the new ones.
        val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.clearConstraints()
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // Column mode stacks the buttons full width. The first is pinned to the parent top, the
        // second sits below the first, and any other sits below the second.
        if (showByColumns) {
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            if (textView.id == binding.buttonFirst.id) {
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            } else if (textView.id == binding.buttonSecond.id) {
                layoutParams.topToBottom = binding.buttonFirst.id
            } else {
                layoutParams.topToBottom = binding.buttonSecond.id
            }
        } else {
            // Row mode puts the buttons on the top line. The second starts after the first with a
            // 12 dp gap. The first (and the third, if set here) span from the parent start to the
            // start of the second.
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            if (textView.id == binding.buttonSecond.id) {
                layoutParams.startToEnd = binding.buttonFirst.id
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.marginStart = DisplayUtils.dp2px(12f)
            } else {
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToStart = binding.buttonSecond.id
            }
        }
        textView.layoutParams = layoutParams
        // Styling depends on both the button and the mode. In column mode the first button gets
        // the main white-text style; in row mode the second button gets it and the first takes the
        // secondary style.
        when (textView.id) {
            binding.buttonFirst.id -> {
                if (showByColumns) {
                    textView.setBackgroundResource(R.drawable.overall_dialog_button_main)
                    textView.setTextColor(ContextCompat.getColor(ThemeManagerApp.getApp(), R.color.color_white))
                } else {
                    textView.setBackgroundResource(R.drawable.overall_dialog_button_second)
                    textView.setTextColor(ContextCompat.getColor(ThemeManagerApp.getApp(), R.color.color_text_primary))
                }
                setText(clickStaDataInfo, buttonConfig, textView, binding)
            }

            binding.buttonSecond.id -> {
                // The second button's text colour in column mode depends on whether a third button
                // is configured.
                if (showByColumns) {
                    textView.setBackgroundResource(R.drawable.overall_dialog_button_second_three)
                    textView.setTextColor(
                        ContextCompat.getColor(
                            ThemeManagerApp.getApp(),
                            if (hasThirdButton) R.color.overall_dialog_button_text_second else R.color.overall_dialog_button_text_third
                        )
                    )
                } else {
                    textView.setBackgroundResource(R.drawable.overall_dialog_button_main)
                    textView.setTextColor(ContextCompat.getColor(ThemeManagerApp.getApp(), R.color.color_white))
                }
                setText(clickStaDataInfo, buttonConfig, textView, binding)
            }

            binding.buttonThird.id -> {
                textView.setBackgroundResource(R.drawable.overall_dialog_button_bg_third)
                textView.setTextColor(ContextCompat.getColor(ThemeManagerApp.getApp(), R.color.overall_dialog_button_text_third))
                setText(clickStaDataInfo, buttonConfig, textView, binding)
            }
        }

        // Any set-up button makes the container visible, in case it was hidden.
        if (binding.rootLayout.visibility == View.GONE) {
            binding.rootLayout.visibility = View.VISIBLE
        }
        textView.visibility = View.VISIBLE
        // Copies dialog metadata into the report. dialogFrom falls back to the APP type, and
        // resIdList falls back to hitopId and then to "".
        clickStaDataInfo.setDialogFrom(
            (overallRetentionDialogConfig?.dialogFrom
                ?: OverallRetentionDialogFrom.APP.type).toString()
        )
            .setRetentionDialogType(
                (overallRetentionDialogConfig?.overallRetentionDialogType?.type ?: "").toString()
            )
            .setResIdList(overallRetentionDialogConfig?.resIdList ?: overallRetentionDialogConfig?.hitopId ?: "")
            .setMealId(overallRetentionDialogConfig?.mealId ?: "")
            .setMealType(overallRetentionDialogConfig?.mealType?.toString() ?: "")
            .setPopupId(overallRetentionDialogConfig?.popupId ?: "")
        textView.setOnClickListener {
            // Repeated taps, as judged by this button's hash code, are dropped before anything is
            // reported.
            if (ClickReportHelper.getInstance().checkDoubleClick(textView.hashCode())) return@setOnClickListener
            val position = when (textView.id) {
                binding.buttonFirst.id -> POSITION_FIRST
                binding.buttonSecond.id -> POSITION_SECOND
                binding.buttonThird.id -> POSITION_THIRD
                else -> NO_VALUE
            }
            // The position must be set before clickAction runs, because clickAction reads it back
            // to choose the "from" value and the click type.
            clickStaDataInfo.setPosition(position.toString())
            // An exception from the action is logged and swallowed. The click report and the
            // delayed finish inside clickAction are then skipped.
            try {
                clickAction(clickStaDataInfo, binding, buttonConfig.action, buttonConfig.actionData)
            } catch (e: java.lang.Exception) {
                LogHelper.logWithTag(
                    "clickAction Exception =",
                    e.message,
                    "OverallRetentionDialogActivity"
                )
            }
        }
    }


    // Constraint Layout 清除约束
    fun ConstraintLayout.LayoutParams.clearConstraints() {
        // -1 is ConstraintLayout's unset value, so these eight anchor relations are dropped.
        // Margins are left unchanged.
        startToStart = -1
        endToEnd = -1
        topToTop = -1
        bottomToBottom = -1
        startToEnd = -1
        endToStart = -1
        topToBottom = -1
        bottomToTop = -1
    }

    /**
     * Runs one button action and fills the report's click type and link. It then sends the click
     * report and, 200 ms later, finishes the activity. Every branch falls through to those two
     * steps, including the unknown one.
     */
    fun clickAction(
        clickStaDataInfo: AdReportInfo,
        binding: ActivityOverallRetentionBinding,
        actionType: ActionType,
        data: String?
    ) {
        // Cleared first so that actions without a link report an empty link.
        clickStaDataInfo.setClickLink("")
        var from = "OverallRetentionDialogActivity"
        when (actionType) {
            ActionType.GO_TO_MEMBER -> {
                //会员购买
                clickStaDataInfo.setClickType(ActionType.GO_TO_MEMBER.type.toString())
                // sourcePage is the dialog type followed by "_" and the sub type when there is
                // one. For example, type 3 with sub type 2 gives "3_2", and with no sub type gives
                // "3".
                ARouter.getInstance().build("/theme/VipMemberCenterActivity")
                    .withString(
                        "sourcePage",
                        "${overallRetentionDialogConfig?.overallRetentionDialogType?.type ?: ""}" +
                            "${overallRetentionDialogConfig?.dialogSubType?.let { "_$it" } ?: ""}"
                    ).navigation()
            }
            ActionType.OPEN_MY_FRAGMENT_AND_LOGIN -> {
                //我的页面
                clickStaDataInfo.setClickType(ActionType.OPEN_MY_FRAGMENT_AND_LOGIN.type.toString())
                // 需要跳转登录
                if (!AccountManager.isSupportAccount()) {
                    val ctx = binding.root.context
                    ThemeHelper.showToastNow(ctx.getString(
                        R.string.can_not_supprot_account))
                } else {
                    binding.root.context?.let { ctx ->
                        if (!AccountManager.hasLoginAccount(ctx)) {
                            AccountManager.getAccountsByType(ctx, true, true, true)
                        }
                    }
                }
            }
            ActionType.CLOSE -> {
                //关闭弹框
                MainThreadPoster.submit {
                    runBlocking {
                        overallRetentionDialogConfig?.pushTime?.let { pushTime ->
                            val arrivedPush = ArrivedPushManager.queryBySaveTime(pushTime)
                            // Marked as recycled from a button before it is passed to
                            // doResRecycle.
                            arrivedPush?.recycleFrom = RecycleFrom.BTN
                            ArrivedPushManager.doResRecycle(arrivedPush, true)
                        }
                    }
                }
                clickStaDataInfo.setClickType(ActionType.CLOSE.type.toString())
            }

            ActionType.CLOSE_AND_RECYCLERESOURCE -> {
                //关闭弹框且分类回收推送
                MainThreadPoster.submit {
                    // Same recycle path as CLOSE. Only the reported click type differs.
                    runBlocking {
                        overallRetentionDialogConfig?.pushTime?.let { pushTime ->
                            val arrivedPush = ArrivedPushManager.queryBySaveTime(pushTime)
                            arrivedPush?.recycleFrom = RecycleFrom.BTN
                            ArrivedPushManager.doResRecycle(arrivedPush, true)
                        }
                    }
                }
                clickStaDataInfo.setClickType(ActionType.CLOSE_AND_RECYCLERESOURCE.type.toString())
            }

            ActionType.OPEN_DEEPLINK, ActionType.GO_TO_RESOURCE -> {
                if (data != null) {
                    // The first button of an expired-resources dialog gets its own "from" value. A
                    // deeplink that starts with vipCenterUrl overrides it, because that check
                    // comes after.
                    if (overallRetentionDialogConfig?.overallRetentionDialogType == OverallRetentionDialogType.EXPIRED_RESOURCES &&
                        "1" == clickStaDataInfo.getPosition()
                    ) {
                        from = CompositeCallbacks.formatIntSuffix(OverallRetentionDialogType.EXPIRED_RESOURCES.type, "OverallRetentionDialogActivity_")
                    }
                    if (data.startsWith(vipCenterUrl)) {
                        from = CommonUtils2.concatThree("OverallRetentionDialogActivity_",
                            "${overallRetentionDialogConfig?.overallRetentionDialogType?.type ?: ""}",
                            "${overallRetentionDialogConfig?.dialogSubType?.let { "_$it" } ?: ""}")
                    }
                    // "from" is always appended with "&", so a link "X?a=1" opens as
                    // "X?a=1&from=OverallRetentionDialogActivity" by default.
                    AppDeeplinkHelper.startDeeplink("$data&from=$from")
                } else {
                    LogUtil2.info(
                        "OverallRetentionDialogActivity",
                        "OPEN_DEEPLINK  BUY_RESOURCE deeplink is null"
                    )
                }
                // GO_TO_RESOURCE is reported as GO_TO_RESOURCE_RECEIVER under the same
                // expired-resources, first-button condition used for "from". OPEN_DEEPLINK keeps
                // its own type.
                clickStaDataInfo.setClickType(if(actionType == ActionType.OPEN_DEEPLINK) ActionType.OPEN_DEEPLINK.type.toString() else
                    if(overallRetentionDialogConfig?.overallRetentionDialogType == OverallRetentionDialogType.EXPIRED_RESOURCES &&
                        "1" == clickStaDataInfo.getPosition())  ActionType.GO_TO_RESOURCE_RECEIVER.type.toString()
                    else ActionType.GO_TO_RESOURCE.type.toString())
                clickStaDataInfo.setClickLink(data ?: "")
            }

            ActionType.MAIN_RECOMMEND_THEME -> {
                if (data != null) {
                    // Unlike the resource links, this deeplink opens unchanged, with no "from"
                    // appended.
                    AppDeeplinkHelper.startDeeplink(data)
                } else {
                    LogUtil2.info(
                        "OverallRetentionDialogActivity",
                        "OPEN_MAIN_RECOMMEND_THEME   deeplink is null"
                    )
                }
                clickStaDataInfo.setClickType(ActionType.MAIN_RECOMMEND_THEME.type.toString())
                clickStaDataInfo.setClickLink(data ?: "")
            }

            ActionType.OPEN_H5_PAGE -> {
                if (data != null) {
                    val result = ARouter.getInstance()
                        .build("/theme/WebAC")
                        .withInt("web_intent_mode", 2)
                        .withString("web_intent_url", data)
                        .navigation()
                    // A null navigation result is only logged. The click is still reported and the
                    // dialog still closes.
                    if (result == null) {
                        LogUtil2.info(
                            "OverallRetentionDialogActivity",
                            "OPEN_H5_PAGE deeplink is null"
                        )
                    }
                } else {
                    LogUtil2.info(
                        "OverallRetentionDialogActivity",
                        "OPEN_H5_PAGE deeplink is null"
                    )
                }
                clickStaDataInfo.setClickType(ActionType.OPEN_H5_PAGE.type.toString())
                clickStaDataInfo.setClickLink(data ?: "")
            }

            else -> {
                LogUtil2.warn(
                    "OverallRetentionDialogActivity",
                    "unknown branch"
                )
            }
        }
        ClickReportHelper.getInstance().overallDialogClick(clickStaDataInfo)
        // The finish happens only when the binding's context is the dialog activity itself;
        // otherwise the posted block does nothing.
        MainThreadPoster.postDelayedInMainThread(
            {
                val context = binding.root.context
                (context as? OverallRetentionDialogActivity)?.finish()
            },
            200L
        )
    }




    /**
     * Fills an exposure report with the same dialog fields as setButton, except popupId, which the
     * caller sets. It maps each action to its own click type, so GO_TO_RESOURCE is never turned
     * into GO_TO_RESOURCE_RECEIVER here. It returns the object it was given.
     */
    fun getExposureStaDataInfo(
        staDataInfo: AdReportInfo,
        binding: ActivityOverallRetentionBinding,
        actionType: ActionType,
        data: String?
    ): AdReportInfo {
        staDataInfo.setDialogFrom(
            (overallRetentionDialogConfig?.dialogFrom
                ?: OverallRetentionDialogFrom.APP.type).toString()
        )
            .setRetentionDialogType(
                (overallRetentionDialogConfig?.overallRetentionDialogType?.type ?: "").toString()
            )
            .setResIdList(overallRetentionDialogConfig?.resIdList ?: overallRetentionDialogConfig?.hitopId ?: "")
            .setMealId((overallRetentionDialogConfig?.mealId ?: ""))
            .setMealType((overallRetentionDialogConfig?.mealType?.toString() ?: ""))
        staDataInfo.setClickType(
            when (actionType) {
                ActionType.GO_TO_MEMBER -> { // 会员购买
                    ActionType.GO_TO_MEMBER.type.toString()
                }
                ActionType.OPEN_MY_FRAGMENT_AND_LOGIN -> {
                    //我的页面
                    ActionType.OPEN_MY_FRAGMENT_AND_LOGIN.type.toString()
                }
                ActionType.CLOSE -> {
                    //关闭弹框
                    ActionType.CLOSE.type.toString()
                }
                ActionType.CLOSE_AND_RECYCLERESOURCE -> {
                    //关闭弹框且分类回收推送
                    ActionType.CLOSE_AND_RECYCLERESOURCE.type.toString()
                }
                ActionType.OPEN_DEEPLINK -> {
                    ActionType.OPEN_DEEPLINK.type.toString()
                }
                ActionType.GO_TO_RESOURCE -> {
                    ActionType.GO_TO_RESOURCE.type.toString()
                }
                ActionType.MAIN_RECOMMEND_THEME -> {
                    ActionType.MAIN_RECOMMEND_THEME.type.toString()
                }
                ActionType.OPEN_H5_PAGE -> {
                    ActionType.OPEN_H5_PAGE.type.toString()
                }
                ActionType.GO_TO_RESOURCE_RECEIVER -> {
                    ActionType.GO_TO_RESOURCE_RECEIVER.type.toString()
                }
            }
        )
        // A link is attached only for the four link-opening actions. Every other action reports
        // "".
        staDataInfo.setClickLink(
                if (actionType in setOf(
                        ActionType.OPEN_DEEPLINK,
                        ActionType.GO_TO_RESOURCE,
                        ActionType.MAIN_RECOMMEND_THEME,
                        ActionType.OPEN_H5_PAGE
                    )
                ) {
                    data ?: ""
                } else {
                    ""
                }
            )
        LogHelper.logWithTag("staDataInfo=", JSON.toJSONString(staDataInfo), "OverallRetentionDialogActivity")
        return staDataInfo
    }

    /**
     * Reports one exposure for each configured button at fixed positions 1 to 3. It needs
     * setUIComponent to have stored the binding first.
     */
    override fun onExposure() {
        val page = PageTracker.getInstance().page
        LogUtil2.info("OverallRetentionDialogActivity", "onExposure page=${page ?: ""}")
        binding?.let {
            overallRetentionDialogConfig?.mainButton?.let { buttonConfig ->
                handleButtonExposure(it, buttonConfig, it.buttonFirst, POSITION_FIRST)
            }
            overallRetentionDialogConfig?.secondButton?.let { buttonConfig ->
                handleButtonExposure(it, buttonConfig, it.buttonSecond, POSITION_SECOND)
            }
            overallRetentionDialogConfig?.thirdButton?.let { buttonConfig ->
                handleButtonExposure(it, buttonConfig, it.buttonThird, POSITION_THIRD)
            }
        }
    }

    /**
     * Shows the formatted text and copies exactly what is displayed into the click report, so
     * clicks report the final text rather than the raw getText output.
     */
    fun setText(
        clickStaDataInfo: AdReportInfo,
        buttonConfig: ButtonConfig,
        textView: HwTextView,
        binding: ActivityOverallRetentionBinding
    ) {
        LogHelper.logWithTag("buttonConfig msg=", JSON.toJSONString(buttonConfig), "OverallRetentionDialogActivity")
        // formatText receives the dialog type, the raw text, and whether the config has literal
        // text.
        textView.text = OverallRetentionUtil.formatText(
            overallRetentionDialogConfig?.overallRetentionDialogType?.type,
            getText(textView, binding, buttonConfig),
            buttonConfig.text.isNullOrEmpty().not()
        )
        clickStaDataInfo.setClickBtnContent(textView.text?.toString() ?: "")
    }

    /**
     * Entry point from the dialog. The fields are stored first, because setButton and getText read
     * the config field, not the argument.
     */
    override fun setUIComponent(
        binding: ActivityOverallRetentionBinding,
        overallRetentionDialogConfig: OverallRetentionDialogConfig?
    ) {
        this.binding = binding
        this.overallRetentionDialogConfig = overallRetentionDialogConfig

        if (overallRetentionDialogConfig != null) {


            // The main button is always set up. The second is set up only if configured. The third
            // is set up or hidden. hasThirdButton tells the second button which text colour to
            // use.
            setButton(
                binding,
                binding.buttonFirst,
                overallRetentionDialogConfig.mainButton,
                overallRetentionDialogConfig.showByColumns,
                overallRetentionDialogConfig.thirdButton != null
            )
            overallRetentionDialogConfig.secondButton?.let {
                setButton(
                    binding,
                    binding.buttonSecond,
                    it,
                    overallRetentionDialogConfig.showByColumns,
                    overallRetentionDialogConfig.thirdButton != null
                )
            }

            overallRetentionDialogConfig.thirdButton?.also {
                setButton(
                    binding,
                    binding.buttonThird,
                    it,
                    overallRetentionDialogConfig.showByColumns,
                    true
                )
            } ?: run {
                binding.buttonThird.visibility = View.GONE
            }
        } else {
            // Without a config, the container is only made visible and no button is set up or
            // bound.
            binding.rootLayout.visibility = View.VISIBLE
        }
    }
}
