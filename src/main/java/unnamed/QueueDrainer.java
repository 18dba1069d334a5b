package unnamed;

import io.reactivex.internal.subscribers.InnerQueuedSubscriber;

/**
 * 队列排空接口
 * 负责从Subscriber所有child中排空队列数据
 *
 * @param <T> the value type
 */
public interface QueueDrainer<T> {

    /**
     * Drain the queued values.
     */
    void drain();

    /**
     * 成功值通知.
     *
     * @param sender the inner-subscriber
     * @param t      the value received
     */
    void innerNext(InnerQueuedSubscriber<T> sender, T t);

    /**
     * Notify of an error.
     *
     * @param sender    the inner-subscriber
     * @param throwable the Throwable to report
     */
    void innerError(InnerQueuedSubscriber<T> sender, Throwable throwable);

    /**
     * Notify the inner-subscriber completed.
     *
     * @param sender the inner subscriber
     */
    void innerComplete(InnerQueuedSubscriber<T> sender);
}
