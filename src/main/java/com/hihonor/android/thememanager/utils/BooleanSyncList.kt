/*
 * A Boolean list used as a FIFO queue, guarded by a read-write lock, with two process-wide shared
 * instances in the companion that Java callers reach through static getters. Mutations take the
 * write lock, while size, get, first and forEach share the read lock. ByPassLockUtil peeks
 * isPictorialEnterLocked with first and consumes the heads of both lists.
 */
package com.hihonor.android.thememanager.utils

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlin.jvm.JvmStatic

class BooleanSyncList {
    private val list = ArrayList<Boolean>()
    private val lock = ReentrantReadWriteLock()

    fun add(item: Boolean) {
        lock.writeLock().withLock {
            list.add(item)
        }
    }

    /**
     * Reads size under that getter's own lock, so the answer can already be out of date when a
     * caller acts on it.
     */
    fun isEmpty(): Boolean {
        return size == 0
    }

    fun removeFirst(): Boolean {
        return lock.writeLock().withLock {
            if (list.isNotEmpty()) {
                list.removeAt(0)
                true
            } else {
                false
            }
        }
    }

    fun get(index: Int): Boolean {
        lock.readLock().withLock {
            return list[index]
        }
    }

    fun clear() {
        lock.writeLock().withLock {
            list.clear()
        }
    }

    val size: Int
        get() {
            lock.readLock().withLock {
                return list.size
            }
        }

    fun forEach(action: (Boolean) -> Unit) {
        // The action runs while the read lock is held, so calling add, clear or any other
        // write-lock method from it would block forever: a read lock can't be upgraded to a write
        // lock.
        lock.readLock().withLock {
            for (item in list) action(item)
        }
    }

    fun first(): Boolean? {
        lock.readLock().withLock {
            return if (list.isNotEmpty()) list[0] else null
        }
    }

    /**
     * Checks and removes the head under one write lock, so no other thread can slip in between.
     * The Pair's first value says whether a head existed, and its second is the removed value,
     * null only for an empty list.
     */
    fun poll(): Pair<Boolean, Boolean?> {
        lock.writeLock().withLock {
            return if (list.isNotEmpty()) {
                val value = list.removeAt(0)
                Pair(true, value)
            } else {
                Pair(false, null)
            }
        }
    }

    companion object {

        val isByPassLock: BooleanSyncList by lazy { BooleanSyncList() }

        val isPictorialEnterLocked: BooleanSyncList by lazy { BooleanSyncList() }

        @JvmStatic
        fun isByPassLockInstance(): BooleanSyncList {
            return isByPassLock
        }

        @JvmStatic
        fun isPictorialEnterLockedInstance(): BooleanSyncList {
            return isPictorialEnterLocked
        }

    }
}
