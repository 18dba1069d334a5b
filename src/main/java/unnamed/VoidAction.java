/*
 * Interface with a single method that takes no arguments and returns nothing, so it can be the
 * target of a lambda.
 */
package unnamed;

public interface VoidAction {
    void call();
}
