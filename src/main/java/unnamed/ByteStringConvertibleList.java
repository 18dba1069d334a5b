/*
 * A list of strings that can also be viewed as ByteString values.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.ByteString;

import java.util.List;

public interface ByteStringConvertibleList extends List<String> {
    List<ByteString> asByteStringList();
}
