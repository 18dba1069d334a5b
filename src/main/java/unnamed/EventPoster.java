/*
 * Delivers events asynchronously. enqueue wraps a subscription and payload in a pooled event,
 * queues it, and schedules this runnable on the bus executor. Each run takes one event and hands
 * it to invokeSubscriber. Each enqueue schedules exactly one run, so runs and queued events pair
 * one to one.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class EventPoster implements Runnable, TaskQueue {
    private final EventBus eventBus;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final EventQueue queue = new EventQueue();

    EventPoster(EventBus eventBus2) {
        this.eventBus = eventBus2;
    }

    @Override // unnamed.TaskQueue
    public void enqueue(Subscription subscription, Object obj) {
        PooledEvent pooledEvent = PooledEvent.obtain(subscription, obj);
        this.queue.push(pooledEvent);
        this.eventBus.getExecutor().execute(this);
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        PooledEvent poll = this.queue.poll();
        if (poll != null) {
            EventBus eventBus2 = this.eventBus;
            eventBus2.getClass();
            Object obj = poll.payload;
            Subscription subscription = poll.dispatcher;
            // Payload and subscription are copied out before recycling, because the pooled object
            // can be reused once it returns to the pool.
            PooledEvent.recycle(poll);
            eventBus2.invokeSubscriber(subscription, obj);
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        // A run with no queued event throws, and the post-run hook still fires before the throw.
        IllegalStateException illegalStateException = new IllegalStateException("No pending post available");
        NBSRunnableInstrumentation.sufRunMethod(this);
        throw illegalStateException;
    }
}
