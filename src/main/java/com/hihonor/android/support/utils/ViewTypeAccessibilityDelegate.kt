/*
 * Accessibility delegate that runs the default setup and then overwrites the class name on both
 * the events and the node info of its host view, so accessibility services see the view as the
 * given type.
 */
package com.hihonor.android.support.utils

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

class ViewTypeAccessibilityDelegate(private val nameOfViewType: String) :
    View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.className = nameOfViewType
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = nameOfViewType
    }
}
