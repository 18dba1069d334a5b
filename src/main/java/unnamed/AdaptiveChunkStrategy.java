/*
 * Splits a download of known size into byte-range chunks, optionally first timing each CDN in
 * cdnList by downloading a small leading range from it. calculateChunks reads the thread count
 * from a ThreadPoolExecutor, then either probes the CDNs one after another and splits the rest of
 * the file against the fastest one, or splits the whole file against originalUrl. Probe ranges
 * become the first chunks of the result and carry the bytes already written to their temp files.
 * Chunk size follows threadCount but is clamped between 5 MB and 20 MB, and any exception yields a
 * single whole-file chunk.
 */
package unnamed;

import com.hihonor.hm.filetransferapi.blockstrategy.ChunkStrategyType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class AdaptiveChunkStrategy implements ChunkStrategy {
    // CDN测速结果
    private static final class CdnProbeResult {
        String cdnUrl;
        /**
         * Megabytes (1024 × 1024 bytes) per second as computed in measureSpeedWithProgress; 0 when
         * the elapsed time is 0 ms.
         */
        double speedMbps;

        public CdnProbeResult() {
        }
    }

    // 最小块大小：5MB
    private static final long MIN_CHUNK_SIZE = 5 * 1024 * 1024L;
    // 最大块大小：20MB
    private static final long MAX_CHUNK_SIZE = 20 * 1024 * 1024L;
    /**
     * Probe candidates in order; index i both selects the probe range and names the probe temp
     * file, and the first entry is the choice when no probe reports a positive speed.
     */
    private final List<String> cdnList;
    private final String taskId;
    private final String originalUrl;
    private final String downloadDir;
    /**
     * Only inspected when it is a ThreadPoolExecutor; validate requires it to be non-null.
     */
    private Executor executor;
    // 实际使用的线程数，默认为8
    private int threadCount = 8;

    /**
     * Optional; when set, it receives throttled cumulative probe byte counts while probing runs.
     */
    private ProbeListener probeListener;

    /**
     * Runs validate at once, so construction fails with IllegalArgumentException when the executor
     * is null or neither a CDN nor an original URL is available.
     */
    public AdaptiveChunkStrategy(List<String> cdnList, String downloadDir, String taskId, String originalUrl, Executor executor) {
        this.cdnList = cdnList;
        this.downloadDir = downloadDir;
        this.taskId = taskId;
        this.originalUrl = originalUrl;
        this.executor = executor;
        validate();
    }
    @Override
    public List<Chunk> calculateChunks(long fileSize) {
        // 开始计算分块
        LogUtil.d("AdaptiveChunkStrategy", "Calculating chunks for taskId: " + taskId + ", fileSize: " + fileSize);

        // 临时调整线程池以进行测速
        if (executor instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor tpe = (ThreadPoolExecutor) executor;

            // 获取用户设置的实际线程数
            threadCount = tpe.getMaximumPoolSize();
            // Only the core size is changed; the maximum pool size read above is left as is and
            // decides how many chunks are planned.
            tpe.setCorePoolSize(1);

        }

        try {
            // CDN不为空：进行CDN测速选择最优链接，然后使用用户设定的线程数进行最佳线程数测试分块
            // CDN为空：使用 originalUrl 进行最佳线程数测试分块

            // 对于CDN列表不为空的情况，进行测速选择最优CDN链接
            if (cdnList != null && !cdnList.isEmpty()) {
                // On this path, chunk ids 0..n-1 are the probe ranges, followed by chunks for the
                // remainder.
                return calculateChunksWithProbe(fileSize);
            }

            // 使用最佳线程数测试进行分块
            LogUtil.d("AdaptiveChunkStrategy", "cdnList为空，使用originalUrl进行最佳线程数测试分块");
            List<Chunk> chunks = new ArrayList<>();
            // Without CDNs the whole file from offset 0 is split against originalUrl, so chunk ids
            // start at 0.
            calculateChunksWithoutProbe(fileSize, 0, chunks, originalUrl);
            return chunks;

        } catch (Exception e) {
            LogUtil.e("AdaptiveChunkStrategy", "calculateChunks异常: " + e.getMessage());
            // 创建默认块
            Chunk fallback = new Chunk(0, 0, fileSize - 1, downloadDir + File.separator + taskId + "_full.tmp");
            fallback.setUrl(originalUrl);
            List<Chunk> fallbackChunks = new ArrayList<>();
            fallbackChunks.add(fallback);
            return fallbackChunks;
        }
    }

    // 对各CDN测速，选择最优CDN后计算剩余块
    private List<Chunk> calculateChunksWithProbe(long fileSize) {
        // 计算块
        int numCdns = cdnList.size();
        long probeChunkSize = MIN_CHUNK_SIZE; // 5MB
        // Each CDN is probed with a leading slice of up to 5 MB; the slices are contiguous, so
        // together they cover the first totalDataUsed bytes.
        long totalDataUsed = numCdns * probeChunkSize;

        if (fileSize < totalDataUsed) {
            totalDataUsed = fileSize;
        }
        if (totalDataUsed == 0) {
            return new ArrayList<>();
        }

        // When the file is too small for full probes the slices shrink evenly: 3 CDNs and a 9 MB
        // file give totalDataUsed of 9 MB and 3 MB per probe.
        if (totalDataUsed < numCdns * probeChunkSize) {
            probeChunkSize = totalDataUsed / numCdns;
            if (probeChunkSize == 0) {
                probeChunkSize = 1;
            }
        }

        // 使用final数组来让lambda访问
        final long[] totalProbeBytesDownloaded = {0};
        List<CdnProbeResult> results = new ArrayList<>();
        List<Chunk> chunks = new ArrayList<>();

        for (int i = 0; i < numCdns; i++) {
            long start = i * probeChunkSize;
            // The last probe ends at totalDataUsed-1 so the remainder of the integer division goes
            // to it, e.g. 3 CDNs over 10 bytes give ranges 0-2, 3-5 and 6-9.
            long end = (i == numCdns - 1) ? (totalDataUsed - 1) : (start + probeChunkSize - 1);
            String cdnUrl = cdnList.get(i);

            try {
                // 创建探测任务
                String probeFileName = downloadDir + File.separator + taskId + "_adaptive_chunk_" + i + ".tmp";
                // The probe chunk is added before its request runs, so it stays in the result even
                // when the probe fails; its file name matches the file measureSpeedWithProgress
                // writes.
                Chunk probeTask = new Chunk(i, start, end, probeFileName);
                probeTask.setUrl(cdnUrl);
                chunks.add(probeTask);

                // 探测测速
                final long startTime = System.currentTimeMillis();
                // totalProbeBytesDownloaded accumulates across all probes, while each probe
                // restarts its own report timer from its own start time.
                final long[] lastProgressReportTime = {startTime};
                
                CdnProbeResult probeResult = measureSpeedWithProgress(cdnUrl, start, end, i, bytesDownloaded -> {
                    // 累加下载字节数
                    totalProbeBytesDownloaded[0] += bytesDownloaded;
                    
                    // Reports go out at most once per 300 ms per probe and carry the cumulative
                    // total, so bytes received after a probe's last report show up only in a later
                    // report.
                    long currentTime = System.currentTimeMillis();
                    // 定期向探测下载监听器报告进度（每300毫秒一次）
                    if (probeListener != null && (currentTime - lastProgressReportTime[0]) > 300) {
                        lastProgressReportTime[0] = currentTime;
                        LogUtil.d("AdaptiveChunkStrategy", "probeDownloadListener.onProbeBytesDownloaded" + taskId + "downloadedProbeBytes:" + totalProbeBytesDownloaded[0]);
                        probeListener.onProbeBytesDownloaded(taskId, totalProbeBytesDownloaded[0]);
                    }
                });
                // Failed probes throw and are caught below, so only completed probes enter the
                // speed ranking.
                if (probeResult != null) {
                    results.add(probeResult);
                }

                // 检查测速任务是否已下载了部分数据，如果有，将其转移到最终块
                File probeFile = new File(probeFileName);
                if (probeFile.exists()) {
                    // Reached only when the probe did not throw; the bytes on disk become the
                    // chunk's transferred count.
                    long downloadedSize = probeFile.length();
                    // 记录已下载的字节数
                    probeTask.setTransferedBytes(downloadedSize);
                }

            } catch (Exception e) {
                LogUtil.w("AdaptiveChunkStrategy", "测速任务异常: " + e.getMessage(), e);
            }
        }

        // 选择最优CDN
        String bestCdn = cdnList.get(0);
        // The comparison is strict, so ties keep the earlier CDN, and if no probe reported a speed
        // above 0 the first CDN is kept.
        double bestSpeed = 0;
        double previousBestSpeed = 0;
        for (CdnProbeResult result : results) {
            LogUtil.d("AdaptiveChunkStrategy", "CDN: " + result.cdnUrl + ", 速率: " + result.speedMbps + " MB/s");
            if (result.speedMbps > bestSpeed) {
                bestCdn = result.cdnUrl;
                // This holds the best speed before the final winner took over, not necessarily the
                // runner-up: speeds 2, 5, 3 give 5 and 2.
                previousBestSpeed = bestSpeed;
                bestSpeed = result.speedMbps;
            }
        }
        LogUtil.d("AdaptiveChunkStrategy", "选择最优CDN: " + bestCdn + ", 速率: " + bestSpeed + " MB/s");

        // 上报CDN切换事件
        if (!bestCdn.equals(originalUrl)) {
            // A switch is reported whenever the chosen CDN differs from originalUrl; the MB/s
            // values are multiplied by 1024 to report KB/s.
            long oldSpeed = (long)(previousBestSpeed * 1024);
            long newSpeed = (long)(bestSpeed * 1024);
            DownloadTracker.getInstance().reportCdnSwitch(taskId, originalUrl, bestCdn, "adaptive_probe", oldSpeed, newSpeed);
        }

        // 创建新的chunks列表，包含测速任务和新添加的剩余任务
        List<Chunk> allChunks = new ArrayList<>();

        // 添加已创建的测速任务
        allChunks.addAll(chunks);

        // 计算剩余数据块并添加到同一个列表中
        if (totalDataUsed < fileSize) {
            // Bytes after the probe slices are split against the fastest CDN, with chunk ids
            // continuing after the probe chunks.
            calculateChunksWithoutProbe(fileSize, totalDataUsed, allChunks, bestCdn);
        }

        // 返回包含所有任务的列表
        return allChunks;
                
    }

    // 从指定偏移量开始计算块
    private void calculateChunksWithoutProbe(long fileSize, long startOffset, List<Chunk> chunks, String selectedUrl) {
        // New ids continue from the list's current size, so the list passed in must hold only
        // chunks with ids 0..size-1.
        int currentChunkId = chunks.size();
        int actualThreadCount = threadCount;

        // 计算实际可用数据大小
        long availableDataSize = fileSize - startOffset;

        // 基于用户设定的线程数计算期望的块数
        int expectedChunkCount = actualThreadCount;
        // Starts from one chunk per pool thread, then clamps the size to the 5-20 MB range below.
        long chunkSize = availableDataSize / expectedChunkCount;

        // 确保块大小不低于最小值，如果低于最小值，则按最小值进行分块
        if (chunkSize < MIN_CHUNK_SIZE) {
            // Below the minimum, 5 MB chunks are used: 12 MB over 8 threads gives 1.5 MB, so the
            // count becomes 3, with chunks of 5, 5 and 2 MB.
            expectedChunkCount = (int) (availableDataSize / MIN_CHUNK_SIZE) + 1;
            // chunkSize应该等于MIN_CHUNK_SIZE，但要保证最后一个块能处理剩余数据，所以保持为MIN_CHUNK_SIZE
            chunkSize = MIN_CHUNK_SIZE;
            LogUtil.i("AdaptiveChunkStrategy", "chunkSize smaller than MIN_CHUNK_SIZE, block according to MIN_CHUNK_SIZE:" + MIN_CHUNK_SIZE + ", chunkNum：" + expectedChunkCount);
        } else if (chunkSize > MAX_CHUNK_SIZE) {
            // 如果块大小超过最大值，则按最大值进行分块
            expectedChunkCount = (int) (availableDataSize / MAX_CHUNK_SIZE) + 1;
            chunkSize = MAX_CHUNK_SIZE;
            LogUtil.i("AdaptiveChunkStrategy", "chunkSize greater than MAX_CHUNK_SIZE, block according to MAX_CHUNK_SIZE:" + MAX_CHUNK_SIZE + ", chunkNum：" + expectedChunkCount);
        }
       
        // 计算块
        for (int i = 0; i < expectedChunkCount; i++) {
            long start = startOffset + i * chunkSize;
            long end = start + chunkSize - 1;

            // 确保最后一个块包含所有剩余数据
            if (end >= fileSize || i == expectedChunkCount - 1) {
                // The final planned chunk takes the division remainder, and a chunk running past
                // the file is cut to fileSize-1.
                end = fileSize - 1;
            }

            String chunkFileName = downloadDir + File.separator + taskId + "_adaptive_chunk_" + currentChunkId + ".tmp";
            // The MD5 is taken from whatever file is at the chunk's temp path, which depends only
            // on taskId and chunk id.
            String md5 = FileUtils6.fileMd5(new File(chunkFileName));
            Chunk chunk = new Chunk(currentChunkId, start, end, chunkFileName, md5);
            chunk.setUrl(selectedUrl);
            chunks.add(chunk);
            currentChunkId++;

            // 如果已经到达文件末尾，停止创建新块
            if (end >= fileSize - 1) {
                // The +1 in the count can plan one chunk too many; stopping at the file end avoids
                // it, e.g. 10 MB at 5 MB gives 2 chunks, not 3.
                break;
            }
        }
    }
    // 带进度回调的测速方法
    private CdnProbeResult measureSpeedWithProgress(String cdnUrl, long start, long end, int probeChunkId, Consumer<Long> progressCallback) throws Exception {
        // 执行实际的HTTP请求
        long startTime = System.currentTimeMillis();

        // The clock started above includes request setup and server latency, so the speed covers
        // the whole exchange; the request runs synchronously on the calling thread.
        FileDownloadService service = NetworkManager2.getInstance().getRetrofit().create(FileDownloadService.class);
        // 构建请求头，正确设置Range头
        HashMap<String, String> headers = new HashMap<String, String>();
        // The Range header is built from start and end, both inclusive, matching the chunk's
        // inclusive end offset.
        headers.put("Range", CommonHelper.buildLongString(start, "bytes=", "-").append(end).toString());

        Response<ResponseBody> response = service.downloadFile(cdnUrl, headers).execute();

        // A non-success status or missing body throws, and the caller catches that per CDN.
        if (!response.isSuccessful() || response.body() == null) {
            throw new Exception("测速请求失败，HTTP code: " + response.code());
        }

        // 下载内容到文件
        String probeFileName = taskId + "_adaptive_chunk_" + probeChunkId + ".tmp";
        // Same path as the probe chunk's file, so the bytes written here are what the caller reads
        // back with File.length; an existing file is overwritten.
        File probeFile = new File(downloadDir, probeFileName);

        // 确保目录存在
        if (!probeFile.getParentFile().exists()) {
            probeFile.getParentFile().mkdirs();
        }

        // 使用FileOutputStream写入文件
        long downloadedSize = 0;
        byte[] buffer = new byte[32768]; // 32KB buffer
        try (FileOutputStream fos = new FileOutputStream(probeFile);
             InputStream inputStream = response.body().byteStream()) {
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
                downloadedSize += bytesRead;
                // 向下载监听器报告进度
                if (progressCallback != null) {
                    // Each call reports one buffer-sized increment, not a running total; the
                    // caller does the accumulation.
                    progressCallback.accept((long)bytesRead);
                }
            }
            fos.flush();
        }

        long endTime = System.currentTimeMillis();
        double timeSec = (endTime - startTime) / 1000.0;
        // For example, 5,242,880 bytes in 2,500 ms give 2.0 MB/s.
        double speedMbps = timeSec > 0 ? (downloadedSize / 1024.0 / 1024.0 / timeSec) : 0;

        CdnProbeResult result = new CdnProbeResult();
        result.cdnUrl = cdnUrl;
        result.speedMbps = speedMbps;
        return result;
    }


    @Override
    public ChunkStrategyType getStrategyType() {
        return ChunkStrategyType.ADAPTIVE;
    }

    /**
     * Must be set before calculateChunks runs for probe progress to be reported.
     */
    public void setProbeDownloadListener(ProbeListener probeListener) {
        this.probeListener = probeListener;
    }

    @Override
    public void validate() {
        // 既需要CDN列表或原始URL，又需要线程池执行器
        if ((cdnList.isEmpty() && originalUrl == null) || executor == null) {
            throw new IllegalArgumentException("cdnList和originalUrl不能同时为null或者线程池不能为null");
        }
    }
}
