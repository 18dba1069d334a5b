/*
 * Takes an int code and an optional object, and may throw zzjd.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzjd;

public interface MessageHandler {
    void handle(int i, @Nullable Object obj) throws zzjd;
}
