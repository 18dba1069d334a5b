/*
 * Creates VipCheckVM instances for ViewModelProvider, all backed by the one repository given here.
 */
package com.hihonor.android.thememanager.vip.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.hihonor.android.thememanager.vip.repository.VipCheckRepo

class VipCheckVMFactory(private val repository: VipCheckRepo) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns a VipCheckVM whatever modelClass is asked for.
        return VipCheckVM(repository) as T
    }
}
