/*
 * Contract exposing a default message instance of type l0 and an initialization check.
 */
package unnamed;

public interface MessageLiteOrBuilder {
    androidx.datastore.preferences.protobuf.l0 getDefaultInstanceForType();

    boolean isInitialized();
}
