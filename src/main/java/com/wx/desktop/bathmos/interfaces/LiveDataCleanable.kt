/*
 * Contract for removing the LiveData observers tied to one given lifecycle owner.
 */
package com.wx.desktop.bathmos.interfaces

import androidx.lifecycle.LifecycleOwner

interface LiveDataCleanable {
    fun clearLiveDataObserver(owner: LifecycleOwner)
}
