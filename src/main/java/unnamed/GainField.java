package unnamed;

import androidx.annotation.Nullable;

public final class GainField {
  public final int name;

  public final int originator;

  public final float gain;

  GainField(int name, int originator, float gain) {
    this.name = name;
    this.originator = originator;
    this.gain = gain;
  }

  /**
   * Unpacks a field: name in the bits from 13 up, originator in bits 10 to 12, a sign flag in
   * bit 9 and the gain in tenths in the low 9 bits. Returns null when no name is set.
   */
  static GainField decode(int packed) {
    // Arithmetic shift, so a negative packed value gives a negative name rather than null.
    int name = packed >> 13;
    if (name == 0) {
      return null;
    }
    int sign = (packed & 0x200) != 0 ? -1 : 1;
    // Example: name 1, originator 2, sign set and magnitude 25 pack to 10777. That decodes to name
    // 1, originator 2 and gain -2.5.
    return new GainField(name, packed >> 10 & 7, (packed & 0x1ff) * sign / 10.0F);
  }

  /**
   * Float.compare treats NaN as equal to itself, which keeps equals consistent with
   * Float.hashCode.
   */
  @Override
  public final boolean equals(@Nullable Object o) {
    if (!(o instanceof GainField)) {
      return false;
    }
    GainField other = (GainField) o;
    return this.name == other.name
        && this.originator == other.originator
        && Float.compare(this.gain, other.gain) == 0;
  }

  @Override
  public final int hashCode() {
    int result = name * 31 + originator;
    result = 31 * result + Float.hashCode(gain);
    return result;
  }

  @Override
  public final String toString() {
    return "GainField{"
        + "name="
        + name
        + ", originator="
        + originator
        + ", gain="
        + gain
        + "}";
  }
}
