/*
 * Keeps an AdEntry alongside the base callback, which receives the dw argument.
 */
package unnamed;

final class AdCallbackWrapper extends AdCallbackBase {
    final AdEntry wrapped;

    AdCallbackWrapper(AdEntry adEntry, com.google.android.gms.internal.ads.dw dwVar) {
        super(dwVar);
        this.wrapped = adEntry;
    }
}
