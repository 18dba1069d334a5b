/*
 * Holds a View callback that ignores the view it receives and does nothing.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.view.View

val SetOnClickListenerProxyTarget: (View) -> Unit = { view -> }
