/*
 * Sniffs and reads a raw AC-3 stream, handing its bytes to an Ac3Reader that builds the one audio
 * track. sniff skips any leading ID3 tags, then needs four frames in a row, each found by jumping
 * one frame size ahead. init must run before read so the reader has its track. Each read then
 * feeds up to 2786 bytes, opening one packet at time zero on the first call after construction or
 * after seek.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

/**
 * Extracts data from the AC-3 bytestream.
 */
public final class Ac3Extractor implements Extractor {

  private final Ac3Reader ac3Reader;
  private final ParsableByteArray scratch;

  /**
   * Cleared by seek so that the next read opens a new packet.
   */
  private boolean startedPacket;

  public Ac3Extractor() {
    ac3Reader = new Ac3Reader(null, 0, "audio/ac3");
    scratch = new ParsableByteArray(2786);
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    // Skip any ID3 headers.
    ParsableByteArray scratch = new ParsableByteArray(10);
    DefaultExtractorInput defaultInput = (DefaultExtractorInput) input;
    int startPosition = 0;
    while (true) {
      defaultInput.peekFully(scratch.getData(), 0, Ac3Extractor.ID3_TAG_HEADER_LENGTH, false);
      scratch.setPosition(0);
      if (scratch.readUnsignedInt24() != Ac3Extractor.ID3_TAG_IDENTIFIER) {
        break;
      }
      scratch.skipBytes(3); // version, flags
      // The peek already consumed the 10-byte header, so skipping the synchsafe body length puts
      // the next peek just past the tag; a body of 100 bytes grows startPosition by 110.
      int length = scratch.readSynchSafeInt();
      int headerLength = Ac3Extractor.ID3_TAG_HEADER_LENGTH + length;
      startPosition += headerLength;
      defaultInput.advancePeekPosition(length, false);
    }

    input.resetPeekPosition();
    defaultInput.advancePeekPosition(startPosition, false);
    int headerPosition = startPosition;
    int validFramesCount = 0;
    while (true) {
      // Try to find four consecutive AC-3 frame headers.
      defaultInput.peekFully(scratch.getData(), 0, Ac3Extractor.EAC3_HEADER_SIZE, false);
      scratch.setPosition(0);
      int syncBytes = scratch.readUnsignedShort();
      // 0x0B77 is the AC-3 sync word.
      if (syncBytes != 0x0B77) {
        validFramesCount = 0;
        input.resetPeekPosition();
        // A miss moves the candidate start one byte on and rescans from there; after 8192 such
        // moves past the ID3 data, sniffing gives up.
        if (++headerPosition - startPosition >= Ac3Extractor.MAX_SNIFF_BYTES) {
          return false;
        }
        defaultInput.advancePeekPosition(headerPosition, false);
      } else {
        if (++validFramesCount >= 4) {
          return true;
        }
        int frameSize = Ac3Util.parseAc3SyncframeSize(scratch.getData());
        if (frameSize == -1) {
          return false;
        }
        // The peek already consumed EAC3_HEADER_SIZE bytes, so subtracting them lands the next
        // peek on the following frame's first byte.
        defaultInput.advancePeekPosition(frameSize - Ac3Extractor.EAC3_HEADER_SIZE, false);
      }
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    TrackIdGenerator trackIdGenerator = new TrackIdGenerator(Integer.MIN_VALUE, 0, 1);
    ac3Reader.createTracks(output, trackIdGenerator);
    output.endTracks();
    output.seekMap(new UnseekableSeekMap(-9223372036854775807L, 0L));
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition)
      throws IOException {
    int bytesRead = input.read(scratch.getData(), 0, 2786);
    // -1 marks the end of the input.
    if (bytesRead == -1) {
      return -1;
    }
    scratch.setPosition(0);
    // Fewer than 2786 bytes may arrive, so the limit keeps consume from seeing stale bytes left by
    // an earlier read.
    scratch.setLimit(bytesRead);

    if (!startedPacket) {
      // Pass data to the ac3 reader as a single sample.
      ac3Reader.packetStarted(0L, 4);
      startedPacket = true;
    }
    ac3Reader.consume(scratch);
    return 0;
  }

  @Override
  public void seek(long position, long timeUs) {
    startedPacket = false;
    ac3Reader.seek();
  }

  @Override
  public void release() {
    // Do nothing.
  }

  private static final int MAX_SNIFF_BYTES = 8 * 1024;

  /**
   * The number of bytes peeked for each sync frame header.
   */
  private static final int EAC3_HEADER_SIZE = 6;
  private static final int ID3_TAG_IDENTIFIER = 0x494433;
  private static final int ID3_TAG_HEADER_LENGTH = 10;
}
