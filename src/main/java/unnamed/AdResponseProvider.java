/*
 * Declares a source of a zzto response, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzto;

public interface AdResponseProvider {
    @Nullable
    zzto getResponse();
}
