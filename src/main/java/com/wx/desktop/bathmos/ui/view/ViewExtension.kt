/*
 * Sets a click listener and passes the view and duration to AnimaManager.addClickScale.
 */
package com.wx.desktop.bathmos.ui.view

import android.view.View

import com.wx.desktop.bathmos.animation.AnimaManager

fun View.setOnClickListenerWithScaleAnimation(listener: View.OnClickListener, duration: Long = 50L
) {
    setOnClickListener(listener)
    AnimaManager.addClickScale(this, duration = duration)
}
