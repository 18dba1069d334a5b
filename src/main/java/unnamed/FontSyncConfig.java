/*
 * Holds one static, process-wide flag that starts false, which the setter overwrites and the
 * getter returns.
 */
package unnamed;

/** Whether to load fonts sync */
@Deprecated
public class FontSyncConfig {
  private static boolean loadFontSynchronously = false;

  public static void setShouldLoadFontSynchronously(boolean shouldLoadSynchronously) {
    loadFontSynchronously = shouldLoadSynchronously;
  }

  public static boolean shouldLoadFontSynchronously() {
    return loadFontSynchronously;
  }
}
