/*
 * Reads a fixed-layout header record from a little-endian byte stream and keeps three of its
 * integer fields.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

/* package */ final class ParsedHeader implements BoxEntry {

  public final int first;
  public final int second;
  public final int third;

  /** Four-character code 'avih' in little-endian order. */
  @Override
  public final int getType() {
    return 1751742049;
  }

  private ParsedHeader(int bitrate, int layer, int sampleRate, int sampleSize) {
    this.first = bitrate;
    this.second = layer;
    this.third = sampleRate;
  }

  /**
   * Consumes exactly 40 bytes: an int at offset 0, 8 skipped, ints at offsets 12, 16 and 24 with 4
   * skipped between, then 12 trailing bytes. The caller must supply at least that many bytes.
   */
  public static ParsedHeader parse(ParsableByteArray dasf) {
    int version = dasf.readLittleEndianInt();
    dasf.skipBytes(8);
    int channelCount = dasf.readLittleEndianInt();
    int sampleRate = dasf.readLittleEndianInt();
    dasf.skipBytes(4);
    int sampleSize = dasf.readLittleEndianInt();
    dasf.skipBytes(12);
    return new ParsedHeader(version, channelCount, sampleRate, sampleSize);
  }
}
