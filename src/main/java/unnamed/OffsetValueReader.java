package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a value belonging to an ELF entry found somewhere on the ELF backing data. The absolute
 * position of the value is computed from the ELF header.
 */
public class OffsetValueReader extends OffsetHolder {

  // Offset of the value within a table entry.
  private static final long OFFSET_VALUE_OFFSET = 0x2cL;

  /**
   * Reads the value of the table entry at the given index.
   *
   * @param data      The data source from where the information will be read.
   * @param header    The ELF header within the data sources.
   * @param idx       The table index where the element being read is stored.
   * @throws IOException If the data cannot be read for any reason.
   */
  public OffsetValueReader (ElfDataSource data, ElfHeader header, int idx)
      throws IOException {
    // The value is read as a 64-bit value, in the byte order given by the ELF header.
    ByteBuffer bytes = ByteBuffer.allocate(8);
    bytes.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

    // Table start plus idx whole entries plus 0x2c. For example, tableOffset 0x40, entrySize 0x38
    // and idx 2 give 0x40 + 0x70 + 0x2c = 0xdc.
    offset = data.readLong(
        bytes, header.tableOffset + idx * header.entrySize + OFFSET_VALUE_OFFSET);
  }

}
