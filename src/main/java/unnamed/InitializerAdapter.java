/*
 * Shows an app-open ad through a remote wrapper kept in a shared result holder, setting mute
 * first, and returns the ad configuration it was built with.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzdms;
import com.google.android.gms.internal.ads.zzfkk;

import java.util.Objects;

final class InitializerAdapter implements AdOverlayLauncher {
   final ResultHolder2 holder;
   final AdConfig5 info;

   InitializerAdapter(AdLoaderAdapter loaderAdapter, ResultHolder2 holder, AdConfig5 info) {
      this.holder = holder;
      this.info = info;
      Objects.requireNonNull(loaderAdapter);
   }

   @Override
   public final void initialize(boolean muted, Context context, @Nullable AdEvent event) throws zzdms {
      try {
         // The holder must already contain a RemoteAdWrapper when initialize runs. A zzfkk failure
         // is rethrown as zzdms that carries only its cause.
         RemoteAdWrapper wrapper = (RemoteAdWrapper)this.holder.value;
         wrapper.setMuted(muted);
         wrapper.showAppOpenAd(context);
      } catch (zzfkk exception) {
         throw new zzdms(exception.getCause());
      }
   }

   @Override
   @Nullable
   public final AdConfig5 getInfo() {
      return this.info;
   }
}
