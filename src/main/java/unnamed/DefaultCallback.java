/*
 * Stateless Factory whose private constructor leaves INSTANCE as its only object.
 */
package unnamed;

final class DefaultCallback implements Factory {
    static final DefaultCallback INSTANCE = new DefaultCallback();

    private DefaultCallback() {
    }
}
