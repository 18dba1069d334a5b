/*
 * Receives playback lifecycle events and progress positions in milliseconds.
 */
package unnamed;

public interface PlaybackListener {
    void onStart();
    void onPause();
    void onResume();
    void onStop();
    void onProgress(long positionMillis);
}
