/*
 * Handles any signal by doing nothing, since handle has an empty body.
 */
package unnamed;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalHandlerStub implements SignalHandler {

    @Override
    public void handle(Signal signal) {
    }

}
