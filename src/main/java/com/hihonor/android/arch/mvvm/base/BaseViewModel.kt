package com.hihonor.android.arch.mvvm.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * View model base of the MVVM pages: M is the model (or source) that loads the page's data.
 * Java subclasses set [model]; Kotlin subclasses override [source].
 */
open class BaseViewModel<M>(application: Application) : AndroidViewModel(application) {

    @JvmField
    protected var model: M? = null

    open val source: M?
        get() = model

    /** Called once when the view model is cleared; subclasses release their model here. */
    open fun onDestroy() {
    }

    override fun onCleared() {
        onDestroy()
        super.onCleared()
    }
}
