/*
 * Estimates a program stream's duration from the SCR in pack headers near its end and its start.
 * readDurationUs is called repeatedly as a state machine: it first asks for a seek to the last
 * 20000 bytes and scans backwards for the last valid SCR, then asks for a seek to offset 0 and
 * scans forwards for the first, then subtracts the two after passing both through the shared
 * TimestampAdjuster. Each step returns RESULT_SEEK with the target in the position holder, or
 * RESULT_CONTINUE. If either SCR is missing, durationUs stays TIME_UNSET, but isHeaderRead still
 * turns true.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

final class PsDurationReader {

  private static final long TIME_UNSET = -9223372036854775807L;
  private static final int TIMESTAMP_SEARCH_BYTES = 20000;
  private static final int PACK_START_CODE = 442;
  private static final int RESULT_CONTINUE = 0;
  private static final int RESULT_SEEK = 1;

  private final TimestampAdjuster timestampAdjuster;
  private final ParsableByteArray scratch;
  private long firstScrTimeUs;
  private long lastScrTimeUs;
  private long durationUs;
  private boolean secondPassStarted;
  private boolean firstPassDone;
  private boolean headerWritten;

  PsDurationReader() {
    timestampAdjuster = new TimestampAdjuster(0);
    firstScrTimeUs = TIME_UNSET;
    lastScrTimeUs = TIME_UNSET;
    durationUs = TIME_UNSET;
    scratch = new ParsableByteArray();
  }

  // Reads the SCR of a pack header at the current position without moving the position.
  public static long readScrTimestamp(ParsableByteArray bytes) {
    int position = bytes.getPosition();
    // A pack header needs 9 bytes after the start code; fewer left means no timestamp.
    if (bytes.bytesLeft() < 9) {
      return TIME_UNSET;
    }
    byte[] scrBytes = new byte[9];
    bytes.readBytes(scrBytes, 0, scrBytes.length);
    // Restores the position so callers see the buffer unchanged.
    bytes.setPosition(position);
    // Rejects start-code matches whose fixed marker bits are wrong, so stray bytes are not read as
    // a timestamp.
    if ((scrBytes[0] & 196) != 68
        || (scrBytes[2] & 4) != 4
        || (scrBytes[4] & 4) != 4
        || (scrBytes[5] & 1) != 1
        || (scrBytes[8] & 3) != 3) {
      return TIME_UNSET;
    }
    // Gathers the 33-bit base from five bytes around the marker bits: 3 bits at 30, 2 at 28, 8 at
    // 20, 5 at 15, 2 at 13, 8 at 5 and 5 at 0.
    long pts =
        ((scrBytes[0] & 0x38L) >> 3) << 30
            | (scrBytes[0] & 0x03L) << 28
            | (scrBytes[1] & 0xFFL) << 20
            | ((scrBytes[2] & 0xF8L) >> 3) << 15
            | (scrBytes[2] & 0x03L) << 13
            | (scrBytes[3] & 0xFFL) << 5
            | (scrBytes[4] & 0xF8L) >> 3;
    return pts;
  }

  public boolean isHeaderRead() {
    return headerWritten;
  }

  public TimestampAdjuster getTimestampAdjuster() {
    return timestampAdjuster;
  }

  public int readDurationUs(ExtractorInput input, PositionHolder seekPositionSource)
      throws IOException {
    // Flags are checked in order, so each call resumes the pass that is not yet done; a missing
    // last SCR skips the first pass entirely.
    if (!secondPassStarted) {
      return readLastScrValue(input, seekPositionSource);
    } else if (lastScrTimeUs == TIME_UNSET) {
      return finishReadDuration(input);
    } else if (!firstPassDone) {
      return readFirstScrValue(input, seekPositionSource);
    } else if (firstScrTimeUs == TIME_UNSET) {
      return finishReadDuration(input);
    }

    long firstScrPositionUs = timestampAdjuster.adjustTimestamp(firstScrTimeUs);
    // Both values go through the same adjuster, so the subtraction works on one timebase.
    durationUs = timestampAdjuster.adjustTimestamp(lastScrTimeUs) - firstScrPositionUs;
    return finishReadDuration(input);
  }

  public long getDurationUs() {
    return durationUs;
  }

  private int readLastScrValue(ExtractorInput input, PositionHolder seekPositionHolder)
      throws IOException {
    long inputLength = input.getLength();
    // For a 1000000-byte input the search starts at 980000; for a 5000-byte input it covers all of
    // it from 0.
    int bytesToSearch = (int) Math.min(TIMESTAMP_SEARCH_BYTES, inputLength);
    long searchStartPosition = inputLength - bytesToSearch;

    // The first call usually returns a seek; the caller repositions the input and calls again,
    // when the positions match.
    if (input.getPosition() != searchStartPosition) {
      seekPositionHolder.position = searchStartPosition;
      return RESULT_SEEK;
    }

    scratch.reserve(bytesToSearch);
    // Peeking leaves the read position untouched, so later passes still see the input where it
    // was.
    input.resetPeekPosition();
    input.peekFully(scratch.getData(), 0, bytesToSearch);

    lastScrTimeUs = readLastScrTimestampOrStartOfByteArray(scratch);
    secondPassStarted = true;
    return RESULT_CONTINUE;
  }

  private int readFirstScrValue(ExtractorInput input, PositionHolder seekPositionHolder)
      throws IOException {
    int bytesToSearch = (int) Math.min(TIMESTAMP_SEARCH_BYTES, input.getLength());

    if (input.getPosition() != 0) {
      seekPositionHolder.position = 0;
      return RESULT_SEEK;
    }

    scratch.reserve(bytesToSearch);
    input.resetPeekPosition();
    input.peekFully(scratch.getData(), 0, bytesToSearch);

    firstScrTimeUs = readFirstScrTimestampOrEndOfByteArray(scratch);
    firstPassDone = true;
    return RESULT_CONTINUE;
  }

  private int finishReadDuration(ExtractorInput input) {
    // Drops the scratch buffer's data once both passes are over.
    scratch.reset(Util.EMPTY_BYTE_ARRAY, 0);
    input.resetPeekPosition();
    headerWritten = true;
    return RESULT_CONTINUE;
  }

  private long readFirstScrTimestampOrEndOfByteArray(ParsableByteArray packetBuffer) {
    long lastScrValueInBuffer = TIME_UNSET;
    int searchStartOffset = packetBuffer.getPosition();
    // Stopping 3 bytes short of the limit keeps the 4-byte read at i inside the buffer.
    int searchEndOffset = packetBuffer.getLimit() - 3 /*length of start code*/;
    for (int i = searchStartOffset; i < searchEndOffset; i++) {
      int startCode = readBigEndianInt(packetBuffer.getData(), i);
      if (startCode == PACK_START_CODE) {
        // Moves past the 4-byte start code so readScrTimestamp sees the header bytes that follow.
        packetBuffer.setPosition(i + 4);
        long scrValue = readScrTimestamp(packetBuffer);
        if (scrValue != TIME_UNSET) {
          return scrValue;
        }
      }
    }
    return lastScrValueInBuffer;
  }

  private long readLastScrTimestampOrStartOfByteArray(ParsableByteArray packetBuffer) {
    long firstScrInByteArray = TIME_UNSET;
    int searchStartOffset = packetBuffer.getPosition();
    int searchEndOffset = packetBuffer.getLimit();

    // Starting at limit minus 4 keeps the 4-byte read in bounds while scanning towards the start.
    for (int i = searchEndOffset - 4 /*length of pack_start_code*/; i >= searchStartOffset; i--) {
      int startCode = readBigEndianInt(packetBuffer.getData(), i);
      if (startCode == PACK_START_CODE) {
        packetBuffer.setPosition(i + 4);
        long scrValue = readScrTimestamp(packetBuffer);
        if (scrValue != TIME_UNSET) {
          return scrValue;
        }
      }
    }
    return firstScrInByteArray;
  }

  /**
   * Combines four bytes big-endian; bytes 00 00 01 BA give 442, the pack start code.
   */
  private static int readBigEndianInt(byte[] data, int offset) {
    return (data[offset] & 0xFF) << 24
        | (data[offset + 1] & 0xFF) << 16
        | (data[offset + 2] & 0xFF) << 8
        | data[offset + 3] & 0xFF;
  }
}
