/*
 * Single-method callback that receives one untyped object to act on.
 */
package unnamed;

public interface ObjectTask {
	void execute(Object obj);
}
