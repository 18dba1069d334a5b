/*
 * Installs a lockscreen theme by unzipping a stream into a freshly emptied directory and then
 * writing a success marker, and reads values such as the lock name back from that directory's
 * lockInfo.xml. A read goes through the File overload, which turns the directory into a canonical
 * path ending in "/", and then through the String overload, which returns "" unless the marker
 * exists. applyTheme must finish before getLockName can return anything but an empty string.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import com.velvotia.framework.cfg.FrameworkCfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ThemeUtils2 {
    public static final String TAG = "ThemeUtils";

    // Reads the text of the named tag from lockInfo.xml, only if the theme was fully applied
    private static String getLockInfoAttrByName(Context context, String dirPath, String attrName) {
        InputStream inputStream = null;
        try {
            // If the canonical path failed, dirPath is null and this checks a file named
            // "nullsuccess", which normally does not exist, so "" is returned.
            if (!new File(dirPath + "success").exists()) {
                return "";
            }
            inputStream = new FileInputStream(new File(dirPath + "lockInfo.xml"));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            // In XmlPullParser, event 1 is END_DOCUMENT and 2 is START_TAG; the loop stops at the
            // first tag whose name matches ignoring case, so later duplicate tags are ignored.
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                if (eventType == 2 && parser.getName() != null && parser.getName().equalsIgnoreCase(attrName)) {
                    // Returns the text content of the matching element, and the finally block
                    // still closes the stream.
                    return parser.nextText();
                }
            }
        } catch (Exception e) {
            // Parse and I/O errors are logged and fall through to the empty-string return.
            AppLogger.getInstance().e(TAG, "getLockInfoAttrByName error: " + AppLogger.printException(e));
        } finally {
            // Runs on every path, including the early returns, and errors while closing are
            // ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return "";
    }

    public static String getLockName(Context context) {
        return getLockName(context, FrameworkCfg.getDirGetter().getDir(context, "lockscreen"));
    }

    public static String getLockName(Context context, File file) {
        return getLockInfoAttrByName(context, file, "LockName");
    }

    private static String getLockInfoAttrByName(Context context, File file, String attrName) {
        String dirPath;
        try {
            dirPath = file.getCanonicalPath() + "/";
        } catch (Throwable th) {
            AppLogger logger = AppLogger.getInstance();
            LogHelper.logThrowable(th, new StringBuilder("getLockInfoAttrByName e ="), logger, TAG);
            dirPath = null;
        }
        return getLockInfoAttrByName(context, dirPath, attrName);
    }

    public static boolean applyLockscreen(Context context, InputStream inputStream) {
        return applyTheme(context, inputStream, FrameworkCfg.getDirGetter().getDir(context, "lockscreen"));
    }

    public static boolean applyTheme(Context context, InputStream inputStream, File file) {
        // Deleting first also removes any old success marker, so after a failed unzip readers get
        // "".
        FileUtils5.deleteFile(file);
        FileUtils5.mkdirs(file);
        if (!FileUtils5.unzipFile(inputStream, file)) {
            return false;
        }
        try {
            // Marker file checked before reading lockInfo.xml
            FileUtils5.createNewFile(new File(file.getAbsoluteFile() + "/success"));
            return true;
        } catch (Throwable th) {
            // If the marker cannot be created the theme counts as not applied, even though its
            // files were unpacked.
            return false;
        }
    }
}
