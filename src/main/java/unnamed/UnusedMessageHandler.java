/*
 * Handler for message id 9 that ignores its message and returns null.
 */
package unnamed;

import android.os.Message;

final class UnusedMessageHandler  implements ElementParser<Message, Object> {
    @Override
    public Object apply(Message msgFW) {
        return null;
    }
}
