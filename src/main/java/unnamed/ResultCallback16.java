/*
 * Callback for a success flag with an int; timeout does nothing by default.
 */
package unnamed;

public interface ResultCallback16 {
    void result(boolean success, int property);

    default void timeout() {
    }
}
