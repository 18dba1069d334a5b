// Stand-in for the overseas ads SDK's init response bean (com.hihonor.adsdk.oversea.base.net.resp),
// as the ads server sends it: the media settings and the ad units served by third-party SDKs.
package com.hihonor.adsdk.oversea.base.net.resp;

import java.util.List;

public class InitResp {
    public Media media;
    public List<AdUnitInfo> overseaThirdAdUnitInfos;

    /** The media (app) settings; expire is in minutes. */
    public static class Media {
        public String mediaId;
        public int expire;
        public int dpMethod;
        public int mediaSrc;
        public String hardIp;
        public String negativeComplaintPage;
    }
}
