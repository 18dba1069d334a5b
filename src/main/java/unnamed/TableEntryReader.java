package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TableEntryReader extends ElfSegment {

    /**
     * Reads the specified ELF program header entry.
     *
     * @param dataSource   Data source to read from
     * @param header       File header
     * @param index        Program header entry index
     */
    public TableEntryReader(ElfDataSource dataSource, ElfHeader header, long index)
            throws IOException {
        // One 4-byte buffer, set to the file's byte order, is reused for every field read.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // An entry starts at the table offset plus index times entry size, e.g. table 64, size 32,
        // index 2 gives 128.
        long offset = header.programHeaderOffset + (index * header.programHeaderEntrySize);
        this.type = dataSource.readInt(buffer, offset);
        this.offset = dataSource.readInt(buffer, offset + 4);
        this.virtualAddress = dataSource.readInt(buffer, offset + 8);
        // Fields are read as 32-bit values at entry offsets 0, 4, 8 and 20.
        this.memSize = dataSource.readInt(buffer, offset + 20);
    }
}
