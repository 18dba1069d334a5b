/*
 * Holds one wallpaper category read from the category XML and lists the image files in that
 * category's directory. The directory comes from dirName through
 * LocalPresetWallPaperDataHelper.getCategoryWallpaperPath, so dirName must be set before the
 * listing members can return anything. The Parcelable code writes and reads the four strings in
 * one fixed order: title, id, dirName, order.
 */
package com.hihonor.android.thememanager.systemsetting

import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.io.FileFilter
import java.io.IOException
import java.nio.file.Paths
import unnamed.LogFormatHelper
import unnamed.LogUtil

class PresetWallpaperCategoryInfo : Parcelable {

    /**
     * Set by parseCategoryXmlContent from the id, title, dir-name and order elements, and kept as
     * raw text.
     */
    var id: String? = null
    var title: String? = null
    var dirName: String? = null
    var order: String? = null


    companion object {
        private const val TAG = "PresetWallpaperCategoryInfo"
        /**
         * Only the initial capacity of the result lists; they grow past it.
         */
        private const val INIT_LENGTH = 10
        @JvmField
        val CREATOR: Parcelable.Creator<PresetWallpaperCategoryInfo> =
            object : Parcelable.Creator<PresetWallpaperCategoryInfo> {
                override fun createFromParcel(parcel: Parcel): PresetWallpaperCategoryInfo {
                    val info = PresetWallpaperCategoryInfo()
                    // Must read in the order that writeToParcel writes; swapping two lines would
                    // silently swap the fields.
                    info.title = parcel.readString()
                    info.id = parcel.readString()
                    info.dirName = parcel.readString()
                    info.order = parcel.readString()
                    return info
                }

                override fun newArray(size: Int): Array<PresetWallpaperCategoryInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * A null or unresolved dirName gives an empty string, File("") does not exist, and callers
     * then return an empty list.
     */
    private fun getWallpapersDir(screenType: String?): String {
        return LocalPresetWallPaperDataHelper.getCategoryWallpaperPath(dirName, screenType)
    }

    /**
     * Keeps files whose names contain keywords as a case-sensitive substring. Paths are joined
     * from the resolved directory and the file name without canonicalizing, then sorted with
     * String.compareTo, which is UTF-16 order, so "B.jpg" sorts before "a.jpg".
     */
    fun getFilteredWallpaperNames(keywords: String, screenType: String?): MutableList<String> {
        val result: MutableList<String> = ArrayList(INIT_LENGTH)
        val dirName = getWallpapersDir(screenType)
        val dir = File(dirName)
        if (!dir.exists() || !dir.isDirectory) {
            return result
        }
        // listFiles can return null on an I/O error; the check below treats that the same as an
        // empty directory.
        val files = dir.listFiles(FileFilter { file -> file.name.contains(keywords) })
        if (files.isNullOrEmpty()) {
            LogFormatHelper.logJoined("getWallpaperByCategory: not exists file contains: ", keywords, TAG)
            return result
        }
        files.forEach {
            if (!it.exists()) return@forEach
            val wallpaperNames = Paths.get(dirName, it.name).toString()
            result.add(wallpaperNames)
        }
        LogUtil.info(TAG, "getWallpaperByCategory:" + result.size + " files contains: " + keywords)
        result.sortWith(Comparator { o1: String, o2: String ->
            o1.compareTo(o2)
        })
        return result
    }

    /**
     * Always lists the internal directory and includes every entry, subdirectories as well, as
     * canonical sorted paths. Entries whose canonical path fails are skipped. The helper only
     * checks whether this list is empty.
     */
    val wallpapers: MutableList<String>
        get() {
            val result: MutableList<String> = ArrayList(INIT_LENGTH)
            val dirName = getWallpapersDir("internal")
            val dir = File(dirName)
            if (!dir.exists() || !dir.isDirectory) {
                return result
            }
            val files = dir.listFiles()
            if (files.isNullOrEmpty()) {
                LogUtil.error(TAG, "getWallpaperByCategory: not exists category wallpaper file.")
                return result
            }
            files.forEach {
                try {
                    var wallpaperNames = it.canonicalPath
                    result.add(wallpaperNames)
                } catch (e: IOException) {
                    LogUtil.error(TAG, "getWallpaperByCategory: IOException")
                }
            }
            result.sortWith(Comparator { o1: String, o2: String ->
                o1.compareTo(o2)
            })
            return result
        }

    /**
     * Zero, because the parcel carries only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(id)
        dest.writeString(dirName)
        dest.writeString(order)
    }
}
