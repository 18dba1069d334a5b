/*
 * Mutable holder for an annotation list and an int flag word. getAnnotations returns the same list
 * object it stores, so callers add annotations to it directly. The flags can be read and rewritten
 * at any time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AnnotationHolder2 {
    @NotNull
    private final ArrayList annotations;
    private int flags;

    public AnnotationHolder2(int flags) {
        this.flags = flags;
        // The list starts empty with zero initial capacity.
        this.annotations = new ArrayList(0);
    }

    public AnnotationHolder2() {
        this(0);
    }

    @NotNull
    public final List<AnnotationData> getAnnotations() {
        return this.annotations;
    }

    public final int getFlags$kotlin_metadata() {
        return this.flags;
    }

    public final void setFlags$kotlin_metadata(int flags) {
        this.flags = flags;
    }
}
