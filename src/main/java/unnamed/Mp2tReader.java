/*
 * Parses audio frames out of byte chunks and writes each frame to the track output as one
 * timestamped sample. Chunks arrive through onFailure, which runs a state machine. It scans for a
 * four-byte sync word and picks a header path from the stream type FrameParser reports. It then
 * buffers that header in scratch across chunk boundaries, sends the header and then the rest of
 * the frame to the track, and commits the sample. onMediaReady must run first to create the track
 * output, and onProgress must have set a time before the first frame completes.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzat;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/** Splits an elementary audio stream into frames and writes them to a track output as samples. */
public final class Mp2tReader implements MediaEventListener {
  /**
   * Header states fill scratch up to their target length and then move to STATE_READING_SAMPLE.
   * That state returns to STATE_FINDING_HEADER after each commit.
   */
  private static final int STATE_FINDING_HEADER = 0;
  private static final int STATE_READING_HEADER = 1;
  private static final int STATE_READING_HEADER_EXTENSION = 2;

  private static final int STATE_READING_HEADER_PES = 3;
  private static final int STATE_READING_HEADER_ADTS = 5;
  private static final int STATE_READING_HEADER_ATS = 4;

  private static final int STATE_READING_SAMPLE = 6;

  /**
   * Sentinel meaning no timestamp, equal to Long.MIN_VALUE + 1.
   */
  private static final long TIME_UNSET = -9223372036854775807L;

  private long frameDurationUs;
  private String language;
  private final int trackIndex;
  private SampleOutput trackOutput;
  @Nullable
  private final String formatId;
  private int frameSize;
  private int syncWord;
  private int state;
  private int payloadSize;
  private final String mimeType;
  private Format2 format;
  private final ParsableByteArray scratch;
  /**
   * Bytes of the current frame taken so far, header included. It is set to 4 once a sync word is
   * found and is compared against frameSize in the sample state.
   */
  private int bufferOffset;
  private int streamType;
  /**
   * Passed to FrameParser with every extended header and reset to 0 by onStop.
   */
  private final AtomicInteger sampleCounter;
  private int pesHeaderLength;
  private long timeUs;

  public Mp2tReader(@Nullable String formatId, int trackIndex, int scratchBufferSize, String mimeType) {
    // The buffer must be at least as long as the largest header read into it: 18 bytes,
    // pesHeaderLength or payloadSize.
    this.scratch = new ParsableByteArray(new byte[scratchBufferSize]);
    this.state = STATE_FINDING_HEADER;
    this.timeUs = TIME_UNSET;

    this.sampleCounter = new AtomicInteger();
    // Both stay at -1 until their header has been parsed.
    this.pesHeaderLength = -1;
    this.payloadSize = -1;
    this.formatId = formatId;
    this.trackIndex = trackIndex;
    // The container type is fixed; the passed mime type is not used.
    this.mimeType = "video/mp2t";
  }

  /**
   * Copies as many bytes as are available, up to targetLength, into targetData at bufferOffset. It
   * returns true only once exactly targetLength bytes are held, so a header split across chunks is
   * finished on a later call. Example: at offset 4 with target 18 and 10 bytes left, it copies 10
   * and returns false; on the next chunk it copies 4 and returns true.
   */
  private final boolean fillBuffer(ParsableByteArray sourceData, byte[] targetData, int targetLength) {
    int bytesWritten = Math.min(sourceData.bytesLeft(), targetLength - this.bufferOffset);
    sourceData.readBytes(targetData, this.bufferOffset, bytesWritten);
    this.bufferOffset += bytesWritten;
    return this.bufferOffset == targetLength;
  }

  @RequiresNonNull("output")
  private final void maybeUpdateFormat(FrameHeader header) {
    // Reads the header's reorderDepth as the sample rate and encoderPadding as the channel count,
    // and leaves the format alone when either holds its sentinel.
    int sampleRate = header.reorderDepth;
    if (sampleRate == -2147483647) {
      return;
    }
    int channelCount = header.encoderPadding;
    if (channelCount == -1) {
      return;
    }
    Format2 format2 = this.format;
    String str = header.mimeType;
    // The track is sent a new format only when none exists yet or one of the three compared values
    // differs, not once per frame.
    if (format2 == null || channelCount != format2.sampleBitDepth || sampleRate != format2.tileCount
            || !Objects.equals(str, format2.containerMimeType)) {
      FormatBuilder builder;
      Format2 currentFormat = this.format;
      if (currentFormat == null) {
        builder = new FormatBuilder();
      } else {
        // Starting from the current format keeps every field this method does not set.
        builder = currentFormat.toBuilder();
      }
      builder.setId(this.language);
      builder.setSampleMimeType(this.mimeType);
      builder.setContainerMimeType(str);
      builder.setEncoderPadding(channelCount);
      builder.setSampleBitDepth(sampleRate);
      builder.setLanguage(this.formatId);
      builder.setRoleFlags(this.trackIndex);
      this.format = builder.build();
      this.trackOutput.setFormat(this.format);
    }
  }

