/*
 * Reads one tag/value entry from an ELF source, as two 4-byte words located by index in the table
 * starting at offset.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SubBlockRecord extends DynamicStructure {
    public SubBlockRecord(ElfDataSource elfDataSource, ElfHeader elfHeader, long offset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // The byte order follows the ELF header, so the words decode for either endianness.
        buffer.order(elfHeader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Each entry is two 4-byte words
        long entryOffset = offset + ((long) (index * 8));
        this.tag = elfDataSource.readWord(buffer, entryOffset);
        // The value sits 4 bytes after the tag; for example, offset 256 and index 3 read the tag
        // at 280 and the value at 284.
        this.value = elfDataSource.readWord(buffer, entryOffset + 4);
    }
}
