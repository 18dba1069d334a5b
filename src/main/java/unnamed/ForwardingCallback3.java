/*
 * Holds one c7 value and, when accepted, calls attach with it on the AdTarget it receives; any
 * other argument type throws ClassCastException.
 */
package unnamed;

final class ForwardingCallback3 implements ThrowingCallback {
    private final com.google.android.gms.internal.ads.c7 target;
    
    ForwardingCallback3(com.google.android.gms.internal.ads.c7 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object observer) {
        ((AdTarget) observer).attach(target);
    }
}
