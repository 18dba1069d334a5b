/*
 * Single-method contract mapping one untyped object to another.
 */
package unnamed;

public interface Transformer2 {
    Object transform(Object input);
}
