/*
 * When run, delivers one event id and payload to every listener in a copy-on-write set, with the
 * delivery loop bracketed by monitoring hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

@NBSInstrumented
final class ListenerNotifyTask implements Runnable {
    private final CopyOnWriteArraySet listeners;
    private final int eventId;
    private final ResultCallback6 payload;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    ListenerNotifyTask(CopyOnWriteArraySet listeners, int eventId, ResultCallback6 payload) {
        this.listeners = listeners;
        this.eventId = eventId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The iterator works on a snapshot taken here, so listeners added or removed during
        // delivery do not affect this pass, and no lock is needed.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ResultCallback6 params = payload;
            int eventId = this.eventId;
            // Each element must implement the listener interface. Otherwise the cast throws, which
            // stops delivery to the remaining listeners.
            IndexedEventListener listener = (IndexedEventListener) iterator.next();
            listener.onEvent(eventId, params);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
