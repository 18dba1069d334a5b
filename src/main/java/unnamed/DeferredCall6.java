/*
 * Captures a client and two strings so that one of two static calls on the client's class can run
 * later through Function1.apply.
 */
package unnamed;

import com.hihonor.hianalytics.threads.Function1;

public final class DeferredCall6 implements Function1 {
    public final int callType;
    public final com.hihonor.hianalytics.hnha.u2 client;
    public final String first;
    public final String second;

    public DeferredCall6(com.hihonor.hianalytics.hnha.u2 client, String first, String second, int callType) {
        this.callType = callType;
        this.client = client;
        this.first = first;
        this.second = second;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        // Type 0 selects A. Every other value, not just 1, falls through to r, and both calls get
        // the same arguments.
        switch (this.callType) {
            case 0:
                return com.hihonor.hianalytics.hnha.u2.A(this.client, this.first, this.second);
            default:
                return com.hihonor.hianalytics.hnha.u2.r(this.client, this.first, this.second);
        }
    }
}
