/*
 * Receives video play, pause, user sound change and destroy events, and every event except destroy
 * carries a string.
 */
package unnamed;

public interface VideoListener {
    void onVideoPlay(String str);

    void onVideoPause(String str);

    void onVideoSoundChangedByUser(String str, float f);

    void onVideoDestroy();
}
