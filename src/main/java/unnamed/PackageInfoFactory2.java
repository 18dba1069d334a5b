/*
 * Provider that builds a new PackageInfoProvider on every get from DefaultProvider's checked
 * value, the application from ApplicationFactory.provide, the PackageInfo from its provider and
 * the value of TokenFactory.get.
 */
package unnamed;

import android.content.pm.PackageInfo;

public final class PackageInfoFactory2 implements Provider2 {
  private final Provider4 applicationProvider;
  private final Provider4 packageInfoProvider;
  private final Provider4 tokenProvider;

  private PackageInfoFactory2(
      Provider4 unusedProvider,
      Provider4 applicationProvider,
      Provider4 packageInfoProvider,
      Provider4 tokenProvider) {
    this.applicationProvider = applicationProvider;
    this.packageInfoProvider = packageInfoProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public final Object get() {
    // applicationProvider and tokenProvider must really be an ApplicationFactory and a
    // TokenFactory, or these casts throw ClassCastException here rather than at creation.
    return new PackageInfoProvider(
        DefaultProvider.getCheckedValue(),
        ((ApplicationFactory) applicationProvider).provide(),
        (PackageInfo) packageInfoProvider.get(),
        ((TokenFactory) tokenProvider).get());
  }

  public static PackageInfoFactory2 create(
      Provider4 unusedProvider,
      Provider4 applicationProvider,
      Provider4 packageInfoProvider,
      Provider4 tokenProvider) {
    return new PackageInfoFactory2(
        unusedProvider, applicationProvider, packageInfoProvider, tokenProvider);
  }
}
