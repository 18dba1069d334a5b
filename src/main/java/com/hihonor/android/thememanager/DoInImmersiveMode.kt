/*
 * Lets an activity say whether immersive window setup should run.
 */
package com.hihonor.android.thememanager

interface DoInImmersiveMode {
    fun isImmersiveEnable(): Boolean
}
