/*
 * Keeps process-wide static slots for two token refresh callbacks, one for the login token and one
 * for the SDK token, each with its own atomic busy flag. A caller claims a refresh through the
 * matching tryStart method, and only one thread can win it until the flag is cleared again through
 * the matching setter.
 */
package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.api.account.LoginResultBean;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GlobalTokenRefresherHolder {
   private static volatile TokenRefresher refresher = null;
   private static volatile SdkTokenRefresher sdkTokenRefresher = null;

   private static final AtomicBoolean refreshing = new AtomicBoolean(false);
   private static final AtomicBoolean sdkTokenRefreshing = new AtomicBoolean(false);

   public static TokenRefresher get() {
      return refresher;
   }

   public static SdkTokenRefresher getSdkTokenRefresher() {
      return sdkTokenRefresher;
   }

   public static boolean isRefreshing() {
      return refreshing.get();
   }

   public static boolean isSdkTokenRefreshing() {
      return sdkTokenRefreshing.get();
   }

   /**
    * The first non-null refresher stored stays in place, and later calls are only logged. Storing
    * null leaves the slot open for a later call.
    */
   public static void set(final TokenRefresher newRefresher) {
      ModuleSharedComponents.logger.i("GlobalTokenRefresherHolder", "set refresher: " + newRefresher);
      if (refresher == null) {
         refresher = newRefresher;
      }

   }

   public static void setRefreshing(boolean refreshing) {
      GlobalTokenRefresherHolder.refreshing.set(refreshing);
   }

   /**
    * Unlike set, this overwrites any SDK refresher already stored, even with null.
    */
   public static void setSdkTokenRefresher(SdkTokenRefresher newRefresher) {
      sdkTokenRefresher = newRefresher;
   }

   public static void setSdkTokenRefreshing(boolean refreshing) {
      sdkTokenRefreshing.set(refreshing);
   }

   /**
    * Returns true only when the flag was false. The winner must later call setRefreshing(false),
    * or every later attempt keeps failing.
    */
   public static boolean tryStartRefreshing() {
      return refreshing.compareAndSet(false, true);
   }

   /**
    * 尝试开始SDK Token刷新，通过CAS确保只有一个刷新操作
    * @return true表示成功获取刷新权限，false表示已有刷新操作正在进行
    */
   public static boolean tryStartSdkTokenRefreshing() {
      return sdkTokenRefreshing.compareAndSet(false, true);
   }

   public interface SdkTokenRefresher {
      boolean refreshSdkToken();
   }

   public interface TokenRefresher {
      LoginResultBean refreshToken();
   }
}
