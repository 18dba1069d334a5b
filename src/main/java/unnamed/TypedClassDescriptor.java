/*
 * Typed item that also exposes its class descriptor; both getters are declared non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedClassDescriptor extends TypedItem2 {

    @NotNull
    public ClassDescriptor getClassDescriptor();

    @Override
    @NotNull
    public KotlinType getType();
}
