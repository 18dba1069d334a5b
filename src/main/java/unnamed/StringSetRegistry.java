package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Global registry that can be used to dynamically store string sets.
 */
public class StringSetRegistry {
    private static StringSetRegistry INSTANCE = new StringSetRegistry();

    private HashSet<String> values = new HashSet<String>();

    private StringSetRegistry() {

    }

    /**
     * Singleton
     */
    public static StringSetRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Add new string
     */
    public void add(String value) {
        // Duplicates are ignored, as in any HashSet.
        values.add(value);
    }

    /**
     * Adds a collection of strings
     */
    public void addAll(Set<String> values) {
        this.values.addAll(values);
    }

    /**
     * Returns the stored strings.
     */
    public Set<String> get() {
        // Returns the live backing set, not a copy. Changes through it alter the registry, and the
        // set has no locking.
        return values;
    }

}
