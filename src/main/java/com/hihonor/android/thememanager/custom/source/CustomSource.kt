/*
 * Supplies the work behind the custom icon screen: a grid size calculation from view size and
 * dimension resources, a scan of launcher apps, and writing the selected custom icons into the
 * active icon set. phoneAppScan fills a shared map from key to app icon. applyCustomIcon expects
 * merged PNGs in the merge folder, each named after a selected entry's package name. Both suspend
 * functions switch to the IO dispatcher.
 */
package com.hihonor.android.thememanager.custom.source

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.custom.CustomIconHelper
import com.hihonor.android.thememanager.custom.data.CustomAppInfo
import com.hihonor.android.thememanager.theme.apply.IconResManager
import com.hihonor.android.thememanager.theme.apply.PluginApplyInfo
import com.hihonor.android.thememanager.theme.apply.PluginThemeApply
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import unnamed.ScreenUtils2

class CustomSource {
    /**
     * 计算页面上每页item的行列数以及其他配置信息
     * @param context 上下文
     * @param viewWidth 页面宽度
     * @param viewHeight 页面高度
     * @return Triple<Int, Int, Pair<Int, Int>> 每行item数(Int),每列item数(Int),Pair<Int, Int>(item水平间距，item垂直间距)
     */
    fun calculateRowsAndColumns(
        context: Context,
        viewWidth: Int,
        viewHeight: Int,
    ): Triple<Int, Int, Pair<Int, Int>> {
        // Padding depends on device type and, on phones, on the expanded state. Each value is
        // subtracted twice, once per side.
        var contentViewPaddingHorizontal = 0
        var contentViewPaddingVertical = 0

        if (DeviceBox.isPhone()) {
            if (ScreenUtils2.isExpandState()) {
                contentViewPaddingHorizontal = Box.dimen(context, 2131168428)
                contentViewPaddingVertical = Box.dimen(context, 2131168425)
            } else {
                contentViewPaddingHorizontal = Box.dimen(context, 2131168430)
                contentViewPaddingVertical = Box.dimen(context, 2131168427)
            }
        } else {
            contentViewPaddingHorizontal = Box.dimen(context, 2131168429)
            contentViewPaddingVertical = Box.dimen(context, 2131168426)
        }
        val itemMinSpace = Box.dimen(context, 2131166928)
        val itemWidth = Box.dimen(context, 2131166934)
        val itemHeight = Box.dimen(context, 2131166927)
        // A further dimension is removed on both sides. rowsWidth is the usable height.
        val realWidth = viewWidth - (Box.dimen(context, 2131168424) * 2 + contentViewPaddingHorizontal * 2)
        val rowsWidth = viewHeight - contentViewPaddingVertical * 2
        // The count fits n items with n-1 gaps of at least itemMinSpace, so (width+s)/(w+s). For
        // example, realWidth 1000, itemWidth 180 and itemMinSpace 20 give 1020/200 = 5. At least 1
        // is kept.
        var rows = ((realWidth + itemMinSpace) / (itemWidth + itemMinSpace)).coerceAtLeast(1)
        var columns = ((rowsWidth + itemMinSpace) / (itemHeight + itemMinSpace)).coerceAtLeast(1)
        val remainWidth = realWidth - rows * itemWidth
        // The leftover is split into rows+1 gaps, edges included. With the numbers above,
        // remainWidth 100 gives xSpace 100/6 = 16.
        var xSpace = remainWidth / (rows + 1)
        val remainHeight = rowsWidth - columns * itemHeight
        var ySpace = remainHeight / (columns + 1)
        if (DeviceBox.isPhone()) {
            if (ScreenUtils2.isExpandState()) {
                // If the even gap is below the minimum, the gap is recomputed for rows-1 items
                // over rows gaps and the count drops by one. With the numbers above, (1000-720)/5
                // = 56 and 4 items.
                if (rows > 1 && xSpace < itemMinSpace) {
                    // 宽位置不足
                    xSpace = (realWidth - itemWidth * (rows - 1)) / rows
                    rows -= 1
                }
                if (columns > 1 && ySpace < itemMinSpace) {
                    // 高位置不足
                    ySpace = (rowsWidth - itemHeight * (columns - 1)) / columns
                    columns -= 1
                }
            } else if (!DeviceBox.isFoldable()) {
                // On other non-foldable phones, the leftover not used by inner gaps is spread
                // again over rows+1 slots: (100-4*16)/6 = 6, so xSpace becomes 22.
                if (rows > 1) {
                    xSpace += (remainWidth - (rows - 1) * xSpace) / (rows + 1)
                }
                if (columns > 1) {
                    ySpace += (remainHeight - (columns - 1) * ySpace) / (columns + 1)
                }
            }
        } else {
            // On non-phones, that remainder goes wholly to the inner gaps: (100-4*16)/4 = 9, so
            // xSpace becomes 25. With one item, the extra stays 0.
            var xExtra = 0
            var yExtra = 0
            if (rows > 1) {
                xExtra = (remainWidth - (rows - 1) * xSpace) / (rows - 1)
            }
            if (columns > 1) {
                yExtra = (remainHeight - (columns - 1) * ySpace) / (columns - 1)
            }
            xSpace += xExtra
            ySpace += yExtra
        }
        return Triple(rows, columns, Pair(xSpace, ySpace))
    }

    /**
     * 清除本地的holder的中应用包名和Drawable的映射
     */
    fun clearLocalAppIconDrawable() {
        localAppIconDrawable.clear()
    }

