/*
 * A consumer that passes a stored target and exception to one of three CallbackDispatcher methods,
 * chosen by the mode fixed at construction, with the invoke argument cast to ResultSink.
 */
package unnamed;

import yads.CallbackData;
import yads.CallbackDispatcher;
import yads.ResultConsumer;
import yads.ResultSink;

public final class ResultDispatcher2 implements ResultConsumer {
    public final int mode;
    public final CallbackData target;
    public final Exception error;

    public ResultDispatcher2(CallbackData target, Exception error, int mode) {
        this.mode = mode;
        this.target = target;
        this.error = error;
    }

    @Override
    public final void invoke(Object writer) {
        switch (mode) {
            case 0:
                CallbackDispatcher.dispatchFailure(target, error, (ResultSink) writer);
                return;
            case 1:
                CallbackDispatcher.dispatchException(target, error, (ResultSink) writer);
                return;
            // Any mode other than 0 or 1, such as 2 or -1, goes to dispatchError.
            default:
                CallbackDispatcher.dispatchError(target, error, (ResultSink) writer);
        }
    }
}
