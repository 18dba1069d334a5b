/*
 * Serializes work across processes with an exclusive lock on a shared file. lock() creates the
 * file if needed, opens it read-write and blocks until the channel lock is granted, storing it in
 * fileLock. unlock() releases that lock and closes its channel. withLock runs lock, block and
 * unlock in that order and routes failures to a handler.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.aimagic.utils.MyLog
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import kotlin.io.AccessDeniedException

/**
 * [lockFile] is the file used for locking,
 * it has to be a valid existed file or one that can be created.
 */
class CrossProcessLock(private val lockFile: File) {
    private var fileLock: FileLock? = null

    @Throws(IOException::class)
    private fun checkPreconditions() {
        // If another process creates the file first, createNewFile just returns false and locking
        // goes on.
        if (!lockFile.exists()) {
            try {
                lockFile.createNewFile()
            } catch (e: IOException) {
                MyLog.error("CPL.fail", "create lock file error", e)
                throw e
            }
        }
    }

    @Throws(IOException::class, IllegalStateException::class)
    fun lock() {
        try {
            checkPreconditions()
            val randomAccessFile = RandomAccessFile(lockFile, "rw")
            try {
                // This blocks until no other process holds the lock on the file.
                fileLock = randomAccessFile.channel.lock()
            } catch (e: Throwable) {
                // Closing here keeps the file handle from leaking, because fileLock was never set.
                randomAccessFile.close()
                throw e
            }
        } catch (e: OverlappingFileLockException) {
            throw IllegalStateException("overlapping lock", e)
        } catch (e: AccessDeniedException) {
            throw IllegalStateException("Lock file is being used by other processes", e)
        } catch (e: IOException) {
            throw IOException("Unable to acquire lock file", e)
        }
    }

    fun unlock() {
        fileLock?.release()
        fileLock?.channel()?.close()
    }

    fun withLock(exceptionHandler: IExceptionHandler? = defaultExceptionHandler, block: () -> Unit) {
        try {
            lock()
            block() // 在锁区执行操作
        } catch (e: Exception) {
            exceptionHandler?.handleException(e)
        } finally {
            unlock()
        }
    }

    val defaultExceptionHandler: IExceptionHandler = object : IExceptionHandler {
        override fun handleException(e: Exception) {
            MyLog.error("CPL.error", "cross process lock error", e)
        }
    }

    interface IExceptionHandler {
        fun handleException(e: Exception)
    }
}
