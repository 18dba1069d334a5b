/*
 * Captures one load error's details so they can be delivered to a listener later. accept casts the
 * listener to EventDispatcher2 and calls onLoadError with them.
 */
package unnamed;

import java.io.IOException;

/** Used to invoke {@link EventDispatcher2#onLoadError(int, MediaPeriodId, LoadRequest, ExtensionSchema, IOException, boolean)}. */
final class ReportCallback implements BiessService {
    private final EventDispatcher4 session;
    private final LoadRequest request;
    private final ExtensionSchema response;
    private final IOException error;
    private final boolean wasCanceled;

    ReportCallback(
            EventDispatcher4 session, LoadRequest request, ExtensionSchema response, IOException error, boolean wasCanceled) {
        this.session = session;
        this.request = request;
        this.response = response;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void accept(Object listener) {
        // mediaPeriodId is read from the session when accept runs, not when this callback was
        // built.
        MediaPeriodId
                mediaPeriodId = session.mediaPeriodId;
        EventDispatcher2 eventListener = (EventDispatcher2) listener;
        // The first argument is always 0. A listener that is not an EventDispatcher2 makes the
        // cast above throw ClassCastException.
        eventListener.onLoadError(
                0, mediaPeriodId, request, response,
                error,
                wasCanceled);
    }
}
