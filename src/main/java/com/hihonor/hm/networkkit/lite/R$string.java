/*
 * Integer identifiers for two string resources used by this library.
 */
package com.hihonor.hm.networkkit.lite;

public final class R$string {
  public static final int base_url=0x7f140176;

  public static final int ha_track_url=0x7f1403cd;

  private R$string() {
  }
}
