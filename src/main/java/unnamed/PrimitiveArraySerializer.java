/*
 * Writes Java primitive arrays as JSON through the context's JsonOutputWriter. Numeric and boolean
 * arrays become bracketed, comma-separated lists, a byte array goes to writeByteArray and a char
 * array to writeString. The shared instance holds no state, so one object can serve every call.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class PrimitiveArraySerializer implements ObjectWriter {
    public static PrimitiveArraySerializer instance = new PrimitiveArraySerializer();

    @Override
    public final void write(SerializeContext serializeContext, Object object, Object obj, Type type, int i) throws IOException {
        JsonOutputWriter jsonOutputWriter = serializeContext.out;
        if (object == null) {
            // A null array is handed to writeNull together with the WriteNullListAsEmpty feature,
            // so the writer's settings decide the output.
            jsonOutputWriter.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }
        if (object instanceof int[]) {
            int[] ints = (int[]) object;
            jsonOutputWriter.write('[');
            for (int index = 0; index < ints.length; index++) {
                // A comma precedes every element except the first, so {1, 2, 3} prints as [1,2,3]
                // and an empty array as [].
                if (index != 0) {
                    jsonOutputWriter.write(',');
                }
                jsonOutputWriter.writeInt(ints[index]);
            }
            jsonOutputWriter.write(']');
            return;
        }
        if (object instanceof short[]) {
            short[] shorts = (short[]) object;
            jsonOutputWriter.write('[');
            for (int index = 0; index < shorts.length; index++) {
                if (index != 0) {
                    jsonOutputWriter.write(',');
                }
                // Shorts widen to int and are printed by writeInt.
                jsonOutputWriter.writeInt(shorts[index]);
            }
            jsonOutputWriter.write(']');
            return;
        }
        if (object instanceof long[]) {
            long[] longs = (long[]) object;
            jsonOutputWriter.write('[');
            for (int index = 0; index < longs.length; index++) {
                if (index != 0) {
                    jsonOutputWriter.write(',');
                }
                jsonOutputWriter.writeLong(longs[index]);
            }
            jsonOutputWriter.write(']');
            return;
        }
        if (object instanceof boolean[]) {
            boolean[] booleans = (boolean[]) object;
            jsonOutputWriter.write('[');
            for (int index = 0; index < booleans.length; index++) {
                if (index != 0) {
                    jsonOutputWriter.write(',');
                }
                jsonOutputWriter.write(booleans[index]);
            }
            jsonOutputWriter.write(']');
            return;
        }
        if (object instanceof float[]) {
            float[] floats = (float[]) object;
            jsonOutputWriter.write('[');
            for (int index = 0; index < floats.length; index++) {
                if (index != 0) {
                    jsonOutputWriter.write(',');
                }
                float f = floats[index];
                // NaN has no JSON number form, so it is written as null, and other values use
                // Float.toString, e.g. 1.5f as 1.5.
                if (Float.isNaN(f)) {
                    jsonOutputWriter.writeNull();
                } else {
                    jsonOutputWriter.append(Float.toString(f));
                }
            }
            jsonOutputWriter.write(']');
            return;
        }
        // Arrays that are neither double[] nor byte[] fall to the char[] cast, so any other object
        // type throws ClassCastException.
        if (!(object instanceof double[])) {
            if (!(object instanceof byte[])) {
                jsonOutputWriter.writeString((char[]) object);
                return;
            } else {
                jsonOutputWriter.writeByteArray((byte[]) object);
                return;
            }
        }
        // Doubles are handled last, after the byte[] and char[] cases are split off by the negated
        // check above.
        double[] doubles = (double[]) object;
        jsonOutputWriter.write('[');
        for (int index = 0; index < doubles.length; index++) {
            if (index != 0) {
                jsonOutputWriter.write(',');
            }
            double d = doubles[index];
            // As with floats, NaN becomes null and other doubles are printed with Double.toString.
            if (Double.isNaN(d)) {
                jsonOutputWriter.writeNull();
            } else {
                jsonOutputWriter.append(Double.toString(d));
            }
        }
        jsonOutputWriter.write(']');
    }
}
