/*
 * Downloads one byte range on the thread that calls run(): it resumes from the count stored in the
 * Chunk, writes into that chunk's own temp file, and advances the stored count in place after
 * every write. Other threads steer it only through volatile flags. pause() and silentStop() raise
 * paused, which the read loop checks before each read, and addOnPausedCallback() queues work that
 * run() drains in its finally block. After a pause or failure the same task can be run again and
 * continues from the stored count.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads one chunk of a chunked download (DownloadTask3.startChunkedDownload): a Range request
 * from the chunk's start plus the bytes already in its temp file up to its end, appended to that
 * file. It tells its ChunkListeners when it starts, as it progresses, when it succeeds (with the
 * time it took), fails, or stops after a pause.
 */
public class ChunkTask implements Runnable {
    private static final String TAG = "ChunkTask";
    private static final int BUFFER_SIZE = 64 * 1024;
    /**
     * Limits onChunkProgress to one call per 300 ms; lastProgress starts at 0, so the first buffer
     * written always triggers one.
     */
    private static final long PROGRESS_INTERVAL_MS = 300L;

    final Chunk downloadChunkInfo;
    private final DownloadInfo downloadInfo;
    private final TaskListener taskListener;
    private final DownloadTask3 owner;
    private final CopyOnWriteArrayList<ChunkListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Runnable> pausedCallbacks = new CopyOnWriteArrayList<>();
    private volatile boolean paused;
    private volatile boolean silent;
    private volatile boolean completed;
    private volatile boolean running;

    public ChunkTask(Chunk chunk, DownloadInfo downloadInfo, TaskListener taskListener, DownloadTask3 owner) {
        this.downloadChunkInfo = chunk;
        this.downloadInfo = downloadInfo;
        this.taskListener = taskListener;
        this.owner = owner;
        // A chunk whose stored count already covers its size counts as complete from the start,
        // e.g. bytes 0 to 99 with 100 transferred; run() then only reports success with duration
        // 0.
        this.completed = chunk.getTransferedBytes() >= getChunkSize();
    }

