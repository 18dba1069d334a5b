/*
 * Holds options for applying an unlock wallpaper, filled either directly or from a DiyApplyTask.
 * With the no-arg constructor, both flags default to true and packagePath defaults to null.
 */
package unnamed;

public class UnlockSettings {

    public boolean applyUnlockWallpaper = true;

    public boolean wallpaperLock = true;

    public String packagePath;

    public UnlockSettings() {
    }

    // The unlock style and configuration flags are not stored.
    public UnlockSettings(boolean applyUnlockWallpaper, boolean changeUnlockStyle, boolean wallpaperLock,
            boolean updateConfiguration) {
        this.applyUnlockWallpaper = applyUnlockWallpaper;
        this.wallpaperLock = wallpaperLock;
    }

    /**
     * Copies applyUnlockWallpaper and packagePath from the task, and takes wallpaperLock from the
     * task's broadcast flag.
     */
    public static UnlockSettings fromTask(DiyApplyTask task) {
        UnlockSettings settings = new UnlockSettings();
        settings.applyUnlockWallpaper = task.getApplyUnlockWallpaper();
        task.getWhetherChangeUnlockStyle();
        settings.wallpaperLock = task.getIsSendBroadCast();
        task.getIsUpdateConfiguration();
        settings.packagePath = task.getPackagePath();

        return settings;
    }
}
