/*
 * Reuses the download list fragment for picking a picture. newInstance puts a package name and a
 * fixed res_type of 21 into the arguments, and getAdapter reads that package name back to build a
 * SelectAdapter.
 */
package com.hihonor.android.thememanager.custom.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.misadex.ipspace.ipc.R
import com.hihonor.android.thememanager.custom.adapter.SelectAdapter
import com.hihonor.android.thememanager.mvvm.download.LocalDataViewModel
import com.hihonor.android.thememanager.mvvm.download.MyDownloadFragment
import com.hihonor.android.thememanager.mvvm.download.MyDownloadResAdapter

class SelectPicFM : MyDownloadFragment(){

    companion object {
        fun newInstance(packageName: String?): SelectPicFM {
            val fm = SelectPicFM()
            val bundle = Bundle()
            bundle.putString("custom_icon_package", packageName)
            bundle.putInt("res_type", 21)
            fm.arguments = bundle
            return fm
        }
    }

    /**
     * Scoping the provider to this fragment gives each instance its own LocalDataViewModel, not
     * one shared with the activity.
     */
    override fun initViewModel(): LocalDataViewModel = ViewModelProvider(this).get(LocalDataViewModel::class.java)

    override fun getAdapter(): MyDownloadResAdapter {
        // The package name is null when the arguments are missing or newInstance was given null.
        return SelectAdapter(activity, arguments?.getString("custom_icon_package"))
    }

    override fun parentId(): Int {
        return R.id.local_container
    }
}
