/*
 * Iterable view of the pieces a CharSplitter produces from an input sequence. Each iterator call
 * starts a new split through CharSplitter.splitIterator, so the iterable can be walked more than
 * once. toString renders the pieces as a list, e.g. [a, b, c].
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

final class SplitIterable implements Iterable {
    final CharSequence input;
    final CharSplitter splitter;

    SplitIterable(CharSplitter splitter, CharSequence input) {
        super();
        this.input = input;
        // The splitter must be non-null, but the input is not checked here.
        this.splitter = (CharSplitter) Objects.requireNonNull(splitter);
    }

    @Override
    public final Iterator iterator() {
        return CharSplitter.splitIterator(this.splitter, this.input);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        Iterator iterator = this.iterator();
        // Appendable.append declares IOException, which StringBuilder never throws, so the catch
        // only rewraps it as an AssertionError.
        try {
            if (iterator.hasNext()) {
                Object e = iterator.next();
                // A null piece throws NullPointerException rather than printing "null".
                Objects.requireNonNull(e);
                ((Appendable) builder).append(
                        e instanceof CharSequence ? (CharSequence) e : e.toString());
                while (iterator.hasNext()) {
                    ((Appendable) builder).append((CharSequence) ", ");
                    e = iterator.next();
                    Objects.requireNonNull(e);
                    ((Appendable) builder).append(
                            e instanceof CharSequence ? (CharSequence) e
                                    : e.toString());
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        builder.append(']');
        return builder.toString();
    }
}