    public void addChunkDownloadListener(ChunkListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    /** Runs once the chunk has stopped after pause (at once when it is not running). */
    public void addOnPausedCallback(Runnable callback) {
        if (callback == null) {
            return;
        }
        if (!running) {
            callback.run();
            return;
        }
        pausedCallbacks.add(callback);
        // Checked again after the add, because run() may have finished and drained the list
        // between the first check and the add.
        if (!running) {
            runPausedCallbacks();
        }
    }

    public void pause() {
        // Only sets the flag; the loop sees it before its next read, so a read already blocked
        // completes first.
        paused = true;
    }

    /** Stops without telling the listeners (the task is being destroyed). */
    public void silentStop() {
        silent = true;
        paused = true;
    }

    /** Whether the chunk is not downloading now: paused, finished, or not started. */
    public boolean isPaused() {
        return !running;
    }

    public boolean isCompleted() {
        return completed;
    }

    /** The chunk's byte count (its end byte is inclusive). */
    public long getChunkSize() {
        return downloadChunkInfo.getEndByte() - downloadChunkInfo.getStartByte() + 1;
    }

    public long getDownloadedSize() {
        return downloadChunkInfo.getTransferedBytes();
    }

    @Override
    public void run() {
        if (completed) {
            notifySuccess(0L);
            return;
        }
        running = true;
        // Clears any pause() made before run() began, so only a pause during this run stops it.
        paused = false;
        long begin = System.currentTimeMillis();
        int index = downloadChunkInfo.getIndex();
        for (ChunkListener listener : listeners) {
            listener.onChunkStart(index);
        }
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            // Start 1000, 250 transferred and end 1999 give Range bytes=1250-1999.
            long from = downloadChunkInfo.getStartByte() + downloadChunkInfo.getTransferedBytes();
            Map<String, String> headers = new HashMap<>();
            Map<String, String> taskHeaders = downloadInfo.getHeaders();
            if (taskHeaders != null) {
                headers.putAll(taskHeaders);
            }
            headers.put("Range", "bytes=" + from + "-" + downloadChunkInfo.getEndByte());
            String url = downloadChunkInfo.getUrl() != null ? downloadChunkInfo.getUrl() : downloadInfo.getUrl();
            Response<ResponseBody> response = NetworkManager2.getInstance().getRetrofitForHttp1_1()
                    .create(FileDownloadService.class).downloadFile(url, headers).execute();
            ResponseBody body = response.body();
            // When resuming mid-range (from > 0), only 206 is accepted, because any other success
            // code means the server ignored the range; at from 0 a plain 200 is allowed.
            if (!response.isSuccessful() || body == null || (response.code() != 206 && from > 0)) {
                throw new IOException("chunk " + index + " response " + response.code());
            }
            in = body.byteStream();
            out = new RandomAccessFile(downloadChunkInfo.getTempFilePath(), "rw");
            // The temp file holds only this chunk, so the write position is the transferred count,
            // not the absolute start byte.
            out.seek(downloadChunkInfo.getTransferedBytes());
            byte[] buffer = new byte[BUFFER_SIZE];
            long lastProgress = 0L;
            int read;
            while (!paused && (read = in.read(buffer)) != -1) {
                long room = getChunkSize() - downloadChunkInfo.getTransferedBytes();
                // Never writes past the chunk end: with 100 bytes left and 65,536 read, only 100
                // are written and the check below ends the loop.
                int length = (int) Math.min(read, room);
                out.write(buffer, 0, length);
                // Updated after each write, so a pause or failure leaves the count matching what
                // is on disk and the next run resumes there.
                downloadChunkInfo.setTransferedBytes(downloadChunkInfo.getTransferedBytes() + length);
                long now = System.currentTimeMillis();
                if (now - lastProgress >= PROGRESS_INTERVAL_MS) {
                    lastProgress = now;
                    for (ChunkListener listener : listeners) {
                        listener.onChunkProgress();
                    }
                }
                if (length < read || downloadChunkInfo.getTransferedBytes() >= getChunkSize()) {
                    break;
                }
            }
            if (paused) {
                DownloadFileLog.d(TAG, "chunk " + index + " paused at " + downloadChunkInfo.getTransferedBytes());
                finishPaused(index);
                return;
            }
            // If the stream ends before the chunk is full, the IOException below sends it to the
            // catch block as a failure.
            completed = downloadChunkInfo.getTransferedBytes() >= getChunkSize();
            if (!completed) {
                throw new IOException("chunk " + index + " ended early at " + downloadChunkInfo.getTransferedBytes());
            }
            running = false;
            notifySuccess(System.currentTimeMillis() - begin);
        } catch (Exception e) {
            running = false;
            // An exception after pause() is reported as a stop, not an error.
            if (paused) {
                finishPaused(index);
                return;
            }
            DownloadFileLog.e(TAG, "chunk " + index + " failed: " + e.getMessage());
            for (ChunkListener listener : listeners) {
                listener.onChunkError(downloadInfo.getTaskID(), index, e);
            }
        } finally {
            closeQuietly(in);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
            // Reached on every exit from the try, after the stream and file are closed, so queued
            // pause callbacks run with the temp file released.
            runPausedCallbacks();
        }
    }

    private void notifySuccess(long duration) {
        for (ChunkListener listener : listeners) {
            listener.onChunkSuccess(downloadInfo.getTaskID(), downloadChunkInfo.getIndex(), duration);
        }
    }

    private void finishPaused(int index) {
        running = false;
        if (!silent) {
            for (ChunkListener listener : listeners) {
                listener.onChunkStop(index);
            }
        }
    }

    private void runPausedCallbacks() {
        for (Runnable callback : pausedCallbacks) {
            // Only the thread whose remove() succeeds runs a callback, so concurrent drains from
            // run() and addOnPausedCallback() run each callback once.
            if (pausedCallbacks.remove(callback)) {
                callback.run();
            }
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
