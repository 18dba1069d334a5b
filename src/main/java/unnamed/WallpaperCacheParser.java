/*
 * Turns a cached version-response file into wallpaper entries and annotates each with local state.
 * parseUpdateCacheFile reads and parses the file and builds an entry for each static or live
 * resource. It matches each entry against the downloaded list through setDownloadState, which sets
 * updateability, paths and ids. checkDownloadingState then copies status from matching download
 * tasks. Both helpers match through List.indexOf, so they rely on the equals of WallPaperInfo and
 * DownloadInfo.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ResInitHelper;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.hitop.entity.GetVersionRspBean;
import com.hihonor.android.thememanager.utils.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class WallpaperCacheParser {
    private static void checkDownloadingState(List<WallPaperInfo> wallpapers) {
        // All tasks are fetched once and then searched for each wallpaper, instead of one query
        // per entry.
        List<DownloadInfo> listQueryAllTasks = DownloadInfo.queryAllTasks(null, null, null);
        int size = wallpapers.size();
        for (int i = 0; i < size; i++) {
            WallPaperInfo wallPaperInfo = wallpapers.get(i);
            // The probe holds only serviceId, so indexOf finds a task only if DownloadInfo.equals
            // treats such a probe as equal; the first match wins.
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.serviceId = wallPaperInfo.serviceId;
            int taskIndex = listQueryAllTasks.indexOf(downloadInfo);
            if (taskIndex != -1) {
                wallPaperInfo.status = listQueryAllTasks.get(taskIndex).status;
            }
        }
    }

    /**
     * Builds wallpaper entries from a cached version response. When isLiveWallpaper is true only resType 5
     * entries are kept, otherwise only resType 2. A null path, a missing file, empty content or
     * JSON that yields null all give an empty list.
     */
    public static ArrayList<WallPaperInfo> parseUpdateCacheFile(String cacheFilePath, boolean isLiveWallpaper) {
        File file;
        List<WallPaperInfo> listQueryDownloadedLiveWallpaper;
        ArrayList<WallPaperInfo> arrayList = new ArrayList<>();
        if (cacheFilePath == null || !(file = new File(cacheFilePath)).exists()) {
            return arrayList;
        }
        if (isLiveWallpaper) {
            // This list is queried before the file content is checked, so the lookup runs even
            // when the file later proves empty or unparsable.
            listQueryDownloadedLiveWallpaper = DownloadInfo.queryDownloadedLiveWallpaper();
        } else {
            listQueryDownloadedLiveWallpaper = DownloadInfo.queryDownloadedWallpaper();
        }
        StringBuffer fileContent = FileUtil2.getFileContent(file);
        if (TextUtils.isEmpty(fileContent)) {
            return arrayList;
        }
        GetVersionRspBean getVersionRspBean = GsonUtils.fromJson(fileContent.toString(), GetVersionRspBean.class);
        if (getVersionRspBean == null) {
            return arrayList;
        }
        List<GetVersionRspBean.ResourceListBean> resourceList = getVersionRspBean.getResourceList();
        if (resourceList != null) {
            final boolean keepLiveWallpaper = isLiveWallpaper;
            final List<WallPaperInfo> list = listQueryDownloadedLiveWallpaper;
            final File file2 = file;
            resourceList.forEach(new Consumer<GetVersionRspBean.ResourceListBean>() {
                @Override
                public final void accept(GetVersionRspBean.ResourceListBean resourceListBean) {
                    int resType = resourceListBean.getResType();
                    // Both types are built and compared against the downloaded list; the isLiveWallpaper filter
                    // is applied only afterwards.
                    if (resType == 2 || resType == 5) {
                        try {
                            WallPaperInfo wallPaperInfo = new WallPaperInfo();
                            wallPaperInfo.setTitle(resourceListBean.getTitle());
                            wallPaperInfo.setRescType(resourceListBean.getResType());
                            wallPaperInfo.setDesigner(resourceListBean.getDesignerName());
                            // An unparsable hitopId falls back to serviceId -1 instead of failing
                            // the entry.
                            wallPaperInfo.setServiceId(MathUtils3.parseInt(resourceListBean.getHitopId(), -1));
                            wallPaperInfo.setVersion(resourceListBean.getVersion());
                            setDownloadState(list, wallPaperInfo);
                            if ((resType == 5 && keepLiveWallpaper) || (resType == 2 && !keepLiveWallpaper)) {
                                arrayList.add(wallPaperInfo);
                            }
                        } catch (Exception e) {
                            // An exception drops only this entry; the cache file is deleted as a
                            // side effect of building the log message, and forEach goes on with
                            // the remaining entries already parsed in memory.
                            MiscHelper.logException(e, StringHelper.concatWithFlag("isDelete : ",
                                    ", parseUpdateCacheFile JSONException :", file2.delete()), "WallpaperJsonparseHelpe");
                        }
                    }
                }
            });
        }
        // Runs on the filtered result only, after setDownloadState, so task status is applied
        // last.
        checkDownloadingState(arrayList);
        return arrayList;
    }

    public static void setDownloadState(List<WallPaperInfo> downloadedWallpapers, WallPaperInfo wallPaperInfo) {
        // Nothing changes when there are no downloaded wallpapers or no entry.
        if (CollectionUtils.isEmpty(downloadedWallpapers) || wallPaperInfo == null) {
            return;
        }
        int downloadedIndex = downloadedWallpapers.indexOf(wallPaperInfo);
        if (downloadedIndex != -1) {
            WallPaperInfo downloaded = downloadedWallpapers.get(downloadedIndex);
            // Compares the downloaded copy with the cached entry; only the sign of the result
            // selects the branch below.
            int iPrepareInfoVersion = ResInitHelper.INSTANCE.prepareInfoVersion(downloaded, wallPaperInfo, 3);
            // Negative: the entry is marked updateable and takes the type, wallpaper path, package
            // path and package name of the downloaded copy.
            if (iPrepareInfoVersion < 0) {
                wallPaperInfo.overwriteType(downloaded.getType());
                wallPaperInfo.setUpdateable();
                wallPaperInfo.setWallpaperPath(downloaded.getWallpaperPath());
                wallPaperInfo.packagePath = downloaded.packagePath;
                wallPaperInfo.packageName = downloaded.packageName;
                return;
            }
            // Zero: the entry is not updateable and takes the downloaded package path and id.
            if (iPrepareInfoVersion == 0) {
                wallPaperInfo.clearUpdateable();
                wallPaperInfo.packagePath = downloaded.packagePath;
                wallPaperInfo.id = downloaded.id;
                return;
            }
            // A positive result leaves the entry unchanged apart from this log.
            LogUtil2.info("WallpaperJsonparseHelpe", "compareValue > 0 in setDownloadState");
        }
    }
}
