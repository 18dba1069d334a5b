/*
 * Finds the downloaded update file and turns it into a content URI, then starts an installer
 * activity on it. A missing file or any exception gives false instead of throwing.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.File

/**
 * Opens the system package installer for the app update that AppUpdateManager downloaded
 * (ipspace.apk in the external files dir), shared through the app's FileProvider.
 */
object ApkInstaller {
    private const val TAG = "ApkInstaller"
    private const val APK_NAME = "ipspace.apk"

    @JvmStatic
    fun installApk(context: Context): Boolean {
        return try {
            val file = File(context.getExternalFilesDir(null), APK_NAME)
            if (!file.exists()) {
                ModuleSharedComponents.logger.w(TAG, "installApk: no apk at $file")
                // This return leaves installApk itself, not just the try expression.
                return false
            }
            // getUriForFile throws when the file is outside the provider's configured paths; the
            // catch turns that into false.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "installApk failed", e)
            false
        }
    }
}
