// Stand-in for the ads SDK's dislike handle of a loaded ad (com.hihonor.adsdk.base.api.feed.AdDislike),
// the domestic twin of com.hihonor.adsdk.oversea.base.api.feed.AdDislike: the media tells the ad
// when its own dislike dialog shows, is cancelled, or a reason is picked.
package com.hihonor.adsdk.base.api.feed;

import com.hihonor.adsdk.base.NegativeFeedback;

public interface AdDislike {
    /**
     * A reason was picked.
     *
     * @param position the position of the picked reason
     * @param feedback the reason
     * @param enforce  whether the ad is to be taken off the screen
     */
    void onSelected(int position, NegativeFeedback feedback, boolean enforce);

    void onCancel();

    void onShow();

    /** The complaint page's answer: a complaint with its reason and the user's text, or a cancel. */
    interface ComplaintCallback {
        void onComplaint(int reasonId, String desc);

        void onComplainCancel();
    }
}
