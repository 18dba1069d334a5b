/*
 * Wraps a long as a constant whose type is the module's built-in long type and whose text is the
 * value followed by .toLong(), e.g. 5 gives "5.toLong()".
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class LongConstantValue extends NumberConstant<Long> {
   public LongConstantValue(long value) {
      super(value);
   }

   @Override
   @NotNull
   public KotlinType2 getType(@NotNull TypeModule module) {
      KotlinType2 longType = module.getBuiltIns().getLongType();
      return longType;
   }

   @NotNull
   @Override
   public String toString() {
      return getValue().longValue() + ".toLong()";
   }
}
