/*
 * Creates a media player control by choosing between two AVFoundationPlayer constructors based on
 * the installed version code of a fixed package, then wraps the player in a delegate.
 * getPackageVersionCode supplies that version and turns every failure into -1.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.mcs.media.avfoundation.player.AVFoundationPlayer;

public class PlayerFactory {
    public static final int AVFOUNDATION_NETWORK_STREAM_USE_CURL = 1000000115;
    public static final String AVFOUNDATION_PACKAGE_NAME = "com.hihonor.mcs.media.avfoundation";
    public static final int AVFOUNDATION_SET_SURFACE_RET_VERSION_CODE_STAGE_2 = 900100019;
    /**
     * Holds the most recently created player; each createPlayer call overwrites it.
     */
    private static AVFoundationPlayer sPlayer;

    public static com.hihonor.mcs.media.player.PlayerControl createPlayer(Context context) {
        // A missing package or a failed lookup yields -1, which falls below the threshold and
        // selects the no-argument constructor. For example, 800100005 takes that path, while
        // 800100006 passes the context.
        if (getPackageVersionCode(context, "com.hihonor.mcs.media.avfoundation") < 800100006) {
            sPlayer = new AVFoundationPlayer();
        } else {
            sPlayer = new AVFoundationPlayer(context);
        }
        return new com.hihonor.mcs.media.player.AVFoundationPlayerDelegate(sPlayer);
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        // A null context or a null or empty name returns -1 without querying PackageManager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return -1;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("i2", " isSupportFunction name not found exception");
            return -1;
        } catch (Exception e) {
            Log.i("i2", " isSupportFunction exception e " + e.getMessage());
            return -1;
        }
    }
}
