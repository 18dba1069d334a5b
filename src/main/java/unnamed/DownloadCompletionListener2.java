package unnamed;

/**
 * Separate completion callbacks for themes and wallpapers, each receiving two strings.
 */
public interface DownloadCompletionListener2 {
    void onThemeDownloadCompleted(String str, String str2);

    void onWallpaperDownloadCompleted(String str, String str2);
}
