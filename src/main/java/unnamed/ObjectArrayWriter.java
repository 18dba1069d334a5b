/*
 * Serializes an Object array as a JSON array and hands each element to a writer. Elements whose
 * exact class equals the configured component class use the cached component writer. Others look
 * up a writer for their runtime class from the context. The context's current path is set to this
 * array for the duration and restored afterwards, even on exception.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class ObjectArrayWriter implements ObjectWriter {
    private final Class<?> componentClass;
    private final ObjectWriter componentWriter;

    public ObjectArrayWriter(Class<?> componentClass, ObjectWriter componentWriter) {
        this.componentClass = componentClass;
        this.componentWriter = componentWriter;
    }

    @Override
    public final void write(SerializeContext context, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonOutputWriter writer = context.out;
        if (object == null) {
            // A null array passes WriteNullListAsEmpty to writeNull, so that feature decides how
            // the missing list is written.
            writer.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }
        Object[] items = (Object[]) object;
        int length = items.length;
        PathNode path = context.currentPath;
        int index = 0;
        // This runs before the try, so the finally block can always restore the saved path.
        context.setContext(path, object, fieldName, 0);
        try {
            writer.append('[');
            while (index < length) {
                if (index != 0) {
                    writer.append(',');
                }
                Object item = items[index];
                if (item == null) {
                    // A null element becomes an empty string only for String arrays with
                    // WriteNullStringAsEmpty enabled. Otherwise it is written as the literal null.
                    if (writer.isEnabled(SerializerFeature.WriteNullStringAsEmpty) && object instanceof String[]) {
                        writer.writeString("");
                    } else {
                        writer.append("null");
                    }
                } else if (item.getClass() == componentClass) {
                    // The element's index is passed in the field-name position.
                    componentWriter.write(context, item, index, null, 0);
                } else {
                    ObjectWriter writerForClass = context.getObjectWriter(item.getClass());
                    writerForClass.write(context, item, index, null, 0);
                }
                index++;
            }
            writer.append(']');
        } finally {
            // The path is restored even if an element writer throws, so the caller's context is
            // not left pointing at this array.
            context.currentPath = path;
        }
    }
}
