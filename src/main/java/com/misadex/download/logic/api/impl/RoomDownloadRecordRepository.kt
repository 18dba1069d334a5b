/*
 * Stores download records and their chunk records in a Room database, running every query on the
 * IO dispatcher. addData replaces any existing record with the same id, and its chunks, inside one
 * database transaction, while the mutex keeps concurrent addData calls on this instance from
 * overlapping. The other methods are single DAO calls.
 */
package com.misadex.download.logic.api.impl

import androidx.room.Transaction
import androidx.room.withTransaction
import com.misadex.download.data.db.DownloadDatabase
import com.misadex.download.data.entity.DownloadChunkData
import com.misadex.download.data.entity.DownloadData
import com.misadex.download.logic.api.DownloadRecordRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RoomDownloadRecordRepository(private val db: DownloadDatabase) : DownloadRecordRepository {

    private val mutex = Mutex()

    override suspend fun getDownloadDataList(): List<DownloadData> {
        return withContext(Dispatchers.IO) {
            db.downloadDataDao.queryAll()
        }
    }

    @Transaction
    override suspend fun addData(
        downloadData: DownloadData,
        chunkDataList: List<DownloadChunkData>
    ) {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                db.withTransaction {
                    // Clearing the id first means re-adding a download leaves no chunk rows from
                    // the earlier save; the Boolean result is ignored here.
                    deleteData(downloadData.id)
                    db.downloadDataDao.insert(downloadData)
                    db.downloadChunkDataDao.insert(*chunkDataList.toTypedArray())
                }
            }
        }
    }

    override suspend fun deleteData(downloadId: String): Boolean {
        return withContext(Dispatchers.IO) {
            val deleteDataCount = db.downloadDataDao.deleteByDownloadId(downloadId)
            // If no parent row matched, chunk rows for this id are left untouched and false is
            // returned.
            if (deleteDataCount <= 0) {
                return@withContext false
            }
            val deleteChunkCount = db.downloadChunkDataDao.deleteByDownloadId(downloadId)
            // This is true only if chunk rows were also removed, so a record saved with an empty
            // chunk list reports false even though its row was deleted.
            deleteChunkCount > 0
        }
    }

    override suspend fun getChunkDataList(downloadId: String): List<DownloadChunkData> {
        return withContext(Dispatchers.IO) {
            db.downloadChunkDataDao.queryByDownloadId(downloadId)
        }
    }

    override suspend fun getDownloadData(downloadId: String): DownloadData? {
        return withContext(Dispatchers.IO) {
            db.downloadDataDao.queryByDownloadId(downloadId)
        }
    }

    override suspend fun updateDownloadData(downloadData: DownloadData): Boolean {
        return withContext(Dispatchers.IO) {
            // Room matches the row by primary key, so this is false when no stored record has that
            // key.
            db.downloadDataDao.update(downloadData) > 0
        }
    }
}
