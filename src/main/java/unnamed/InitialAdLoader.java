/*
 * Ad callback that, when given error info, asks the dialog owner to show that info's zzb field in
 * the stored context, passing true for both flags.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzdj;
import com.google.android.gms.ads.internal.client.zze;

import java.util.Objects;

final class InitialAdLoader extends zzdj {
  final Context context;
  final DialogOwner handler;

  InitialAdLoader(DialogOwner handler, Context context) {
    this.context = context;
    // A null handler fails here with NullPointerException; context is not checked.
    this.handler = Objects.requireNonNull(handler);
  }

  @Override
  public final void zze(@Nullable zze errorInfo) {
      // Null error info produces no dialog.
      if (errorInfo == null) {
          return;
      }
      handler.show(context, errorInfo.zzb, true, true);
  }
}