    companion object {
        private const val TAG = "CustomSource_TAG"

        /**
         * Shared by every CustomSource instance and cleared at the start of each scan, so it holds
         * icons from the latest scan only.
         */
        val localAppIconDrawable = mutableMapOf<String, Drawable>()
    }

    /**
     * 扫描所有的应用
     */
    suspend fun phoneAppScan(): List<CustomAppInfo> = withContext(Dispatchers.IO) {
        var icons = mutableListOf<CustomAppInfo>()
        val packageNameList = arrayListOf<String?>()
        try {
            val pm = ThemeManagerApp.app.packageManager
            val mainIntent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            clearLocalAppIconDrawable()
            val mainList = pm.queryIntentActivities(mainIntent, 0)
            for (info in mainList) {
                val activityInfo = info.activityInfo ?: continue
                val className = activityInfo.name
                val packageName = activityInfo.packageName
                // Activities whose class name is in the associated set are keyed by class name
                // rather than package name.
                val realPackageName = if (CustomIconHelper.associateApp.contains(className)) {
                    className
                } else {
                    packageName
                }
                val customAppInfo =
                    CustomAppInfo(realPackageName, info.loadLabel(pm))
                // Only non-empty keys get an icon in the map, but every entry goes into both
                // lists.
                if (customAppInfo.packageName.isNullOrEmpty().not()) {
                    customAppInfo.packageName?.let { localAppIconDrawable[it] = info.loadIcon(pm) }
                }
                packageNameList.add(customAppInfo.packageName)
                icons.add(customAppInfo)
            }

            // 增加特定的文件
            packageNameList.addAll(CustomIconHelper.specialFile)
            // The cache is built from every scanned key plus the special files, before dynamic
            // apps are filtered out.
            CustomIconHelper.initCustomIconCache(packageNameList)
            // If filtering throws, the unfiltered list is returned with listPosition unset.
            // Otherwise positions match indexes in the returned list.
            try {
                // 过滤动态类应用
                val localAppList = icons.filterNot {
                    CustomIconHelper.filterDynamicIcon(it.packageName)
                }
                icons = localAppList.toMutableList()
                icons.forEachIndexed { index, customAppInfo ->
                    customAppInfo.listPosition = index
                }
            } catch (ep: Exception) {
                ErrorLogger.m("phoneAppScan causeException : ", LogUtil2.printException(ep), TAG)
            }
        } catch (e: Exception) {
            // Any failure returns the entries collected so far, possibly none, instead of
            // throwing.
            ErrorLogger.m("phoneAppScan causeException : ", LogUtil2.printException(e), TAG)
        }
        icons
    }

    /**
     * 应用适配控制中心
     *
     * @param customIconList
     */
    suspend fun applyCustomIcon(customIconList: List<CustomAppInfo?>?): Boolean =
        withContext(Dispatchers.IO) {
            customIconList?.run {
                // Only entries with isSelect true are copied. A null list skips copying, but
                // installation still continues.
                val selectList = filter {
                    it?.isSelect == true
                }
                for (i in selectList) {
                    if (i == null) continue
                    val iconName = i.packageName + ".png"
                    // Per-key directories in the cache and sentience folders are removed before
                    // the flat PNG is copied in.
                    if (FileUtil2.isDirectory(CustomIconHelper.iconCache + i.packageName)) {
                        FileUtil2.deleteDir(CustomIconHelper.iconCache + i.packageName)
                    }
                    if (FileUtil2.isDirectory(CustomIconHelper.sentience + i.packageName)) {
                        FileUtil2.deleteDir(CustomIconHelper.sentience + i.packageName)
                    }
                    // This key also clears the sentience directories of two contact packages.
                    if (i.packageName == "com.android.contacts.activities.DialtactsActivity") {
                        FileUtil2.deleteDir(CustomIconHelper.sentience + "com.hihonor.contacts")
                        FileUtil2.deleteDir(CustomIconHelper.sentience + "com.android.contacts")
                    }
                    FileUtil2.copyFile(
                        CustomIconHelper.mergePicFolder + iconName,
                        CustomIconHelper.iconCache + iconName
                    )
                }
            } ?: true

            // Called after all copies, so it sees every newly copied PNG in the cache folder.
            CustomIconHelper.addFile2Icons(CustomIconHelper.extractIcon,
                File(CustomIconHelper.iconCache))
            if (IconResManager.isThemeProviderEnabled) {
                val apply = PluginThemeApply(ThemeManagerApp.app)
                apply.init("icon")
                apply.fileCopy(CustomIconHelper.extractIcon, null, "icon", null)
                apply.addDeleteFile("icon")
                // Without icon info, the function returns false and the save folder is kept. A
                // missing or non-numeric resource id becomes 0.
                val icon = IconResManager.getIconInfo() ?: return@withContext false
                val applyInfo = PluginApplyInfo.Builder()
                    .title(icon.title)
                    .designer(icon.designer)
                    .resourceId(icon.resourceId?.toIntOrNull() ?: 0)
                    .versionName(icon.version)
                    .build()
                apply.applyResource(applyInfo)
            } else {
                // Otherwise, the extracted file goes straight to the skin icon path and
                // permissions are set on every file there.
                FileUtil2.copyFile(CustomIconHelper.extractIcon, ThemeConstants.PATH_DATA_SKIN_ICONS)
                FileUtil2.setPermissionForAllFile(ThemeConstants.PATH_DATA_SKIN_ICONS)
            }
            FileUtil2.deleteDir(CustomIconHelper.saveIconFolder)
            true
        }
}
