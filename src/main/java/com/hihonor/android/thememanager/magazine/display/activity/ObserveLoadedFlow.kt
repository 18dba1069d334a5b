/*
 * While lifecycleOwner is at least in state, this collects full lists. Each non-null list replaces
 * the adapter's contents through setNewData rather than being appended, and the sub header is
 * revealed.
 */
package com.hihonor.android.thememanager.magazine.display.activity

import com.hihonor.android.thememanager.magazine.repository.net.response.MagazinePictureBean
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.utils.beVisible
import kotlinx.coroutines.flow.Flow
import unnamed.CommonHelper

internal suspend fun MagazineDetailActivity.observeLoadedFlow(lifecycleOwner: LifecycleOwner, state: Lifecycle.State, flow: Flow<Any?>) {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect {
            @Suppress("UNCHECKED_CAST")
            val list = it as List<MagazinePictureBean>?
            CommonHelper.logInteger("magazineDetailListAdapter setNewData   size:", list?.size, "MagazineDetailActivity_TAG")
            // A null emission leaves both the adapter and the sub header untouched.
            if (list != null) {
                // The header is shown before the data is set, so it appears even for an empty
                // list.
                binding.subHeader.beVisible()
                magazineDetailListAdapter.setNewData(list)
            }
        }
    }
}
