/*
 * Callback that takes one untyped result through accept and can be reset.
 */
package unnamed;

public interface ResultListener {
    void accept(Object obj);

    void reset();
}
