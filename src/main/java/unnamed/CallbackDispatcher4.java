/*
 * Bridges a ResultConsumer callback to one of two static dispatch routines, carrying the callback
 * data and owner captured at construction; kind picks the routine.
 */
package unnamed;

public final class CallbackDispatcher4 implements yads.ResultConsumer {
    public final yads.CallbackData key;
    public final yads.CallbackOwner owner;
    public final int kind;

    public CallbackDispatcher4(yads.CallbackData peekFunction, yads.CallbackOwner value, int n) {
        this.kind = n;
        this.key = peekFunction;
        this.owner = value;
    }

    @Override
    public final void invoke(Object peekFunction) {
        // Kind 0 goes to dispatchPrimary and every other value to dispatchDefault; the argument
        // must be a ResultSink or the cast throws ClassCastException.
        switch(this.kind) {
            case 0: {
                yads.CallbackOwner value = this.owner;
                yads.ResultSink value_1 = (yads.ResultSink)peekFunction;
                yads.CallbackDispatcher.dispatchPrimary(this.key, value, value_1);
                return;
            }
            default: {
                yads.CallbackOwner value = this.owner;
                yads.ResultSink value_1 = (yads.ResultSink)peekFunction;
                yads.CallbackDispatcher.dispatchDefault(this.key, value, value_1);
            }
        }
    }
}
