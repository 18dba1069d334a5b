/*
 * While lifecycleOwner is at least in state, this collects the flow and restarts collection each
 * time the owner re-enters that state. It appends every non-null emitted list to
 * magazineDetailListAdapter.
 */
package com.hihonor.android.thememanager.magazine.display.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazinePictureBean
import kotlinx.coroutines.flow.Flow
import unnamed.CommonHelper

internal suspend fun MagazineDetailActivity.observeAddedFlow(lifecycleOwner: LifecycleOwner, state: Lifecycle.State, flow: Flow<Any?>) {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect {
            // A non-null value that is not a List throws ClassCastException here, and the element
            // type is not checked until the elements are used.
            @Suppress("UNCHECKED_CAST")
            val list = it as List<MagazinePictureBean>?
            CommonHelper.logInteger("magazineDetailListAdapter addData   size:", list?.size, "MagazineDetailActivity_TAG")
            // A null emission is logged with a null size and otherwise skipped.
            if (list != null) {
                magazineDetailListAdapter.addData(list)
            }
        }
    }
}
