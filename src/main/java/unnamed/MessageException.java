/*
 * Final subclass of EmptyPlaceholder constructed from a message string.
 */
package unnamed;

public final class MessageException extends EmptyPlaceholder {
    public MessageException(String message) {
    }
}
