/*
 * Requests one or several runtime permissions for an activity or fragment and reports a single
 * code to a State and/or a callback. Both launchers are registered in the constructor, so an
 * instance must be created before its owner is started, as the Activity Result API requires.
 * Permissions already held skip the dialog, and a refusal is classified by whether a rationale
 * should be shown. A busy flag drops overlapping requests, and an ON_DESTROY observer clears
 * references and unregisters the launchers.
 */
package com.hihonor.mh.delegate.permission

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.hihonor.mh.delegate.unleak.DestroyLifecycle
import com.hihonor.mh.delegate.unleak.lifecycle
import com.hihonor.mh.delegate.unleak.unLeakLazy

class Permissions {
    private val multiple: ActivityResultLauncher<Array<String>>
    private val permission: ActivityResultLauncher<String>

    /**
     * Set when a request starts and cleared before any outcome is dispatched; while set, further
     * request calls return silently.
     */
    @Volatile
    private var isRequesting = false

    private val destroy: Lazy<DestroyLifecycle>

    /**
     * Supplies the context on demand; nulled in onDestroy, after which every check reports not
     * granted.
     */
    private var context: (() -> Context?)?

    private var state: State? = null
    private var callback: ((Int) -> Unit)? = null

    /**
     * Last permission handed to the single launcher; onSingleResult reads it because that result
     * carries only a Boolean.
     */
    private var input: String = ""

    private constructor(activity: ComponentActivity) {
        multiple = activity.getMultiplePermissions { onMultipleResult(it) }
        permission = activity.getPermission { onSingleResult(it) }
        val action: () -> Unit = ::onDestroy
        destroy = unLeakLazy { activity.lifecycle(Lifecycle.Event.ON_DESTROY, action) }
        context = { activity }
    }

    private constructor(fragment: Fragment) {
        multiple = fragment.getMultiplePermissions { onMultipleResult(it) }
        permission = fragment.getPermission { onSingleResult(it) }
        val action: () -> Unit = ::onDestroy
        // the fragment's own lifecycle is observed once the first request is made
        destroy = unLeakLazy { fragment.lifecycle(Lifecycle.Event.ON_DESTROY, action) }
        context = { fragment.context }
    }

    companion object {
        @JvmStatic
        fun permission(activity: ComponentActivity) = Permissions(activity)

        @JvmStatic
        fun permission(fragment: Fragment) = Permissions(fragment)

        @JvmStatic
        fun isTargetSdkVersion(context: Context?, targetVersion: Int): Boolean {
            // False for a null context; e.g. an app targeting 33 checked against 30 gives true.
            return (context != null) && context.applicationInfo.targetSdkVersion >= targetVersion
        }
    }

    private fun onMultipleResult(input: Map<String, Boolean>) {
        if (isPermissionGranted(input)) {
            onStateResult(State.GRANTED)
        } else {
            // 若一个已拒绝 就是已拒绝了 权限通过是所有都通过
            val isDeny = input.all { isShowRationale(it.key) }
            if (isDeny) {
                onStateResult(State.DENY)
            } else {
                onStateResult(State.FORBIDDEN)
            }
        }
    }

    private fun onSingleResult(result: Boolean) {
        if (result) {
            onStateResult(State.GRANTED)
        } else {
            // 禁止的话 就点上禁止 再次请求
            if (isShowRationale(input)) {
                onStateResult(State.DENY)
            } else {
                onStateResult(State.FORBIDDEN)
            }
        }
    }

    fun request(input: String, state: State) =
        request(input, state, null)

    fun request(input: String, callback: (Int) -> Unit) =
        request(input, null, callback)

    fun request(input: Array<String>, state: State) =
        request(input, state, null)

    fun request(input: Array<String>, callback: (Int) -> Unit) =
        request(input, null, callback)

    private fun request(
        input: String,
        state: State?,
        block: ((Int) -> Unit)?,
    ) {
        if (!canRequest()) {
            return
        }
        requesting()

        this.state = state
        this.callback = block

        // Already granted: the outcome is reported synchronously without launching, and input is
        // left unchanged.
        if (checkPermission(input)) {
            onStateResult(State.GRANTED)
        } else {
            this.input = input
            permission.launch(input)
        }
        // For a fragment this observes the fragment's own lifecycle, not its view's.
        observerDestroy()
    }

    private fun request(
        input: Array<String>,
        state: State?,
        block: ((Int) -> Unit)?,
    ) {
        if (!canRequest()) {
            return
        }
        requesting()

        // Checked up front so no dialog appears when all are already held; an empty array passes
        // this check and reports GRANTED.
        val result = input.all { checkPermission(it) }

        this.state = state
        this.callback = block

        if (result) {
            onStateResult(State.GRANTED)
        } else {
            multiple.launch(input)
        }
        observerDestroy()
    }


    private fun canRequest() = !isRequesting

    private fun checkPermission(permission: String): Boolean = context?.invoke()?.checkPermission(permission) ?: false
    private fun isShowRationale(permission: String): Boolean =
        context?.invoke()?.showPermissionRationale(permission) ?: false


    private fun observerDestroy() {
        // Reading the value triggers the lazy registration on first use; later calls do nothing.
        destroy.value
    }

    /**
     * Run by the ON_DESTROY observer; drops the context, state and callback so the instance no
     * longer reaches its owner, and unregisters both launchers.
     */
    internal fun onDestroy() {
        context = null
        state = null
        callback = null
        permission.unregister()
        multiple.unregister()
    }

    private fun onStateResult(result: Int) {
        // Cleared before notifying, so a State method or callback may start a new request.
        requestDone()

        // Any code other than the three constants goes to onGranted; the callback always receives
        // the raw code, e.g. -1 for DENY.
        when (result) {
            State.GRANTED -> state?.onGranted()
            State.FORBIDDEN -> state?.onForbidden()
            State.DENY -> state?.onDeny()
            else -> state?.onGranted()
        }

        callback?.invoke(result)
    }

    private fun requestDone() {
        isRequesting = false
    }

    private fun requesting() {
        isRequesting = true
    }

    interface State {

        fun onGranted()

        fun onForbidden()

        fun onDeny()

        companion object {
            const val GRANTED = 0
            const val FORBIDDEN = 1
            const val DENY = -1
        }
    }

}
