/*
 * Declares access to a default instance for the type and a check of whether the object is
 * initialized.
 */
package unnamed;

public interface ProtoMessageOwner {
    kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

    boolean isInitialized();
}
