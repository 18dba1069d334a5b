/*
 * Connects a DIY list screen to DiyListSource. The view model registers itself as the source's
 * load listener, asks it for one resource type and sort order, and republishes the result or
 * failure through uc.finishCommonLoad for the UI to observe. Re-sorting is done by reversing the
 * last published list in memory rather than querying again.
 */
package com.hihonor.android.thememanager.diyresource.model

import android.app.Application
import com.hihonor.android.arch.mvvm.base.BaseViewModel
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.diyresource.source.DiyListSource
import unnamed.LoadListener2
import unnamed.ResourceLoader2
import unnamed.SingleLiveEvent

/**
 * ClassName: DiyListViewModel.
 * Description: 定义基类DiyListViewModel,存储数据.
 *
 */
class DiyListViewModel(application : Application) : BaseViewModel<DiyListSource<List<ItemInfo>>>(application ), LoadListener2<List<ItemInfo>> {

    /**
     * Holds the event the screen observes; a null value signals a failed load.
     */
    var uc: UIChangeObservable = UIChangeObservable()

    init {
        model = DiyListSource()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters before clearing so the source cannot call back into a destroyed view model
        // once its pending subscription is disposed.
        model?.unRegister(this)
        model?.onCleared()
    }

    override fun onLoadFail(loader: ResourceLoader2<*, *>?, message: String?) {
        // A failure publishes null instead of keeping the old list, so observers always receive an
        // event when a load ends.
        uc.finishCommonLoad.value = null
    }

    override fun onLoadFinish(loader: ResourceLoader2<*, *>?, data: List<ItemInfo>?) = run {
        uc.finishCommonLoad.value = data
    }

    fun startLoadData(diyType: Int, sortType: String ){
        // Registration has to come before load, because the result is delivered asynchronously to
        // the registered listeners.
        model?.register(this)
        model?.load(diyType, sortType)
    }

    /**
     * Reversing the current list switches between ascending and descending order without another
     * query; if nothing has loaded yet, the value stays null.
     */
    fun changeSortType(){
        val data = uc.finishCommonLoad.value?.toMutableList()?.apply {
            reverse()
        }
        uc.finishCommonLoad.value = data
    }

    class UIChangeObservable {
        var finishCommonLoad = SingleLiveEvent<List<ItemInfo>>()
    }
}
