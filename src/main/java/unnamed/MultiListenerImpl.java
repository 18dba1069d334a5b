/*
 * Declares a class implementing both Encoder and CallbackListener, with no members of its own.
 */
package unnamed;

public class MultiListenerImpl implements Encoder, CallbackListener {
}
