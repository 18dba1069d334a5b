/*
 * Manages per-app custom launcher icons kept in a hidden folder under the external theme path.
 * initCustomIconCache rebuilds that folder: it copies the current theme's icon archive to
 * extractIcon, moves the entries for the given apps into iconCache, and removes them from the
 * archive copy. A picked image is cropped through defaultCropData and startCrop into originPic,
 * and mergeCustomIconBitmap masks it into mergePic. addFile2Icons can add a folder back into the
 * archive. All path properties branch from saveIconFolder, so every method shares the same on-disk
 * state, and the remaining helpers open the icon screens or launch gallery and crop activities.
 */
package com.hihonor.android.thememanager.custom

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import com.blankj.utilcode.util.ImageUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.custom.data.CropBean
import com.hihonor.android.thememanager.theme.apply.IconResManager
import com.hihonor.android.thememanager.theme.apply.ThemeResManager
import com.hihonor.secure.android.common.intent.SafeIntent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import net.lingala.zip4j.model.ZipParameters
import unnamed.BitmapUtils3
import unnamed.LogHelper
import unnamed.ErrorLogHelper
import unnamed.LogUtil2
import unnamed.MainThreadPoster
import com.alibaba.android.arouter.launcher.ARouter
import net.lingala.zip4j.ZipFile

/**
 * 更换图标工具类
 */
object CustomIconHelper {

    private const val TAG = "CustomIconHelper_TAG"

    /**
     * Extra keys; CUSTOM_ICON_PACKAGE carries the target package name when openSelectPicAc
     * navigates.
     */
    const val CUSTOM_ICON_PACKAGE = "custom_icon_package"
    const val CUSTOM_ICON_FILE_PATH = "custom_icon_file_path"
    /**
     * specialAppCheck matches STK names by prefix, so both launcher activities below resolve to
     * this package.
     */
    private const val PACKAGE_STK = "com.android.stk"
    private const val PACKAGE_STK_1 = "com.android.stk.StkLauncherActivity"
    private const val PACKAGE_STK_2 = "com.android.stk.StkLauncherActivity2"
    const val PACKAGE_CONTACTS = "com.hihonor.contacts"
    const val PACKAGE_CONTACTS_DIA = "com.android.contacts.activities.DialtactsActivity"
    const val PACKAGE_CONTACTS_2 = "com.android.contacts"
    private const val PACKAGE_GALLERY = "com.hihonor.photos"

    /**
     * Evaluated once when the object is first used; the trailing separator lets child folders be
     * built by plain concatenation, and initCustomIconCache deletes this whole tree.
     */
    @JvmStatic
    val saveIconFolder = ThemeHelper.externalThemePath(ThemeManagerApp.getApp()) + File.separator +
        ".IconCustom" + File.separator
    /**
     * Crop output lands here as <package>.png (see defaultCropData), and mergeCustomIconBitmap
     * reads it from here.
     */
    private val originPicFolder = saveIconFolder + "originPic" + File.separator
    val mergePicFolder = saveIconFolder + "mergePic" + File.separator

    /**
     * 缓存目录
     */
    val iconCache = saveIconFolder + "iconCache" + File.separator
    /**
     * Read only by filterDynamicIcon.
     */
    private val dynamicIconCache = iconCache + "dynamic_icons" + File.separator
    val sentience = iconCache + "sentience" + File.separator

    /**
     * No trailing separator because this is a file, the copied icon archive that is later opened
     * as a ZipFile.
     */
    val extractIcon = saveIconFolder + "icons"

    /**
     * Width and height in pixels of every merged icon.
     */
    private const val CUSTOM_DEFAULT_SIZE = 192
    private const val ICON_MASK = "icon_mask.png"
    /**
     * Asset path used only when iconCache holds no extracted mask.
     */
    private var ICON_MASK_PNG = "icon" + File.separator + ICON_MASK
    const val PNG = ".png"

    /**
     * OPEN_PIC_LIST_REQUEST is the request code used by openSelectPicAc; the other two are
     * supplied by callers of the gallery and crop helpers.
     */
    const val OPEN_PIC_LIST_REQUEST = 1001
    const val OPEN_GALLERY_REQUEST = 1002
    const val OPEN_PIC_CROP_REQUEST = 1003
    /**
     * 延时时间
     */
    const val DELAY = 500L

    /**
     * 动态图标列表
     */
    private val liveIconApp = listOf<String>(
        "com.hihonor.android.totemweather",
        "com.android.calendar",
        "com.hihonor.calendar",
        "com.android.deskclock",
        "com.hihonor.deskclock"
    )

