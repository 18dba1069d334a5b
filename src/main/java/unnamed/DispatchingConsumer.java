package unnamed;

/**
 * Passes the value it is invoked with, together with the target and slot, to one of the
 * za0 handlers, chosen by kind.
 */
public final class DispatchingConsumer implements yads.fe1 {

    public final int kind;

    public final yads.id target;

    public final int slot;

    public DispatchingConsumer(yads.id callbackData, int slot, int kind) {
        this.kind = kind;
        target = callbackData;
        this.slot = slot;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 goes to a, kind 1 goes to c, and every other value goes to b.
        int kind = this.kind;
        if (kind == 0) {
            int i = this.slot;
            // obj must be a yads.kd, otherwise the cast throws ClassCastException.
            yads.kd result_sink = (yads.kd) obj;
            yads.za0.a(this.target, i, result_sink);
        } else if (kind != 1) {
            int i2 = this.slot;
            yads.kd result_sink2 = (yads.kd) obj;
            yads.za0.b(this.target, i2, result_sink2);
        } else {
            int i3 = this.slot;
            yads.kd result_sink3 = (yads.kd) obj;
            yads.za0.c(this.target, i3, result_sink3);
        }
    }
}
