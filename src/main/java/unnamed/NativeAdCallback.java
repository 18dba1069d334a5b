/*
 * Callback for start, data and stop events; the value passed to onData may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzcbg;

public interface NativeAdCallback {
    void onStart();

    void onData(@Nullable zzcbg cache);

    void onStop();
}
