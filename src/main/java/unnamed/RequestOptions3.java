/*
 * Immutable request options: a pool taken from a ThreadPoolHolder, with both cacheEnabled and
 * retryEnabled always true.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzgvw;

import java.util.Objects;

public final class RequestOptions3 {
    /**
     * The constructor is private and called only here, so DEFAULT is the only instance this class
     * creates.
     */
    public static final RequestOptions3 DEFAULT = new RequestOptions3(new ThreadPoolHolder());
    public final zzgvw options;
    public final boolean cacheEnabled;
    public final boolean retryEnabled;

    private RequestOptions3(ThreadPoolHolder threadPoolHolder) {
        this.options = threadPoolHolder.getPool();
        this.cacheEnabled = true;
        this.retryEnabled = true;
    }

    /**
     * Only options is compared, since the two flags are the same for every instance.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj instanceof RequestOptions3) {
            RequestOptions3 requestOptions = (RequestOptions3) obj;
            if (this.options.equals(requestOptions.options)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Constants are mixed with options, so objects that are equal always produce equal hashes.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(this.options, null, null, Boolean.TRUE, Boolean.TRUE, true, true, true);
    }
}
