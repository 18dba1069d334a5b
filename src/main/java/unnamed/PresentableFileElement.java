/*
 * Extends rr4 with a non-null display string and narrows getContainingFile to a non-null sr4.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface PresentableFileElement extends rr4 {
    @NotNull
    String getPresentableString();

    @Override
    @NotNull
    sr4 getContainingFile();
}
