/*
 * Pushes VIP center list emissions into the fragment's adapter while the owner's lifecycle is at
 * least the given state. An empty adapter takes the list directly. Otherwise a DiffUtil result is
 * computed off the main thread and then applied, and both paths end by calling autoBugVip.
 */
package com.hihonor.android.thememanager.vip.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import com.hihonor.android.thememanager.vip.data.VipCenterData
import com.hihonor.android.thememanager.vip.model.VipItemDiff
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CollectionUtils

private suspend fun VipCenterFragment.observeVipCenterList(
    owner: androidx.lifecycle.LifecycleOwner,
    state: androidx.lifecycle.Lifecycle.State,
    listFlow: Flow<List<VipCenterData>?>,
) = owner.repeatOnLifecycle(state) {
    var diffJob: Job? = null
    listFlow.collect { list ->
        list ?: return@collect
        binding.baseLayoutLoading.loadingLayout.visibility = View.GONE
        binding.relativeLayout.visibility = View.VISIBLE
        // The adapter gets a copy of model.vipCenterList rather than the emitted list, which only
        // goes to autoBugVip.
        val newList = model.vipCenterList.toMutableList()
        if (CollectionUtils.isEmpty(vipCenterAdapter.data)) {
            vipCenterAdapter.setNewData(newList)
            autoBugVip(list)
        } else {
            // 在后台线程计算 diff
            diffJob?.cancel()
            diffJob = lifecycleScope.launch {
                val diffResult = withContext(Dispatchers.Default) {
                    DiffUtil.calculateDiff(VipItemDiff(vipCenterAdapter.data, newList), true)
                }
                vipCenterAdapter.setNewDiffData(diffResult, newList)
                autoBugVip(list)
            }
        }
    }
}
