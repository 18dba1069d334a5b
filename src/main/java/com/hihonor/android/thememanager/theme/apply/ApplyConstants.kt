/*
 * Builds the fixed cache directory paths used during apply, each ending in a separator. themeCache
 * and themeTest sit under the app's internal cache, and ThemeZip under its external cache. The
 * values are computed once, when ApplyConstants is first accessed.
 */
package com.hihonor.android.thememanager.theme.apply

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import java.io.File
import unnamed.LogHelper2

object ApplyConstants {
    val themeCache = LogHelper2.concat(
        FileUtil2.getFileCanonicalPath(
            ThemeManagerApp.app.cacheDir
        ), File.separator, "themeCache", File.separator
    )
    val themeTest = LogHelper2.concat(
        FileUtil2.getFileCanonicalPath(
            ThemeManagerApp.app.cacheDir
        ), File.separator, "themeTest", File.separator
    )
    val themeZip = LogHelper2.concat(
        FileUtil2.getFileCanonicalPath(
            ThemeManagerApp.app.externalCacheDir
        ), File.separator, "ThemeZip", File.separator
    )
}
