package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

/**
 * A queue that is both a {@link FusionQueue} and a {@link DisposableResource}.
 * 继承自{@link FusionQueue}并同时是{@link DisposableResource}的接口
 *
 * @param <T> the contained value type
 */
public interface FuseableQueue<T> extends FusionQueue<T>, DisposableResource {
    /**
     * Both offer methods take non-null values only.
     */
    @Override
    boolean offer(@NonNull T value);

    @Override
    boolean offer(@NonNull T v1, @NonNull T v2);

    /**
     * May return null and may throw any checked exception, so callers must handle both.
     */
    @Override
    @Nullable
    T poll() throws Exception;

    @Override
    boolean isEmpty();

    @Override
    void clear();

    /**
     * Disposal comes from DisposableResource, not from the queue contract.
     */
    @Override
    void dispose();

    @Override
    boolean isDisposed();

    /**
     * requestFusion方法，用于指定融合方式
     *
     * @param mode 融合方式
     * @return 返回支持的融合方式
     */
    @Override
    int requestFusion(int mode);
}
