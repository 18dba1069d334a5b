/*
 * Returns a stream of data for the given package name, or null.
 */
package unnamed;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BuiltInsDataSource {

    @Nullable
    InputStream findBuiltInsData(@NotNull FqName packageFqName);

}
