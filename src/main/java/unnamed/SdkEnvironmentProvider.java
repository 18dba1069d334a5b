/*
 * Supplies a future of a JSON consumer that adds the SDK version constants under "gms_sdk_env",
 * unless a settings flag turns the signal off.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONException;
import org.json.JSONObject;

final class SdkEnvironmentProvider implements FutureSupplier {
   private final JSONObject versionConstants;

   /**
    * The version constants are built once, from the context and package version info, and reused
    * by every consumer that produce returns.
    */
   SdkEnvironmentProvider(Context context) {
      this.versionConstants = VersionConstants.create(context, VersionInfoParcel.forPackage());
   }

   public final ListenableFuture produce() {
      // The flag is read on each call. When it is true, the future holds a no-op consumer and the
      // JSON is left unchanged. A JSONException from put is logged and swallowed, so the consumer
      // never throws it.
      return (Boolean)AdSettings.get().getValue(Flags.skipSdkEnvSignal) ? com.google.android.gms.internal.ads.rv.zza(JsonNoOpConsumer.INSTANCE) : com.google.android.gms.internal.ads.rv.zza(new ValueCallback2() {
         public final void accept(Object value) {
            JSONObject json = (JSONObject)value;

            try {
               json.put("gms_sdk_env", SdkEnvironmentProvider.this.versionConstants);
            } catch (JSONException e) {
               AdLog.log("Failed putting version constants.");
            }

         }
      });
   }

   public final int getType() {
      return 46;
   }
}
