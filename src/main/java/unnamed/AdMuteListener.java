/*
 * Callback type with one no-argument method, onAdMuted, run when muting happens.
 */
package unnamed;

public interface AdMuteListener {

    void onAdMuted();
}
