/*
 * Function1 that dispatches on a type code fixed at construction to one of two static accessors on
 * the b0 owner. Type 0 calls b0.h.
 */
package unnamed;

import com.hihonor.hianalytics.threads.Function1;

public final class SwitchSupplier2 implements Function1 {
    public final int type;
    public final com.hihonor.hianalytics.hnha.b0 owner;

    public SwitchSupplier2(com.hihonor.hianalytics.hnha.b0 owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        int i = this.type;
        com.hihonor.hianalytics.hnha.b0 owner = this.owner;
        switch (i) {
            case 0:
                return com.hihonor.hianalytics.hnha.b0.h(owner);
            // Every non-zero code, negatives included, calls b0.i.
            default:
                return com.hihonor.hianalytics.hnha.b0.i(owner);
        }
    }
}
