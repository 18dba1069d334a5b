/*
 * Callbacks for the stages of a chunked install, each keyed by chunk id: start, progress, success
 * with path and size, error, and stop.
 */
package unnamed;

public interface ChunkListener {
    /**
     * 分块安装开始安装
     */
    void onChunkStart(int id);

    /**
     * 分块安装安装成功
     */
    void onChunkSuccess(String path, int id, long packageSize);

    /**
     * 分块安装中
     */
    void onChunkProgress();

    /**
     * 分块安装安装失败
     */
    void onChunkError(String str, int id, Throwable throwable);

    /**
     * 分块安装完成
     */
    void onChunkStop(int id);
}
