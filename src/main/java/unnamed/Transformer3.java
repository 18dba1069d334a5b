/*
 * Declares a function from F to T and redeclares equals.
 */
package unnamed;

public interface Transformer3<F, T> {
    T apply(F f);

    @Override
    boolean equals(Object obj);
}
