/*
 * Detects and reads an AC-4 stream, as the reader's "audio/ac4" type shows, by feeding raw bytes
 * to an AdtsReader. sniff skips leading ID3 tags, then accepts the input only if four back-to-back
 * frames with a known sync word are found within 8192 bytes of where the audio starts. init
 * creates the reader's tracks and a fixed seek map; read passes up to 16384 bytes per call to the
 * reader. seek clears the initialized flag so the next read sets the reader's start again.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

/**
 * Extracts data from the AC4 bitstream format.
 */
public final class AdtsExtractor implements Extractor2 {

  private final AdtsReader adtsReader;
  /**
   * False until the first read after construction or after seek; that read calls seekTo on the
   * reader.
   */
  private boolean initialized;

  public AdtsExtractor() {
    this.adtsReader = new AdtsReader(null, 0, "audio/ac4");
    this.dataBuffer = new ParsableByteArray(16384);
  }

  private final ParsableByteArray dataBuffer;

  @Override
  public final boolean sniff(ExtractorInput extractorInput) throws IOException {
    ParsableByteArray scratchBuffer;
    int headerStartPosition;
    byte[] scratchBufferData;
    PeekingInput peekingInput;
    int startPosition2;
    int headerSize;
    int headerStartPosition2;
    int payloadSize;
    int frameSize;
    peekingInput = (PeekingInput) extractorInput;
    int lengthOfIdTag = 0;
    headerStartPosition = lengthOfIdTag;
    scratchBuffer = new ParsableByteArray(10);
    // Skip any leading ID3 tags (4801587 is "ID3").
    while (true) {
      scratchBufferData = scratchBuffer.getData();
      peekingInput.peekFullyAllowEof(scratchBufferData, 0, 10, false);
      scratchBuffer.setPosition(0);
      // Each tag header is 10 bytes with a synchsafe body size in bytes 6 to 9, so a body of 100
      // adds 110 to headerStartPosition.
      if (scratchBuffer.readUnsignedInt24() != 4801587) {
        break;
      }

      scratchBuffer.skipBytes(3);
      int length = scratchBuffer.readSynchSafeInt();
      headerStartPosition += length + 10;
      peekingInput.setPeekPosition(length, false);
    }

    extractorInput.resetPeekPosition();
    peekingInput.setPeekPosition(headerStartPosition, false);
    headerSize = 0;
    // headerStartPosition marks where the audio begins; headerStartPosition2 is the current
    // candidate and headerSize counts frames matched from it.
    headerStartPosition2 = headerStartPosition;
    // Look for four consecutive frames starting with a sync word.
    while (true) {
      scratchBufferData = scratchBuffer.getData();
      int headerLength = 7;
      peekingInput.peekFullyAllowEof(scratchBufferData, 0, 7, false);
      scratchBuffer.setPosition(0);
      int syncWord = scratchBuffer.readUnsignedShort();
      // On a miss the count restarts one byte further on; the scan gives up once 8192 bytes past
      // the tags have been tried.
      if (syncWord != 44096 && syncWord != 44097) {
        extractorInput.resetPeekPosition();
        startPosition2 = headerStartPosition2 + 1;

        if (startPosition2 - headerStartPosition >= 8192) {
          return false;
        }

        peekingInput.setPeekPosition(startPosition2, false);
        headerSize = 0;
        headerStartPosition2 = startPosition2;
        continue;
      }
      // Four matching frames in a row confirm the format.
      if (++headerSize >= 4) {
        return true;
      }
      scratchBufferData = scratchBuffer.getData();
      if (scratchBufferData.length < 7) {
        frameSize = -1;
      } else {
        // Example: sync 44097 with bytes 2 and 3 holding 256 gives header length 4 + 2 = 6 and
        // frame size 262; 65535 there means the size sits in bytes 4 to 6 with a 7-byte header.
        payloadSize = (scratchBufferData[2] & 255) << 8 | scratchBufferData[3] & 255;
        if (payloadSize == 65535) {
          payloadSize = (scratchBufferData[4] & 255) << 16 | (scratchBufferData[5] & 255) << 8
              | scratchBufferData[6] & 255;
        } else {
          headerLength = 4;
        }
        if (syncWord == 44097) {
          headerLength += 2;
        }
        frameSize = payloadSize + headerLength;
      }
      if (frameSize == -1) {
        return false;
      }
      // The 7 header bytes were already peeked, so only the rest is skipped, e.g. 262 - 7 = 255.
      frameSize -= 7;
      peekingInput.setPeekPosition(frameSize, false);
    }
  }

  @Override
  public final void release() {
  }

  @Override
  public final void init(ExtractorOutput extractorOutput) {
    ExtractorOutput trackOutput = extractorOutput;
    TrackIdGenerator trackIdGenerator = new TrackIdGenerator(Integer.MIN_VALUE, 0, 1);
    adtsReader.createTracks(trackOutput, trackIdGenerator);
    extractorOutput.endTracks();
    extractorOutput.seekMap(new SeekMap(-9223372036854775807L, 0L));
  }

  @Override
  public final void seek(long position, long seekTimeUs) {
    // The next read calls seekTo on the reader again before consuming.
    initialized = false;
    adtsReader.resetState();
  }

  @Override
  public final int read(ExtractorInput extractorInput, PositionHolder positionHolder2) throws IOException {
    ParsableByteArray dataBuffer = this.dataBuffer;
    int bytesRead = extractorInput.read(dataBuffer.getData(), 0, 16384);
    // End of input is passed on as -1; any other read returns 0 once the bytes are consumed.
    if (bytesRead == -1) {
      return -1;
    }

    dataBuffer.setPosition(0);
    // The limit keeps the reader from consuming stale bytes left in the buffer by a longer earlier
    // read.
    dataBuffer.setLimit(bytesRead);
    if (!initialized) {
      this.adtsReader.seekTo(0L, 4);
      this.initialized = true;
    }
    adtsReader.consume(dataBuffer);

    return 0;
  }
}
