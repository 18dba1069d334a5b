/*
 * Declares four ad callbacks for an implementer: opened, closed, click and impression reports.
 */
package unnamed;

public interface AdEventListener9 {
    void onAdClosed();

    void onAdOpened();

    void reportAdClicked();

    void reportAdImpression();
}
