/*
 * Byte source for one file; each openStream call opens a new FileInputStream that the caller must
 * close, and a missing file fails with an IOException when opened.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** ByteSource that reads file content as bytes. */
final class FileByteSource extends InputStreamSource {

  private final File file;

  FileByteSource(File file) {
    this.file = file;
  }

  @Override
  public final InputStream openStream() throws IOException {
    return new FileInputStream(file);
  }

  @Override
  public final String toString() {
    return "Files.asByteSource(" + file + ")";
  }
}
