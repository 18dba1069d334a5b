package com.misadex.download.logic.api

import com.misadex.download.data.entity.DownloadChunkData
import com.misadex.download.data.entity.DownloadData

/**
 * 下载记录存取接口（持久化）
 *
 * 该接口定义对下载任务与分片记录的异步读写操作，所有方法均为 suspend。
 */
interface DownloadRecordRepository {
    /**
     * 获取指定 ID 的任务数据
     *
     * @param downloadId 任务唯一 ID；不可为空
     * @return 命中返回 [DownloadData]；未命中返回 null
     */
    suspend fun getDownloadData(downloadId: String): DownloadData?

    /**
     * 获取全部任务列表
     *
     * @return 任务列表；可能为空列表
     */
    suspend fun getDownloadDataList(): List<DownloadData>

    /**
     * 获取任务对应的全部分片数据
     *
     * @param downloadId 任务唯一 ID
     * @return 分片列表；可能为空列表
     */
    suspend fun getChunkDataList(downloadId: String): List<DownloadChunkData>

    /**
     * 新增任务及其分片数据
     *
     * @param downloadData 任务主信息
     * @param chunkDataList 初始分片列表（可为空）
     */
    suspend fun addData(downloadData: DownloadData, chunkDataList: List<DownloadChunkData>)

    /**
     * 更新任务主信息
     *
     * @param downloadData 变更后的任务主信息
     * @return 是否写入成功
     */
    suspend fun updateDownloadData(downloadData: DownloadData): Boolean

    /**
     * 根据 ID 删除任务数据
     *
     * @param downloadId 任务唯一 ID
     * @return 是否删除成功
     */
    suspend fun deleteData(downloadId: String): Boolean
}
