package com.hihonor.android.arch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Keeps a list in sync with a [BaseQuickAdapter], applying submitted lists
 * off the main thread and updating the adapter on the main thread.
 */
class AsyncListAdder<T : Diff<T>>
    : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default) {
    /**
     * Check for running tasks
     */
    private var maxSubmitGeneration = 0

    /**
     * Serializes submits so the shared lists are touched by one at a time
     */
    private val submitMutex = Mutex()

    /**
     * The result list
     */
    internal var list: MutableList<T> = mutableListOf()

    /**
     * Current list should be add to the list called by [onSubmit]
     */
    private var addList = mutableListOf<T>()

    /**
     * List of data held by this adder.
     *
     * @return Current List.
     */
    @Suppress("unused")
    fun getData(): MutableList<T> {
        return list
    }

    fun getSize(): Int {
        return list.size
    }

    /**
     * Copy object to completely independent
     *
     * @T Common data interface, you must implement [Diff.copy].
     */
    fun copy(): MutableList<T> {
        // Each element is swapped for its own copy.
        return list.toMutableList().apply {
            forEachIndexed { index, value ->
                this[index] = value.copy()
            }
        }
    }

    fun isEmpty(): Boolean {
        return list.isEmpty()
    }

    /**
     * Adapter kept in sync with [list].
     */
    var callback: BaseQuickAdapter<T, BaseViewHolder>? = null
        set(value) {
            field = value
            value?.setNewData(list)
        }

    fun onClear() {
        list.clear()
        addList.clear()
    }

    /**
     * Submits a new list to be displayed.
     *
     * The submitted list is first collected in [addList]. Without a [callback] it is put into [list]
     * directly; otherwise the adapter is updated on the main thread, and only the latest submit appends.
     *
     * @param add If true, append the data to the previously shown list.  If false, clear all them items.
     */
    fun onSubmit(targetList: MutableList<T>, add: Boolean = true) {
        launch {
            submitMutex.withLock {
            // Each submit takes a new generation so that, with an adapter set, only the latest
            // append reaches it.
            maxSubmitGeneration++
            val submitGeneration = maxSubmitGeneration
            // Items pile up across submits; a submit whose append is skipped leaves them here for
            // the next winning submit to add.
            addList.addAll(targetList)
            if (null == callback) {
                if (!add) {
                    list.clear()
                }
                list.addAll(addList)
                addList.clear()
                return@launch
            }
            if (add) {
                // Resynced from the adapter so the appended items follow what it currently shows.
                list = callback!!.data.toMutableList()
                if (submitGeneration == maxSubmitGeneration) {
                    withContext(Dispatchers.Main) {
                        // Checked again on the main thread because another submit may have started
                        // during the switch.
                        if (submitGeneration == maxSubmitGeneration) {
                            callback?.addData(addList)
                            list.addAll(addList)
                            addList.clear()
                        }
                    }
                }
                return@launch
            }
            // A replace uses only targetList; pending items from skipped appends are dropped by
            // the clear below.
            list = targetList.toMutableList()
            withContext(Dispatchers.Main) {
                callback?.setNewData(list)
            }
            addList.clear()
            }
        }
    }
}
