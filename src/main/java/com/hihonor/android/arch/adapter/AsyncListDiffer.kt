/*
 * Keeps a list of Diff items in step with a BaseQuickAdapter by computing DiffUtil results on a
 * background thread and applying them on the main thread. The class is its own DiffUtil.Callback:
 * each submit sets newList and oldList, and calculateDiff then reads them back through the
 * overridden compare methods. The list field holds the latest accepted data, and assigning
 * callback pushes it to the adapter. onSubmit runs in a background coroutine behind a mutex and
 * checks a generation counter. onChannelSubmit suspends the caller and has neither lock nor
 * counter. The code lambda runs after an update only when both lists are non-empty and their first
 * items differ by equals.
 */
package com.hihonor.android.arch.adapter

import android.util.SparseArray
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.ConcurrentModificationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.LogUtil2

/**
 * 数据比较器
 *
 * onSubmit 异步数据diff计算
 */
class AsyncListDiffer<T : Diff<T>> : DiffUtil.Callback(), CoroutineScope {
    /**
     * SupervisorJob keeps one failing submit from cancelling the scope for later submits; Default
     * puts the diff work on the background pool.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Delegating to scope makes the bare launch in onSubmit start in this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Raised once per onSubmit run; a run compares its own number with it before diffing and again
     * before touching the adapter, and skips that work when the numbers differ.
     */
    internal var maxSubmitGeneration: Int = 0

    /**
     * Held across the whole onSubmit body, including the main-thread apply, so the next run reads
     * list and oldList only after the previous run has written them.
     */
    private val submitMutex = Mutex()

    /**
     * newList and oldList are the two sides read by the compare callbacks while calculateDiff
     * runs.
     */
    private var newList: List<T> = mutableListOf()

    private var oldList: List<T> = mutableListOf()

