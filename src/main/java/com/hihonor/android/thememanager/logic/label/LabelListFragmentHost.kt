/*
 * Callbacks the label list fragment needs from its activity: a page exposure on resume, and each
 * item exposure with its label.
 */
package com.hihonor.android.thememanager.logic.label

import com.hihonor.android.thememanager.ResourceKind
import com.hihonor.android.thememanager.logic.label.entity.Label
import unnamed.AIMagicClickInfo

public interface LabelListFragmentHost {
    fun onPageExposure(resourceKind: ResourceKind, label: Label)

    fun onPageSlotExposure(isScrollExposed:Boolean, data: AIMagicClickInfo, label: Label)
}
