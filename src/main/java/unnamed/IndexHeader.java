/*
 * Parses a fixed-size header chunk from a little-endian stream into an entry count, a flag word
 * and a data offset, with fixed gaps skipped between the fields.
 */
package unnamed;

final class IndexHeader implements Chunk {
  public final int entryCount;
  public final int flags;
  public final int dataOffset;

  private IndexHeader(int entryCount, int flags, int dataOffset, int reserved) {
    this.entryCount = entryCount;
    this.flags = flags;
    this.dataOffset = dataOffset;
  }

  /**
   * Consumes exactly 40 bytes: 4 read, 8 skipped, 4, 4, 4 skipped, 4, then 12 skipped, so the
   * stream is left just past the header.
   */
  public static IndexHeader parseFrom(ByteReader3 stream) {
    int entryCount = stream.readLittleEndianInt();
    stream.skipBytes(8);

    int flags = stream.readLittleEndianInt();
    int dataOffset = stream.readLittleEndianInt();
    stream.skipBytes(4);

    int reserved = stream.readLittleEndianInt();
    stream.skipBytes(12);

    return new IndexHeader(entryCount, flags, dataOffset, reserved);
  }

  // FourCC "avih" read as a little-endian int
  @Override
  public int getType() {
    return 1751742049;
  }

  /**
   * True when bit 0x10 of flags is set. For example, flags 0x30 gives true and 0x20 gives false.
   */
  public boolean hasIndex() {
    return (flags & 16) == 16;
  }
}
