/*
 * Extracts a program stream by start codes, with each read call handling one step: duration
 * probing, seeking, a header skip, a one-byte resync or one whole packet. Packets are routed by
 * stream id to PayloadReaders created on first sight, all sharing one TimestampAdjuster. New
 * tracks are accepted only inside a search window.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import androidx.media3.common.util.ParsableByteArray;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Objects;

public final class ProgramStreamExtractor implements Extractor2 {

   private ExtractorOutput extractorOutput;
   private final ParsableByteArray packetBuffer;
   private final SparseArray payloadReaders;
   private final TimestampAdjuster timestampAdjuster;
   private final PsDurationReader durationReader;
   @Nullable
   private PsHeaders seeker;
   private boolean seekMapSent;
   private boolean hasAudio;
   private boolean hasVideo;
   private boolean outputDone;
   private long firstStreamPosition;

   public ProgramStreamExtractor() {
      this.timestampAdjuster = new TimestampAdjuster(0L);
      this.packetBuffer = new ParsableByteArray(4096);
      this.payloadReaders = new SparseArray<>();
      this.durationReader = new PsDurationReader();
   }

   @Override
   public final boolean sniff(ExtractorInput input) throws IOException {
      // Passes only if the first four bytes form 442 and the masked bits of bytes 4, 6, 8, 9 and
      // 12 match. For example, byte 4 masked with 196 must equal 68, meaning top bits 01 and bit 2
      // set. Then the stuffing count in the low three bits of byte 13 is skipped, and the next
      // three bytes must form 1.
      byte[] header = new byte[14];
      PeekingInput peekingInput = (PeekingInput) input;
      peekingInput.peekFullyAllowEof(header, 0, 14, false);
      int startCode = (header[0] & 255) << 24 | (header[1] & 255) << 16 | (header[2] & 255) << 8 | header[3] & 255;
      if (startCode != 442) {
         return false;
      } else if ((header[4] & 196) != 68) {
         return false;
      } else if ((header[6] & 4) != 4) {
         return false;
      } else if ((header[8] & 4) != 4) {
         return false;
      } else if ((header[9] & 1) != 1) {
         return false;
      } else if ((header[12] & 3) != 3) {
         return false;
      } else {
         int stuffingLength = header[13] & 7;
         peekingInput.skipAllowEof(stuffingLength, false);
         peekingInput.peekFullyAllowEof(header, 0, 3, false);
         startCode = (header[0] & 255) << 16 | (header[1] & 255) << 8 | header[2] & 255;
         return startCode == 1;
      }
   }

   @Override
   public final void init(ExtractorOutput output) {
      this.extractorOutput = output;
   }

   @Override
   public final void seek(long position, long timeUs) {
      TimestampAdjuster adjuster = this.timestampAdjuster;
      // The first-sample time becomes timeUs when no offset exists yet, or when a known non-zero
      // one differs. Readers are then reset so no partial packet carries over.
      if (adjuster.getTimestampOffset() != -9223372036854775807L) {
         long firstSampleTimestamp = adjuster.getFirstSampleTimestamp();
         if (firstSampleTimestamp != -9223372036854775807L && firstSampleTimestamp != 0L && firstSampleTimestamp != timeUs) {
            adjuster.setFirstSampleTimestamp(timeUs);
         }
      } else {
         adjuster.setFirstSampleTimestamp(timeUs);
      }

      TimestampSeeker activeSeeker = this.seeker;
      if (activeSeeker != null) {
         activeSeeker.startSeek(timeUs);
      }

      for (int index = 0; index < this.payloadReaders.size(); index++) {
         ((PayloadReader) this.payloadReaders.valueAt(index)).reset();
      }
   }

   @Override
   public final int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
      ExtractorOutput output = this.extractorOutput;
      Objects.requireNonNull(output);
      long length = input.getLength();
      PsDurationReader reader = this.durationReader;
      // With a known length, duration probing runs first, one call at a time. After that the seek
      // map is sent once: a PsHeaders map if a duration was found, a plain SeekMap otherwise.
      if (length != -1L && !reader.isHeaderRead()) {
         return reader.readDurationUs(input, positionHolder);
      }

      if (!this.seekMapSent) {
         this.seekMapSent = true;
         if (reader.getDurationUs() != -9223372036854775807L) {
            PsHeaders newSeeker = this.seeker = new PsHeaders(reader.getTimestampAdjuster(), reader.getDurationUs(), length);
            output.seekMap(newSeeker.getSeekMap());
         } else {
            output.seekMap(new SeekMap(reader.getDurationUs(), 0L));
         }
      }

      TimestampSeeker activeSeeker = this.seeker;
      if (activeSeeker != null && activeSeeker.isSeeking()) {
         return activeSeeker.seek(input, positionHolder);
      }

      input.resetPeekPosition();
      long remaining;
      if (length != -1L) {
         remaining = length - input.getPeekPosition();
      } else {
         remaining = -1L;
      }
      if (remaining != -1L && remaining < 4L) {
         return -1;
      }

      ParsableByteArray buffer = this.packetBuffer;
      if (!input.peekFullyAllowEof(buffer.getData(), 0, 4, true)) {
         return -1;
      }
      buffer.setPosition(0);
      int startCode = buffer.readInt();
      // 441 ends input. 442 skips 14 bytes plus the low three bits of the tenth byte. 443 skips
      // its two-byte length plus 6. A value whose top 24 bits are not 1 skips one byte to resync.
      if (startCode == 441) {
         return -1;
      } else if (startCode == 442) {
         input.peekFully(buffer.getData(), 0, 10);
         buffer.setPosition(9);
         input.skipFully((buffer.readUnsignedByte() & 7) + 14);
         return 0;
      } else if (startCode == 443) {
         input.peekFully(buffer.getData(), 0, 2);
         buffer.setPosition(0);
         input.skipFully(buffer.readUnsignedShort() + 6);
         return 0;
      } else if (startCode >> 8 != 1) {
         input.skipFully(1);
         return 0;
      }

      int streamId = startCode & 255;
      SparseArray readers = this.payloadReaders;
      PayloadReader payloadReader = (PayloadReader) readers.get(streamId);
      if (!this.outputDone) {
         if (payloadReader == null) {
            ElementaryStreamReader elementaryReader = null;
            if (streamId == 189) {
               elementaryReader = new PrivateStreamReader(null, 0, "video/mp2p");
               this.hasAudio = true;
               this.firstStreamPosition = input.getPosition();
            } else if ((startCode & 224) == 192) {
               elementaryReader = new MpegAudioReader(null, 0, "video/mp2p");
               this.hasAudio = true;
               this.firstStreamPosition = input.getPosition();
            } else if ((startCode & 240) == 224) {
               elementaryReader = new MpegVideoReader(null, "video/mp2p");
               this.hasVideo = true;
               this.firstStreamPosition = input.getPosition();
            }

            if (elementaryReader != null) {
               TrackIdGenerator idGenerator = new TrackIdGenerator(Integer.MIN_VALUE, streamId, 256);
               elementaryReader.onMediaReady(this.extractorOutput, idGenerator);
               payloadReader = new PayloadReader(elementaryReader, this.timestampAdjuster);
               readers.put(streamId, payloadReader);
            }
         }

         // Stop looking for new tracks once the search window is exceeded
         long searchLimit = this.hasAudio && this.hasVideo ? 8192L + this.firstStreamPosition : 1048576L;
         // With audio and video both seen, the window ends 8192 bytes past the latest new stream,
         // else at 1048576. outputDone makes endTracks run once.
         if (input.getPosition() > searchLimit) {
            this.outputDone = true;
            this.extractorOutput.endTracks();
         }
      }

      input.peekFully(buffer.getData(), 0, 2);
      buffer.setPosition(0);
      // Adding 6 covers the four-byte start code and the length field; for a length of 2000, 2006
      // bytes are read and the reader starts at offset 6.
      int packetLength = buffer.readUnsignedShort() + 6;
      if (payloadReader == null) {
         input.skipFully(packetLength);
      } else {
         buffer.reset(packetLength);
         input.readFully(buffer.getData(), 0, packetLength);
         buffer.setPosition(6);
         payloadReader.consume(buffer);
         // Restoring the limit lets the next call's header reads use the whole buffer again.
         buffer.setLimit(buffer.capacity());
      }

      return 0;
   }

   @Override
   public final void release() {
   }
}
