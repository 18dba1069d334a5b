/*
 * Read accessors for a protobuf message with a repeated string field, giving each element by index
 * as a String or a ByteString, plus the count and the whole list.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.ByteString;

import java.util.List;

public interface StringListOrBuilder extends MessageLiteOrBuilder {
    @Override
    androidx.datastore.preferences.protobuf.l0 getDefaultInstanceForType();

    String getStrings(int i);

    ByteString getStringsBytes(int i);

    int getStringsCount();

    List<String> getStringsList();

    @Override
    boolean isInitialized();
}
