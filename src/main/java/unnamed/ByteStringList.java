package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;

import java.util.List;

/**
 * A {@link StringList} that also gives access to its elements as {@code ByteString}.
 */
public interface ByteStringList extends StringList {

    /**
     * Returns the element at the specified position in this list as a
     * ByteString.
     *
     * @param index index of the element to return
     */
    ByteString getByteString(int index);

    /**
     * Adds the specified element to this list.
     */
    void add(ByteString element);

    /**
     * Returns the underlying elements of this list.
     */
    List<?> getUnderlyingElements();

    /**
     * Returns an unmodifiable view of this list.
     */
    ByteStringList getUnmodifiableView();
}
