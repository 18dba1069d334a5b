/*
 * A single shared instance, returned by zzc. Its zza hands the source, the key access and the key
 * type to ConfigRegistry.zza().zze and returns that result.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class CommonKeyManager extends KeyManager3 {
  private CommonKeyManager() {}

  private static final CommonKeyManager INSTANCE = new CommonKeyManager();

  public static CommonKeyManager zzc() {
    return INSTANCE;
  }

  @Override
  public final Object zza(Sized source, KeyAccess keyAlias, Class keyType)
      throws GeneralSecurityException {
    return ConfigRegistry.zza().zze(source, keyAlias, keyType);
  }
}
