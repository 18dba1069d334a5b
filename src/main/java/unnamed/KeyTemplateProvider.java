/*
 * Singleton whose zza configures an m8b builder with the values 16, 32, 16, 16, n8b.zzc and
 * o8b.zza and returns what zzg builds.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KeyTemplateProvider implements lhb {
  static final KeyTemplateProvider INSTANCE = new KeyTemplateProvider();

  private KeyTemplateProvider() {}

  @Override // unnamed.lhb
  public final Object zza() throws GeneralSecurityException {
    // Reading hbb.zza makes sure hbb is initialised first.
    i9b parameters = hbb.zza;
    m8b builder =
        new m8b(0);
    builder.zza(16);
    builder.zzb(32);
    builder.zzd(16);
    builder.zzc(16);
    builder.zzf(n8b.zzc);
    builder.zze(o8b.zza);
    return builder.zzg();
  }
}
