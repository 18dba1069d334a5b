/*
 * Looks up integer indexes for plain strings and for qualified class names; the class-name lookup
 * takes an extra boolean.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface MetadataStrings {
    int getQualifiedClassNameIndex(@NotNull String str, boolean z);

    int getStringIndex(@NotNull String str);
}
