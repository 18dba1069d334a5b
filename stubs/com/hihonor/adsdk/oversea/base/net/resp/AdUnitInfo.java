// Stand-in for the overseas ads SDK's ad unit response bean (com.hihonor.adsdk.oversea.base.net.resp):
// an ad unit and the third-party SDK units that serve it, by waterfall level.
package com.hihonor.adsdk.oversea.base.net.resp;

import java.util.List;
import java.util.Map;

public class AdUnitInfo {
    public String adUnitId;
    public String thirdPlatformId;
    public List<ThirdAdUnitInfo> thirdSdkAdUnitInfos;

    /** One third-party SDK unit: its platform, its unit id there, its waterfall level and extras. */
    public static class ThirdAdUnitInfo {
        public String thirdPlatformId;
        public String thirdAdUnitId;
        public int level;
        /** The unit's extra settings (e.g. thirdPlatformAppId). */
        public Map<String, String> extMap;
    }
}
