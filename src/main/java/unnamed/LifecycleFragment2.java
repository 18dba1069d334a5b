/*
 * Base for helpers bound to a LifecycleHost. The static getFragment and getFragmentFor methods
 * find a host for an activity: they wrap it in an ActivityHolder and choose a lookup by the kind
 * of activity. Subclasses receive that host through the constructor and override the empty
 * lifecycle callbacks they need, each marked to run on the main thread. getActivity reads the
 * current activity back from the host.
 */
package unnamed;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.internal.zzd;

import java.io.FileDescriptor;
import java.io.PrintWriter;

@KeepForSdk
public class LifecycleFragment2 {
    @NonNull
    @KeepForSdk
    protected final LifecycleHost fragment;

    @NonNull
    @KeepForSdk
    public static LifecycleHost getFragment(@NonNull Activity activity) {
        return getFragmentFor(new ActivityHolder(activity));
    }

    @KeepForSdk
    protected LifecycleFragment2(@NonNull LifecycleHost fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @KeepForSdk
    protected static LifecycleHost getFragmentFor(@NonNull ActivityHolder holder) {
        // The fragment-activity check runs first, so a holder that passes both checks takes the
        // zzd.zza lookup. A holder that passes neither raises IllegalArgumentException.
        if (holder.isFragmentActivity()) {
            return zzd.zza(holder.asFragmentActivity());
        }
        if (holder.isActivity()) {
            return com.google.android.gms.common.api.internal.zza.zza(holder.asActivity());
        }
        throw new IllegalArgumentException("Can't get fragment for unexpected activity.");
    }

    @MainThread
    @KeepForSdk
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
    }

    @MainThread
    @KeepForSdk
    public void onCreate(@Nullable Bundle bundle) {
    }

    @MainThread
    @KeepForSdk
    public void onDestroy() {
    }

    @MainThread
    @KeepForSdk
    public void onResume() {
    }

    @MainThread
    @KeepForSdk
    public void onSaveInstanceState(@NonNull Bundle bundle) {
    }

    @MainThread
    @KeepForSdk
    public void onStart() {
    }

    @MainThread
    @KeepForSdk
    public void onStop() {
    }

    @MainThread
    @KeepForSdk
    public void dump(@NonNull String str, @Nullable FileDescriptor fileDescriptor, @NonNull PrintWriter printWriter, @Nullable String[] strArr) {
    }

    @KeepForSdk
    @NonNull
    public Activity getActivity() {
        Activity lifecycleActivity = this.fragment.getLifecycleActivity();
        // The activity is checked for null before it is returned, to keep the @NonNull return
        // contract.
        Preconditions3.checkNotNull(lifecycleActivity);
        return lifecycleActivity;
    }

    @KeepForSdk
    @NonNull
    public static LifecycleHost getFragment(@NonNull ContextWrapper contextWrapper) {
        // This ContextWrapper overload throws UnsupportedOperationException on every call. Only
        // the Activity overload finds a host.
        throw new UnsupportedOperationException();
    }
}