    /**
     * 对比差异
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // getOrNull turns an out-of-range position into a false result instead of an exception.
        val oldItem = oldList.getOrNull(oldItemPosition)
        val newItem = newList.getOrNull(newItemPosition)
        if (oldItem != null && newItem != null) {
            return oldItem.isSameObject(newItem)
        }
        return false
    }

    /**
     * 对比内容
     */
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldList.getOrNull(oldItemPosition)
        val newItem = newList.getOrNull(newItemPosition)
        if (oldItem != null && newItem != null) {
            return oldItem.hasSameContent(newItem)
        }
        return false
    }

    /**
     * 对比变化
     */
    override fun getChangePayload(
        oldItemPosition: Int,
        newItemPosition: Int
    ): SparseArray<Any>? {
        val oldItem = oldList.getOrNull(oldItemPosition)
        val newItem = newList.getOrNull(newItemPosition)
        // The payload is whatever the old item's diff returns; null means no payload for this
        // change.
        if (oldItem != null && newItem != null) {
            return oldItem.diff(newItem)
        }
        return null
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    /**
     * Compared with each submitted list by equals, so an equal submit skips the diff.
     */
    var list: List<T> = mutableListOf()

    var callback: BaseQuickAdapter<T, BaseViewHolder>? = null
        set(value) {
            field = value
            field?.setNewData(list)
        }

    /**
     * 数据是否为空
     */
    val isEmpty: Boolean
        get() = list.isEmpty()

    /**
     * 复制数据
     */
    fun copy(): MutableList<T> {
        // Copies the list and then replaces each element with its own copy().
        return list.toMutableList().also { list ->
            list.forEachIndexed { index, t ->
                list[index] = t.copy()
            }
        }
    }

    /**
     * diff 差分 异步计算
     */
    fun onSubmit(targetList: List<T>, code: () -> Unit = {}) {
        // Returns at once; the work runs later on the Default pool.
        launch {
            submitMutex.withLock {
            // The generation is taken once the run holds the submit lock, so a later number means a
            // later turn on the background pool, not necessarily a later call.
            val currentCoroutineJob = ++maxSubmitGeneration
            newList = targetList
            // With no adapter, nothing is diffed: list and oldList both become one copy of the
            // target.
            if (callback == null) {
                list = targetList.toMutableList()
                oldList = list
            } else if (list != targetList) {
                if (callback == null) {
                    list = targetList.toMutableList()
                    oldList = list
                } else {
                    //拷贝一份同步数据，避免脏数据
                    val oldList = callback!!.data.toMutableList()
                    // When the snapshot differs from the stored oldList, the snapshot becomes the
                    // old side; otherwise the stored oldList is kept.
                    if (this@AsyncListDiffer.oldList != oldList) {
                        //已经过期任务不执行，避免无效刷新
                        if (currentCoroutineJob == maxSubmitGeneration) {
                            this@AsyncListDiffer.list = targetList.toMutableList()
                            this@AsyncListDiffer.oldList = oldList
                            val recordDiff = DiffUtil.calculateDiff(this@AsyncListDiffer)
                            withContext(Dispatchers.Main) {
                                //过期任务不应更新视图，避免无效刷新
                                if (currentCoroutineJob == maxSubmitGeneration && callback != null) {
                                    callback!!.setNewDiffData(recordDiff, targetList)
                                    // Example: old [A, B] and new [C, A] run code, since A differs
                                    // from C; new [A, C] does not run it.
                                    if (oldList.isNotEmpty() && targetList.isNotEmpty() && oldList.first() != targetList.first()) {
                                        code()
                                    }
                                }
                            }
                            // The applied list becomes the old side of the next diff.
                            this@AsyncListDiffer.oldList = this@AsyncListDiffer.list
                        } else {
                            // A run whose number is no longer the latest only records the data and
                            // leaves the adapter alone.
                            this@AsyncListDiffer.list = targetList.toMutableList()
                            this@AsyncListDiffer.oldList = this@AsyncListDiffer.list
                        }
                    } else {
                        // oldList already matches the adapter here, so only the new side is set
                        // before diffing.
                        this@AsyncListDiffer.list = targetList.toMutableList()
                        val recordDiff = DiffUtil.calculateDiff(this@AsyncListDiffer)
                        withContext(Dispatchers.Main) {
                            //过期任务不应更新视图，避免无效刷新
                            if (currentCoroutineJob == maxSubmitGeneration && callback != null) {
                                callback!!.setNewDiffData(recordDiff, targetList)
                                if (oldList.isNotEmpty() && targetList.isNotEmpty() && oldList.first() != targetList.first()) {
                                    code()
                                }
                            }
                        }
                        this@AsyncListDiffer.oldList = this@AsyncListDiffer.list
                    }
                }
            }
            }
        }
    }

    suspend fun onChannelSubmit(targetList: List<T>, code: () -> Unit = {}) {
        // The caller suspends until the diff has been computed and applied on the main thread.
        withContext(Dispatchers.Default) {
            newList = targetList
            if (callback == null) {
                list = targetList.toMutableList()
                oldList = list
            } else {
                try {
                    if (list == targetList) {
                        return@withContext
                    }
                    if (callback == null) {
                        list = targetList.toMutableList()
                        oldList = list
                    } else {
                        val newList =
                            targetList
                        val oldList = this@AsyncListDiffer.callback!!.data.toMutableList()
                        list = newList.toMutableList()
                        // The adapter snapshot replaces the stored old side whenever they differ,
                        // so the diff starts from the adapter's data.
                        if (this@AsyncListDiffer.oldList != oldList) {
                            this@AsyncListDiffer.oldList = oldList
                        }
                        val recordDiff = DiffUtil.calculateDiff(this@AsyncListDiffer)
                        withContext(Dispatchers.Main) {
                            if (callback != null) {
                                callback!!.setNewDiffData(recordDiff, newList)
                                if (oldList.isNotEmpty() && newList.isNotEmpty() && oldList.first() != newList.first()) {
                                    code()
                                }
                            }
                        }
                        this@AsyncListDiffer.oldList = list
                    }
                } catch (e: ConcurrentModificationException) {
                    LogUtil2.error(TAG, "onChannelSubmit ConcurrentModificationException", e)
                }
            }
        }
    }

    /**
     * Resets all three lists but leaves the adapter and any running submit untouched.
     */
    fun onClear() {
        list = mutableListOf()
        oldList = mutableListOf()
        newList = mutableListOf()
    }

    companion object {
        private const val TAG = "AsyncListDiffer"
    }
}
