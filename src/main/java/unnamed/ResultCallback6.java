/*
 * Single-method callback over an untyped Object, which implementers cast themselves.
 */
package unnamed;

public interface ResultCallback6 {
    void accept(Object obj);
}
