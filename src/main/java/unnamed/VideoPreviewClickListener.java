/*
 * Click listener bound to a VideoPreviewActivity. Its action id picks the handler: 0 runs
 * handleWindowFocusClick and any other value runs handleRebuildVideoClick, with the clicked view
 * passed through.
 */
package unnamed;

import android.view.View;

import com.wx.desktop.bathmos.ui.VideoPreviewActivity;

public final class VideoPreviewClickListener implements View.OnClickListener {
    /**
     * The id is fixed at construction, so each instance always runs the same handler.
     */
    public final int actionId;
    public final VideoPreviewActivity activity;

    public VideoPreviewClickListener(VideoPreviewActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.actionId;
        VideoPreviewActivity videoPreviewActivity = this.activity;
        switch (id) {
            case 0:
                VideoPreviewActivity.handleWindowFocusClick(videoPreviewActivity, view);
                return;
            default:
                VideoPreviewActivity.handleRebuildVideoClick(videoPreviewActivity, view);
                return;
        }
    }
}
