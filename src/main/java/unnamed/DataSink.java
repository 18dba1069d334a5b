package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * A sink is opened with a DataSpec before writes and closed afterwards. Each write takes length
 * bytes starting at offset.
 */
public interface DataSink {

  /**
   * Factory for {@link DataSink} instances.
   */
  interface DataSinkFactory {

    /**
     * Creates a new {@link DataSink}.
     */
    DataSink createDataSink();
  }

  void open(DataSpec dataSpec) throws IOException;

  void write(byte[] buffer, int offset, int length) throws IOException;

  void close() throws IOException;
}
