/*
 * Mutable settings holder in which step starts at 1 and index and value start as null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class OptionalConfig {

  public int step;
  @Nullable
  public Integer index;
  @Nullable
  public String value;

  public OptionalConfig() {
    this.step = 1;
  }
}
