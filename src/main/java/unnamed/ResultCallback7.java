/*
 * ResultConsumer that hands each received ResultSink to one of two CallbackDispatcher methods
 * chosen by a fixed index. The CallbackData and CallbackSource captured at construction go along
 * with it.
 */
package unnamed;

import yads.CallbackData;
import yads.CallbackDispatcher;
import yads.CallbackSource;
import yads.ResultConsumer;
import yads.ResultSink;

public final class ResultCallback7 implements ResultConsumer {
    public final int index;
    public final CallbackData target;
    public final CallbackSource source;

    public ResultCallback7(CallbackData callbackManager, CallbackSource mediaPeriodHolder, int i) {
        this.index = i;
        this.target = callbackManager;
        this.source = mediaPeriodHolder;
    }

    @Override
    public final void invoke(Object obj) {
        // Index 0 goes to dispatchPrimary, and every other value goes to dispatchFallback. Both
        // branches cast the argument to ResultSink, so any other type throws ClassCastException
        // before dispatch.
        switch (this.index) {
            case 0:
                CallbackData callbackManager = this.target;
                CallbackSource mediaPeriodHolder = this.source;
                ResultSink listener = (ResultSink) obj;
                CallbackDispatcher.dispatchPrimary(callbackManager, mediaPeriodHolder, listener);
                break;
            default:
                CallbackData callbackManager2 = this.target;
                CallbackSource mediaPeriodHolder2 = this.source;
                ResultSink listener2 = (ResultSink) obj;
                CallbackDispatcher.dispatchFallback(callbackManager2, mediaPeriodHolder2, listener2);
                break;
        }
    }
}
