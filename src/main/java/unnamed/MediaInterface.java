/*
 * Callback contract that receives media cover art, JSON track data, play state and progress, and
 * names a target package.
 */
package unnamed;

import android.graphics.Bitmap;

public interface MediaInterface {
    void setMediaCover(Bitmap bitmap);

    void setMusicData(String json);

    void setMusicState(String state);

    void setMediaProgress(int pos, long totalDuration, long playerDuration);

    String getTargetPck();

}
