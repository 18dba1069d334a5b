/*
 * Lists downloaded items and, when a wallpaper is tapped, opens an image crop for it. convert
 * fixes each card's layout ratio and binds only WallPaperInfo entries as local static previews;
 * other item types are left unbound. A click turns the wallpaper file into a content URI and
 * passes it, with the app package, to CustomIconHelper's crop flow.
 */
package com.hihonor.android.thememanager.custom.adapter

import android.app.Activity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.misadex.ipspace.ipc.R
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.custom.CustomIconHelper
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo
import com.hihonor.android.thememanager.mvvm.download.MyDownloadResAdapter
import com.hihonor.android.thememanager.themeWidget.view.phoneLandStyle

import unnamed.bindLocalStaticWallpaper
import unnamed.convertLocalPreview

class SelectAdapter(var activity: Activity?, private var appPackage: String?) : MyDownloadResAdapter(2) {
    override fun convert(baseViewHolder: BaseViewHolder, info: MyDownloadInfo?) {
        val conl = baseViewHolder.itemView.findViewById<ConstraintLayout>(R.id.conl)
        // Passes the ConstraintLayout ratio spec "w,1:1" for the R.id.cv child, so that child is
        // laid out as a square.
        conl.phoneLandStyle(R.id.cv, "w,1:1")
        val any = info?.any
        if (any is WallPaperInfo) {
            any.convertLocalPreview()
            // recyclerView is nullable, so nothing is bound when the adapter is not attached to a
            // list.
            recyclerView?.bindLocalStaticWallpaper(baseViewHolder, any)
        }
    }

    companion object {
        /**
         * It must match the authority declared for the provider.
         */
        private const val FILE_PROVIDER_AUTHORITY = "com.hihonor.android.thememanager.fileprovider"
        private const val TAG = "SelectAdapter_TAG"
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null activity, an out-of-range position or an item with no payload all make the click
        // do nothing.
        activity?.let { activity ->
            data.getOrNull(position)?.any?.let {
                if (it is WallPaperInfo) {
                    // A content URI from FileProvider lets the crop screen read the file without
                    // exposing a file path; the call fails when the authority differs from the one
                    // declared for the provider.
                    val uri = FileProvider.getUriForFile(
                        activity,
                        FILE_PROVIDER_AUTHORITY,
                        FileUtil2.newFile((data[position]?.any as WallPaperInfo).filePath)
                    )
                    // The crop request carries the app package given to this adapter, so the
                    // cropped image is tied to that app.
                    CustomIconHelper.startCrop(
                        activity,
                        CustomIconHelper.defaultCropData(uri, appPackage),
                        1003
                    )
                }
            }
        }
    }
}
