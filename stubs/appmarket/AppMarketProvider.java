/*
 * Stand-in for the app market's update query (com.hihonor.appmarket; not on this host), as the app-update
 * SDK asks it (unnamed/UpdateChecker.queryAppMarketBundle, through UpdateCallAPI.checkUpdateFromAppMarket):
 * content://com.hihonor.appmarket.commondata, call "queryAppUpdateInfo" with "packageName": compares the
 * version of that package installed on the phone with the newest version in its own catalogue and answers
 * resultCode 0 with the newer version's details in resultData (the fields UpdateChecker.parseAppInfo
 * reads), or resultCode 1 when it has nothing newer (the code the SDK gives "no update" itself).
 * Out of the box the catalogue is empty; a test publishes a version as the market's server would.
 * A test also installs the market package (with its "update_sdk" meta-data) and registers this provider.
 */
package appmarket;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppMarketProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.appmarket.commondata";
    public static final String METHOD_QUERY_APP_UPDATE_INFO = "queryAppUpdateInfo";
    public static final int RESULT_UPDATE = 0;
    public static final int RESULT_NO_UPDATE = 1;
    public static final int RESULT_BAD_REQUEST = 2;

    private static final Map<String, JSONObject> CATALOGUE = new ConcurrentHashMap<>();

    /** The market's server lists a new version of a package. */
    public static void publish(String packageName, long versionCode, String versionName, String desc,
            long apkSize, boolean forced) {
        try {
            CATALOGUE.put(packageName, new JSONObject()
                    .put("pkgName", packageName)
                    .put("versionCode", String.valueOf(versionCode))
                    .put("versionName", versionName)
                    .put("desc", desc)
                    .put("apkSize", apkSize)
                    .put("forced", forced ? "Y" : "N"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle answer = new Bundle();
        String packageName = extras == null ? null : extras.getString("packageName");
        if (!METHOD_QUERY_APP_UPDATE_INFO.equals(method) || packageName == null) {
            answer.putInt("resultCode", RESULT_BAD_REQUEST);
            answer.putString("resultMessage", "unknown request " + method);
            return answer;
        }
        long installed;
        try {
            installed = getContext().getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            installed = -1L;
        }
        JSONObject latest = CATALOGUE.get(packageName);
        if (latest == null || Long.parseLong(latest.optString("versionCode")) <= installed) {
            answer.putInt("resultCode", RESULT_NO_UPDATE);
            answer.putString("resultMessage", "no newer version of " + packageName);
            return answer;
        }
        answer.putInt("resultCode", RESULT_UPDATE);
        answer.putString("resultMessage", "success");
        answer.putString("resultData", latest.toString());
        return answer;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
