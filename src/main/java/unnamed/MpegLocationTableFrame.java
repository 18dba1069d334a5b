/*
 * Value object holding an MLLT frame's reference spacing in MPEG frames, bytes and milliseconds,
 * plus per-reference byte and millisecond deviation arrays. The arrays are stored as given.
 * Equality and hashing compare them by content, so separately built frames with the same numbers
 * are equal and hash alike.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class MpegLocationTableFrame extends TextValue {

  public final int mpegFramesBetweenReference;
  public final int bytesBetweenReference;
  public final int millisecondsBetweenReference;
  public final int[] bytesDeviations;
  public final int[] millisecondsDeviations;

  public MpegLocationTableFrame(
      int mpegFramesBetweenReference,
      int bytesBetweenReference,
      int millisecondsBetweenReference,
      int[] bytesDeviations,
      int[] millisecondsDeviations) {
    // "MLLT" is passed to the parent as the frame id.
    super("MLLT");
    this.mpegFramesBetweenReference = mpegFramesBetweenReference;
    this.bytesBetweenReference = bytesBetweenReference;
    this.millisecondsBetweenReference = millisecondsBetweenReference;
    this.bytesDeviations = bytesDeviations;
    this.millisecondsDeviations = millisecondsDeviations;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MpegLocationTableFrame other = (MpegLocationTableFrame) o;
    // Arrays.equals treats two null arrays as equal but a null array and an empty one as
    // different.
    return mpegFramesBetweenReference == other.mpegFramesBetweenReference
        && bytesBetweenReference == other.bytesBetweenReference
        && millisecondsBetweenReference == other.millisecondsBetweenReference
        && Arrays.equals(bytesDeviations, other.bytesDeviations)
        && Arrays.equals(millisecondsDeviations, other.millisecondsDeviations);
  }

  @Override
  public int hashCode() {
    // Each field in turn multiplies the running value by 31 before being added, so field order
    // matters and int overflow simply wraps. With every int zero and both arrays null, the result
    // is 17·31^5 = 486695567.
    int result = 17;
    result = 31 * result + mpegFramesBetweenReference;
    result = 31 * result + bytesBetweenReference;
    result = 31 * result + millisecondsBetweenReference;
    result = 31 * result + Arrays.hashCode(bytesDeviations);
    result = 31 * result + Arrays.hashCode(millisecondsDeviations);
    return result;
  }
}
