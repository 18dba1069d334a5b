/*
 * Converts a String map to and from bytes with Java object serialization. Failures return null
 * instead of throwing. Only maps whose class is HashMap or LinkedHashMap, holding Strings, can be
 * read back.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapSerializer {
    public static byte[] fromMap(Map<String, String> map) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // The ObjectOutputStream buffers its output, so it must be closed, which flushes it,
            // before toByteArray is called. Otherwise the returned bytes could be incomplete.
            objectOutputStream.writeObject(map);
            objectOutputStream.close();
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static Map<String, String> toMap(byte[] bytes) {
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            // resolveClass is checked for every class named in the stream, so a payload naming,
            // say, TreeMap fails with InvalidClassException. That exception is an IOException and
            // ends in null.
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!HashMap.class.getName().equals(name)
                            && !LinkedHashMap.class.getName().equals(name)
                            && !String.class.getName().equals(name)) {
                        throw new InvalidClassException(name, "Unsupported class");
                    }
                    return super.resolveClass(desc);
                }
            };
            // The cast to HashMap also covers LinkedHashMap, which is a subclass.
            Map<String, String> map = (HashMap) objectInputStream.readObject();
            objectInputStream.close();
            byteArrayInputStream.close();
            return map;
        } catch (ClassNotFoundException | IOException e) {
            return null;
        }
    }
}
