/*
 * Adapts one yads.fe1 callback onto four static yads.zm0 handlers. The type code fixed at
 * construction picks the handler, and each handler receives the stored target and the incoming
 * value.
 */
package unnamed;

public final class ResultConsumer implements yads.fe1 {

    public final yads.vc2 target;
    public final int type;

    public ResultConsumer(yads.vc2 target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override // yads.fe1
    public final void invoke(Object obj) {
        int i = this.type;
        yads.vc2 target = this.target;
        // The cast runs before the switch, so every branch requires a yads.cd2 argument.
        yads.cd2 result = (yads.cd2) obj;
        switch (i) {
            case 0:
                yads.zm0.h(target, result);
                return;
            case 1:
                yads.zm0.a(target, result);
                return;
            case 2:
                yads.zm0.c(target, result);
                return;
            // Type codes other than 0, 1 and 2 all fall through to this handler.
            default:
                yads.zm0.d(target, result);
                return;
        }
    }
}
