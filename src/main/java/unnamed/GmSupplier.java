/*
 * instance() returns eca.a, and zzb builds a new gm on each call.
 */
package unnamed;

public final class GmSupplier implements lvb {
    public static GmSupplier instance() {
        return eca.a;
    }

    @Override
    public final Object zzb() {
        return new com.google.android.gms.internal.ads.gm();
    }
}
