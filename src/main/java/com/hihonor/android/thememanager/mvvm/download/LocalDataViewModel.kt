/*
 * Loads the local download list for a resource type and sort order from MyDownloadSource, and
 * publishes the list through a SingleLiveEvent exposed as MutableLiveData.
 */
package com.hihonor.android.thememanager.mvvm.download

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.mvvm.base.BaseViewModel
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo
import kotlinx.coroutines.launch
import unnamed.SingleLiveEvent

class LocalDataViewModel(app: Application) : BaseViewModel<MyDownloadSource>(app) {
    override val source: MyDownloadSource = MyDownloadSource()

    companion object {
        const val LOAD_BY_DATABASE_CHANGE = 0
        const val LOAD_BY_USER_OPERATION = 1
    }

    private val _localData = SingleLiveEvent<List<MyDownloadInfo>>()
    val localData: MutableLiveData<List<MyDownloadInfo>> = _localData

    /**
     * Each call starts its own coroutine in viewModelScope, whose dispatcher is the main thread.
     * Earlier calls are not cancelled, so the load that finishes last sets the value.
     */
    fun startLoadData(resType: Int, sortType: String?) {
        viewModelScope.launch {
            _localData.value = source.loadMyDownloadData(resType, sortType)
        }
    }
}
