/*
 * Adapts one of three CallbackDispatcher calls to the ResultConsumer interface. An integer code
 * fixed at construction picks the call, and the stored data, context and payload are passed along
 * with the consumed object cast to ResultSink.
 */
package unnamed;

public final class ActionInvoker2 implements yads.ResultConsumer {
    public ActionInvoker2(yads.CallbackData callbackData, yads.CallbackContext callbackContext, yads.CallbackPayload payload, int type) {
        this.type = type;
        this.callbackData = callbackData;
        this.callbackContext = callbackContext;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object obj) {
        // Type 0 delivers, 1 dispatches, and every other value, negatives included, forwards. The
        // argument must be a ResultSink, otherwise the cast throws ClassCastException.
        switch (type) {
            case 0:
                yads.CallbackDispatcher.deliver(callbackData, callbackContext, payload, (yads.ResultSink) obj);
                return;
            case 1:
                yads.CallbackDispatcher.dispatch(callbackData, callbackContext, payload, (yads.ResultSink) obj);
                return;
            default:
                yads.CallbackDispatcher.forward(callbackData, callbackContext, payload, (yads.ResultSink) obj);
                return;
        }
    }

    public final int type;
    public final yads.CallbackData callbackData;
    public final yads.CallbackContext callbackContext;
    public final yads.CallbackPayload payload;
}
