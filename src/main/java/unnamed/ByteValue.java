/*
 * Wraps a byte constant, reports the module's built-in byte type as its type, and prints itself as
 * Kotlin source.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class ByteValue extends ConstantValue<Byte> {
    @Override
    @NotNull
    public KotlinType2 getType(@NotNull ModuleDescriptor module) {

        Intrinsics.checkNotNullParameter(module, "module");
        KotlinType2 byteType = module.getBuiltIns().getByteType();
        Intrinsics.checkNotNullExpressionValue(byteType, "getByteType(...)");
        return byteType;
    }

    public ByteValue(byte value) {
        super(value);
    }

    @Override
    @NotNull
    public String toString() {
        // The byte is widened to int first, so a value of -5 prints as "-5.toByte()".
        return ((Number)this.getValue()).intValue() + ".toByte()";
    }
}
