/*
 * Splits a file of known size into one contiguous byte range per thread. Each range is tied to a
 * temp file path under savePath and to that file's MD5. The constructor replaces a non-positive
 * thread count with 4 and then calls validate(), so a constructed instance always has a positive
 * count.
 */
package unnamed;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;

import com.hihonor.hm.filetransferapi.blockstrategy.ChunkStrategyType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 按线程数动态计算分片
 */
@OptIn(markerClass = UnstableApi.class)
public class DynamicChunkStrategy implements ChunkStrategy {
    private final int threadCount;  //线程数
    private final String savePath;  //存储路径
    private final String filePrefix; //文件前缀

    public DynamicChunkStrategy(int threadCount, String savePath, String filePrefix) {
        this.threadCount = threadCount > 0 ? threadCount : 4;
        this.savePath = savePath;
        this.filePrefix = filePrefix;
        validate();
    }

    @Override
    public List<Chunk> calculateChunks(long fileSize) {
        // Zero or negative sizes give an empty list rather than an error.
        if (fileSize <= 0 || threadCount <= 0) {
            return Collections.emptyList();
        }

        long baseChunkSize = fileSize / threadCount;
        long remainder = fileSize % threadCount;

        List<Chunk> chunks = new ArrayList<>();
        long currentStart = 0;

        for (int i = 0; i < threadCount; i++) {
            // Ends are inclusive, and the last chunk takes the remainder. For fileSize 10 and 4
            // threads, the base is 2 and the remainder is 2, which gives ranges 0-1, 2-3, 4-5 and
            // 6-9.
            long currentEnd = currentStart + baseChunkSize - 1;

            //最后一个分片 合并剩余部分
            if (i == threadCount - 1) {
                currentEnd += remainder;
            }

            String fileName = savePath + File.separator +
                    filePrefix + "_dynamic_chunk_" + i + ".tmp";

            // The MD5 is computed from whatever file is at the chunk path, named
            // prefix_dynamic_chunk_i.tmp, at the time of calculation.
            String md5 = FileUtils6.fileMd5(new File(fileName));

            chunks.add(new Chunk(i, currentStart, currentEnd, fileName,md5));
            currentStart = currentEnd + 1;
        }
        DownloadFileLog.d("DynamicChunkStrategy", String.format(
                "Dynamic: fileSize=%,d, threads=%d, chunkSize=%,d",
                fileSize, threadCount, baseChunkSize));

        // The returned list is read-only, so callers cannot add or remove chunks.
        return Collections.unmodifiableList(chunks);
    }

    @Override
    public ChunkStrategyType getStrategyType() {
        return ChunkStrategyType.DYNAMIC;
    }

    @Override
    public void validate() {
        if (threadCount <= 0) {
            throw new IllegalArgumentException("Thread count must be positive");
        }
    }
}