    /**
     * 关联图标列表
     */
    val associateApp = listOf<String>(
        PACKAGE_CONTACTS_DIA,
        PACKAGE_STK_1,
        PACKAGE_STK_2
    )

    /**
     * Entry names for the mask file and the two subfolders that sit beside the per-app icons under
     * iconCache.
     */
    val specialFile = listOf<String>(
        "dynamic_icons/",
        ICON_MASK,
        "sentience/"
    )

    // The getters getSpecialFile, getAssociateApp, getSentience, getMergePicFolder, getIconCache
    // and getExtractIcon are the public properties' own (CustomSource reads the properties).

    /**
     * 延时启动
     */
    @JvmStatic
    fun delayOpenCustomIconAc(delay: Long = DELAY) {
        // Posts to the main thread so navigation runs there after the delay, 500 ms by default.
        MainThreadPoster.postDelayedInMainThread({ openCustomIconAc() }, delay)
    }

    /**
     * 初始化自定义图标已有的图标
     */
    @JvmStatic
    suspend fun initCustomIconCache(localAppList: List<String?>?) {
        // The whole rebuild runs on the IO dispatcher, and the async blocks below inherit it.
        withContext(Dispatchers.IO) {
            // Wipes every earlier custom icon, crop and merge before the copy, so only the current
            // theme's icons remain.
            FileUtil2.deleteDir(saveIconFolder)
            FileUtil2.createOrExistsDir(FileUtil2.getFileByPath(iconCache))
            // 主题 Provider 可用时从 Provider 复制，否则直接复制图标文件
            var copyResult = false
            if (IconResManager.isThemeProviderEnabled) {
                copyResult = ThemeResManager.copyThemeFileToLocal("icons", extractIcon)
            } else {
                copyResult = FileUtil2.copyFile2Des(ThemeConstants.PATH_DATA_SKIN_ICONS, extractIcon)
            }

            LogHelper.q("initCustomIconCache copyResult:= ", TAG, copyResult)
            // On a failed copy the method returns with iconCache empty and no archive to read.
            if (!copyResult) return@withContext
            ZipFile(extractIcon).use { zip ->

                val extractList: MutableList<String> = ArrayList()
                val deleteList: MutableList<String> = ArrayList()
                // An entry is selected when its name starts with any non-null list item. For
                // example, "com.android.calendar" matches "com.android.calendar/..." and
                // "com.android.calendar.png", and also any longer name with that prefix. An entry
                // that matches two items is added twice, and a null list selects nothing.
                zip.fileHeaders?.forEach { fileHeader ->
                    localAppList?.forEach {
                        if (it != null && fileHeader.fileName.startsWith(it)) {
                            if (fileHeader.isDirectory) {
                                // Directory entries are only recreated as folders, never
                                // extracted, but they are still queued for removal.
                                File(iconCache, fileHeader.fileName).mkdirs()
                                deleteList.add(fileHeader.fileName)
                            } else {
                                extractList.add(fileHeader.fileName)
                            }
                        }
                    }
                }

                // Files are extracted concurrently, and awaitAll makes the removal below wait
                // until every extraction has finished.
                extractList.map {
                    async {
                        zip.extractFile(it, iconCache)
                    }
                }.awaitAll()
                // Afterwards the archive at extractIcon no longer holds the selected apps'
                // entries; those icons now live only under iconCache.
                deleteList.addAll(extractList)
                zip.removeFiles(deleteList)
            }
        }
    }

