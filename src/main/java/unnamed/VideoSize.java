/*
 * Immutable value of video width, height and pixel aspect ratio with value equality and Bundle
 * conversion. The two-argument constructor sets ratio 1.0, and the deprecated four-argument one
 * drops the rotation. toBundle leaves out any field at its default (0, 0, 1.0), and fromBundle
 * restores those same defaults for absent keys, so a round trip keeps all three values.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

public final class VideoSize {

  /**
   * Writes to an empty Bundle, since every field is at its default.
   */
  public static final VideoSize UNKNOWN = new VideoSize(/* width= */ 0, /* height= */ 0);

  @IntRange(from = 0)
  public final int width;

  @IntRange(from = 0)
  public final int height;

  @FloatRange(from = 0, fromInclusive = false)
  public final float pixelWidthHeightRatio;


  @UnstableApi
  public VideoSize(
      @IntRange(from = 0) int width,
      @IntRange(from = 0) int height) {
    this(width,
        height,
        /* pixelWidthHeightRatio= */ 1.0f);
  }

  @UnstableApi
  public VideoSize(
      @IntRange(from = 0) int width,
      @IntRange(from = 0) int height,
      @FloatRange(from = 0, fromInclusive = false) float pixelWidthHeightRatio) {
    this.width = width;
    this.height = height;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
  }

  @Deprecated
  @UnstableApi
  public VideoSize(
      @IntRange(from = 0) int width,
      @IntRange(from = 0) int height,
      @IntRange(from = 0, to = 359) int unappliedRotationDegrees,
      @FloatRange(from = 0, fromInclusive = false) float pixelWidthHeightRatio) {
    // unappliedRotationDegrees is discarded, so sizes differing only in rotation are equal.
    this(width, height, pixelWidthHeightRatio);
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof VideoSize)) {
      return false;
    }
    VideoSize other = (VideoSize) o;
    // All three fields must match exactly; the ratio is compared with float ==.
    return width == other.width
        && height == other.height
        && pixelWidthHeightRatio == other.pixelWidthHeightRatio;
  }

  @Override
  public int hashCode() {
    // Example for 2x3 at ratio r: 7*31+2=219, 219*31+3=6792, result 6792*31 plus the raw bits of
    // r.
    int result = 7;
    result = 31 * result + width;
    result = 31 * result + height;
    result = 31 * result + Float.floatToRawIntBits(pixelWidthHeightRatio);
    return result;
  }


  /**
   * Keys come from fixed indices 0, 1 and 3; changing them stops Bundles written earlier from
   * being read back.
   */
  private static final String FIELD_WIDTH = IntStringUtils.intToStringMaxRadix(0);
  private static final String FIELD_HEIGHT = IntStringUtils.intToStringMaxRadix(1);
  private static final String FIELD_PIXEL_WIDTH_HEIGHT_RATIO = IntStringUtils.intToStringMaxRadix(3);


  @UnstableApi
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    // Defaults are skipped to keep the Bundle small; fromBundle's defaults must stay equal to
    // these.
    if (width != 0) {
      bundle.putInt(FIELD_WIDTH, width);
    }
    if (height != 0) {
      bundle.putInt(FIELD_HEIGHT, height);
    }
    if (pixelWidthHeightRatio != 1.0f) {
      bundle.putFloat(FIELD_PIXEL_WIDTH_HEIGHT_RATIO, pixelWidthHeightRatio);
    }
    return bundle;
  }

  /** Restores a {@code VideoSize} from a {@link Bundle}. */

  @UnstableApi
  public static VideoSize fromBundle(Bundle bundle) {
    // Missing keys yield 0, 0 and 1.0, matching the values toBundle omits.
    int width = bundle.getInt(FIELD_WIDTH, /* defaultValue= */ 0);
    int height = bundle.getInt(FIELD_HEIGHT, /* defaultValue= */ 0);
    float pixelWidthHeightRatio =
        bundle.getFloat(FIELD_PIXEL_WIDTH_HEIGHT_RATIO, /* defaultValue= */ 1.0f);
    return new VideoSize(width, height, pixelWidthHeightRatio);
  }
}
