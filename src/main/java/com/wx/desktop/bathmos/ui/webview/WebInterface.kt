/*
 * Holds a web bridge's dependencies plus async work that must be released together: a main-thread
 * coroutine scope and a list of RxJava disposables. Subclasses launch on mainScope and register
 * subscriptions through addDisposable. destroy disposes all of them and cancels the scope, after
 * which mainScope starts no new coroutines.
 */
package com.wx.desktop.bathmos.ui.webview

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.interfaces.IJsFragment
import com.wx.desktop.bathmos.logic.observer.IBathJsApi
import com.wx.desktop.core.app.IApp
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import io.reactivex.disposables.Disposable as DisposableResource

private const val TAG = "WebInterface"

open class WebInterface(
    val app: IApp,
    val jsApi: IBathJsApi,
    val fragment: IJsFragment,
) {
    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so one failing child does not cancel
     * the others.
     */
    protected val mainScope: CoroutineScope = MainScope()

    private val disposables: LinkedList<DisposableResource> by lazy { newDisposableList() }

    companion object {

        private fun newDisposableList() = LinkedList<DisposableResource>()
    }

    private fun clearDisposables() {
        for (disposable in disposables) {
            disposable.dispose()
        }
        // Emptying the list means a second destroy finds nothing left to dispose.
        disposables.clear()
    }

    /**
     * Pruning keeps finished subscriptions from piling up; with three entries, two of them
     * disposed, one remains before the new one is added.
     */
    fun addDisposable(disposable: DisposableResource) {
        // drop entries that are already disposed before adding the new one
        disposables.removeIf { input -> input.isDisposed }
        disposables.add(disposable)
    }

    open fun destroy() {
        ModuleSharedComponents.logger.d(TAG, "destroy: ")
        clearDisposables()
        // Any exception thrown while cancelling is swallowed, so destroy still returns normally.
        runCatching {
            if (mainScope.isActive) {
                mainScope.cancel()
            }
        }
    }
}
