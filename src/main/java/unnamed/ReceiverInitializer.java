/*
 * Function object that binds a receiver type and forwards each invoke to de5._init_$lambda$0 with
 * the argument cast to u33.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ReceiverInitializer implements Function1 {
    private final dh2 receiverType;

    public ReceiverInitializer(dh2 receiverType) {
        this.receiverType = receiverType;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return de5._init_$lambda$0(this.receiverType, (u33) obj);
    }
}
