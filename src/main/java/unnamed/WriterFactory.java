/*
 * Wraps any Appendable in a new AppendableWriter and returns it as a Writer.
 */
package unnamed;

import java.io.Writer;

public final class WriterFactory {
    public static Writer create(Appendable appendable) {
        return new AppendableWriter(appendable);
    }
}
