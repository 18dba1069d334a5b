/*
 * Wraps one of two VideoListPlayManager lambdas as a Kotlin Function0, chosen by index. Index 0
 * runs resumePendingPlay$lambda$1; any other value runs schedulePendingPlay$lambda$0.
 */
package unnamed;

import com.wx.desktop.bathmos.ui.videoview.VideoListPlayManager;

import kotlin.jvm.functions.Function0;

public final class VideoListPlayFunction implements Function0 {
    public final VideoListPlayManager manager;
    public final int index;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        VideoListPlayManager videoListPlayManager = this.manager;
        switch (i) {
            case 0:
                return VideoListPlayManager.resumePendingPlay$lambda$1(videoListPlayManager);
            // Any index other than 0, including negative values, lands here.
            default:
                return VideoListPlayManager.schedulePendingPlay$lambda$0(videoListPlayManager);
        }
    }

    public VideoListPlayFunction(VideoListPlayManager manager, int index) {
        this.index = index;
        this.manager = manager;
    }
}
