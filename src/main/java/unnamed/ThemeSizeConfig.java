package unnamed;

/**
 * The origin theme size limit that the system theme provider reports with its capabilities
 * (ThemeAssetsProviderHelper); AgreeRepo announces the feature while a positive limit is known.
 */
public final class ThemeSizeConfig {
    private static volatile int sThemeSizeLimitSize;

    private ThemeSizeConfig() {
    }

    public static void setThemeSizeLimitSize(int size) {
        sThemeSizeLimitSize = size;
    }

    public static boolean supportOriginThemeSizeLimit() {
        return sThemeSizeLimitSize > 0;
    }
}
