/*
 * Declares the callbacks a listener gets as an ad moves from start through impression to close.
 */
package unnamed;

public interface AdEventListener11 {
    void notifyClosed();

    void notifyEnd();

    void notifyEvent(IVersionInfo sdkInfo, String type, String message);

    void notifyImpression();

    void notifyOpened();

    void notifyStart();
}
