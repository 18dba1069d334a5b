/*
 * Returns the host activity's default ViewModel factory, read fresh on each call, so the fragment
 * can build activity-scoped view models.
 */
package com.hihonor.android.thememanager.logic.web.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityFactoryProducer(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
