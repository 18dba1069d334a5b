/*
 * Captures an SDK extension version once, from feature flags and the device, and later writes it
 * into a Bundle under the "aos" key. fromVersionInfo decides the value; accept, given a Bundle,
 * copies it only when it is non-null, so a disabled top flag leaves the bundle untouched.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.ext.SdkExtensions;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import javax.annotation.Nullable;

public final class AdServicesVersionBundler implements ValueCallback2 {
   @Nullable
   private final Integer aosVersion;

   AdServicesVersionBundler(@Nullable Integer aosVersion) {
      this.aosVersion = aosVersion;
   }

   // Reads the AdServices SDK extension version when the feature flag is on, else holds no version.
   static AdServicesVersionBundler fromVersionInfo(VersionInfoParcel parcel) {
      FlagDefinition enabledFlag = AdFlags.aosVersionEnabled;
      AdServicesVersionBundler bundler;
      if((Boolean)FlagRegistry.instance().getValue(enabledFlag)) {
         AdsRuntime.util();
         // Stays 0 when no branch assigns or an extension query throws before assigning, so an
         // enabled flag always gives a non-null value.
         int version = 0;
         try {
            int sdkInt = Build.VERSION.SDK_INT;
            // First branch needs API 30 or higher with the API-30 extension above 3; any other
            // device falls to the second-flag path.
            if(sdkInt >= 30 && SdkExtensions.getExtensionVersion(30) > 3) {
               version = SdkExtensions.getExtensionVersion(1000000);
            } else {
               FlagDefinition extensionFlag = AdFlags.aosExtension31Enabled;
               if((Boolean)FlagRegistry.instance().getValue(extensionFlag)) {
                  int clientJarVersion = parcel.clientJarVersion;
                  FlagDefinition minClientJarFlag = AdFlags.aosMinClientJarVersion;
                  // Needs the parcel's client jar version at or above the flag minimum, API 31 or
                  // higher and the API-31 extension at least 9; 9 passes, 8 leaves 0.
                  if(clientJarVersion >= ((Integer)FlagRegistry.instance().getValue(minClientJarFlag)).intValue() && sdkInt >= 31
                        && SdkExtensions.getExtensionVersion(31) >= 9) {
                     version = SdkExtensions.getExtensionVersion(31);
                  }
               }
            }
         } catch (Exception e) {
            AdsRuntime.errorReporter().report(e, "AdUtil.getAdServicesExtensionVersion");
         }
         bundler = new AdServicesVersionBundler(version);
      } else {
         bundler = new AdServicesVersionBundler(null);
      }
      return bundler;
   }

   @Override
   public final void accept(Object value) {
      Bundle bundle = (Bundle)value;
      Integer version = this.aosVersion;
      if(version != null) {
         bundle.putInt("aos", version.intValue());
      }

   }
}
