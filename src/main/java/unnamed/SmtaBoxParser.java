/*
 * Extracts a single slow-motion segment from an "smta" box by walking its child atoms up to limit
 * and stopping at the first "saut" atom. That atom's two key/value byte pairs pick a capture-rate
 * code and a second value; getCaptureFrameRate maps the code to a frame rate, reading a following
 * "srfr" atom when needed. Unsupported or truncated data makes the whole parse return null.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.annotation.Nullable;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.UnstableApi;

/** Parser for slow motion metadata "smta" box. */
@UnstableApi
public final class SmtaBoxParser {
  private SmtaBoxParser() {}

  /**
   * Parses slow motion metadata from an "smta" box.
   *
   * @param smta Atom data in smta box
   * @param limit Where to stop parsing.
   */
  @Nullable
  public static Metadata parseSmta(ParsableByteArray smta, int limit) {
    smta.skipBytes(12);
    while (smta.getPosition() < limit) {
      int atomPosition = smta.getPosition();
      int atomSize = smta.readInt();
      int atomType = smta.readInt();
      // "saut"
      if (atomType == 1935766900) {
        // Classify metadata.
        if (atomSize < 16) {
          return null;
        }
        smta.skipBytes(4);
        int key1 = -1;
        int key2 = 0;
        // Pairs whose first byte is neither 0 nor 1 are ignored; if no 0 pair appears, key1 stays
        // -1 and is rejected below.
        for (int i = 0; i < 2; i++) {
          int byte1 = smta.readUnsignedByte();
          int byte2 = smta.readUnsignedByte();
          if (byte1 == 0) {
            key1 = byte2;
          } else if (byte1 == 1) {
            key2 = byte2;
          }
        }
        int captureFrameRate = getCaptureFrameRate(key1, smta, limit);
        if (captureFrameRate == -2147483647) {
          return null;
        }

        Metadata.Entry[] segments = {new SlowMotionSegment(captureFrameRate, key2)};
        return new Metadata(segments);
      } else {
        smta.setPosition(atomPosition + atomSize);
      }
    }
    // Metadata not found.
    return null;
  }

  private static int getCaptureFrameRate(int key1, ParsableByteArray data, int limit) {
    if (key1 == 12) {
      return 240;
    } else if (key1 == 13) {
      return 120;
    } else if (key1 != 21) {
      // Currently not supporting other metadata.
      return -2147483647;
    } else {
      if (data.bytesLeft() < 8 || data.getPosition() + 8 > limit) {
        return -2147483647;
      }
      int mvhd2Size = data.readInt();
      int mvhd2Type = data.readInt();
      // "srfr"
      if (mvhd2Size < 12 || mvhd2Type != 1936877170) {
        return -2147483647;
      }
      return data.readUnsignedFixedPoint1616();
    }
  }
}
