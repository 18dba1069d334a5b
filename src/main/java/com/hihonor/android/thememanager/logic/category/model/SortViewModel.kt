/*
 * ViewModel that loads sort tags through a SortTagViewModel model and hands the result to the UI
 * as a single event. startLoadData registers this object as the model's load listener and then
 * starts the load. onLoadFinish posts the list and onLoadFail posts null, so null marks a failed
 * load. onDestroy unregisters from the model and clears it.
 */
package com.hihonor.android.thememanager.logic.category.model

import android.app.Application
import com.hihonor.android.arch.mvvm.base.BaseViewModel
import com.hihonor.android.thememanager.hitop.entity.GetSortTagReqBean
import com.hihonor.android.thememanager.logic.category.mate.SortBean
import unnamed.LoadListener2
import unnamed.ResourceLoader2
import unnamed.SingleLiveEvent
import unnamed.SortTagViewModel

class SortViewModel(application: Application) :
    BaseViewModel<SortTagViewModel<List<SortBean>>>(
        application
    ), LoadListener2<List<SortBean>> {
    var uc: UIChangeObservable = UIChangeObservable()

    init {
        model = SortTagViewModel<List<SortBean>>()
    }

    override fun onLoadFinish(
        resourceLoader: ResourceLoader2<*, *>?,
        data: List<SortBean>
    ) {
        uc.finishCommonLoad.setValue(data)
    }

    override fun onLoadFail(
        resourceLoader: ResourceLoader2<*, *>?,
        prompt: String
    ) {
        // The failure prompt is discarded, so observers see only null.
        uc.finishCommonLoad.setValue(null)
    }

    class UIChangeObservable {
        var finishCommonLoad: SingleLiveEvent<List<SortBean>?> =
            SingleLiveEvent<List<SortBean>?>()
    }

    override fun onDestroy() {
        model!!.unRegister(this)
        model!!.onCleared()
        super.onDestroy()
    }

    fun startLoadData(getSortReqBean: GetSortTagReqBean?) {
        // Registering before load means the listener is already attached when the result arrives.
        model!!.register(this)
        model!!.load(getSortReqBean)
    }
}
