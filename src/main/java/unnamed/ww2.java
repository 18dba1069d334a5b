/*
 * Function that turns a downstream SingleCallback into an upstream one and may throw while doing
 * so.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface ww2<Downstream, Upstream> {
    @NonNull
    SingleCallback<? super Upstream> apply(@NonNull SingleCallback<? super Downstream> singleCallback) throws Exception;
}
