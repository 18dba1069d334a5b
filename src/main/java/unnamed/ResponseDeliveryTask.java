package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * Delivers a result or an error to its request, marks the request, then runs an optional follow-up task.
 */
@NBSInstrumented
final class ResponseDeliveryTask implements Runnable {

    private final HttpRequest request;

    private final LoadResult2 response;

    private final Runnable afterDelivery;

    /**
     * The handler is transient, so it is not serialized with the task.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect() ;

    public ResponseDeliveryTask(HttpRequest request, LoadResult2 response, Runnable afterDelivery) {
        this.request = request;
        this.response = response;
        this.afterDelivery = afterDelivery;
    }

    @Override public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        final HttpRequest request = this.request;
        final LoadResult2 response = this.response;

        // A non-consumed request is finished before delivery, so the delivery callbacks observe a
        // finished request.
        if (!response.consumed) {
            request.finish();
        }

        if (response.isSuccess()) {
            request.deliverResponse(response.value);
        } else {
            request.deliverError(response.failure);
        }

        // A consumed response is marked as intermediate, and anything else is marked "done".
        // Markers follow delivery.
        if (response.consumed) {
            request.addIntermediateMarker("intermediate-response");
        } else {
            request.addMarker("done");
        }

        // The follow-up runs only after delivery and marking. Both exit paths call the post-run
        // hook.
        if (afterDelivery != null) {
            afterDelivery.run();
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
