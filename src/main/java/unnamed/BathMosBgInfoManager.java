package unnamed;

import android.content.Context;

/**
 * Holds the bath-mos background in use, as "type&path" (the type of LiveBgUtil/LiveBgManager and
 * the file or asset path), and keeps it in the preferences so the other processes and a later start
 * read the same background.
 */
public final class BathMosBgInfoManager {
    private static final String KEY_BATH_MOS_BG_INFO = "bath_mos_bg_info";
    private static final BathMosBgInfoManager INSTANCE = new BathMosBgInfoManager();

    private volatile String bathMosBgInfo;

    private BathMosBgInfoManager() {
    }

    public static BathMosBgInfoManager getInstance() {
        return INSTANCE;
    }

    public void setBathMosBgInfo(String info, Context context) {
        bathMosBgInfo = info;
        PreferenceUtil.commitString(KEY_BATH_MOS_BG_INFO, info);
    }

    public String getBathMosBgInfo() {
        String info = bathMosBgInfo;
        return info != null ? info : PreferenceUtil.getString(KEY_BATH_MOS_BG_INFO, "");
    }
}