    /**
     * 合成修改后的图标图片
     */
    @JvmStatic
    fun mergeCustomIconBitmap(picPackageName: String?): String? {
        LogUtil2.info(TAG, "mergeCustomIconBitmap picPackageName is $picPackageName ")
        val fileName = picPackageName?.plus(PNG)
        var sourceBitmap: Bitmap? = null
        var mask: Bitmap? = null
        var scaleBitmap: Bitmap? = null
        var result: Bitmap? = null
        try {
            // The source is the crop result saved by the crop activity under originPic.
            sourceBitmap = ImageUtils.getBitmap(originPicFolder + fileName)
            if (sourceBitmap == null) {
                return null
            }
            FileUtil2.createOrExistsDir(FileUtil2.getFileByPath(mergePicFolder))
            // A mask extracted from the theme takes precedence over the bundled asset mask.
            mask = if (FileUtil2.isFileExists(iconCache + ICON_MASK)) {
                ImageUtils.getBitmap(iconCache + ICON_MASK)
            } else {
                BitmapUtils3.loadBitmapFromAssets(ICON_MASK_PNG)
            }
            // If no mask loads, the !! throws, and the catch below turns that into a null result.
            val copy = mask!!.copy(Bitmap.Config.ARGB_8888, true)
            // The mask is scaled to 192x192, which fixes the size of the output.
            scaleBitmap = if (copy != null) Bitmap.createScaledBitmap(copy, CUSTOM_DEFAULT_SIZE, CUSTOM_DEFAULT_SIZE, true) else null

            if (copy == null || scaleBitmap == null) {
                return null
            }
            result = Bitmap.createBitmap(scaleBitmap)
            //拿缩放后的蒙版通过drawRect画出蒙版轮廓
            val rect = Rect(0, 0, scaleBitmap.width, scaleBitmap.height)
            val paint = Paint()
            // SRC_IN keeps drawn pixels only where the mask is opaque. The rect draw fills the
            // mask shape, and the bitmap draw is then clipped to that shape.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            val canvas = Canvas(result)
            canvas.drawRect(rect, paint)
            //将原图画在蒙版中间
            canvas.drawBitmap(
                sourceBitmap,
                ((scaleBitmap.width - sourceBitmap.width) / 2.0).toFloat(),
                ((scaleBitmap.height - sourceBitmap.height) / 2.0).toFloat(),
                paint
            )

            canvas.save()
            canvas.restore()

            // The merged icon is written as mergePic/<package>.png, and only that path is
            // returned, because the finally block recycles every bitmap.
            BitmapUtils3.saveBitmapToFile(result, Bitmap.CompressFormat.PNG, mergePicFolder, fileName)
            return mergePicFolder + fileName
        } catch (e: Exception) {
            LogUtil2.error(TAG, "mergeCustomIconBitmap : " + LogUtil2.printException(e))
        } finally {
            BitmapUtils3.recycleBitmap(sourceBitmap)
            BitmapUtils3.recycleBitmap(mask)
            BitmapUtils3.recycleBitmap(scaleBitmap)
            BitmapUtils3.recycleBitmap(result)
        }
        return null
    }

    /**
     * 拉起自定义图标主页面
     */
    @JvmStatic
    fun openCustomIconAc() {
        try {
            // Failures such as an unregistered route are caught and logged, so callers never see
            // them.
            val router = ARouter.getInstance().build("/theme/CustomIconsActivity")
            router.navigation()
        } catch (e: Exception) {
            ErrorLogHelper.m("openCustomIconAc causeException : ", LogUtil2.printException(e), TAG)
        }
    }

    /**
     * 打开选择图片页面
     */
    @JvmStatic
    fun openSelectPicAc(activity: Activity?, packageName: String?) {
        LogUtil2.info(TAG, "openSelectPicAc")

        try {
            // Navigating with the activity and the request code delivers the selection result to
            // that activity's onActivityResult.
            val router = ARouter.getInstance().build("/theme/SelectPicForDiyIconActivity").withString(CUSTOM_ICON_PACKAGE, packageName)
            router.navigation(activity, OPEN_PIC_LIST_REQUEST)
        } catch (e: Exception) {
            ErrorLogHelper.m("openSelectPicAc causeException : ", LogUtil2.printException(e), TAG)
        }
    }

    /**
     * 往已有图标文件中添加修改过的图片
     */
    fun addFile2Icons(extractIcon: String?, customFolder: File?) {
        // With no archive path there is nothing to open, so the method returns at once.
        extractIcon ?: return
        try {
            ZipFile(extractIcon).use {
                // Files inside customFolder are added at the archive root because the root folder
                // itself is excluded, and same-named entries are replaced. For example,
                // customFolder/a.png becomes entry "a.png".
                if (customFolder != null && customFolder.exists() && customFolder.isDirectory) {
                    val zipParams = ZipParameters()
                    zipParams.isOverrideExistingFilesInZip = true
                    zipParams.isIncludeRootFolder = false
                    it.addFolder(customFolder, zipParams)
                }
            }
        } catch (e: Exception) {
            ErrorLogHelper.m("addFile2Icons CauseException : ", LogUtil2.printException(e), TAG)
        }
    }

    /**
     * 构建拉起裁图页面的数据
     */
    fun defaultCropData(dataUri: Uri?, savePicPackage: String?): CropBean? {
        // Returns null for a missing URI or an empty package name. Otherwise the save target is
        // originPic/<package>.png, the exact file mergeCustomIconBitmap reads.
        if (dataUri == null || savePicPackage.isNullOrEmpty()) return null
        FileUtil2.createOrExistsDir(FileUtil2.getFileByPath(originPicFolder))
        return CropBean(dataUri = dataUri, saveUri = Uri.fromFile(FileUtil2.newFile(originPicFolder, savePicPackage + PNG)))
    }

