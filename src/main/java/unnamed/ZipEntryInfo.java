/*
 * Stores the CRC and the compressed and uncompressed sizes of one archive entry alongside whatever
 * SignedHeader holds. They are plain mutable fields with no checks, and each reads 0 until its
 * setter is called.
 */
package unnamed;

/**
 * This class represents an entry of a ZIP archive.
 */
public class ZipEntryInfo extends SignedHeader {
    private long crc;
    private long compressedSize;
    private long uncompressedSize;

    public long getCompressedSize() {
        return compressedSize;
    }

    public long getCrc() {
        return crc;
    }

    public long getUncompressedSize() {
        return uncompressedSize;
    }

    public void setCompressedSize(long compressedSize) {
        this.compressedSize = compressedSize;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public void setUncompressedSize(long uncompressedSize) {
        this.uncompressedSize = uncompressedSize;
    }
}
