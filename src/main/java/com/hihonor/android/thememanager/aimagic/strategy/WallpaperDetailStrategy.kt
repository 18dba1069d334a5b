/*
 * Drives the detail-page actions for wallpaper templates: apply resolves the template's local
 * package file, then sets it as a live wallpaper when a video path is present, or as a static
 * wallpaper otherwise. The live path runs through a mashup choice dialog, a progress dialog and
 * the live-wallpaper applier's callback, and can hand the final result to the onApplyResultBack
 * hook. The download method builds a parallel chain of resource and cover steps once and records
 * the template, so getDownloadStatus can later check local files. The single mProgressDialog field
 * is shared by the show, create and dismiss helpers.
 */
package com.hihonor.android.thememanager.aimagic.strategy

import android.app.Activity
import android.app.ProgressDialog

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.aimagic.strategy.download.CoverPicDownloadStep
import com.hihonor.android.thememanager.aimagic.strategy.download.DownloadChainBuilder
import com.hihonor.android.thememanager.aimagic.strategy.download.WallpaperResourceDownloadStep
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.android.thememanager.wallpaper.WallpaperPreviewWrapper
import com.hihonor.android.thememanager.wallpaper.bean.LiveWallpaperApplyResult

import java.lang.ref.WeakReference

import unnamed.ApplyMetricsHelper
import unnamed.LiveWallpaperApplier
import unnamed.LogUtil2
import unnamed.ThemeApplyHelper2
import unnamed.WallpaperUtils2

/**
 * Holds one progress dialog at a time; it is nulled on dismissal so the next apply builds a fresh
 * dialog for whichever activity it is given.
 */
class WallpaperDetailStrategy : BaseDetailActionStrategy() {
    private var mProgressDialog: ProgressDialog? = null
    /**
     * The strategy passes its own result handler into this hook, and the owner decides when to
     * call it; while the hook is null, a successful apply only closes the dialog, with no toast or
     * metrics.
     */
    var onApplyResultBack: (((LiveWallpaperApplyResult) -> Unit) -> Unit)? = null

    companion object {
        private const val TAG = "WallpaperDetailStrategy"
    }

    override fun getType(): String = "wallpaper"

    override fun apply(activity: Activity, templateInfo: TemplateInfo?) {
        templateInfo ?: return
        val productId = templateInfo.productId ?: return
        // The path is resolved in order: the stored packagePath, then the template package for
        // this product, then the file path of the download record for the product id.
        var packagePath = templateInfo.packagePath ?: TemplateConstants.getCyberThemeTemplatePackageName(
            templateInfo.packageName,
            productId
        ) ?: DownloadInfo.queryDownloadItemByResId(productId)?.filePath
        // Written back so applyLiveWallpaper and applyStaticWallpaper read the resolved value from
        // templateInfo instead of resolving it again.
        templateInfo.packagePath = packagePath
        LogUtil2.info(
            TAG,
            "apply: productId=$productId, packagePath=$packagePath, genResSubtype=${templateInfo.genResSubtype}"
        )
        // A missing or null path ends the apply with a toast, before any dialog is shown.
        if (!FileUtil2.isFileExists(templateInfo.packagePath)) {
            ThemeHelper.showToastNow(activity.getString(R.string.mf_renovation_template_resource_invalid_text))
            LogUtil2.warn(TAG, "apply: packagePath is empty or file not exists")
            return
        }
        // A non-null videoPath alone selects the live branch; the live branch is skipped entirely
        // when ecotaIgnoreApplyToast returns true.
        if (templateInfo.videoPath != null) {
            if (!ThemeApplyHelper2.ecotaIgnoreApplyToast(5)) {
                applyLiveWallpaper(activity, templateInfo)
            }
        } else {
            applyStaticWallpaper(activity, templateInfo)
        }
    }

    private fun applyLiveWallpaper(activity: Activity, templateInfo: TemplateInfo) {
        val packagePath = templateInfo.packagePath ?: return
        // The progress dialog appears only after the user picks an option, and the chosen
        // applyType is passed through to the applier unchanged.
        MashupDialogManager.getInstance().createDialog(
            activity, 1
        ) { _, applyType ->
            MashupDialogManager.getInstance().dismissDialog()
            showProgressDialog(activity)
            doLiveWallPaperApply(activity, templateInfo, packagePath, applyType)
        }
    }

    private fun showProgressDialog(activity: Activity) {
        // Reuses an existing dialog, so repeated picks before dismissal share one instance.
        if (mProgressDialog == null) {
            mProgressDialog = createProgressDialog(activity)
        }
        // Guards against calling show on a dialog that is already visible.
        if (mProgressDialog != null && !mProgressDialog!!.isShowing) {
            mProgressDialog?.myShow()
        }
    }

