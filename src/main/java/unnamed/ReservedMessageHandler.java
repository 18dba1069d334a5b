/*
 * Handler for message id 12 that ignores its message and returns null.
 */
package unnamed;

import android.os.Message;

final class ReservedMessageHandler implements ElementParser<Message, Object> {
    @Override
    public Object apply(Message msgFw) {
        return null;
    }
}
