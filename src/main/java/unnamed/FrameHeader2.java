/*
 * Adds a flags value to a lazily parsed block. parseHeader reads the flags from the buffer, and
 * getFlags parses first if that has not happened yet.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class FrameHeader2 extends LazyParsedBlock {
   private int flags;

   public FrameHeader2(String type) {
      super(type);
   }

   protected final void parseHeader(ByteBuffer data) {
      this.flags = ByteBufferReader.byteToInt(data.get());
      // The value and the byte after it are read only to move the buffer past them.
      ByteBufferReader.readValue(data);
      data.get();
   }

   public final int getFlags() {
      if (!this.parsed) {
         this.parse();
      }

      return this.flags;
   }
}
