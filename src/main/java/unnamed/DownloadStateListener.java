package unnamed;

/**
 * A game's download task view, told when the game center is removed (AppInstallReceiver), so that
 * it falls back from the game center's download.
 */
public interface DownloadStateListener {
    void onGcRemove();
}
