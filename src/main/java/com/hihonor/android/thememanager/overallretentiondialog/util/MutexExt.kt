package com.hihonor.android.thememanager.overallretentiondialog.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.LogUtil

private const val TAG = "MutexExt"

/**
 * Marks the locks (mutex and lockId) that the running coroutine already holds, so a nested call
 * with the same lock runs its block at once instead of waiting for itself.
 */
private class HeldLock(val mutex: Mutex, val lockId: String) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*> = Key(mutex, lockId)

    data class Key(val mutex: Mutex, val lockId: String) : CoroutineContext.Key<HeldLock>
}

/**
 * Runs block holding this mutex; a coroutine that already holds it under lockId runs block
 * directly. If the lock is not had within timeoutMillis: with useEffects the block is dropped and
 * null is returned; without, the wait is logged and goes on until the lock is had.
 */
suspend fun <T> Mutex.withReentrantLock(
    lockId: String,
    timeoutMillis: Long,
    useEffects: Boolean = false,
    block: suspend () -> T
): T? {
    val key = HeldLock.Key(this, lockId)
    if (currentCoroutineContext()[key] != null) {
        return block()
    }
    val locked = withTimeoutOrNull(timeoutMillis) { lock() } != null
    if (!locked) {
        if (useEffects) {
            LogUtil.warn(TAG, "lock $lockId not had in $timeoutMillis ms, dropped")
            return null
        }
        LogUtil.warn(TAG, "lock $lockId not had in $timeoutMillis ms, waiting")
        lock()
    }
    return try {
        withContext(HeldLock(this, lockId)) { block() }
    } finally {
        unlock()
    }
}
