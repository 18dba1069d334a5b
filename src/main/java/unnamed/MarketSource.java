package unnamed;

/**
 * What an update query (app market or system updater) answered: the result code and message,
 * and on success the offered version, its size and notes, and whether the update is forced.
 */
public class MarketSource {
    private final int resultCode;
    private final String resultMessage;
    private final String versionCode;
    private final String versionName;
    private final long apkSize;
    private final String desc;
    private final boolean isForce;
    private final String appName;
    private final String apkUrl;
    private final String iconUrl;
    private final int appInfoType;

    public MarketSource(int resultCode) {
        this(resultCode, null);
    }

    public MarketSource(int resultCode, String resultMessage) {
        this(resultCode, resultMessage, null, null, 0L, null, false);
    }

    public MarketSource(int resultCode, String resultMessage, String versionCode, String versionName,
            long apkSize, String desc, boolean isForce) {
        this(resultCode, resultMessage, versionCode, versionName, apkSize, desc, isForce, null, null, null, 0);
    }

    public MarketSource(int resultCode, String resultMessage, String versionCode, String versionName,
            long apkSize, String desc, boolean isForce, String appName, String apkUrl, String iconUrl,
            int appInfoType) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkSize = apkSize;
        this.desc = desc;
        this.isForce = isForce;
        this.appName = appName;
        this.apkUrl = apkUrl;
        this.iconUrl = iconUrl;
        this.appInfoType = appInfoType;
    }

    public int getResultCode() {
        return resultCode;
    }


    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getApkSize() {
        return apkSize;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isForce() {
        return isForce;
    }




}
