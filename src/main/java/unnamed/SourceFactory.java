package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Builds seekable data sources from a file, a file descriptor, a byte buffer or a byte array
 * slice.
 */
public final class SourceFactory {
  private SourceFactory() {}

  /** Returns a new data source for the specified file. */
  public static SeekableDataSource create(final File file) {
    // The file is not opened here. It is opened on the first length query, read or rewind.
    return new FileChannelSource(new ChannelOpener() {
      @Override
      public FileChannel getChannel() throws IOException {
        return new FileInputStream(file).getChannel();
      }
    });
  }

  /** Returns a new data source for the specified file. */
  public static SeekableDataSource create(final ParcelFileDescriptor parcelFileDescriptor) {
    return new FileChannelSource(new ChannelOpener() {
      @Override
      public FileChannel getChannel() throws IOException {
        // A stat size of -1 means the descriptor is not a regular file. The descriptor is closed
        // before throwing so it is not left open.
        if (parcelFileDescriptor.getStatSize() == -1) {
          parcelFileDescriptor.close();
          throw new IllegalArgumentException("Not a file: " + parcelFileDescriptor);
        }

        // This stream closes the descriptor when the stream itself is closed.
        FileInputStream inputStream =
            new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);

        return inputStream.getChannel();
      }
    });
  }

  /**
   * Returns a new data source that reads the file from the specified byte buffer.
   *
   * <p>Calling the returned data source will not affect the position of {@code buffer}.
   */
  public static SeekableDataSource create(ByteBuffer buffer) {
    // The slice has its own position and limit, so reads never move the caller's buffer. Byte 0 of
    // the source is the caller's current position.
    return new ByteBufferSource(buffer.slice());
  }

  /**
   * Returns a new data source that reads the file from the specified byte array slice.
   *
   * <p>Modifying the input byte array may affect the content of the returned data source.
   */
  public static SeekableDataSource create(byte[] data, int offset, int length) {
    // Slicing makes offset the source's byte 0. For example, offset 4 and length 10 gives a length
    // of 10 that reads data[4] through data[13].
    return new ByteBufferSource(ByteBuffer.wrap(data, offset, length).slice());
  }

  /**
   * Returns a new data source that reads the file from the specified byte array.
   *
   * <p>Modifying the input byte array may affect the content of the returned data source.
   */
  public static SeekableDataSource create(byte[] data) {
    return create(data, 0, data.length);
  }

  /** Opens the channel to read data from. Called lazily on first access. */
  private interface ChannelOpener {
    FileChannel getChannel() throws IOException;
  }

  // ===================
  // == Channel Source ==
  // ===================

  private static final class FileChannelSource extends SeekableDataSource {
    private final ChannelOpener opener;
    private final Object lock = new Object();
    // Lazily initialized on first use.
    private volatile FileChannel channel;

    private FileChannelSource(ChannelOpener opener) {
      this.opener = opener;
    }

    /**
     * Double-checked locking opens the channel at most once, unless the opener throws. The
     * volatile field makes the opened channel visible to other threads.
     */
    private FileChannel getChannel() throws IOException {
      if (channel == null) {
        synchronized (lock) {
          if (channel == null) {
            channel = opener.getChannel();
          }
        }
      }

      return channel;
    }

    @Override
    public void close() throws IOException {
      // The field is read once into a local. A source that was never read is closed without
      // opening a channel.
      FileChannel channel = this.channel;
      if (channel != null) {
        channel.close();
      }
    }

    @Override
    public long getLength() throws IOException {
      return getChannel().size();
    }

    @Override
    public void read(ReadCallback callback, ByteBuffer buffer) throws IOException {
      // A full buffer would make every channel read return 0, and the loop below would never end.
      if (!buffer.hasRemaining()) {
        throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
      }
      FileChannel channel = getChannel();
      boolean hasCompleteBuffer = false;
      // Read until at least one byte arrives or the end of the channel is reached.
      while (!hasCompleteBuffer) {
        int bytesRead = channel.read(buffer);
        if (bytesRead == -1) {
          break;
        }
        hasCompleteBuffer = bytesRead != 0;
      }

      // End of channel is reported the same way, with false, and the buffer is left unfilled.
      callback.onReadSucceeded(false);
    }

    @Override
    public void rewind(ReadCallback callback) throws IOException {
      getChannel().position(0);
      callback.onRewindSucceeded();
    }
  }

  // ===================
  // == Byte Source ==
  // ===================

  private static final class ByteBufferSource extends SeekableDataSource {
    private final ByteBuffer buffer;

    private ByteBufferSource(ByteBuffer buffer) {
      this.buffer = buffer;
    }

    @Override
    public long getLength() {
      // The slice starts at 0, so its limit is the total length.
      return buffer.limit();
    }

    @Override
    public void read(ReadCallback callback, ByteBuffer buffer) {
      if (!buffer.hasRemaining()) {
        throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
      }
      // If the caller has room for everything left, copy it all. Otherwise lower the limit so put
      // copies only what fits, then restore it. For example, 100 bytes left and 30 free gives
      // limit = position + 30.
      if (buffer.remaining() >= this.buffer.remaining()) {
        buffer.put(this.buffer);
      } else {
        int oldLimit = this.buffer.limit();
        this.buffer.limit(this.buffer.position() + buffer.remaining());
        buffer.put(this.buffer);
        this.buffer.limit(oldLimit);
      }
      callback.onReadSucceeded(false);
    }

    @Override
    public void rewind(ReadCallback callback) {
      // Position 0 is the start of the slice, so the whole content is readable again.
      buffer.position(0);
      callback.onRewindSucceeded();
    }
  }
}
