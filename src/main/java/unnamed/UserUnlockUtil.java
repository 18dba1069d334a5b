/*
 * Reports whether the calling user is unlocked by asking the UserManager system service; the class
 * cannot be instantiated.
 */
package unnamed;

import android.content.Context;
import android.os.UserManager;

public class UserUnlockUtil {
    private UserUnlockUtil() {
    }

    public static boolean isUserUnlocked(Context context) {
        UserManager userManager = context.getSystemService(UserManager.class);
        return userManager.isUserUnlocked();
    }
}