    private fun createProgressDialog(activity: Activity): ProgressDialog {
        val progressDialog = ProgressDialog(activity)
        // Also stores the dialog in the field itself, so it can be dismissed even when a caller
        // ignores the return value.
        mProgressDialog = progressDialog
        progressDialog.setMessage(activity.getString(R.string.mf_background_applying_wallpaper))
        // Not cancelable, so the dialog stays up until dismissDialog runs from the apply callback.
        progressDialog.setCancelable(false)
        return progressDialog
    }

    private fun doLiveWallPaperApply(
        activity: Activity,
        targetWp: TemplateInfo,
        path: String,
        applyType: Int
    ) {
        val wallpaperInfo = toWallPaperInfo(targetWp)
        // 设置静态壁纸路径
        val staticWallpaperPath =
            TemplateConstants.getCyberThemeTemplatePackageNameAndSuffix(
                targetWp.packageName + "_cover",
                targetWp.productId,
                targetWp.coverPic
            ) ?: WallpaperPreviewWrapper.applyDfStaticWp(
                wallpaperInfo
            )
        LogUtil2.info(TAG, "doLiveWallPaperApply: staticWallpaperPath=$staticWallpaperPath")
        LiveWallpaperApplier.applyLiveWallpaper(
            activity.applicationContext,
            path,
            staticWallpaperPath,
            applyType,
            false,
            wallpaperInfo
        ) { applyInfo ->
            LogUtil2.info(TAG, "doLiveWallPaperApply  result:$applyInfo")
            // Both the launcher and the unlock results must be true; if either fails, the user
            // gets a retry toast.
            if (applyInfo.applyLauncherResult && applyInfo.applyUnlockResult) {
                val backFunc = onApplyResultBack
                if (backFunc != null) {
                    // The dialog stays open until the hook invokes this handler, so a hook that
                    // never calls back leaves it showing.
                    backFunc { applyResult ->
                        LogUtil2.info(TAG, "onApplyResultBack  applyResult:$applyResult ")
                        val toastResId: Int
                        if (!applyResult.applyResult) {
                            // The failure code depends only on errorSource: "1" reports "424", and
                            // any other value, null included, reports "406".
                            ApplyMetricsHelper.reportApplyFailedEvent(
                                if ("1" == applyResult.errorSource) "424" else "406",
                                applyResult.errorMsg
                            )
                            toastResId = 2132019598
                        } else {
                            // The current wallpaper type is read here, before
                            // writeCurrentWallpaperType below overwrites it; reversing the two
                            // calls would report the new type instead of the previous one.
                            ThemeApplyHelper2.applyStateBackToServer(
                                5,
                                targetWp.resId,
                                ThemeApplyHelper2.buildReWriteType(WallpaperUtils2.readCurrentWallpaperType())
                            )
                            WallpaperUtils2.writeCurrentWallpaperType(5)
                            ApplyMetricsHelper.reportApplySuccessEvent()
                            toastResId = 2132017468
                        }
                        ThemeHelper.showShortToast(activity.getString(toastResId))
                        dismissDialog()
                    }
                } else {
                    dismissDialog()
                }
            } else {
                ThemeHelper.showToastNow(activity.getString(R.string.mf_background_failed_set_wallpaper_retry))
                dismissDialog()
            }
        }
    }

    private fun toWallPaperInfo(resource: TemplateInfo): WallPaperInfo {
        val targetWp = WallPaperInfo()
        // serviceId is the hash code of productId, or 0 when productId is null.
        targetWp.serviceId = resource.productId?.hashCode() ?: 0
        targetWp.title = resource.title
        targetWp.cnTitle = resource.cnTitle
        targetWp.packagePath = resource.packagePath
        targetWp.packageName = resource.packageName
        targetWp.version = resource.version
        targetWp.size = resource.size
        targetWp.downloadUrl = resource.downloadUrl
        targetWp.price = resource.price
        targetWp.actualPrice = resource.actualPrice
        targetWp.onlineResType = resource.onlineResType
        targetWp.resTypeToUser = resource.resTypeToUser
        targetWp.hashCodeValue = resource.hashCodeValue
        targetWp.status = resource.status
        // Marked live because this conversion is only used on the live apply path.
        targetWp.setLiveWallpaper(true)
        return targetWp
    }

    private fun dismissDialog() {
        // The field is cleared after dismissal so that showProgressDialog creates a new dialog the
        // next time.
        ThemeHelper.safeDismissDialog(mProgressDialog)
        mProgressDialog = null
    }

