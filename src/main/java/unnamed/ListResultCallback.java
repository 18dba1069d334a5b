/*
 * Bridges a finished task to a dispatcher. On success, the result and the original request are
 * handed to an executor to run later. On failure, a -1 code and the error's text are delivered at
 * once.
 */
package unnamed;

import java.util.List;

public class ListResultCallback implements TaskResultListener<List<MessagePacket>> {
    public final Dispatcher2 presenter;
    public final AdRequest3 request;

    public ListResultCallback(Dispatcher2 presenter, AdRequest3 request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void onResult(TaskCallback2 result) {
        boolean succeeded = result.isSuccessful();
        AdRequest3 request = this.request;
        Dispatcher2 presenter = this.presenter;
        if (succeeded) {
            Object value = result.getResult();
            TaskExecutor.execute(new SuccessCallbackRunnable(presenter, request, value));
            return;
        }

        Object error = result.getError();
        Dispatcher2.deliverFailure(presenter, request, -1, error.toString());
    }
}
