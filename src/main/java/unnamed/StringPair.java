/*
 * Mutable holder for two strings; both fields are public and can be reassigned.
 */
package unnamed;

public final class StringPair {
    public String first;
    public String second;

    public StringPair(String a, String b) {
        first = a;
        second = b;
    }
}
