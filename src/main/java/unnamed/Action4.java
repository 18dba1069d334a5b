/*
 * Single-method callback type: execute takes no arguments and returns nothing.
 */
package unnamed;

public interface Action4 {
    void execute();
}
