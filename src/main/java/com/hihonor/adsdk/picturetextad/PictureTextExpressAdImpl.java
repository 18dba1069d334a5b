/*
 * A picture-text express ad that builds its view lazily through the factory and keeps the
 * listeners the media app supplies. The view is created on the first getExpressAdView call while
 * expressAdState is 0, using whatever video listener is set at that moment. The dislike listener
 * is pushed into that view at creation and again on each later setDislikeClickListener call.
 * getAdDislike wraps the same listener so the media's own dislike dialog reports to it. release
 * clears the video and download listeners after the base release.
 */
package com.hihonor.adsdk.picturetextad;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.download.OnDownloadStatusChangedListener;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.api.BaseVideoExpressAdImpl;
import com.hihonor.adsdk.base.api.feed.AdDislike;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.base.widget.base.AdRootView;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

public class PictureTextExpressAdImpl extends BaseVideoExpressAdImpl implements PictureTextExpressAd {

    /**
     * Read only when the view is first created, so a listener set afterwards does not reach an
     * existing view.
     */
    private OnVideoPlayListener mOnTemplateVideoPlayListener;

    private OnDownloadStatusChangedListener downloadStatusChangedListener;

    private DislikeItemClickListener dislikeClickListener;

    public PictureTextExpressAdImpl(@NonNull BaseAdInfo baseAdInfo) {
        super(null, baseAdInfo);
    }

    @Override
    public View getExpressAdView() {
        // The view is created only once and reused afterwards; a non-zero state skips creation and
        // leaves the result to the base class.
        if (expressAdView == null && expressAdState == 0) {
            expressAdView = PictureTextAdViewFactory.createView(HnAds.get().getContext(), this,
                    mOnTemplateVideoPlayListener);
            // Applies a dislike listener that was set before the view existed.
            applyDislikeListener();
        }
        return super.getExpressAdView();
    }

    @Override
    public void release() {
        super.release();
        mOnTemplateVideoPlayListener = null;
        downloadStatusChangedListener = null;
    }

    @Override
    public void setTemplateVideoListener(OnVideoPlayListener onTemplateVideoPlayListener) {
        mOnTemplateVideoPlayListener = onTemplateVideoPlayListener;
    }

    @Override
    public void setDownloadStatusChange(OnDownloadStatusChangedListener downloadStatusChanged) {
        this.downloadStatusChangedListener = downloadStatusChanged;
    }

    @Override
    public void setDislikeClickListener(DislikeItemClickListener dislikeClickListener) {
        this.dislikeClickListener = dislikeClickListener;
        // If the view is not built yet, this does nothing, and getExpressAdView applies the
        // listener when it creates the view.
        applyDislikeListener();
    }

    /**
     * The media's own dislike dialog, told on to the ad's dislike listener.
     */
    @Override
    public AdDislike getAdDislike() {
        // Each callback reads dislikeClickListener at call time, so a listener set after this
        // object is returned still gets events; with no listener, every callback does nothing.
        return new AdDislike() {
            @Override
            public void onSelected(int position, NegativeFeedback feedback, boolean enforce) {
                if (dislikeClickListener != null) {
                    // A null feedback gives null info; otherwise the reason and description are
                    // copied into a DislikeInfo, and the third argument is always null.
                    DislikeInfo info = feedback == null ? null : new DislikeInfo(feedback.getReason(), feedback.getDesc());
                    dislikeClickListener.onFeedItemClick(position, info, null);
                }
            }

            @Override
            public void onCancel() {
                if (dislikeClickListener != null) {
                    dislikeClickListener.onCancel();
                }
            }

            @Override
            public void onShow() {
                if (dislikeClickListener != null) {
                    dislikeClickListener.onShow();
                }
            }
        };
    }

    private void applyDislikeListener() {
        // When the view is not built yet or is not an AdRootView, no listener is set.
        if (expressAdView instanceof AdRootView) {
            ((AdRootView) expressAdView).setDislikeItemClickListener(dislikeClickListener);
        }
    }
}
