/*
 * Rejects ads of five subtypes whose video is unusable: missing, with an empty URL, or with zero
 * width or height. These return 30071 after logging the video's fields. Ads of any other subtype
 * pass without a video check.
 */
package com.hihonor.adsdk.oversea.base.callback.filter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.Video;
import com.hihonor.adsdk.oversea.common.log.Logger2;

public class AdVideoInvalidFilter implements AdFilter {

    @Override
    public @Nullable
    FilterResult filter(@NonNull BaseAdInfo info) {

        if (isVideoSubType(info.getSubType())) {
            Video video = info.getVideo();
            // The null check must stay first; short-circuiting is what keeps the getters below
            // from being called on a null video.
            if (video == null
                    || TextUtils.isEmpty(video.getVideoUrl())
                    || video.getVideoWidth() == 0
                    || video.getVideoHeight() == 0) {
                Logger2.i(LOG_TAG, "AdVideoInvalidFilter video is  " + describeVideo(video));
                return new FilterResult(
                        30071,
                        "AD video is invalid");
            }
        }
        return null;
    }

    /**
     * Only these five subtype values require a usable video; all others skip the check.
     */
    private boolean isVideoSubType(int subType) {
        return subType == 13
                || subType == 11
                || subType == 12
                || subType == 14
                || subType == 35;
    }

    /**
     * Handles null itself because it is called exactly in the case where the video may be null.
     */
    private String describeVideo(Video video) {
        if (video == null) return "null";

        return "videoUrl:" + video.getVideoUrl() + ","
                + "videoWidth:" + video.getVideoWidth() + ","
                + "videoHeight:" + video.getVideoHeight();
    }
}
