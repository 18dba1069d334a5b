/*
 * Media scanner completion callback that hands the scanned path and its resulting Uri to
 * AICloudShareUtils for logging.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        // The argument order is swapped here: the Uri goes first, then the path.
        AICloudShareUtils.logMediaScanned(uri, str);
    }
}
