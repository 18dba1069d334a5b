package com.hihonor.android.thememanager.magicbaby

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.detail.DetailContainerView
import com.hihonor.android.thememanager.mvp.view.MagicBabyView
import com.hihonor.android.thememanager.theme.DownloadController
import com.hihonor.android.thememanager.theme.apply.ExternalApplyInfo
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.DownloadItemController
import unnamed.LogUtil2

@NBSInstrumented
@Route(path = "/theme/MagicBabyPreviewActivity")
class MagicBabyPreviewActivity : OnlinePreviewBaseActivity<MagicBabyInfo>(), DownloadItemController.DownloadListener2,
    MagicBabyView, DownloadController.DownloadProgressListener, AccountObserver {

    /**
     * 详情页面总容器
     */
    private var detailContainerView: DetailContainerView? = null

    /**
     * This defaults to false until it is set elsewhere, so the trial free-receive button stays
     * hidden until then.
     */
    private var isTrialTaskEnabled: Boolean = false

    //显示骨架屏和拉起bottomSheet
    private fun showSkeletonAndExpand() {
        // The click and skeleton flags are set before the skeleton is shown, so later loading code
        // sees that this load started from the skeleton.
        setMIsClickShowSlideView(true)
        setIncentiveLoadingFromSkeleton(true)
        if (getMIncentiveSlideView() != null) {
            getMIncentiveSlideView()!!.showSkeleton(true)
        }
        if (getMIncentiveSlideView() != null) {
            getMIncentiveSlideView()!!.setVisibility(View.VISIBLE)
        }
        // The expand is posted to the slide view's queue, so it runs after the view has just been
        // made visible rather than in the same pass.
        if (getMIncentiveSlideView() != null) getMIncentiveSlideView()!!
            .post(Runnable {
                run {
                    if (getMBottomSheet() != null) getMBottomSheet()!!
                        .setSheetState(HwBottomSheet.SheetState.EXPANDED)
                }
            })
        LogUtil2.info("MagicBabyPreviewActivity_TAG", ("showSkeletonAndExpand: skeleton shown and bottomSheet expanded"))
    }

    /**
     * Trial info is refreshed first, so the buttons are not drawn from stale data.
     */
    private fun updateBottomButtonsForTrialConfig() {
        refreshMagicBabyInfoBeforeUpdateButtons()
    }

    /**
     * 决定按钮显示状态
     */
    private fun updateButtonsForMagicBaby() {
        // While a download is running or paused, the buttons are left untouched so this refresh
        // does not replace the download controls with trial or apply buttons.
        if (getMCurrentStatus() == getMDownloadResumeState() || getMCurrentStatus() == getMDownloadPausedState()) {
            LogUtil2.info(
                "MagicBabyPreviewActivity_TAG",
                "updateButtonsForMagicBaby: skip update, current status is downloading or paused"
            )
            return
        } else {
            val state = determineTrialState()
            // This copy is only used in the log line.
            val isMagicBabyTrialActive = isTrialTaskEnabled
            LogUtil2.info(
                "MagicBabyPreviewActivity_TAG",
                "updateButtonsForMagicBaby: trialState=" + state + ", isTrialTaskEnabled=" + isMagicBabyTrialActive
            )

            // 先隐藏所有可能冲突的按钮
            run {
                // Every button that a state might show is hidden first, so each branch below only
                // has to turn on its own buttons and nothing from the previous state stays
                // visible.
                if (getMFreeAccessBtn() != null) getMFreeAccessBtn()!!.setVisibility(View.GONE) }
            if (getFreeReceiveSmallView() != null) getFreeReceiveSmallView()!!.setVisibility(View.GONE)
            if (getFreeReceiveBigView() != null) getFreeReceiveBigView()!!.setVisibility(View.GONE)
            if (getVipReceiveSmallView() != null) getVipReceiveSmallView()!!.setVisibility(View.GONE)
            if (getVipReceiveBigView() != null) getVipReceiveBigView()!!.setVisibility(View.GONE)
            if (getMVipBtn() != null) getMVipBtn()!!.setVisibility(View.GONE)
            if (getTimeLimitDownloadBtn() != null) getTimeLimitDownloadBtn()!!.setVisibility(View.GONE)
            if (getMCancelBtn() != null) getMCancelBtn()!!.setVisibility(View.GONE)
            if (getMCancelBtnView() != null) getMCancelBtnView()!!.setVisibility(View.GONE)

            // The buy button is visible in the first four states and hidden in both owned states.
            // In every state the download button and its layout end up hidden.
            when (state) {
                MagicBabyPreviewActivity.TrialState.NOT_STARTED -> {
                    if (getMBuyBtn() != null) getMBuyBtn()!!.setVisibility(View.VISIBLE)
                    // With the trial task off (the default), NOT_STARTED shows no free-receive
                    // button at all, only the buy button.
                    if (isTrialTaskEnabled) {
                        if (getFreeReceiveBtn() != null) getFreeReceiveBtn()!!.setVisibility(
                            View.VISIBLE
                        )
                        if (getFreeReceiveBtn() != null) getFreeReceiveBtn()!!.setText(
                            getString(2132018052)
                        )
                    } else {
                        if (getFreeReceiveBtn() != null) getFreeReceiveBtn()!!.setVisibility(View.GONE)
                    }
            if (getMDownloadBtn() != null) getMDownloadBtn()!!.setVisibility(View.GONE)
            if (getMDownloadBtnLayout() != null) getMDownloadBtnLayout()!!.setVisibility(View.GONE)
            if (getMApplyBtn() != null) getMApplyBtn()!!.setVisibility(View.GONE)
            if (getApplyButtonLayout() != null) getApplyButtonLayout()!!.setVisibility(View.GONE)
                }

                MagicBabyPreviewActivity.TrialState.CLAIMED_NOT_DOWNLOADED -> {
                    if (getMBuyBtn() != null) getMBuyBtn()!!.setVisibility(View.VISIBLE)
                    if (getFreeReceiveBtn() != null) getFreeReceiveBtn()!!.setVisibility(View.GONE)
                    if (getTimeLimitDownloadBtn() != null) getTimeLimitDownloadBtn()!!.visibility = View.VISIBLE
                    if (getTimeLimitDownloadBtn() != null) getTimeLimitDownloadBtn()!!.text =
                        getString(2132018356)

            if (getMDownloadBtn() != null) getMDownloadBtn()!!.setVisibility(View.GONE)
            if (getMDownloadBtnLayout() != null) getMDownloadBtnLayout()!!.setVisibility(View.GONE)
            if (getMApplyBtn() != null) getMApplyBtn()!!.setVisibility(View.GONE)
            if (getApplyButtonLayout() != null) getApplyButtonLayout()!!.setVisibility(View.GONE)
                }

                MagicBabyPreviewActivity.TrialState.CLAIMED_DOWNLOADED_NOT_APPLIED -> {
                    if (getMBuyBtn() != null) getMBuyBtn()!!.setVisibility(View.VISIBLE)
                    if (getFreeReceiveBtn() != null) getFreeReceiveBtn()!!.setVisibility(View.GONE)

                    if (getMDownloadBtn() != null) getMDownloadBtn()!!.setVisibility(View.GONE)
                    if (getMDownloadBtnLayout() != null) getMDownloadBtnLayout()!!.setVisibility(
                        View.GONE
                    )

                    //应用按钮：显示，并修改其样式
                    if (getMApplyBtn() != null) getMApplyBtn()!!.setVisibility(View.VISIBLE)
                    if (getApplyButtonLayout() != null) getApplyButtonLayout()!!.setVisibility(
                        View.VISIBLE
                    )
                    if (getMApplyBtn() != null) getMApplyBtn()!!.setText(2132019539)
                    if (getMApplyBtn() != null) getMApplyBtn()!!.setBackgroundResource(2131234486)
                    if (getMApplyBtn() != null) getMApplyBtn()!!.setTextColor(
                        resources.getColor(
                            2131099937
                        )
                    )
                }

                MagicBabyPreviewActivity.TrialState.TRIAL -> {
                    if (getMBuyBtn() != null) getMBuyBtn()!!.setVisibility(View.VISIBLE)
                    if (getFreeReceiveBtn() != null) getFreeReceiveBtn()!!.setVisibility(View.GONE)
            if (getMDownloadBtn() != null) getMDownloadBtn()!!.setVisibility(View.GONE)
            if (getMDownloadBtnLayout() != null) getMDownloadBtnLayout()!!.setVisibility(View.GONE)

            //应用按钮：显示，并修改其样式
            if (getMApplyBtn() != null) getMApplyBtn()!!.setVisibility(View.VISIBLE)
            if (getApplyButtonLayout() != null) getApplyButtonLayout()!!.setVisibility(View.VISIBLE)
                    // In TRIAL the apply button gets no text or colour here. Its look comes only
                    // from the two-line style.
                    setTwoLineApplyButtonStyle()
                }

                MagicBabyPreviewActivity.TrialState.OWNED_SETTLED -> {
                    //隐藏：下载按钮，购买按钮
                    if (getMBuyBtn() != null) getMBuyBtn()!!.setVisibility(View.GONE)
                    if (getFreeReceiveBtn() != null) getFreeReceiveBtn()!!.setVisibility(View.GONE)
            if (getMDownloadBtn() != null) getMDownloadBtn()!!.setVisibility(View.GONE)
            if (getMDownloadBtnLayout() != null) getMDownloadBtnLayout()!!.setVisibility(View.GONE)

                    if (getMApplyBtn() != null) getMApplyBtn()!!.setVisibility(View.VISIBLE)
                    if (getApplyButtonLayout() != null) getApplyButtonLayout()!!.setVisibility(
                        View.VISIBLE
                    )
                    if (getMApplyBtn() != null) getMApplyBtn()!!.setText(2132018385)
                    // On IS_MAGIC_11_0 the apply button has no background. Otherwise it gets a
                    // drawable. OWNED_NOT_SETTLED repeats this rule and differs only in the text.
                    if (ThemeConstants.IS_MAGIC_11_0) {
                        if (getMApplyBtn() != null) getMApplyBtn()!!.setBackground(null)
                    } else {
                        if (getMApplyBtn() != null) getMApplyBtn()!!.setBackgroundResource(2131231225)
                    }
                    if (getMApplyBtn() != null) getMApplyBtn()!!.setTextColor(
                        resources.getColor(
                            2131099841
                        )
                    )
                }

                MagicBabyPreviewActivity.TrialState.OWNED_NOT_SETTLED -> {
                    //隐藏：下载按钮，购买按钮
                    if (getMBuyBtn() != null) getMBuyBtn()!!.setVisibility(View.GONE)
                    if (getFreeReceiveBtn() != null) getFreeReceiveBtn()!!.setVisibility(View.GONE)
            if (getMDownloadBtn() != null) getMDownloadBtn()!!.setVisibility(View.GONE)
            if (getMDownloadBtnLayout() != null) getMDownloadBtnLayout()!!.setVisibility(View.GONE)

                    if (getMApplyBtn() != null) getMApplyBtn()!!.setVisibility(View.VISIBLE)
                    if (getApplyButtonLayout() != null) getApplyButtonLayout()!!.setVisibility(
                        View.VISIBLE
                    )
                    if (getMApplyBtn() != null) getMApplyBtn()!!.setText(2132019268)
                    if (ThemeConstants.IS_MAGIC_11_0) {
                        if (getMApplyBtn() != null) getMApplyBtn()!!.setBackground(null)
                    } else {
                        if (getMApplyBtn() != null) getMApplyBtn()!!.setBackgroundResource(2131231225)
                    }
                    if (getMApplyBtn() != null) getMApplyBtn()!!.setTextColor(resources.getColor(2131099841))
                }
            }

            // The bottom button root is shown for every trial state, including the owned ones.
            if (getMBottomBtnRoot() != null) getMBottomBtnRoot()!!.setVisibility(
                View.VISIBLE
            )

            //创作
            if (getMMashupBtn() != null) getMMashupBtn()!!.setBackground(
                ResourcesCompat.getDrawable(
                    resources, 2131231555, null
                )
            )
            //隐藏免费资源下载和应用按钮
            if (getMFreeResDownloadBtn() != null) getMFreeResDownloadBtn()!!.setVisibility(View.GONE)
            if (getMFreeResApplyBtn() != null) getMFreeResApplyBtn()!!.setVisibility(View.GONE)

            //处理幻之之叫的状态
            adjustMagicBabyButtonSizes(state)
        }
    }

    /**
     * The status is rebuilt by reloading the download info, not by changing buttons directly.
     */
    fun updateStatus() {
        LogUtil2.info("MagicBabyPreviewActivity_TAG", ("updateStatus"))
        initDownloadInfo()
    }

    override fun adjustDetailContainerForFreeResource() {
        // Does nothing if the detail container has not been set.
        if (detailContainerView != null) {
            detailContainerView!!.adjustUIForFreeResource()
        }
    }

    /**
     * These are the six button layouts chosen in updateButtonsForMagicBaby. Each value maps to
     * exactly one branch there.
     */
    private enum class TrialState {
        NOT_STARTED,
        CLAIMED_NOT_DOWNLOADED,
        CLAIMED_DOWNLOADED_NOT_APPLIED,
        TRIAL,
        OWNED_SETTLED,
        OWNED_NOT_SETTLED
    }

    companion object {
        // 打开悬浮窗权限设置页
        private fun showOpenOverlayPermissionDialogSettings(activity: MagicBabyPreviewActivity, dialog: DialogInterface?, which: Int) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            // The "package:" URI opens the overlay permission page for this app only, not the
            // global list.
            val uri = Uri.parse("package:" + ThemeManagerApp.getApp().getPackageName())
            intent.setData(uri)
            activity.startActivity(intent)
        }

        // 不再检查权限，直接打开应用弹窗
        private fun showOpenOverlayPermissionDialogApply(mNeedCheckPermission: ExternalApplyInfo, activity: MagicBabyPreviewActivity, dialog: DialogInterface?, which: Int) {
            // The flag is cleared on the same object that is passed on, so openApplyDialog sees it
            // as false.
            mNeedCheckPermission.setNeedCheckPermission(false)
            activity.openApplyDialog(mNeedCheckPermission)
        }
    }
}
