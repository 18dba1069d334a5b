/*
 * Serializer contract with two write forms: one takes a WriteContext, and the inherited one takes
 * a field name, a field type and a feature int.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public interface TypeWriter extends ObjectWriter {
    void write(SerializeContext serializer, Object object, WriteContext context) throws IOException;

    @Override
    void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException;
}
