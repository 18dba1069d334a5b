/*
 * Lookup tables that map enum constants to small case numbers for switch statements over zzhrq and
 * zzhsn. Each array is indexed by a constant's ordinal(). Any constant without an entry keeps 0
 * and falls to the default branch.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhrq;
import com.google.android.gms.internal.ads.zzhsn;

/**
 * Switch tables for key material types and output prefix types.
 */
final class KeyAndPrefixSwitchMap {
  static final int[] $SwitchMap$com$google$android$gms$internal$ads$zzhrq = new int[zzhrq.values().length];
  static final int[] $SwitchMap$com$google$android$gms$internal$ads$zzhsn;

  static {
    try {
      // Each assignment is wrapped on its own, so a constant that is absent at runtime only leaves
      // its own slot at 0.
      $SwitchMap$com$google$android$gms$internal$ads$zzhrq[zzhrq.SYMMETRIC.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$ads$zzhrq[zzhrq.ASYMMETRIC_PRIVATE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    // TINK maps to 1, LEGACY to 2, RAW to 3 and CRUNCHY to 4.
    $SwitchMap$com$google$android$gms$internal$ads$zzhsn = new int[zzhsn.values().length];
    try {
      $SwitchMap$com$google$android$gms$internal$ads$zzhsn[zzhsn.TINK.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$ads$zzhsn[zzhsn.LEGACY.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$ads$zzhsn[zzhsn.RAW.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$android$gms$internal$ads$zzhsn[zzhsn.CRUNCHY.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
  }
}
