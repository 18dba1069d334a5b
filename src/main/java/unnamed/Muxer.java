package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.annotation.Nullable;

import java.io.IOException;

public interface Muxer {

    default void onDiscontinuity(long j) {
    }

    /** Reads sample data, passing 0 as the last argument of {@link #readData}. */
    default int readSample(ByteReader5 reader, int size, boolean endOfStream) throws IOException {
        return readData(reader, size, endOfStream, 0);
    }

  /**
   * readSample and appendData both route here with 0 as the last argument, so implementations must
   * treat 0 as the default request.
   */
  int readData(
      ByteReader5 input,
      int length,
      boolean isEnd,
      int transformationRequest)
      throws IOException;

    /** Appends sample data, passing 0 as the last argument of {@link #appendBuffer}. */
    default void appendData(ParsableByteArray dataChunk, int length) {
        appendBuffer(dataChunk, length, 0);
    }

  void appendBuffer(ParsableByteArray dataChunk, int length, int transformationRequest);

  /**
   * cryptoInfo may be null, and implementations must accept that.
   */
  void commitSample(
      long presentationTimeUs,
      int sampleFlags,
      int size,
      int offset,
      @Nullable ByteSegmentKey cryptoInfo);

  void setFormat(Format2 format);
}
