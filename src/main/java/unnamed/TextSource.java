/*
 * Text pair contract: the primary text is declared never null, the secondary text may be null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TextSource {

    @Nullable
    String getSecondaryText();

    @NotNull
    String getPrimaryText();
}
