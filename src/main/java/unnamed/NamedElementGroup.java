/*
 * A named element holding a non-null list of child elements; its own name may be null.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NamedElementGroup extends NamedElement {
    @NotNull
    List<NamedElement> getElements();

    @Override
    @Nullable
    Identity getName();
}
