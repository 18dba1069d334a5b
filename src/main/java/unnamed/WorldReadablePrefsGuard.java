/*
 * Static holder that cannot be instantiated. Its only method always throws IllegalStateException,
 * whatever Context, editor or string it is given.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class WorldReadablePrefsGuard
{
    private WorldReadablePrefsGuard() {
    }
    @Deprecated
    @KeepForSdk
    public static void publishWorldReadableSharedPreferences(@NonNull final Context context, @NonNull final SharedPreferences.Editor sharedPreferencesEditor, @NonNull final String s) {
        throw new IllegalStateException("world-readable shared preferences should only be used by apk");
    }
}
