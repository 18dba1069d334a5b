/*
 * Yields the host activity's ViewModelStore on each call, so view models kept there are scoped to
 * the activity rather than the fragment.
 */
package com.hihonor.android.thememanager.vip.ui

internal class ActivityViewModelStoreProducer(private val `$this_activityViewModels`: androidx.fragment.app.Fragment) : kotlin.jvm.internal.Lambda<androidx.lifecycle.ViewModelStore>(0), kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {
    override fun invoke(): androidx.lifecycle.ViewModelStore = `$this_activityViewModels`.requireActivity().viewModelStore
}
