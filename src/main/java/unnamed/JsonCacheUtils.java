package unnamed;

import android.text.TextUtils;

import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.FileUtil2;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class JsonCacheUtils {
    /**
     * Save the JSON data corresponding to the key.
     *
     * @param key        The key is the key.
     * @param orginalKey Cache key corresponding to the cache file.
     * @param jsonData   JSON data
     */
    public static void cacheJsonData(String key, String orginalKey, String jsonData) {
        // Proceeds if either key is non-empty; a null one is concatenated as the text "null" in
        // the combined key.
        if (TextUtils.isEmpty(key) && TextUtils.isEmpty(orginalKey)) {
            return;
        }
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        File cacheFile = getCacheFile(key, orginalKey);
        cacheJsonData(cacheFile, jsonData);
    }

    /**
     * Plain concatenation, so ("ab","c") and ("a","bc") resolve to the same cache file.
     */
    public static File getCacheFile(String key, String originalKey) {
        //key is unmeaning.use them to Distinguish different pages.
        return getCacheFile(key + originalKey);
    }

    //get file to save or read json data from file
    public static File getCacheFile(String key) {
        // The file name is the hashed key, placed directly in the app's files directory.
        String cacheKey = ThemeHelper.hashKeyForDisk(key);
        File rootDirectory = ThemeManagerApp.getApp().getFilesDir();
        return new File(rootDirectory, cacheKey);
    }

    public static boolean cacheJsonData(File cacheFile, String jsonData) {
        if (TextUtils.isEmpty(jsonData) || cacheFile == null) {
            return false;
        }
        try {
            // Data goes to a sibling ".tmp" file that is then renamed onto the cache file; true
            // means no IOException was thrown.
            String tempPath = cacheFile.getCanonicalPath() + ".tmp";
            FileUtilsEx.stringToFile(tempPath, jsonData);
            File temFile = new File(tempPath);
            FileUtil2.renameFile(temFile, cacheFile);
            return true;
        } catch (IOException e) {
            try {
                LogUtil2.error("oc2", "cacheJsonData failure cacheFile=" + cacheFile.getCanonicalPath());
            } catch (IOException e1) {
                LogUtil2.error("oc2", "cacheFile.getCanonicalPath() IOException");
            }
        }
        return false;
    }

    // delete JSON cache data corresponding to the key
    public static void deleteJsonCacheData(String key, String orginalKey) {
        // Unlike caching, deleting requires both keys to be non-empty.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(orginalKey)) {
            return;
        }
        File cacheFile = getCacheFile(key, orginalKey);
        FileUtil2.deleteFile(cacheFile);
    }


    public static String generateJsonData(String key, String orginalKey) {
        if (TextUtils.isEmpty(key) && TextUtils.isEmpty(orginalKey)) {
            return "";
        }
        StringBuffer jsonStr = FileUtil2.getFileContent(getCacheFile(key, orginalKey));
        return jsonStr.toString();
    }

   /**
     * True if the cache file is outdate. If yes, delete the file
     *
     * @param cacheFile file
     * @param cacheTime overduetime
     */
    public static boolean isCacheFileOverDue(File cacheFile, long cacheTime) {
        // A null file counts as overdue. A missing file returns true without deleting anything.
        if (cacheFile == null) {
            return true;
        }
        if (cacheFile.exists()) {
            // A cacheTime of 0 means the file never expires.
            if (cacheTime == 0) {
                return false;
            }
            Date nowDate = new Date();
            long nowTimes = nowDate.getTime();
            long fileTimes = cacheFile.lastModified();
            // Fresh only if modified strictly in the past and younger than cacheTime; e.g.
            // cacheTime 60000 and age 30000 is fresh. A future timestamp counts as expired and the
            // file is deleted.
            if (nowTimes > fileTimes && nowTimes - fileTimes < cacheTime) {
                return false;
            }
            boolean isDelete = cacheFile.delete();
            ExceptionLogger2.p("isCacheFileOverDue -- isDelete:", "oc2", isDelete);
        }
        return true;
    }
}
