/*
 * Callback whose invoke passes its stored target, slot and offset range, together with the
 * incoming sink, to one of two za0 routines picked by kind: kind 0 calls za0.a and any other value
 * calls za0.b.
 */
package unnamed;

import yads.fe1;
import yads.id;
import yads.kd;
import yads.za0;

public final class DispatchCallback2 implements fe1 {

    public final int kind;
    public final id target;
    public final int slot;
    public final long startOffset;
    public final long endOffset;

    public DispatchCallback2(id target, int slot, long startOffset, long endOffset, int kind) {
        this.kind = kind;
        this.target = target;
        this.slot = slot;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public final void invoke(Object sink) {
        switch (kind) {
            default: {
                long endOffset = this.endOffset;
                // The sink must be a kd; any other object makes this cast throw ClassCastException
                // before za0 is reached.
                kd resultSink = (kd)sink;
                za0.b(this.target, this.slot, this.startOffset, endOffset, resultSink);
                break;
            }
            case 0: {
                long endOffset = this.endOffset;
                kd resultSink = (kd)sink;
                za0.a(this.target, this.slot, this.startOffset, endOffset, resultSink);
            }
        }
    }
}
