package com.hihonor.android.thememanager.magicbaby

import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.MobileSpriteInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.detail.DetailContainerView
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery
import com.hihonor.android.thememanager.mvp.view.MagicBabyView
import com.hihonor.android.thememanager.theme.DownloadController
import java.io.File
import unnamed.DownloadItemController
import unnamed.LogUtil

@Route(path = "/theme/MagicBabyPreviewActivity")
class MagicBabyPreviewActivity :
    OnlinePreviewBaseActivity<MagicBabyInfo>(),
    DownloadItemController.DownloadListener2,
    MagicBabyView,
    DownloadController.DownloadProgressListener,
    AccountObserver {

    private var detailContainerView: DetailContainerView? = null
    private var detailHorizontalGallery: DetailHorizontalGallery? = null

    // 是否是试用任务
    private var isTrialTaskEnabled = false

    override var mItemInfo: MagicBabyInfo? = null

    private var mLocalPreviewLayout: RelativeLayout? = null

    private var spriteHomePageId: String? = null
    private var mThemeSwitch = false
    private var mWallpaperSwitch = false

    private fun clickReport(eventType: String, originalPrice: String = "", actualPrice: String = "") {
        mItemInfo?.let { itemInfo ->
            val realFreeForCount = if (isTrialTaskEnabled) true else (mItemInfo?.ownType == 2)
            when (eventType) {
                "23" -> {
                    // Event "23" sends one switch value, "1" for on and "2" for off. It sends the
                    // wallpaper switch when the sprite has a wallpaper, otherwise the theme
                    // switch, and the other slot is null.
                    if (hasSpriteWallpaper()) {
                        ClickReportHelper.getInstance().yaobaoActionClickEvent(
                            eventType,
                            itemInfo.serviceId.toString(),
                            itemInfo.themeHitopId,
                            originalPrice, actualPrice, if (mWallpaperSwitch) "1" else "2", null, spriteHomePageId, realFreeForCount
                        )
                    } else {
                        ClickReportHelper.getInstance().yaobaoActionClickEvent(
                            eventType,
                            itemInfo.serviceId.toString(),
                            itemInfo.themeHitopId,
                            originalPrice, actualPrice, null, if (mThemeSwitch) "1" else "2", spriteHomePageId, realFreeForCount
                        )
                    }
                }
                else -> {
                    // Other events send neither switch value.
                    ClickReportHelper.getInstance().yaobaoActionClickEvent(
                        eventType,
                        itemInfo.serviceId.toString(), itemInfo.themeHitopId,
                        originalPrice, actualPrice, null, null, spriteHomePageId, realFreeForCount
                    )
                }
            }
        }
    }

    private fun closeFullScreen(isKeyDown: Boolean) {
        LogUtil.info(TAG, "LocalThemePreviewActivity closeFullScreen")
        detailHorizontalGallery?.closeFullScreen(isKeyDown)
        // With the notch hidden, the status bar color is restored after leaving full screen.
        if (ThemeHelper.isHideNotchSetting(this)) {
            window.statusBarColor = resources.getColor(R.color.second_background)
        }
        if (ThemeHelper.isScreenReaderOn(this)) {
            // With a screen reader on, the preview layout is made reachable again after full
            // screen.
            mLocalPreviewLayout?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    private fun collapseBottomSheet() {
        // The click and skeleton flags are reset before the forced collapse.
        mIsClickShowSlideView = false
        incentiveLoadingFromSkeleton = false
        mBottomSheet?.collapseByForce()
        LogUtil.info(TAG, "collapseBottomSheet: bottomSheet collapsed")
    }

    private suspend fun combineSpriteSdkInfo(magicBabyInfo: MagicBabyInfo): MagicBabyInfo {
        val skuId = magicBabyInfo.serviceId
        val res = detailModel.getSpriteResInfo(skuId, hasSpriteWallpaper(magicBabyInfo), true)

        LogUtil.info(
            TAG,
            "combineSpriteSdkInfo " + "magicBabyInfo.hitopId:" + magicBabyInfo.hitopId + ","
                + "spriteId: " + skuId + ","
                + "mRelatedThemeInfo?.spriteHitopId=" + magicBabyInfo.mRelatedThemeInfo?.spriteHitopId
                + ",magicBabyInfo.price=" + magicBabyInfo.price + ",res: $res"
        )

        // The designer is cleared even when no resource info comes back.
        magicBabyInfo.designer = null
        res?.let {
            val downloadUrl = it.resFileUrl
            LogUtil.info(TAG, "combineInfo downloadUrl $downloadUrl")
            // When Box.isNull flags the URL, downloadUrl, packageName and packagePath keep their
            // earlier values. Price, ownership and Md5 below are still updated.
            if (!Box.isNull(downloadUrl)) {
                magicBabyInfo.downloadUrl = downloadUrl
                magicBabyInfo.mRelatedThemeInfo?.spriteDownloadUrl = downloadUrl
                magicBabyInfo.mRelatedThemeInfo?.resFileMd5 = it.resFileMd5

                // The file name is the text after the last '/', so ".../x/role.zip" gives
                // "role.zip". The package path is then the sprite dir, the serviceId, a separator
                // and that name.
                val packageName = downloadUrl.substringAfterLast('/')
                magicBabyInfo.packageName = packageName
                magicBabyInfo.packagePath = MobileSpriteInfo.getMobileSpriteDir() + magicBabyInfo.serviceId + File.separator + packageName
                LogUtil.info(TAG, "combineInfo packagePath ${magicBabyInfo.packagePath}")
            }
            magicBabyInfo.payInfo = it.roleSaleInfo
            // roleSaleInfo.price is in hundredths, so 990 becomes an actualPrice of 9.9.
            magicBabyInfo.actualPrice = it.roleSaleInfo.price.toDouble() / 100

            magicBabyInfo.roleId = it.roleId
            magicBabyInfo.settledState = it.settledState
            magicBabyInfo.ownType = it.ownType

            // 角色资源Md5
            magicBabyInfo.resFileMd5 = it.resFileMd5
            magicBabyInfo.sct = it.sct
            LogUtil.info(TAG, "combineInfo resFileMd5 ${magicBabyInfo.resFileMd5}")

            // Only ownType 1 counts as paid. ownType 2 is a trial and stays unpaid.
            magicBabyInfo.isPayed = it.ownType == 1

            // A settled role marks both the sprite and its related theme as downloaded.
            if (it.settledState == 1) {
                magicBabyInfo.setDownloaded()
                magicBabyInfo.mRelatedThemeInfo?.setDownloaded()
            }

            magicBabyInfo.mRelatedThemeInfo?.spriteRoleId = it.roleId
        }
        return magicBabyInfo
    }

    /**
     * 判断试用的状态
     */
    private fun determineTrialState(): TrialState {
        // With no item loaded, the state is always NOT_STARTED.
        if (mItemInfo == null) {
            return TrialState.NOT_STARTED
        }

        val state = mItemInfo?.settledState ?: 0
        val isSettled = state == 1

        val mOwn = mItemInfo?.ownType ?: 0
        val isOwned = mOwn == 1
        val isTrial = mOwn == 2

        // A price of exactly zero makes the resource free, whatever its ownType.
        val isFreeResource = mItemInfo!!.actualPrice == 0.0
        val isDownloaded = isTrial && mItemInfo!!.isDownloaded()

        LogUtil.info(
            TAG,
            "determineTrialState: isFreeResource=$isFreeResource, isOwned=$isOwned, isTrial=$isTrial, isDownloaded=$isDownloaded, isSettled=$isSettled, ownType=$mOwn"
        )
        // Branch order matters. Free or owned wins over trial, so a free item with ownType 2
        // reports an OWNED state. Download is checked before settlement, so an undownloaded trial
        // is never TRIAL.
        return when {
            // 免费资源或已购买，且已生效
            (isFreeResource || isOwned) && isSettled -> TrialState.OWNED_SETTLED
            // 免费资源或已购买，未生效
            (isFreeResource || isOwned) -> TrialState.OWNED_NOT_SETTLED
            // 已试用待下载
            isTrial && !isDownloaded -> TrialState.CLAIMED_NOT_DOWNLOADED
            // 已试用已下载待生效
            isTrial && !isSettled -> TrialState.CLAIMED_DOWNLOADED_NOT_APPLIED
            // 已试用且已生效
            isTrial && isSettled -> TrialState.TRIAL
            // 其他状态（未开始领取）
            else -> TrialState.NOT_STARTED
        }
    }

    private enum class TrialState {
        NOT_STARTED, // 未开始领取生效
        CLAIMED_NOT_DOWNLOADED, // 已领取，未下载
        CLAIMED_DOWNLOADED_NOT_APPLIED, // 已领取已下载，未生效
        TRIAL, // 已领取已下载已生效
        OWNED_SETTLED, // 免费资源或已购买且生效
        OWNED_NOT_SETTLED // 免费资源或已购买，未生效
    }

    private fun displayThemeDetailInfo() {
        detailContainerView?.setItemInfo(mItemInfo)
        detailContainerView?.setRelateTheme(mItemInfo?.mRelatedThemeInfo)
        initPriceTips()
    }

    private fun displayThemeGalleryInfo() {
        updateStatus()
        setPreviewPicList()
    }

    companion object {
        private const val TAG = "MagicBabyPreviewActivity_TAG"
    }
}
