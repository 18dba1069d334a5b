/*
 * Wraps a Single source so that an error goes first to the onError consumer and then to the
 * downstream observer, while subscribe and success signals pass through unchanged. subscribeActual
 * subscribes the source with a new DoOnErrorObserver per subscriber, which holds that subscriber
 * as its downstream.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

/**
 * 针对SingleSource的DoOnError操作符实现类。
 * 用于在发生错误时执行指定的操作。
 *
 * @param <T> 发射的数据类型
 */
public final class SingleDoOnError<T> extends Single<T> {
    final SingleSource<T> source; // 源SingleSource
    final Consumer3<? super Throwable> onError; // 错误处理消费者

    /**
     * 构造函数。
     *
     * @param source 源SingleSource
     * @param onErrorConsumer 错误处理消费者
     */
    public SingleDoOnError(SingleSource<T> source, Consumer3<? super Throwable> onErrorConsumer) {
        this.source = source;
        this.onError = onErrorConsumer;
    }

    /**
     * 实际订阅操作
     * @param observer 订阅者
     */
    @Override
    protected final void subscribeActual(SingleObserver<? super T> observer) {
        DoOnErrorObserver doOnErrorObserver = new DoOnErrorObserver(observer);
        source.subscribe(doOnErrorObserver);
    }

    /**
     * 内部类，封装了对SingleObserver的onError回调进行处理的逻辑。
     */
    final class DoOnErrorObserver implements SingleObserver<T> {
        private final SingleObserver<? super T> downstream; // 下游SingleObserver

        DoOnErrorObserver(SingleObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onError(Throwable throwable) {
            // The consumer runs before downstream sees the error. If the consumer throws,
            // throwIfFatal gets the exception first; if the call goes on, downstream receives a
            // CompositeException holding the original error and the consumer's exception.
            try {
                // 调用错误处理消费者
                onError.accept(throwable);
            } catch (Throwable exception) {
                // 致命异常处理
                Exceptions.throwIfFatal(exception);
                // 创建组合异常
                throwable = new CompositeException(throwable, exception);
            }
            // 将处理后的异常传递给下游
            downstream.onError(throwable);
        }

        @Override
        public void onSubscribe(DisposableResource disposable) {
            // 直接传递订阅给下游
            downstream.onSubscribe(disposable);
        }

        @Override
        public void onSuccess(T value) {
            // 直接传递成功值给下游
            downstream.onSuccess(value);
        }
    }
}
