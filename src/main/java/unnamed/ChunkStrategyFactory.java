/*
 * Builds the chunking strategy for a download task from its ChunkConfig. A null strategy type
 * becomes DYNAMIC, and a non-positive thread count, chunk size or size threshold is replaced by a
 * built-in default. ADAPTIVE takes its URLs from the optional request, and HYBRID combines a
 * fixed-size strategy with a dynamic one. Any exception during creation, including a null config,
 * is logged and answered with getDefaultStrategy, so create never throws.
 */
package unnamed;

import com.hihonor.hm.filetransferapi.blockstrategy.ChunkStrategyType;
import com.hihonor.hm.filetransferapi.util.network.NetworkQuality;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 分片策略工厂
 */
public class ChunkStrategyFactory {
    /**
     * Passes no request, so an ADAPTIVE config built this way gets an empty CDN list and a null
     * primary URL.
     */
    public static ChunkStrategy create(ChunkConfig config, String cacheDir, String taskId) {
        return create(config, cacheDir, taskId, null);
    }

    /**
     * 创建分片策略实例
     * @param chunkConfig 分片策略配置
     * @param cacheDir 缓存目录
     * @param taskId 任务ID
     * @param request 下载请求对象
     * @return 分片策略实例
     */
    public static ChunkStrategy create(ChunkConfig chunkConfig, String cacheDir, String taskId, DownloadRequest request) {
        try {
            // This exception is caught by the method's own catch block, so a null config returns
            // the default strategy instead of propagating.
            if (chunkConfig == null) {
                throw new IllegalArgumentException("config cannot be null");
            }

            // 从ChunkConfig中获取策略类型
            ChunkStrategyType type = chunkConfig.getChunkStrategyType();
            DownloadFileLog.d("StrategyFactory", "ChunkStrategyFactory.create() called with config: " +
                "chunkStrategyType=" + type +
                ", maxThreads=" + chunkConfig.getMaxThreads() +
                ", fixedChunkSize=" + chunkConfig.getFixedChunkSize() +
                ", cacheDir=" + cacheDir);
            if (type == null) {
                type = ChunkStrategyType.DYNAMIC; // 默认使用动态分片策略
                DownloadFileLog.w("StrategyFactory", "chunkStrategyType is null, defaulting to DYNAMIC");
            }
            ChunkStrategy chunkStrategy;
            switch (type) {
                case DYNAMIC:
                    // 未配置时默认4个线程
                    int maxThreads = chunkConfig.getMaxThreads() > 0 ?
                            chunkConfig.getMaxThreads() : 4;
                    // For example, a maxThreads of 0 or -1 falls back to 4 threads.
                    chunkStrategy = new DynamicChunkStrategy(maxThreads, cacheDir, taskId);
                    break;
                case FIXED_SIZE:
                    // A fixedChunkSize of 0 becomes 2 * 1024 * 1024 = 2,097,152 bytes. The thread
                    // count falls back to 4 in the same way as DYNAMIC.
                    long fixedChunkSize = chunkConfig.getFixedChunkSize() > 0 ?
                            chunkConfig.getFixedChunkSize() : 2 * 1024 * 1024L; // 默认2MB
                    int fixedMaxThreads = chunkConfig.getMaxThreads() > 0 ?
                            chunkConfig.getMaxThreads() : 4;
                    chunkStrategy = new FixedSizeChunkStrategy(fixedChunkSize, fixedMaxThreads, cacheDir, taskId);
                    break;
                case ADAPTIVE:
                    // 使用CdnAdaptiveChunkStrategy
                    List<String> cdnUrls = request != null ? request.getCdnList() : null;
                    String primaryUrl = request != null ? request.getUrl() : null;
                    // 确保cdnUrls不为null，避免空指针异常
                    if (cdnUrls == null) {
                        cdnUrls = new ArrayList<>();
                    }
                    DownloadFileLog.d("StrategyFactory", "Using CdnAdaptiveChunkStrategy for ADAPTIVE strategy");
                    chunkStrategy = new AdaptiveChunkStrategy(cdnUrls, cacheDir, taskId, primaryUrl, chunkConfig.getTaskExecutor());
                    break;
                case HYBRID:
                    // 创建HybridChunkStrategy
                    long sizeThreshold = chunkConfig.getSizeThreshold() > 0 ? chunkConfig.getSizeThreshold() : 10 * 1024 * 1024L; // 默认10MB
                    // The small-file side always uses 1 MiB chunks with 4 threads and ignores the
                    // config. Only the large-file side honours maxThreads, or else uses the
                    // processor count.
                    ChunkStrategy smallFileStrategy = new FixedSizeChunkStrategy(1 * 1024 * 1024L, 4, cacheDir, taskId);
                    
                    int hybridLargeFileThreads = chunkConfig.getMaxThreads() > 0 ?
                            chunkConfig.getMaxThreads() : Runtime.getRuntime().availableProcessors();
                    ChunkStrategy largeFileStrategy = new DynamicChunkStrategy(hybridLargeFileThreads, cacheDir, taskId);
                    
                    // Both strategies share the same cacheDir and taskId.
                    chunkStrategy = new HybridChunkStrategy(sizeThreshold, smallFileStrategy, largeFileStrategy);
                    break;
                default:
                    // 默认使用动态分片策略
                    chunkStrategy = new DynamicChunkStrategy(4, cacheDir, taskId);
                    break;
            }

            return chunkStrategy;
        } catch (Exception e) {
            DownloadFileLog.e("StrategyFactory", "Create strategy failed, using default", e);
            return getDefaultStrategy();
        }
    }

    /**
     * 获取默认分片策略
     */
    public static ChunkStrategy getDefaultStrategy() {
        // Unlike the DYNAMIC case, the fallback sizes its threads by processor count. It also uses
        // the app cache directory and a fixed task id rather than the caller's values.
        return new DynamicChunkStrategy(Runtime.getRuntime().availableProcessors(),
                StorageDirs.getCacheDir(), "default_task");
    }

    /**
     * 网络质量到线程数的默认映射
     */
    private static Map<NetworkQuality, Integer> getDefaultThreadMapping() {
        // Only GOOD and POOR have entries, so looking up any other quality returns null.
        Map<NetworkQuality, Integer> mapping = new ConcurrentHashMap<>();
        mapping.put(NetworkQuality.GOOD, 6); // 优秀网络使用更多线程
        mapping.put(NetworkQuality.POOR, 2);  // 差网络使用更少线程
        return mapping;
    }
}
