/*
 * Supplies a MessageInterface configuration through its single getConfig method.
 */
package unnamed;

public interface ConfigSource5 {
    MessageInterface getConfig();
}
