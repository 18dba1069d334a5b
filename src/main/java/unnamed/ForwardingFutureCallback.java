/*
 * Callback2 adapter tied to a ChainedTaskRunner. On success, it casts the result to TaskBatch and
 * passes its tasks and the delegate to runAll. On failure, it tells the delegate first and then
 * submits a CallbackRunnable5 for the runner to ConstantHolder.executor.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

final class ForwardingFutureCallback implements Callback2 {
    final Callback2 delegate;
    final ChainedTaskRunner dispatcher;

    ForwardingFutureCallback(ChainedTaskRunner dispatcher, Callback2 delegate) {
        this.delegate = delegate;
        // A null dispatcher fails here at construction, while a null delegate is accepted.
        Objects.requireNonNull(dispatcher);
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onFailure(Throwable t) {
        delegate.onFailure(t);
        ChainedTaskRunner dispatcher = this.dispatcher;
        dispatcher.getClass();
        ConstantHolder.executor.execute(new CallbackRunnable5(dispatcher));
    }

    @Override
    public final void onSuccess(Object obj) {
        TaskBatch result = (TaskBatch) obj;
        List list = result.tasks;
        Callback2 callback = delegate;
        dispatcher.runAll(list, callback);
    }
}
