package unnamed;

/**
 * 定义结果回调.
 *
 * @param <T> 回调结果对象
 */
public interface ResultCallback2<T> {
    /**
     * 当结果可用时通过回调进行获取.
     *
     * @param t 结果对象
     */
    void onResult(T t);
}
