package unnamed;

/**
 * The quick-game platform's installed package version and the platform version its metadata
 * declares ("platformVersion", "platformVersionName"), as QuickGameManager.getPlatformInfo reads them
 * from the package manager; left unset when the platform is not installed.
 */
public class PlatformInfo {
    private String pkgVersionName;
    private int pkgVersionCode;
    private Integer platformVersionCode;
    private String platformVersionName;

    public String getPkgVersionName() {
        return pkgVersionName;
    }

    public void setPkgVersionName(String pkgVersionName) {
        this.pkgVersionName = pkgVersionName;
    }

    public int getPkgVersionCode() {
        return pkgVersionCode;
    }

    public void setPkgVersionCode(int pkgVersionCode) {
        this.pkgVersionCode = pkgVersionCode;
    }

    public Integer getPlatformVersionCode() {
        return platformVersionCode;
    }

    public void setPlatformVersionCode(Integer platformVersionCode) {
        this.platformVersionCode = platformVersionCode;
    }

    public String getPlatformVersionName() {
        return platformVersionName;
    }

    public void setPlatformVersionName(String platformVersionName) {
        this.platformVersionName = platformVersionName;
    }
}
