// Stand-in for the ads SDK's init response bean (com.hihonor.adsdk.base.net.resp), as the ads
// server sends it to /api/ad-media/v1/sdk/init: the media settings (twin of the overseas bean).
package com.hihonor.adsdk.base.net.resp;

public class InitResp {
    public Media media;

    /** The media (app) settings; expire is in minutes. */
    public static class Media {
        public String mediaId;
        public int expire;
    }
}
