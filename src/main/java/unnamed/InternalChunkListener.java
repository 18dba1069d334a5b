/*
 * Receives the callbacks of every chunk task of one DownloadTask3 and turns them into
 * whole-download events: per-chunk telemetry, overall byte progress, a single merge once all
 * chunks finish, and a stop notice once all chunks are paused. It works directly on the owner's
 * package-private state (mDownloadInfo, chunkTasks, mergeTriggered).
 */
package unnamed;

import com.hihonor.hm.filedownload.DownloadManager;

import java.io.FileNotFoundException;
import java.util.List;

final class InternalChunkListener implements ChunkListener {
    final DownloadTask3 owner;

    InternalChunkListener(DownloadTask3 owner) {
        this.owner = owner;
    }

    /**
     * Chunk indexes are used as positions in the chunk list. Example speed: 2097152 bytes in 2000
     * ms gives 2097152*1000/2000/1024 = 1024 KB/s, and a zero duration gives 0.
     */
    @Override public void onChunkSuccess(final String taskId, final int chunkIndex, long duration) {
        final DownloadTask3 ownerTask = owner;
        List<Chunk> chunkInfoList = ownerTask.mDownloadInfo.getChunkInfoList();
        if (chunkInfoList != null && chunkIndex < chunkInfoList.size()) {
            DownloadChunk2 chunk = chunkInfoList.get(chunkIndex);
            // 使用实际下载的块大小（endByte是最后一个字节的索引，需要+1）
            long chunkSize = chunk.getEndByte() - chunk.getStartByte() + 1;
            // 计算平均速度 KB/s（duration单位是毫秒，转换为KB/s）
            long avgSpeedKBps = duration > 0 ? (chunkSize * 1000 / duration / 1024) : 0;
            DownloadTracker.getInstance().reportChunkSuccess(ownerTask.mDownloadInfo.getTaskID(), chunkIndex, chunkInfoList.size(), duration,  avgSpeedKBps);
        }
        DownloadFileLog.d("DownloadTask", "Chunk " + chunkIndex + " success, duration: " + duration + "ms");
        if (!ownerTask.allChunksCompleted()) {
            return;
        }
        DownloadFileLog.d("DownloadTask", "allChunksCompleted() returns: " + ownerTask.allChunksCompleted());
        // compareAndSet lets only the first of several chunks that finish together start the
        // merge; mergeChunksAndVerify clears the flag when it is done.
        if (!ownerTask.mergeTriggered.compareAndSet(false, true)) {
            DownloadFileLog.d("DownloadTask", "Merge already triggered, skip");
            return;
        }
        // On a missing file the flag is reset, so a later completion can try the merge again.
        if (!ownerTask.allChunkFilesExist()) {
            DownloadFileLog.e("DownloadTask", "Chunk files not ready when triggering merge");
            ownerTask.mergeTriggered.set(false);
            DownloadManager.getInstance().notifyFileDownloadError(ownerTask.mDownloadInfo, new FileNotFoundException("Chunk file missing before merge"));
            return;
        }
        DownloadFileLog.d("DownloadTask", "All chunks completed, triggering merge once for taskId=" + ownerTask.mDownloadInfo.getTaskID());
        // The merge runs on the task executor, not on the chunk's callback thread.
        ownerTask.mExecutor.execute(() -> {
            try {
                ownerTask.mergeChunksAndVerify();
            } catch (Exception e) {
                ownerTask.mergeTriggered.set(false);
                DownloadManager.getInstance().notifyFileDownloadError(ownerTask.mDownloadInfo, e);
            }
        });
    }

    @Override public void onChunkError(String chunkTaskId, int chunkIndex, Throwable error) {
        DownloadTracker.getInstance().reportChunkFail(owner.mDownloadInfo.getTaskID(), chunkIndex, String.valueOf(owner.getErrorCodeFromException(error)), error.getClass().getSimpleName());
        DownloadManager.getInstance().notifyFileDownloadError(owner.mDownloadInfo, error);
    }

    @Override public void onChunkStart(int chunkIndex) {
        DownloadFileLog.d("DownloadTask", "Chunk " + chunkIndex + " started");
        List<Chunk> chunkInfoList = owner.mDownloadInfo.getChunkInfoList();
        if (chunkInfoList != null && chunkIndex < chunkInfoList.size()) {
            DownloadChunk2 chunk = chunkInfoList.get(chunkIndex);
            DownloadTracker.getInstance().reportChunkStart(owner.mDownloadInfo.getTaskID(), chunkIndex, chunkInfoList.size(), chunk.getEndByte() - chunk.getStartByte() + 1);
        }
    }

    @Override public void onChunkProgress() {
        DownloadTask3 task = owner;
        // The total is rebuilt from all chunk tasks on every callback, so updates from different
        // chunks arriving in any order are not counted twice.
        task.mDownloadInfo.setDownloadSize(task.calculateTotalDownloaded());
        DownloadManager.getInstance().notifyFileDownloadProgress(task.mDownloadInfo);
    }

    @Override public void onChunkStop(int chunkIndex) {
        DownloadFileLog.d("DownloadTask", "Chunk " + chunkIndex + " stopped");
        DownloadTask3 task = owner;
        // Returns while any chunk task is still running; only the last one to pause marks the task
        // stopped, saves it and notifies the stop.
        for (ChunkTask chunkTask : task.chunkTasks) {
            if (!chunkTask.isPaused()) {
                return;
            }
        }
        task.mDownloadInfo.setDownloading(false);
        task.saveDownloadInfo();
        DownloadManager.getInstance().notifyFileDownloadStop(task.mDownloadInfo);
    }
}
