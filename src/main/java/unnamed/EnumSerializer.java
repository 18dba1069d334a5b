/*
 * Writes an enum for the JSON serializer. With no member it writes the enum straight through the
 * writer. Otherwise it reads the given field, or calls the given no-argument method, on the object
 * and serializes that result instead.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class EnumSerializer implements ObjectWriter {

    public static final EnumSerializer instance = new EnumSerializer();

    /**
     * Field or Method read from each written object; null means the enum itself is written.
     */
    private final Member member;

    public EnumSerializer() {
        this.member = null;
    }

    public EnumSerializer(Member member) {
        this.member = member;
    }

    @Override
    public void write(SerializeContext jsonWriter, Object object, Object fieldName, Type elementType, int attributes)
            throws IOException {
        Object value = object;

        Member method = member;
        if (method == null) {
            // Without a member the object must be an Enum, or this cast throws ClassCastException.
            Enum e = (Enum) object;
            jsonWriter.writer.writeEnum(e);
            return;
        }

        try {
            if (method instanceof Field)
                value = ((Field) method).get(object);
            else
                value = ((Method) method).invoke(object);
        } catch (Exception ex) {
            // Any reflection failure, including an exception thrown inside the getter, is rethrown
            // as a JSONException with the cause kept.
            throw new JSONException("getEnumValue error", ex);
        }
        // The extracted value goes back through the context, so its own type decides how it is
        // written.
        jsonWriter.write(value);
    }
}
