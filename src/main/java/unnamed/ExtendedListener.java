/*
 * Marker interface that extends ReceiverScope without adding members.
 */
package unnamed;

public interface ExtendedListener extends ReceiverScope {
}
