/*
 * Reads JSON arrays into collections and writes collections as JSON arrays through the serializer
 * context. Reading builds a JSONArray when that type is asked for; otherwise it builds a
 * collection and an item type derived from the declared type. Writing saves the serializer's path
 * context, emits each element through its own writer or a direct int or long path, and restores
 * the context even on failure.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.TreeSet;

public class CollectionCodec implements ObjectWriter, JsonDeserializer2 {

    public static final CollectionCodec instance = new CollectionCodec();

    @Override
    public <T> T deserialze(JsonReaderContext parser, Type type, Object fieldName) {
        // Token 8 yields null after moving the lexer on, so no collection is created.
        if (parser.lexer.token() == 8) {
            parser.lexer.nextToken(16);
            return null;
        }

        if (type == JSONArray.class) {
            JSONArray array = new JSONArray();
            parser.parseArray(array);
            return (T) array;
        }

        // The item type taken from the declared type drives how parseArray converts each element.
        Collection list = TypeHelper.createCollection(type);
        Type itemType = TypeHelper.getCollectionItemType(type);

        parser.parseArray(itemType, list, fieldName);

        return (T) list;
    }

    @Override
    public int getFastMatchToken() {
        return 14;
    }


    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonOutputWriter out = serializer.writer;

        if (object == null) {
            out.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }

        Type elementType = null;

        // The element type is worked out only when class names are requested, either on the writer
        // or in this call's features; otherwise item writers get null.
        if (out.isEnabled(SerializerFeature.WriteClassName)
                || SerializerFeature.isEnabled(features, SerializerFeature.WriteClassName)) {
            elementType = TypeHelper.getCollectionItemType(fieldType);
        }

        Collection<?> collection = (Collection<?>) object;
        PathNode context = serializer.context;
        serializer.setContext(context, object, fieldName, 0);

        if (out.isEnabled(SerializerFeature.WriteClassName)) {
            // Any HashSet subclass gets the Set prefix, but only the exact TreeSet class gets
            // TreeSet.
            if (HashSet.class.isAssignableFrom(collection.getClass())) {
                out.append("Set");
            } else if (TreeSet.class == collection.getClass()) {
                out.append("TreeSet");
            }
        }

        try {
            int i = 0;
            out.append('[');

            for (Object item : collection) {
                // i is bumped before the body runs, so the comma is skipped only for the first
                // item, and i - 1 below is the item's zero-based index, used as its field name.
                if (i++ != 0) {
                    out.append(',');
                }

                if (item == null) {
                    out.writeNull();
                    continue;
                }

                Class<?> clazz = item.getClass();

                // Exact Integer and Long values bypass writer lookup; for example, a list of 1, 2L
                // and null, with class names on the writer, comes out as [1,2L,null].
                if (clazz == Integer.class) {
                    out.writeInt(((Integer) item).intValue());
                } else if (clazz == Long.class) {
                    out.writeLong(((Long) item).longValue());

                    if (out.isEnabled(SerializerFeature.WriteClassName)) {
                        out.write('L');
                    }
                } else {
                    ObjectWriter itemSerializer = serializer.getObjectWriter(clazz);

                    // When this call's features ask for class names, ASM-based writers use their
                    // non-ASM path.
                    if (SerializerFeature.isEnabled(features, SerializerFeature.WriteClassName)
                            && itemSerializer instanceof AsmObjectSerializer) {
                        AsmObjectSerializer asmSerializer = (AsmObjectSerializer) itemSerializer;

                        asmSerializer.writeNoneASM(serializer, item, i - 1, elementType, features);
                    } else {
                        itemSerializer.write(serializer, item, i - 1, elementType, features);
                    }
                }
            }

            out.append(']');
        } finally {
            // Restored in finally so a failing element leaves the parent's path context intact.
            serializer.context = context;
        }
    }

}
