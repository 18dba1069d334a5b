/*
 * Maps a boxed Integer to an int. Mode 0 delegates to ImageComposerUtil.mapToInt, and every other
 * mode simply unboxes the value.
 */
package unnamed;

import com.hihonor.mcs.intelligence.visionkit.data.processingservice.composition.ImageComposerUtil;

import java.util.function.ToIntFunction;

public final class IntegerToIntMapper implements ToIntFunction {
   public final int mode;

   public IntegerToIntMapper(int mode) {
      this.mode = mode;
   }

   @Override
   public final int applyAsInt(Object value) {
      switch(this.mode) {
      case 0:
         return ImageComposerUtil.mapToInt((Integer)value);
      default:
         // A null value throws NullPointerException when it is unboxed here, and a value that is
         // not an Integer throws ClassCastException.
         return (Integer)value;
      }
   }
}
