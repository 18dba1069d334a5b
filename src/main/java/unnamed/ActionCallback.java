/*
 * Callback with a single method, handle(), that takes no arguments and returns nothing.
 */
package unnamed;

public interface ActionCallback {
	void handle();
}
