/*
 * Relays media load events to a forwarder from the dispatcher host after mapping each event's
 * period id through the host. Every callback first runs maybeUpdateMediaPeriod, which resolves the
 * id for the stored key and drops the event if resolution fails. It then calls prepare and
 * replaces the cached forwarder and connection when their period id differs. Only the forwarder is
 * notified here; the connection is just kept in step. Every callback passes 0 as the window index.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Objects;

final class MediaSourceEventListener implements MediaEventListener2, EventListener3 {

    final DispatcherHost dispatcher;
    /**
     * Cached per period and rebuilt whenever the resolved period id changes.
     */
    private EventDispatcher4 forwarder;
    private EventDispatcher connection;
    private final Object key;

    public MediaSourceEventListener(DispatcherHost dispatcher, Object listener) {
        this.dispatcher = Objects.requireNonNull(dispatcher);
        // Both start bound to a null period and are replaced on the first accepted event whose
        // resolved id is non-null.
        this.forwarder = dispatcher.newForwarder(null);
        this.connection = dispatcher.newConnection(null);
        this.key = listener;
    }

    /**
     * Returns false only when a non-null handle resolves to null. A null handle keeps
     * mediaPeriodId null and is accepted.
     */
    private boolean maybeUpdateMediaPeriod(int windowIndex, @Nullable FieldDescriptor handle) {
        FieldDescriptor mediaPeriodId = null;
        DispatcherHost dispatcher = this.dispatcher;
        Object key = this.key;
        if (handle != null) {
            mediaPeriodId = dispatcher.resolveId(key, handle);
            if (mediaPeriodId == null) {
                return false;
            }
        }
        // Runs on every accepted event, before the cached dispatchers are compared.
        dispatcher.prepare(key);

        EventDispatcher4 forwarder = this.forwarder;
        // getClass() acts as a null check: a null cached forwarder throws NullPointerException
        // here.
        forwarder.getClass();

        // Objects.equals treats two nulls as equal. Example: ids A then A keep one forwarder,
        // while A then B build a new one for B.
        if (!Objects.equals(forwarder.mediaPeriodId, mediaPeriodId)) {
            this.forwarder = dispatcher.forwarderForPeriod(mediaPeriodId);
        }

        EventDispatcher connection = this.connection;
        connection.getClass();

        // The connection follows the same rule as the forwarder, so both always track the latest
        // resolved id.
        if (!Objects.equals(connection.mediaPeriodId, mediaPeriodId)) {
            this.connection = dispatcher.connectionForPeriod(mediaPeriodId);
        }
        return true;
    }

    /**
     * Calls the host's translateTime for the start time and then the end time, both with the
     * stored key, and returns the same schema object.
     */
    private ExtensionSchema translateTimes(ExtensionSchema extensionSchema, @Nullable FieldDescriptor mediaPeriodId) {
        long startTime = extensionSchema.startTime;
        DispatcherHost dispatcher = this.dispatcher;
        Object listener = this.key;
        dispatcher.translateTime(startTime, listener);
        dispatcher.translateTime(extensionSchema.endTime, listener);
        return extensionSchema;
    }

    @Override
    public final void onLoadStarted(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, LoadRequest loadEvent, ExtensionSchema extensionSchema, int textPosition) {
        if (maybeUpdateMediaPeriod(0, mediaPeriodId)) {
            // The forwarder is read after the update, so the notification reaches the dispatcher
            // for this event's period.
            EventDispatcher4 forwarder = this.forwarder;
            translateTimes(extensionSchema, mediaPeriodId);
            forwarder.notifyLoadStarted(loadEvent, extensionSchema, textPosition);
        }
    }

    @Override
    public final void onLoadCompleted(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, LoadRequest loadEvent, ExtensionSchema extensionSchema) {
        if (maybeUpdateMediaPeriod(0, mediaPeriodId)) {
            EventDispatcher4 forwarder = this.forwarder;
            translateTimes(extensionSchema, mediaPeriodId);
            forwarder.notifyLoadCompleted(loadEvent, extensionSchema);
        }
    }

    @Override
    public final void onLoadCanceled(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, LoadRequest loadEvent, ExtensionSchema extensionSchema) {
        if (maybeUpdateMediaPeriod(0, mediaPeriodId)) {
            EventDispatcher4 forwarder = this.forwarder;
            translateTimes(extensionSchema, mediaPeriodId);
            forwarder.notifyLoadCanceled(loadEvent, extensionSchema);
        }
    }

    @Override
    public final void onLoadError(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, LoadRequest loadEvent, ExtensionSchema extensionSchema, IOException error, boolean wasCanceled) {
        // The IOException and the cancel flag are forwarded unchanged.
        if (maybeUpdateMediaPeriod(0, mediaPeriodId)) {
            EventDispatcher4 forwarder = this.forwarder;
            translateTimes(extensionSchema, mediaPeriodId);
            forwarder.notifyLoadError(loadEvent, extensionSchema, error, wasCanceled);
        }
    }

    @Override
    public final void onUpstreamDiscarded(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, ExtensionSchema extensionSchema) {
        // Discard events carry no load request, only the schema.
        if (maybeUpdateMediaPeriod(0, mediaPeriodId)) {
            EventDispatcher4 forwarder = this.forwarder;
            translateTimes(extensionSchema, mediaPeriodId);
            forwarder.notifyUpstreamDiscarded(extensionSchema);
        }
    }
}
