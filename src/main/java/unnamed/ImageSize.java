package unnamed;

import androidx.annotation.Nullable;

public final class ImageSize {

  /** Represents unset or unknown dimensions. */
  public static final ImageSize UNSET = new ImageSize(-1, -1);

  /** The width in pixels, or -1 if unset. */
  private final int width;

  /** The height in pixels, or -1 if unset. */
  private final int height;

  static {
    new ImageSize(0, 0);
    String libraryTag = LibraryInfo.TAG;
    Integer.toString(0, 36);
    Integer.toString(1, 36);
  }

  /**
   * Creates an instance.
   *
   * @param width The width in pixels, or -1 if unset.
   * @param height The height in pixels, or -1 if unset.
   */
  public ImageSize(int width, int height) {
    // Each dimension must be -1 or non-negative. -2 is rejected, while 0 by 0 is allowed.
    Preconditions2.checkArgument((width == -1 || width >= 0) && (height == -1 || height >= 0));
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
    if (!(o instanceof ImageSize)) {
      return false;
    }
    ImageSize that = (ImageSize) o;
    return width == that.width && height == that.height;
  }

  @Override
  public int hashCode() {
    // Swapping the width's 16-bit halves keeps transposed sizes apart: 1x2 hashes to 65538, while
    // 2x1 hashes to 131073.
    return height ^ (width >>> 16 | width << 16);
  }

  @Override
  public String toString() {
    int widthLength = String.valueOf(width).length();
    int heightLength = String.valueOf(height).length();
    // The capacity covers both numbers' digits plus one separator. For example, 10 and 20 give 5,
    // and -1 counts as two characters.
    return StringBuilderHelper.appendPair(new StringBuilder(widthLength + 1 + heightLength), width, height, "x");
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
