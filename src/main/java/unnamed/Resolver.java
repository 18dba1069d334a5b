/*
 * Maps a string key to a JsonReader2; unknown keys are handled by implementations.
 */
package unnamed;

public interface Resolver {
    JsonReader2 resolve(String key);
}
