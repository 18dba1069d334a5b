/*
 * Receives an app set ID result and completes a ResultTaskSource through ApiResultHelper, turning
 * the raw zzc payload into an AppSetIdInfo.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.appset.zze;

final class AppSetIdCallback extends zze {
    final ResultTaskSource callback;

    AppSetIdCallback(ResultTaskSource resultTaskSource) {
        this.callback = resultTaskSource;
    }

    @Override
    public final void zzb(Status status, @Nullable zzc info) {
        // The zzb() and zza() values become the two AppSetIdInfo constructor arguments, and a null
        // info is passed on as a null result together with the status.
        ApiResultHelper.setResultOrApiException(status, info != null ? new AppSetIdInfo(info.zzb(), info.zza()) : null, this.callback);
    }
}
