/*
 * Keeps float vectors per object and per attribute in a two-level map: getFloatValue reads one
 * component and setFloatValue writes one, growing the vector as needed, and any missing entry
 * reads as NaN.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public class FloatValueStore {
    /**
     * The outer key is the object as given, matched by equals and hashCode; the inner key is the
     * attribute id; the array index is the dimension.
     */
    HashMap<Object, HashMap<String, float[]>> values = new HashMap<>();

    public float getFloatValue(Object view, String attributeId, int dim) {
        if (!values.containsKey(view)) {
            return Float.NaN;
        }
        HashMap<String, float[]> indexMap = values.get(view);
        if (indexMap == null || !indexMap.containsKey(attributeId)) {
            return Float.NaN;
        }
        float[] array = indexMap.get(attributeId);
        if (array == null) {
            return Float.NaN;
        }
        // A negative dim passes this test and then throws ArrayIndexOutOfBoundsException; a slot
        // inside the array that was never written reads 0, not NaN.
        if (array.length > dim) {
            return array[dim];
        } else {
            return Float.NaN;
        }
    }

    public void setFloatValue(Object view, String attributeId, int dim, float value) {
        if (!values.containsKey(view)) {
            HashMap<String, float[]> indexMap = new HashMap<>();
            // New arrays hold dim + 1 slots, so setting dim 2 to 5 on an empty store gives [0, 0,
            // 5].
            float[] arr = new float[dim + 1];
            arr[dim] = value;
            indexMap.put(attributeId, arr);
            values.put(view, indexMap);
            return;
        }
        HashMap<String, float[]> indexMap = values.get(view);

        if (indexMap == null) {
            indexMap = new HashMap<>();
        }

        if (!indexMap.containsKey(attributeId)) {
            float[] arr = new float[dim + 1];
            arr[dim] = value;
            indexMap.put(attributeId, arr);
            values.put(view, indexMap);
            return;
        }
        float[] array = indexMap.get(attributeId);
        if (array == null) {
            array = new float[0];
        }

        if (array.length <= dim) {
            // copyOf returns a new zero-padded array, e.g. [0, 0, 5] becomes [0, 0, 5, 0, 1] when
            // dim 4 is set to 1, so the put below is needed to store it.
            array = Arrays.copyOf(array, dim + 1);
        }
        array[dim] = value;
        indexMap.put(attributeId, array);
    }
}
