/*
 * Package-private class with no state and no behavior beyond construction.
 */
package unnamed;

final class EmptyHolder3 {
    public EmptyHolder3() {
    }
}
