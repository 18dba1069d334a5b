package unnamed;

/**
 * Ad lifecycle callbacks plus video playback events; impression, click, open and close are
 * redeclared from AdEventListener9.
 */
public interface VideoAdListener extends AdEventListener9 {
  @Override
  void reportAdImpression();

  @Override
  void reportAdClicked();

  /**
   * Called when an ad leaves the application.
   */
  void onAdLeftApplication();

  @Override
  void onAdOpened();

  @Override
  void onAdClosed();

  /**
   * Called when a video asset has started playing.
   */
  void onVideoPlay();

  /**
   * Called when a video asset has been paused.
   */
  void onVideoPause();

  /**
   * Called when any video playback has completed.
   */
  void onVideoComplete();

  /**
   * Called when a video asset has been muted.
   */
  void onVideoMute();

  /**
   * Called when a video asset has been unmuted.
   */
  void onVideoUnmute();
}
