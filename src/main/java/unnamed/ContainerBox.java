/*
 * Parses a run of tagged chunks from a ByteReader3 into an immutable tree. Each entry starts with
 * a little-endian type code and size. Nested lists are parsed recursively, and known leaf types
 * are built by their own parsers. getChild then finds a child by its exact class.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;

final class ContainerBox implements Chunk {
    public final ImmutableList<Chunk> children;
    private final int boxType;

    @Nullable
    private static Chunk createBox(int i, int i2, ByteReader3 byteReader3) {
        if (i == 1718776947) {
            return FormatBox.parseFrom(i2, byteReader3);
        }
        if (i == 1751742049) {
            return IndexHeader.parseFrom(byteReader3);
        }
        if (i == 1752331379) {
            return HandlerBox.parseFrom(byteReader3);
        }
        if (i != 1852994675) {
            return null;
        }
        return DataBox.parseFrom(byteReader3);
    }

    @Nullable
    public <T extends Chunk> T getChild(Class<T> cls) {
        Iterator<Chunk> it = this.children.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            Chunk next = it.next();
            if (next.getClass() == cls) {
                return (T) next;
            }
        }
    }

    @Override // unnamed.Chunk
    public int getType() {
        return this.boxType;
    }

    public static ContainerBox parseFrom(int i, ByteReader3 byteReader3) {
        ImmutableList.Builder builder = new ImmutableList.Builder();
        int limit = byteReader3.limit();
        // Track type of the most recent handler box at this level, or -2 until one is seen; it is
        // passed to the format boxes that come after it.
        int i2 = -2;
        // A header takes 8 bytes, so the loop ends when 8 or fewer bytes are left.
        while (byteReader3.bytesLeft() > 8) {
            int readLittleEndianInt = byteReader3.readLittleEndianInt();
            int readLittleEndianInt2 = byteReader3.readLittleEndianInt();
            // End of this chunk's body; the limit is narrowed to it so that a child parser cannot
            // read past its chunk.
            int position = byteReader3.getPosition() + readLittleEndianInt2;
            byteReader3.setLimit(position);
            // The nested-list code reads one more int as the list's own type, then recurses within
            // the narrowed limit.
            Chunk chunk = readLittleEndianInt == 1414744396 ? parseFrom(byteReader3.readLittleEndianInt(), byteReader3) : createBox(readLittleEndianInt, i2, byteReader3);
            if (chunk != null) {
                if (chunk.getType() == 1752331379) {
                    i2 = ((HandlerBox) chunk).getTrackType();
                }
                builder.add(chunk);
            }
            // Jumps to the chunk end however much the parser read, then restores the outer limit.
            // Example: a header at 100 with size 20 puts the next header at 128.
            byteReader3.setPosition(position);
            byteReader3.setLimit(limit);
        }
        return new ContainerBox(i, builder.build());
    }

    private ContainerBox(int i, ImmutableList<Chunk> immutableList) {
        this.boxType = i;
        this.children = immutableList;
    }
}
