/*
 * Wraps the Set from a source provider in a new StringSetProvider on each get() call; a non-Set
 * value throws ClassCastException.
 */
package unnamed;

import java.util.Set;

public final class TypedSetProvider implements Provider2 {
    private final Provider4 source;

    private TypedSetProvider(Provider4 provider4) {
        this.source = provider4;
    }

    public static TypedSetProvider create(Provider4 provider4) {
        return new TypedSetProvider(provider4);
    }

    @Override
    public final Object get() {
        return new StringSetProvider((Set) this.source.get());
    }
}
