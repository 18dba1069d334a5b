/*
 * A single ResultConsumer class serving two callbacks: the constructor chosen sets kind, and
 * invoke dispatches on it. Both branches pass the same source, level and flag to a
 * CallbackDispatcher method, differing only in which method and in argument order.
 */
package unnamed;

public final class SwitchingConsumer implements yads.ResultConsumer {
    public final int kind;
    public final yads.CallbackData source;
    public final int level;
    public final boolean enabled;

    public SwitchingConsumer(yads.CallbackData source, int level, boolean enabled) {
        this.kind = 0;
        this.source = source;
        this.level = level;
        this.enabled = enabled;
    }

    /**
     * Putting the boolean before the int selects this overload and sets kind to 1.
     */
    public SwitchingConsumer(yads.CallbackData source, boolean enabled, int level) {
        this.kind = 1;
        this.source = source;
        this.enabled = enabled;
        this.level = level;
    }

    @Override
    public final void invoke(Object value) {
        switch (this.kind) {
            case 0:
                boolean enabled = this.enabled;
                // The value must be a ResultSink, or the cast throws ClassCastException.
                yads.ResultSink sink1 = (yads.ResultSink)value;
                yads.CallbackDispatcher.deliverWithLevel(this.source, this.level, enabled, sink1);
                return;
            // Any kind other than 0 takes this branch; the constructors only ever set 0 or 1.
            default:
                int level = this.level;
                yads.ResultSink sink2 = (yads.ResultSink)value;
                yads.CallbackDispatcher.deliverWithFlag(this.source, this.enabled, level, sink2);
        }
    }
}
