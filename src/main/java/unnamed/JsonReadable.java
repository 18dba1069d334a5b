/*
 * Declares one method that takes a JSON string and returns a boolean result.
 */
package unnamed;

public interface JsonReadable {
    boolean readFromJson(String str);
}
