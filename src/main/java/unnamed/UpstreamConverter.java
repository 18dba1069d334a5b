package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * 将上游的Flowable转换为一个值
 * @param <T> 上游的Item类型
 * @param <R> 转换结果的类型
 */
public interface UpstreamConverter<T,R> {
    /**
     * @param upstream 上游的Flowable
     * @return 转换结果
     */
    @NonNull
    R apply(@NonNull Flowable<T> upstream);
}
