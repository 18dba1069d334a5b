/*
 * Builds a fixed list of three map apps with localized labels and filters it down to those
 * installed on the device. getMapAppList calls mapsList, then keeps each entry whose package
 * isAppExist reports as installed, preserving list order. Any failure during that process is
 * logged and yields whatever was collected up to that point.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.hihonor.membercard.R;
import com.hihonor.membercard.entity.McMapEntity;

import java.util.ArrayList;
import java.util.List;

public class MapAppUtils {
    public static final String TENGXUN_MAP = "com.tencent.map";

    public static List<McMapEntity> getMapAppList(Context context) {
        // Created outside the try block so a failure part way through still returns the entries
        // added before it; if building the list fails, the result is empty.
        ArrayList arrayList = new ArrayList();
        try {
            List<McMapEntity> mapsList = mapsList(context);
            for (int i = 0; i < mapsList.size(); i++) {
                if (isAppExist(context, mapsList.get(i).getPackageName())) {
                    arrayList.add(mapsList.get(i));
                }
            }
        } catch (Exception e) {
            McCardLogger.error(e);
        }
        return arrayList;
    }

    /**
     * Despite the annotations, a null context returns false instead of throwing.
     */
    public static boolean isAppExist(@NonNull Context context, @NonNull String packageName) {
        if (context != null) {
            try {
                PackageManager packages = context.getPackageManager();
                if (packages != null) {
                    // Flag value 0 requests no extra application info; only whether the lookup
                    // succeeds matters here.
                    return packages.getApplicationInfo(packageName, 0) != null;
                }
                return false;
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is not installed is logged and reported as absent, not thrown.
                McCardLogger.e("isAvilibleUitls", e, "PackageManager.NameNotFoundException");
                return false;
            }
        }
        return false;
    }

    /**
     * Requires a non-null context, because each label is read from its resources. The entries are
     * always in the same order and are not filtered.
     */
    public static List<McMapEntity> mapsList(Context context) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new McMapEntity(context.getResources().getString(R.string.map_tencent), TENGXUN_MAP));
        arrayList.add(new McMapEntity(context.getResources().getString(R.string.map_baidu), "com.baidu.BaiduMap"));
        arrayList.add(new McMapEntity(context.getResources().getString(R.string.map_autonavi), "com.autonavi.minimap"));
        return arrayList;
    }
}
