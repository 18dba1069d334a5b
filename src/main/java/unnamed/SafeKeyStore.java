/*
 * Saves and reads a per-identity string through SpUtils, logging each call. loadKey tells a
 * never-saved identity from one saved as empty and throws DataNotFoundException with a different
 * message for each.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.core.exception.DataNotFoundException;

public class SafeKeyStore {
    public static void saveKey(String identity, String videoInfo) {
        LogHelper.logValue("saveKey() called with:  identity = ", identity, ModuleSharedComponents.logger, "SafeKeyStore");
        SpUtils.setVideoInfo(identity, videoInfo);
    }

    public static String loadKey(Context context, String identity) throws DataNotFoundException {
        ModuleSharedComponents.logger.i("SafeKeyStore", "loadKey() loadKey called with:  identity =" + identity);
        // Presence is checked first, so an identity that was never saved fails before any read.
        if (!SpUtils.hasVideoKey(identity)) {
            throw new DataNotFoundException(StringConcatHelper.concat("video key not saved before.", identity));
        }
        String videoInfo = SpUtils.getVideoInfo(identity);
        // A null or empty stored value counts as missing and also throws.
        if (!TextUtils.isEmpty(videoInfo)) {
            return videoInfo;
        }
        throw new DataNotFoundException(StringConcatHelper.concat("video key is empty.", identity));
    }
}
