/*
 * Sends media load events to registered listeners, each paired with the Handler it wants events
 * delivered on. Each notify method wraps its arguments in an event object that keeps a reference
 * to this dispatcher, and dispatchEvent fans that event out to every listener. Copies made by
 * withMediaPeriodId share one listener list, so a listener added or removed through any copy
 * affects all of them.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher4 {
    /**
     * Each element is a HandlerHolder. A copy-on-write list means iteration works on a snapshot,
     * so adding or removing listeners while an event is being dispatched cannot throw
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList listeners;
    @Nullable
    public final FieldDescriptor mediaPeriodId;

    private EventDispatcher4(CopyOnWriteArrayList listeners, int windowIndex, @Nullable FieldDescriptor mediaPeriodId) {
        this.listeners = listeners;
        this.mediaPeriodId = mediaPeriodId;
    }

    public EventDispatcher4() {
        this(new CopyOnWriteArrayList(), 0, null);
    }

    @CheckResult
    public final EventDispatcher4 withMediaPeriodId(int windowIndex, @Nullable FieldDescriptor mediaPeriodId) {
        // The new dispatcher gets the same list instance, not a copy, and only its mediaPeriodId
        // differs.
        return new EventDispatcher4(this.listeners, 0, mediaPeriodId);
    }

    public final void addListener(Handler handler, MediaEventListener2 eventListener) {
        HandlerHolder handlerHolder = new HandlerHolder(handler, eventListener);
        this.listeners.add(handlerHolder);
    }

    public final void removeListener(MediaEventListener2 eventListener) {
        Iterator listenerIterator = this.listeners.iterator();
        while (listenerIterator.hasNext()) {
            HandlerHolder handlerAndListener = (HandlerHolder)listenerIterator.next();
            // The match is by reference, so an equal but distinct listener object is not removed.
            // Every holder wrapping this listener is dropped, including one registered twice with
            // different handlers.
            if (handlerAndListener.callbacks != eventListener) {
                continue;
            }
            // Removing during iteration is allowed because the iterator walks the snapshot taken
            // before the loop.
            this.listeners.remove(handlerAndListener);
        }
    }

    public final void notifyLoadStarted(LoadRequest loadRequest, ExtensionSchema extensionSchema, int type) {
        this.dispatchEvent(new SetEntryConsumer(this, loadRequest, extensionSchema, type));
    }

    public final void notifyLoadCompleted(LoadRequest loadRequest, ExtensionSchema extensionSchema) {
        this.dispatchEvent(new ProtoWriter(this, loadRequest, extensionSchema));
    }

    public final void notifyLoadCanceled(LoadRequest loadRequest, ExtensionSchema extensionSchema) {
        this.dispatchEvent(new ConfigSchemaConsumer(this, loadRequest, extensionSchema));
    }

    public final void notifyLoadError(LoadRequest loadRequest, ExtensionSchema extensionSchema, IOException error, boolean wasCanceled) {
        this.dispatchEvent(new ReportCallback(this, loadRequest, extensionSchema, error, wasCanceled));
    }

    public final void notifyUpstreamDiscarded(ExtensionSchema extensionSchema) {
        this.dispatchEvent(new UpstreamDiscardedEvent(this, extensionSchema));
    }

    /**
     * Each listener gets its own DispatchTask4 pairing the shared event with that listener, and
     * the task goes to ArrayUtil2.postOrRun with the listener's handler. Listeners added after
     * iteration starts do not receive this event.
     */
    public final void dispatchEvent(ValueCallback3 eventDispatcher) {
        Iterator listenerIterator = this.listeners.iterator();
        while (listenerIterator.hasNext()) {
            HandlerHolder handerAndListener = (HandlerHolder)listenerIterator.next();
            MediaEventListener2 listner = handerAndListener.callbacks;
            DispatchTask4 dispatchTask = new DispatchTask4(eventDispatcher, listner);
            ArrayUtil2.postOrRun(handerAndListener.handler, dispatchTask);
        }
    }
}
