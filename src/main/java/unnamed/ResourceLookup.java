/*
 * Finds an AdCreator by numeric id and name, or null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ResourceLookup {
    @Nullable
    AdCreator find(int id, String name);
}
