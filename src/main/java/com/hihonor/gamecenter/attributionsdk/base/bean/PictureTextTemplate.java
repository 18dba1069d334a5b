/*
 * Holds the data for one picture-and-text template and handles its click. The nested More carries
 * the game and market deeplinks plus tracking inputs, and Title carries a name. onClick first
 * starts a deeplink from More and the SDK configuration, then sends a click report whose tracking
 * URL comes from getClickTrackUrl. When More is absent, no link opens, no report is sent and the
 * tracking URL is empty.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseTemplate;
import com.hihonor.gamecenter.attributionsdk.base.event.AdClickReport;
import com.hihonor.gamecenter.attributionsdk.base.utils.TrackEventManager;
import com.hihonor.gamecenter.attributionsdk.download.deeplink.DeeplinkManage;

import java.io.Serializable;

import unnamed.ClickListener3;

@Keep
public class PictureTextTemplate extends BaseTemplate implements Serializable, ClickListener3 {
    public static final String TAG = "PictureTextTemplate";

    private More more;
    private Title title;

    /**
     * Returns an empty string rather than null when there is no More, so the click report always
     * receives a string. Otherwise TrackEventManager builds the URL from More's common track URL,
     * channel info and extra JSON.
     */
    public String getClickTrackUrl() {
        if (more != null) {
            return TrackEventManager.getInstance().getMoreClickTrackUrl(
                    more.getCommonTrackUrl(), more.getChannelInfo(), more.getExtraJson());
        }
        return "";
    }

    public More getMore() {
        return more;
    }

    public Title getTitle() {
        return title;
    }

    @Override
    public void onClick(Context context) {
        // Without More there is no deeplink to open, so the whole click, including the report, is
        // skipped.
        if (more != null) {
            DeeplinkManage.startDeeplink(context, more.getGameDplink(), more.getMarketDplink(),
                    HnGW.get().getCfg().getpName(), HnGW.get().getCfg().isPriorityUseGcDownload());
            // The report goes out after the deeplink is started, and the tracking URL is rebuilt
            // at this point rather than cached.
            new AdClickReport(getHnEventBean(), "08", "03", getClickTrackUrl()).send();
        }
    }

    /**
     * Both deeplinks, the channel info and the tracking inputs are only read here; nothing in this
     * class assigns them.
     */
    @Keep
    public static class More implements Serializable {

        private String marketDplink;
        private String gameDplink;
        private String channelInfo;
        private String extraJson;
        private CommonTrackUrl commonTrackUrl;

        public String getMarketDplink() {
            return marketDplink;
        }

        public String getGameDplink() {
            return gameDplink;
        }

        public String getChannelInfo() {
            return channelInfo;
        }

        public String getExtraJson() {
            // A missing extra JSON is turned into an empty string, so the tracking URL builder
            // never gets null for this argument.
            if (extraJson == null) {
                return "";
            }
            return extraJson;
        }

        public CommonTrackUrl getCommonTrackUrl() {
            return commonTrackUrl;
        }
    }

    @Keep
    public static class Title implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

    }
}
