/*
 * Declares a callback that takes one Object and returns nothing.
 */
package unnamed;

public interface ObjectConsumer2 {
    void accept(Object obj);
}
