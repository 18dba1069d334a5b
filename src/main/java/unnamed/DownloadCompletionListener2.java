/*
 * Callback with separate theme and wallpaper methods, each given a path and id.
 */
package unnamed;

public interface DownloadCompletionListener2 {
    void onThemeDownloadCompleted(String path, String id);

    void onWallpaperDownloadCompleted(String path, String id);
}
