/*
 * Single-method contract that turns zzcai request data into a ListenableFuture result.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcai;
import com.google.common.util.concurrent.ListenableFuture;

interface AsyncTransform {
    ListenableFuture transform(zzcai requestData);
}
