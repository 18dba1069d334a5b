/*
 * Registry that applies values by string key and returns each key's Type.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeRegistry extends BaseRegistry {
    void apply(String key, Object value);

    Type getType(String key);
}
