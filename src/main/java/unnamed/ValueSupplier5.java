/*
 * Single-method interface whose implementers supply a q1 on request.
 */
package unnamed;

interface ValueSupplier5 {
   com.google.android.gms.internal.ads.q1 getValue();
}