    /**
     * 过滤是否需要转为动态图标
     */
    fun filterDynamicIcon(packageName: String?): Boolean {
        // Returns true only for a listed live-icon app that has either a file named after the
        // package in dynamic_icons or a folder named after it in iconCache.
        return liveIconApp.contains(packageName)
            && (FileUtil2.isFileExists(dynamicIconCache + packageName)
            || FileUtil2.isDirectory(iconCache + packageName))
    }

    /**
     * 关联图标判断
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun specialAppCheck(packageName: CharSequence?) {
        packageName ?: return
        // Only the dialer activity and the two STK launcher activities go on. Each maps to its
        // owning package, but only while iconCache lacks that package's png.
        if (associateApp.contains(packageName)) {
            val pm = ThemeManagerApp.getApp().getPackageManager()
            val specialPackage =
                if (packageName == PACKAGE_CONTACTS_DIA && !FileUtil2.isFileExists(iconCache + PACKAGE_CONTACTS + PNG)) {
                    //Contact关联图标判断
                    PACKAGE_CONTACTS
                } else if (packageName.startsWith(PACKAGE_STK) && !FileUtil2.isFileExists(iconCache + PACKAGE_STK + PNG)) {
                    //Stk关联图标判断
                    PACKAGE_STK
                } else {
                    null
                }
            if (specialPackage != null) {
                // getApplicationInfo throws NameNotFoundException when the package is not
                // installed, and that propagates to the caller as the @Throws annotation declares.
                val pkApp = pm?.getApplicationInfo(specialPackage, 0)
                pkApp?.loadIcon(pm)?.run {
                    // When iconCache holds a folder for the package, that folder is replaced by
                    // the installed app's own icon saved as <package>.png.
                    if (FileUtil2.isDirectory(iconCache + specialPackage)) {
                        FileUtil2.deleteDir(iconCache + specialPackage)
                        BitmapUtils3.saveBitmapToFile(ImageUtils.drawable2Bitmap(this), Bitmap.CompressFormat.PNG, iconCache, specialPackage + PNG)
                    }
                }
            }
        }
    }

    fun startCrop(activity: Activity?, cropBean: CropBean?, requestCode: Int) {
        LogUtil2.info(TAG, "startCrop ")
        // Without a bean or a source URI no intent is built.
        cropBean ?: return
        cropBean.dataUri ?: return
        val intent = Intent("com.android.camera.action.CROP")
        intent.putExtra("crop", cropBean.crop)
        intent.putExtra("outputX", cropBean.outputX)
        intent.putExtra("outputY", cropBean.outputY)
        intent.putExtra("scale", cropBean.scale)
        intent.putExtra("aspectX", cropBean.aspectX)
        intent.putExtra("aspectY", cropBean.aspectY)
        intent.putExtra("outputFormat", cropBean.outputFormat)
        intent.putExtra("return-data", cropBean.returnData)
        intent.putExtra("output", cropBean.saveUri)
        // Lets the crop activity read dataUri, which may be a content URI owned by another app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(cropBean.dataUri, "image/*")
        activity?:return
        try {
            val pm = activity.packageManager ?: return
            // If the gallery package is not installed, it is treated as not enabled and the
            // system crop handler is used instead.
            val isEnable = try { pm.getPackageInfo(PACKAGE_GALLERY, 0)?.applicationInfo?.enabled } catch (e: PackageManager.NameNotFoundException) { null } ?: false
            // An enabled gallery is targeted by package. Otherwise the first system-only handler
            // is set as an explicit component, and if none resolves the intent stays implicit.
            if (isEnable) {
                intent.setPackage(PACKAGE_GALLERY)
            } else {
                val resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_SYSTEM_ONLY)
                resolveInfo?.activityInfo?.run {
                    intent.setComponent(ComponentName(packageName, this.name))
                }
            }
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            ErrorLogHelper.m("startCrop ", LogUtil2.printException(e), TAG)
        }

    }

    /**
     * 选择图片，进入系统相册
     */
    fun startGalleryForSelect(activity: Activity?, requestCode: Int) {
        LogUtil2.info(TAG, "startGalleryForSelect")
        activity?:return
        try {
            // The picker is pinned to the gallery package. If that package is missing,
            // startActivityForResult throws, and the catch only logs the error.
            val intent = SafeIntent(Intent())
            intent.action = Intent.ACTION_PICK
            intent.setPackage(PACKAGE_GALLERY)
            intent.type = "image/*"
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            LogUtil2.error(TAG, "startGalleryForSelect causeException : " + LogUtil2.printException(e) + " ")
        }
    }
}
