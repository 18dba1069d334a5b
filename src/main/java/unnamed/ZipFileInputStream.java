/*
 * Input stream over a zip file opened in read mode through a random access file wrapper.
 * prepareExtractionForFileHeader seeks to an entry's local header offset, so the reads that follow
 * start at that entry. Every read delegates directly to the wrapper, and so does close.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.model.enums.RandomAccessFileMode;

public class ZipFileInputStream extends ExtractionInputStream {
    private RandomAccessFileWrapper randomAccessFile;

    public ZipFileInputStream(File file) throws IOException {
        this.randomAccessFile = new RandomAccessFileWrapper(file, RandomAccessFileMode.READ.getValue());
    }

    @Override
    public void close() throws IOException {
        RandomAccessFileWrapper randomAccessFileWrapper = this.randomAccessFile;
        // Close does nothing when no wrapper is held.
        if (randomAccessFileWrapper != null) {
            randomAccessFileWrapper.close();
        }
    }

    @Override
    public void prepareExtractionForFileHeader(fc1 fileHeader) throws IOException {
        this.randomAccessFile.seek(fileHeader.getOffsetLocalHeader());
    }

    @Override
    public int read() throws IOException {
        return this.randomAccessFile.read();
    }

    @Override
    public int read(byte[] bArr) throws IOException {
        // Delegates to the ranged read over the whole array, so an empty array requests zero
        // bytes.
        return read(bArr, 0, bArr.length);
    }

    @Override
    public int read(byte[] bArr, int i, int i2) throws IOException {
        return this.randomAccessFile.read(bArr, i, i2);
    }
}
