/*
 * Immutable width-height pair in which each dimension is zero or more, or -1 for unknown. UNKNOWN
 * and ZERO are shared instances, and equality, hashing and the WxH string all derive from the two
 * ints.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

/**
 * A representation of encoded frame size.
 */
@UnstableApi
public final class FrameSize {


  /**
   * Unknown frame size.
   */
  public static final FrameSize UNKNOWN = new FrameSize(-1, -1);

  public static final FrameSize ZERO = new FrameSize(0, 0);

  private final int width;

  private final int height;

  public FrameSize(int width, int height) {


    // Only -1 may appear below zero, so (-1, 480) meets the condition and (-2, 480) does not.
    Checks.checkArgument((width == -1 || width >= 0)
        && (height == -1 || height >= 0));
    this.width = width;
    this.height = height;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == null) {
      return false;
    }
    if (this == o) {
      return true;
    }
    if (o instanceof FrameSize) {
      FrameSize that = (FrameSize) o;
      return this.width == that.width && this.height == that.height;
    } else {
      return false;
    }
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  @Override
  public int hashCode() {
    int result = width;
    // Swaps the width's 16-bit halves before XOR with height. For 1920x1080, 1920 becomes 1920<<16
    // = 125829120, and XOR with 1080 gives 125830200, so 1080x1920 hashes differently.
    return height ^ (result >>> 16 | result << 16);
  }

  @Override
  public String toString() {
    return width + "x" + height;
  }
}
