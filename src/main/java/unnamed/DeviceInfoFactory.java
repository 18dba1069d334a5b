/*
 * Supplies DeviceInfo objects built from five injected providers. get pulls a fresh value from
 * every provider on each call and passes them to newInstance, so each call constructs a new
 * DeviceInfo. create is the only way to build the factory, because the constructor is private.
 * newInstance lets callers build a DeviceInfo directly from values they already hold.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.nonagon.devicetier.DeviceTierManager;

public final class DeviceInfoFactory  implements Provider2<DeviceInfo> {
  private final Provider4<Context> contextProvider;

  private final Provider4<VersionInfoParcel> versionInfoProvider;

  private final Provider4<PackageInfo> packageInfoProvider;

  private final Provider4<String> packageNameProvider;

  private final Provider4<DeviceTierManager> deviceTierManagerProvider;

  private DeviceInfoFactory(Provider4<Context> contextProvider,
      Provider4<VersionInfoParcel> versionInfoProvider,
      Provider4<PackageInfo> packageInfoProvider,
      Provider4<String> packageNameProvider, Provider4<DeviceTierManager> deviceTierManagerProvider) {
    this.contextProvider = contextProvider;
    this.versionInfoProvider = versionInfoProvider;
    this.packageInfoProvider = packageInfoProvider;
    this.packageNameProvider = packageNameProvider;
    this.deviceTierManagerProvider = deviceTierManagerProvider;
  }

  @Override
  @NonNull
  public DeviceInfo get() {
    // The package-name provider's string fills the fourth argument, which newInstance names
    // gmsCoreVersion; that string and the PackageInfo may be null.
    return newInstance(contextProvider.get(), versionInfoProvider.get(), packageInfoProvider.get(), packageNameProvider.get(), deviceTierManagerProvider.get());
  }

  /**
   * Stores the providers without calling them, so nothing is resolved until get.
   */
  public static DeviceInfoFactory create(Provider4<Context> contextProvider,
      Provider4<VersionInfoParcel> versionInfoProvider,
      Provider4<PackageInfo> packageInfoProvider,
      Provider4<String> packageNameProvider,
      Provider4<DeviceTierManager> deviceTierManagerProvider) {
    return new DeviceInfoFactory(contextProvider, versionInfoProvider, packageInfoProvider, packageNameProvider, deviceTierManagerProvider);
  }

  @NonNull
  public static DeviceInfo newInstance(@NonNull Context context, @NonNull VersionInfoParcel versionInfo,
      @Nullable PackageInfo packageInfo, @Nullable String gmsCoreVersion,
      @NonNull DeviceTierManager tierManager) {
    return new DeviceInfo(context, versionInfo, packageInfo, gmsCoreVersion, tierManager);
  }
}
