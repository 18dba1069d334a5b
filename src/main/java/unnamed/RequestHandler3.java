/*
 * Single-method contract that takes a Request2 and returns a boolean.
 */
package unnamed;

public interface RequestHandler3 {
    boolean handle(Request2 request);
}
