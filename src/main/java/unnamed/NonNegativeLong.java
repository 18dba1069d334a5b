package unnamed;

import androidx.annotation.IntRange;

/** Like {@link Long} but checks that the value is not negative. */
public final class NonNegativeLong {
  public static final NonNegativeLong ZERO = new NonNegativeLong(0);

  public final long value;

  public NonNegativeLong(@IntRange(from = 0) long value) {
    // Rejects negative input, so value is always zero or more.
    Assertions.checkArgument(value >= 0);
    this.value = value;
  }
}
