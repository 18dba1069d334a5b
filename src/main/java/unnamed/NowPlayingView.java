/*
 * Sink for a track's cover bitmap, playing flag, singer and title.
 */
package unnamed;

public interface NowPlayingView {
    void setCover(RecyclableBitmap bitmap);

    void setIsPlaying(boolean isPlaying);

    void setSinger(String singer);

    void setTitle(String title);
}
