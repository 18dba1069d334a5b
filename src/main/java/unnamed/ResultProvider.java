/*
 * Single-method interface that gives callers a zzesp result.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzesp;

public interface ResultProvider {
    zzesp getResult();
}
