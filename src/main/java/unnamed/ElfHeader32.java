/*
 * Reads a 32-bit ELF header from an ElfDataSource at the fixed offsets of that layout, in the byte
 * order given, and shares the same reader with the program header, section header and dynamic
 * structure objects it builds.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader32 extends ElfHeader {
    private final ElfDataSource reader;

    public ElfHeader32(boolean bigEndian, ElfDataSource reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        // Four bytes covers the widest field read here; the buffer and its byte order are passed
        // along with every reader call.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        reader.readShort(byteBuffer, 16L);
        // In the 32-bit ELF layout offsets 28 and 32 hold the program and section header table
        // offsets, and 42 to 46 hold entry sizes and the program header count.
        this.programHeaderOffset = reader.readInt(byteBuffer, 28L);
        this.sectionHeaderOffset = reader.readInt(byteBuffer, 32L);
        this.programHeaderEntrySize = reader.readShort(byteBuffer, 42L);
        this.programHeaderCount = reader.readShort(byteBuffer, 44L);
        this.sectionHeaderEntrySize = reader.readShort(byteBuffer, 46L);
        reader.readShort(byteBuffer, 48L);
        reader.readShort(byteBuffer, 50L);
    }

    @Override
    public DynamicStructure getDynamicStructure(long offset, int i) throws IOException {
        return new SubBlockRecord(this.reader, this, offset, i);
    }

    @Override
    public ElfSegment getProgramHeader(long index) throws IOException {
        return new TableEntryReader(this.reader, this, index);
    }

    @Override
    public OffsetHolder getSectionHeader(int i) throws IOException {
        return new ElfSectionHeader(this.reader, this, i);
    }
}