    //静态壁纸设置
    private fun applyStaticWallpaper(activity: Activity, templateInfo: TemplateInfo) {
        val packagePath = templateInfo.packagePath ?: return
        val activityRef = WeakReference(activity)
        // The wallpaper file is applied with the "both_wallpaper" target; no progress dialog or
        // result callback is involved on this path.
        WallpaperUtils2.applyStaticWallpaper(
            activityRef.get(), packagePath, "both_wallpaper"
        )
    }

    override fun download(activity: Activity, templateInfo: TemplateInfo?) {
        templateInfo ?: return
        val productId = templateInfo.productId ?: return
        // Recorded so that getDownloadStatus, which takes no arguments, knows which template to
        // check.
        currentTemplateInfo = templateInfo
        LogUtil2.info(
            TAG,
            "download: productId=$productId, genResSubtype=${templateInfo.genResSubtype}"
        )
        // The chain is built only once and then reused; each later call just restarts it with the
        // new templateInfo.
        if (this.downloadChain == null) {
            initDownloadChain(templateInfo)
        }
        this.downloadChain?.start(activity, templateInfo)
    }

    //资源是否已存在检测
    override fun getDownloadStatus(): DownloadStatus {
        // With no recorded template or product id, the status is always NOT_EXIST_FILE.
        val info = currentTemplateInfo ?: return DownloadStatus.NOT_EXIST_FILE
        val productId = info.productId ?: return DownloadStatus.NOT_EXIST_FILE
        val status = super.getDownloadStatus()
        // A base-class success is trusted only after a local file is found, so a deleted file
        // turns it into NOT_EXIST_FILE.
        if (status == DownloadStatus.DOWNLOAD_SUCCESS) {
            val downloadItem = DownloadInfo.queryDownloadItemByResId(productId)
            var localFilePath: String? = downloadItem?.filePath
            if (localFilePath.isNullOrEmpty()) {
                // 数据库里无记录, 则拼接下载路径
                // 封装路径，文件存在性检测
                val imgName =
                    info.cloudTourWallpaperEntityList?.find { it.genType == GenType.TYPE_SUCCESS }?.imagePath
                        ?: info.aiOnlineUrlList?.values?.firstOrNull()
                localFilePath = TemplateConstants.getCyberThemeTemplatePackageNameAndSuffix(
                    info.packageName,
                    productId,
                    imgName
                )
            }
            if (localFilePath != null && isLocalFileValid(localFilePath)) {
                return DownloadStatus.DOWNLOAD_SUCCESS
            }
            // Any downloaded AI image counts as success, except the entry whose key equals
            // unlockVideoName; for example, {"v": u1, "p": u2} with unlockVideoName "v" checks
            // only "p".
            info.aiOnlineUrlList?.takeIf { it.isNotEmpty() }?.forEach { (imgName, url) ->
                if (!info.unlockVideoName.isNullOrEmpty() && imgName == info.unlockVideoName) {
                    return@forEach
                }
                if (TemplateConstants.aiWallpaperIsDownloaded(productId, imgName, fileUrl = url)) {
                    return DownloadStatus.DOWNLOAD_SUCCESS
                }
            }
            return DownloadStatus.NOT_EXIST_FILE
        } else if (status == DownloadStatus.NOT_EXIST_FILE) {
            // The same scan can raise a NOT_EXIST_FILE from the base class to DOWNLOAD_SUCCESS
            // when an AI image is already on disk.
            info.aiOnlineUrlList?.takeIf { it.isNotEmpty() }?.forEach { (imgName, url) ->
                if (!info.unlockVideoName.isNullOrEmpty() && imgName == info.unlockVideoName) {
                    return@forEach
                }
                if (TemplateConstants.aiWallpaperIsDownloaded(productId, imgName, fileUrl = url)) {
                    return DownloadStatus.DOWNLOAD_SUCCESS
                }
            }
        }
        // Any other base status, such as one in progress, is returned unchanged.
        return status
    }

    override fun initDownloadChain(templateInfo: TemplateInfo?) {
        val wpStep = WallpaperResourceDownloadStep()
        //下载封面
        val coverDownloadStep = CoverPicDownloadStep()

        // The resource and cover steps run in parallel rather than one after the other, and
        // bindChainCallback connects the chain's results to the base class.
        val builder = DownloadChainBuilder().parallel()
        builder.addStep(wpStep)
        builder.addStep(coverDownloadStep)
        val chain = builder.build()
        downloadChain = chain
        bindChainCallback(chain)
    }
}
