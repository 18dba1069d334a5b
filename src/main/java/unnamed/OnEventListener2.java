/*
 * Callback with one argument-free onEvent method, fired when an event happens.
 */
package unnamed;

public interface OnEventListener2 {
    void onEvent();
}
