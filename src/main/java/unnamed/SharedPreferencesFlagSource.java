/*
 * Supplies the stored "flag_configuration" string from the given preferences, or "{}" when that
 * key is absent.
 */
package unnamed;

import android.content.SharedPreferences;

final class SharedPreferencesFlagSource implements ValueSupplier4 {
  private final SharedPreferences prefs;

  SharedPreferencesFlagSource(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  @Override
  public final Object get() {
    return prefs.getString("flag_configuration", "{}");
  }
}