  @Override
  public final void onStop() {
    this.state = STATE_FINDING_HEADER;
    this.bufferOffset = 0;
    this.syncWord = 0;
    this.timeUs = TIME_UNSET;
    this.sampleCounter.set(0);
  }

  @Override
  public final void onMediaReady(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
    // Creates the track output that onFailure requires, so this must run before any data arrives.
    trackIdGenerator.generateNewId();
    this.language = trackIdGenerator.getLanguage();
    this.trackOutput = extractorOutput.track(trackIdGenerator.getTrackId(), 1);
  }

  @Override
  public final void onProgress(long position, int totalBytes) {
    // Sets the timestamp for the next committed sample; totalBytes is not used.
    this.timeUs = position;
  }

  @Override
  public final void onFailure(ParsableByteArray frameData) throws zzat {
    // Fails fast when onMediaReady has not run yet.
    Objects.requireNonNull(this.trackOutput);
    while (frameData.bytesLeft() > 0) {
      int i = this.state;
      ParsableByteArray parsableByteArray = this.scratch;
      switch (i) {
        case STATE_FINDING_HEADER:
          // Shifts in one byte at a time until the last four bytes form a known sync word.
          while (frameData.bytesLeft() > 0) {
            // Shifting an int drops the oldest byte, so syncWord always holds the last four bytes
            // read.
            this.syncWord = (this.syncWord << 8) | frameData.readUnsignedByte();
            this.streamType = FrameParser.parseStreamType(this.syncWord);
            if (this.streamType != 0) {
              byte[] headerData = parsableByteArray.getData();
              // The sync bytes are stored big-endian at the start of scratch so the header parsers
              // see the full header from byte 0.
              headerData[0] = (byte) (this.syncWord >> 24 & 255);
              headerData[1] = (byte) (this.syncWord >> 16 & 255);
              headerData[2] = (byte) (this.syncWord >> 8 & 255);
              headerData[3] = (byte) (this.syncWord & 255);
              this.bufferOffset = 4;
              // Cleared so that the search after this frame does not match on stale bytes.
              this.syncWord = 0;
              if (this.streamType == 3 || this.streamType == 4) {
                this.state = STATE_READING_HEADER_ATS;
              } else if (this.streamType == 1) {
                this.state = STATE_READING_HEADER;
              } else {
                this.state = STATE_READING_HEADER_EXTENSION;
              }
              break;
            }
          }
          break;
        case STATE_READING_HEADER:
          // Fixed 18-byte header, four bytes of it already in scratch from the sync search.
          if (fillBuffer(frameData, parsableByteArray.getData(), 18)) {
            byte[] parADTS = parsableByteArray.getData();
            // On this path the format is built from the first header only and is never updated
            // afterwards.
            if (this.format == null) {
              this.format = FrameParser.buildFormat(parADTS, this.language, this.formatId, this.trackIndex, this.mimeType, null);
              this.trackOutput.setFormat(this.format);
            }
            this.frameSize = FrameParser.parseFrameSize(parADTS);
            // The position of the block count field depends on the first header byte.
            int i6;
            switch (parADTS[0]) {
              case -2:
                i6 = ((parADTS[5] & 1) << 6) | ((parADTS[4] & 252) >> 2);
                break;
              case -1:
                i6 = ((parADTS[4] & 7) << 4) | ((parADTS[7] & 60) >> 2);
                break;
              case 31:
                i6 = ((parADTS[5] & 7) << 4) | ((parADTS[6] & 60) >> 2);
                break;
              default:
                i6 = ((parADTS[4] & 1) << 6) | ((parADTS[5] & 252) >> 2);
            }
            // The sample count is (i6 + 1) * 32, for example 256 when i6 is 7. It is scaled with
            // the format's tileCount and passed through fu.zza to give the frame duration.
            this.frameDurationUs = com.google.android.gms.internal.ads.fu.zza(
                    ArrayUtil2.scaledSampleCount((i6 + 1) * 32, this.format.tileCount));
            // Rewound so the header is written to the track starting from its first byte.
            parsableByteArray.setPosition(0);
            this.trackOutput.appendData(parsableByteArray, 18);
            // bufferOffset stays at 18, so these header bytes count toward frameSize in the sample
            // state.
            this.state = STATE_READING_SAMPLE;
          }
          break;
        case STATE_READING_HEADER_EXTENSION:
          if (fillBuffer(frameData, this.scratch.getData(), 7)) {
            // Reads the full PES header length from the first seven bytes.
            this.pesHeaderLength = FrameParser.parsePesHeaderLength(parsableByteArray.getData());
            this.state = STATE_READING_HEADER_PES;
          }
          break;
        case STATE_READING_HEADER_PES:
          // bufferOffset is already 7, so only pesHeaderLength - 7 further bytes are read here.
          if (fillBuffer(frameData, parsableByteArray.getData(), this.pesHeaderLength)) {
            FrameHeader parsePesHeader = FrameParser.parsePesHeader(parsableByteArray.getData());
            maybeUpdateFormat(parsePesHeader);
            this.frameSize = parsePesHeader.frameSize;
            // An unset duration is treated as 0 so that adding it to timeUs never adds the
            // sentinel.
            this.frameDurationUs = parsePesHeader.durationUs == TIME_UNSET ? 0 : parsePesHeader.durationUs;
            parsableByteArray.setPosition(0);
            this.trackOutput.appendData(parsableByteArray, this.pesHeaderLength);
            this.state = STATE_READING_SAMPLE;
          }
          break;
        case STATE_READING_HEADER_ATS:
          if (fillBuffer(frameData, parsableByteArray.getData(), 6)) {
            // Reads the extended header length from the first six bytes; bufferOffset went from 4
            // to 6 in this state.
            this.payloadSize = FrameParser.parsePayloadSize(parsableByteArray.getData());
            // Hands back bytes read past the header so they are read again in the next state.
            if (this.bufferOffset > this.payloadSize) {
              int excessBytes = this.bufferOffset - this.payloadSize;
              this.bufferOffset = this.bufferOffset - excessBytes;
              frameData.setPosition(frameData.getPosition() - excessBytes);
            }
            this.state = STATE_READING_HEADER_ADTS;
          }
          break;
        case STATE_READING_HEADER_ADTS:
          if (fillBuffer(frameData, parsableByteArray.getData(), this.payloadSize)) {
            // The shared counter is handed to the parser for every extended header.
            FrameHeader extendedHeader = FrameParser.parseExtendedHeader(parsableByteArray.getData(), this.sampleCounter);
            // Only stream type 3 can change the format here; stream type 4 keeps the current one.
            if (this.streamType == 3) {
              maybeUpdateFormat(extendedHeader);
            }
            this.frameSize = extendedHeader.frameSize;
            this.frameDurationUs = extendedHeader.durationUs == TIME_UNSET ? 0 : extendedHeader.durationUs;
            parsableByteArray.setPosition(0);
            this.trackOutput.appendData(parsableByteArray, this.payloadSize);
            this.state = STATE_READING_SAMPLE;
          }
          break;
        default:
          // The header bytes already counted in bufferOffset reduce what is read here. For
          // example, an 18-byte header with frameSize 100 leaves 82 bytes, and the committed
          // sample size of 100 covers both.
          int bytesToWriteAts = Math.min(frameData.bytesLeft(), this.frameSize - this.bufferOffset);
          this.trackOutput.appendData(frameData, bytesToWriteAts);
          this.bufferOffset += bytesToWriteAts;
          if (this.bufferOffset == this.frameSize) {
            // A frame cannot be committed until onProgress has supplied a time.
            StateChecks.checkState(this.timeUs != TIME_UNSET);
            // Stream type 4 commits with flags 0; every other type commits with 1.
            int flags = this.streamType == 4 ? 0 : 1;
            this.trackOutput.commitSample(this.timeUs, flags, this.frameSize, 0, null);
            // Consecutive frames get increasing timestamps until onProgress sets a new base.
            this.timeUs += this.frameDurationUs;
            this.state = STATE_FINDING_HEADER;
          }
          break;
      }
    }
  }

  /**
   * Does nothing at end of input; a partly read frame stays in its current state until onStop.
   */
  @Override
  public final void onComplete(boolean endOfInput) {}
}
