/*
 * Creates AITemplateListViewModel instances for a ViewModelProvider, each built with the
 * application object from ThemeManagerApp.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.hihonor.android.thememanager.aimagic.vm.AITemplateListViewModel
import com.hihonor.android.thememanager.app.ThemeManagerApp

class TemplateListViewModelFactory internal constructor() : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for AITemplateListViewModel and any of its supertypes, such as ViewModel. Any
        // other requested class throws, and the exception names that class.
        if (!modelClass.isAssignableFrom(AITemplateListViewModel::class.java)) {
            val className = modelClass.getName()
            throw IllegalArgumentException("Unknown ViewModel class: $className")
        }
        // The cast to T holds because the check above ensures T is AITemplateListViewModel or one
        // of its supertypes.
        return AITemplateListViewModel(ThemeManagerApp.app) as T
    }
}
