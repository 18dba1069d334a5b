/*
 * Single-method listener that receives a w90 result.
 */
package unnamed;

public interface ResultListener3 {
    void onResult(com.google.android.gms.internal.ads.w90 result);
}
