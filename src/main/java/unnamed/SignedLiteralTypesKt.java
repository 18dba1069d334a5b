/*
 * Lists the built-in types a signed integer literal may take in a module, Int, Long, Byte and
 * Short in that order, read from the module's built-ins.
 */
package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class SignedLiteralTypesKt {
    @NotNull
    public static final Collection<LiteralType> getAllSignedLiteralTypes(@NotNull ModuleDescriptor moduleDescriptor) {
        // A null module fails at once, with the receiver name in the exception.
        Intrinsics.checkNotNullParameter(moduleDescriptor, "<this>");
        return (Collection) CollectionsKt.listOf(
                new KotlinType[]{
                        moduleDescriptor.getBuiltIns().getIntType(), moduleDescriptor.getBuiltIns().getLongType(),
                        moduleDescriptor.getBuiltIns().getByteType(), moduleDescriptor.getBuiltIns().getShortType()
                });

    }
}
