/*
 * Wraps a string array in a public final field.
 */
package unnamed;

public final class StringArrayHolder {

    public final String[] values;

    public StringArrayHolder(String str, String[] strArr, int i) {
        // Stores only the array reference; the other arguments are ignored.
        this.values = strArr;
    }
}
