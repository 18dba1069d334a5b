/*
 * Narrows Declared so that getAnnotations() is declared never to return null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AnnotatedDescriptor extends Declared {

    @Override
    public @NotNull Annotations getAnnotations();
}
