/*
 * Contract for sending over an AidlConnection, by post or by send, with results reported through
 * ResultCallback2 as an int and ActionParams.
 */
package unnamed;

public interface MessageSender {
    void post(AidlConnection aidlConnection, ResultCallback2 resultCallback2);

    void send(AidlConnection aidlConnection, ResultCallback2 resultCallback2);

    public interface ResultCallback2 {
        void onCallback(int i, ActionParams actionParams);
    }
}
