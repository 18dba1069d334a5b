/*
 * Static helpers for role and avatar checks: one reads two preference keys and logs both results,
 * and the other two classify an integer role type.
 */
package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class AvatarRoleUtils {
    public static boolean checkInToUserSelectedAvatar() {
        boolean containKey = PreferenceUtil.containKey("PENDANT_ENABLED");
        boolean containKey2 = PreferenceUtil.containKey("wallpaper_is_exits");
        ModuleSharedComponents.logger.i(
                "RoleUtil",
                TypedDispatcher.concatStringBooleanStringBoolean("checkInToUserSelectedAvatar containKeyPendant: ", containKey, ",containKeyWallPaper: ", containKey2)
        );
        // True when either key exists, so only one of the two settings needs to be present.
        return containKey || containKey2;
    }

    public static boolean isGodRoleType(int type) {
        return type == 10131;
    }

    public static boolean isRealityType(int type) {
        // Tests the first digit of the decimal form: 2051 and 2 pass, and 12 fails. Zero and
        // negative numbers fail before the string is built.
        return type > 0 && String.valueOf(type).startsWith("2");
    }
}
