/*
 * Reads fields of a table stored in a ByteBuffer. init finds the vtable from the table position
 * and records both positions; slot lookups, indirection and the vector accessors all read relative
 * to what init recorded. init, or __reset, which clears that state, must run before any accessor.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferTable {

    protected int tableOffset;
    protected ByteBuffer byteBuffer;
    private int vtableOffset;
    private int vtableLength;
    Utf8 bufferFactory = Utf8.getDefault();

    public void __reset() {
        init(0, null);
    }

    /**
     * get the offset for the table involved in
     */
    protected final int getSlotOffset(int vtableIndex) {
        // An index at or past vtableLength gives 0, which callers treat as an absent field;
        // getVectorAsByteBuffer returns null for it.
        return vtableIndex < vtableLength ? byteBuffer.getShort(vtableOffset + vtableIndex) : 0;
    }

    /**
     * point this table at the given offset of the byteBuffer
     */
    protected final void init(int tableOffset, ByteBuffer byteBuffer) {
        this.byteBuffer = byteBuffer;
        if (byteBuffer != null) {
            this.tableOffset = tableOffset;
            // The int at the table start is subtracted to find the vtable; a table at 100 holding
            // 12 has its vtable at 88.
            this.vtableOffset = tableOffset - byteBuffer.getInt(tableOffset);
            this.vtableLength = this.byteBuffer.getShort(vtableOffset);

        } else {
            this.tableOffset = 0;
            this.vtableOffset = 0;
            this.vtableLength = 0;
        }

    }

    /**
     * get the start of the vector data referenced at the given offset, past its length field
     */
    protected final int indirect(int tableOffset

    ) {
        int o = tableOffset + this.tableOffset;
        // Adds the relative int stored at o, plus 4 to step over the vector's length prefix.
        return o + this.byteBuffer.getInt(o) + 4;
    }


    protected final ByteBuffer getVectorAsByteBuffer(int offset, int elemSize) {
        offset = getSlotOffset(offset);
        if (offset == 0) {
            return null;
        }
        // Duplicating gives an independent position and limit over the same bytes, so narrowing
        // the view leaves the shared buffer untouched.
        ByteBuffer b = this.byteBuffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);

        int begin = indirect(offset);
        ((Buffer) b).position(begin);
        ((Buffer) b).limit(begin + getVectorLength(offset) * elemSize);
        return b;
    }


    protected final int getVectorLength(int offset) {
        int base = tableOffset + offset;

        // Follows the relative int to the vector start, where its element count is stored.
        return byteBuffer.getInt(base + byteBuffer.getInt(base));
    }


    public ByteBuffer getByteBuffer() {
        return this.byteBuffer;
    }
}
