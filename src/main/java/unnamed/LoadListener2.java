package unnamed;

/**
 * 加载回调
 *
 * @param <T> 数据模型
 */
public interface LoadListener2<T> extends LoadListenerRef {
    /**
     * 提交加载结果
     *
     * @param loader loader
     * @param result 加载结果
     */
    void onLoadFinish(ResourceLoader2 loader, T result);

    /**
     * 加载失败回调
     *
     * @param loader loader
     * @param result 错误原因
     */
    void onLoadFail(ResourceLoader2 loader, String result);
}
