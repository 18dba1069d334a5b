/*
 * Builds upload requests for the app's logs and packs those logs into one archive. zipLogFiles
 * flushes the logger and compresses every .log under the external files log directory into a
 * sibling .zip. It then keeps the newest archives up to 10 MB in total, copies them into a folder
 * under tmpUpload, zips that folder and deletes it. autoUploadFile works on its own: it builds a
 * JSON parameter from the time, upload type and account ID and hands it to uploadFile, which sends
 * it asynchronously on the IO scheduler.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.core.util.ContextUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.Deflater;

import org.json.JSONObject;

public class LogUploadManager {
    public static final int BUG_REPORT_UPLOAD_LOG = 1;
    /**
     * Checked by substring containment: the suffix of a file name from its last dot is accepted if
     * it occurs anywhere in this string, so both ".log" and ".zip" match.
     */
    private static final String LOG_FILE_EXT = ".log|.zip";
    // 上传日志文件目录
    private static final String LOG_UPLOAD_TMP_DIR = "tmpUpload";
    // 日志总大小限制
    private static final long LOG_ZIP_SIZE = 10 * 1024 * 1024;

    /**
     * 自动上传日志文件
     */
    public static String autoUploadFile(int uploadType) {
        try {
            String sharedId = SpUtils.getAccountID();
            String nowTime = String.valueOf(System.currentTimeMillis());
            // For uploadType 1 this gives currentMillis_1_accountId.
            String logUUID = nowTime + "_" + uploadType + "_" + sharedId;
            JSONObject json = new JSONObject();
            json.put("uuID", logUUID);
            // userID gets the same composite string, not the bare account ID.
            json.put("userID", logUUID);
            // The uploadType field is always ConfigKeys2.ONE; the method argument appears only
            // inside the uuID string.
            json.put("uploadType", ConfigKeys2.ONE);
            String param = json.toString();
            // The parameter is returned even when uploadFile returns early for no network or an
            // empty param.
            uploadFile(param);
            ModuleSharedComponents.logger.i("UploadMgr", "autoUploadFile paramStr ： " + param);
            return param;
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("UploadMgr", "", e);
            // Any failure, such as a JSON error, is logged and gives an empty string instead of
            // throwing.
            return "";
        }
    }

    /**
     * Copies each selected archive into tmpUpload/fileName and prefixes the copy with its parent
     * directory's name. Same-named files from different subdirectories therefore don't overwrite
     * each other; for example, main/app.zip becomes main_app.zip.
     */
    private static File copyZippedLogFiles(List<File> logs, String fileName) throws IOException {
        File logsTargetDir = new File(getLogUploadTempDirPath(), fileName);
        // Throws only when the directory is missing and cannot be created.
        if (!logsTargetDir.exists() && !logsTargetDir.mkdirs()) {
            throw new IOException("mkdir failed: " + logsTargetDir.getCanonicalPath());
        }
        ModuleSharedComponents.logger.i("UploadMgr", "copyZippedLogFiles: " + logsTargetDir.getCanonicalPath());
        for (File file : logs) {
            final File parent = file.getParentFile();
            final String processId;
            if (parent == null) {
                ModuleSharedComponents.logger.i("UploadMgr", "copyZippedLogFiles: " + file);
                // A file without a parent gets a nanoTime-based prefix so its copy name is still
                // distinct.
                processId = "process_x_" + System.nanoTime();
            } else {
                processId = parent.getName();
            }
            String zipPath = logsTargetDir.getCanonicalPath() + "/" + processId + "_" + file.getName();
            ModuleSharedComponents.logger.i("UploadMgr", "copyZipFile path : " + zipPath);
            FileUtils6.copyFile(file, new File(zipPath));
        }
        return logsTargetDir;
    }

    private static void flushLog() {
        ModuleSharedComponents.logger.flush();
    }

    private static String getAppLogDirPath() {
        String logDir = "";
        try {
            // getExternalFilesDir can return null; the resulting exception is caught, and an empty
            // path is returned, which getFileList treats as nothing to scan.
            logDir = ContextUtil.getContext().getExternalFilesDir("").getCanonicalPath() + "/log";
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("UploadMgr", e.getMessage());
        }
        return logDir;
    }

    /**
     * Walks the directory tree recursively, adding matching files to the caller's list and
     * returning that same list.
     */
    private static List<File> getFileList(String strPath, String fileExtNames, List<File> filelist) throws IOException {
        // An empty path or null list leaves the list unchanged.
        if (TextUtils.isEmpty(strPath) || filelist == null) {
            return filelist;
        }
        ModuleSharedComponents.logger.i("UploadMgr", "getFileList path " + strPath + " ,fileExtNames " + fileExtNames + " ," + "fileList size : " + filelist.size());
        File dir = new File(strPath);
        if (!dir.exists()) {
            LogHelper.logConcat("path not exist: ", strPath, ModuleSharedComponents.logger, "UploadMgr");
            return filelist;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length <= 0) {
            ModuleSharedComponents.logger.e("UploadMgr", "getFileList files == null || files.length <= 0 return ");
            return filelist;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                getFileList(file.getCanonicalPath(), fileExtNames, filelist);
            } else {
                String fileName = file.getName();
                int dotIndex = fileName.lastIndexOf(".");
                // Names without a dot are skipped; otherwise the suffix from the last dot, e.g.
                // ".zip", is checked against the extension string.
                if (dotIndex >= 0 && fileExtNames.contains(fileName.substring(dotIndex))) {
                    filelist.add(file);
                    ModuleSharedComponents.logger.i("UploadMgr", "getFileList add:" + file.getCanonicalPath());
                }
            }
        }
        return filelist;
    }

    private static String getLogUploadTempDirPath() {
        String tmpDir = "";
        try {
            // On failure the path stays empty.
            tmpDir = ContextUtil.getContext().getExternalFilesDir("").getCanonicalPath() + "/" + LOG_UPLOAD_TMP_DIR;
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("UploadMgr", e.getMessage());
        }
        return tmpDir;
    }

    /**
     * Takes files in list order while the running total stays within the limit, and stops at the
     * first file that would exceed it, even if later ones would fit. With a 10 MB limit and sizes
     * 4, 5, 3 MB it keeps 4 and 5 (9 MB) and stops at 3 (12 MB).
     */
    private static List<File> selectLogsWithSizeLimitation(List<File> logFiles, long sizeLimitation) {
        final List<File> finalList = new ArrayList<>();
        long totalSize = 0;
        for (File file : logFiles) {
            if (totalSize + file.length() > sizeLimitation) {
                ModuleSharedComponents.logger.w("UploadMgr", "selectLogsWithSizeLimitation reach limitation. other file ignored.");
                break;
            }
            finalList.add(file);
            totalSize += file.length();
        }
        ModuleSharedComponents.logger.i("UploadMgr", "selectLogsWithSizeLimitation size : " + finalList.size() + " , 文件总大小(MB): " + FileUtils6.formatFileSize(totalSize));
        return finalList;
    }

    public static void uploadFile(String param) {
        // Without a network the call returns without attempting the upload.
        if (ContextUtil.getApp().getNetworkMonitor().isNetworkNotAvailable()) {
            ModuleSharedComponents.logger.e("UploadMgr", "uploadFile  isNetworkNotAvailable ------------- return");
            return;
        }
        // Stops here when logIfEmpty returns true for param.
        if (LogUtils.logIfEmpty(ModuleSharedComponents.logger, "uploadFile param : ", param, "UploadMgr", param)) {
            return;
        }
        ModuleSharedComponents.logger.i("UploadMgr", "uploadFile: ");
        // Subscription and result both run on the IO scheduler; the outcome is only logged, and
        // callers get no result.
        ContextUtil.getApp().getAppApiActor().uploadLog(
                param
        ).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Boolean success) {
                ModuleSharedComponents.logger.i("UploadMgr", "uploadFile end, success=" + success);
            }

            @Override
            public void onError(Throwable e) {
                ModuleSharedComponents.logger.e("UploadMgr", "uploadFile failed", e);
            }
        });
    }

    private static File zipAllLogFiles(String fileName, File allLogs) throws IOException {
        // The archive is placed beside the folder, so folder tmpUpload/report becomes
        // tmpUpload/report.zip.
        String zipPath = allLogs.getParentFile().getCanonicalPath() + "/" + fileName + ".zip";
        ModuleSharedComponents.logger.i("UploadMgr", "zipAllLogFiles path : " + zipPath);
        File zipFile = new File(zipPath);
        ZipUtils.zipFile(allLogs, zipFile);
        return zipFile;
    }

    /**
     * @param fileName 文件名
     * @return 返回压缩后的zip文件
     * @throws IOException IO异常
     */
    @WorkerThread
    public static File zipLogFiles(String fileName) throws IOException {
        // This is the same path zipAllLogFiles produces, so any archive from an earlier run is
        // deleted first.
        final File tmpZipFile = new File(getLogUploadTempDirPath(), CommonHelper.concat(fileName, ".zip"));
        if (tmpZipFile.exists()) {
            final boolean del = tmpZipFile.delete();
            ModuleSharedComponents.logger.i("UploadMgr", "zipAllLogFiles del exists:" + tmpZipFile + ", " + del);
        }

        // Flushing and then waiting 500 ms lets buffered log output reach the files before they
        // are scanned and compressed.
        flushLog();
        SystemClock.sleep(500);

        List<File> logFiles = zipLogFilesOfDir(getAppLogDirPath());

        // These failures throw IllegalStateException, which is unchecked, not IOException.
        if (logFiles.isEmpty()) {
            ModuleSharedComponents.logger.d("UploadMgr", "zipLogFiles: no log files.");
            throw new IllegalStateException("no log files.");
        }

        // sort
        Collections.sort(logFiles, new FileUtils6.NewestFirstComparator());

        // Because the list is sorted newest first, the size limit drops the oldest archives first.
        List<File> zipList = selectLogsWithSizeLimitation(logFiles, LOG_ZIP_SIZE);
        // Since logFiles is non-empty here, this only happens when the newest archive alone
        // exceeds 10 MB.
        if (zipList.isEmpty()) {
            ModuleSharedComponents.logger.d("UploadMgr", "zipLogFiles: larger than limitation");
            throw new IllegalStateException("single log file size larger than limitation!");
        }
        // 拷贝到一个目录
        final File tempFolder = copyZippedLogFiles(zipList, fileName);
        // The returned archive stays in tmpUpload after the folder is deleted; the caller owns it.
        File zipAllLogFiles = zipAllLogFiles(fileName, tempFolder);
        // 删除临时目录
        FileUtils6.deleteFolder(tempFolder.getCanonicalPath());
        return zipAllLogFiles;
    }

    /**
     * Compresses each .log found into a .zip beside it at best compression and collects those
     * archives along with existing .zip files; the original .log files stay in place.
     */
    private static List<File> zipLogFilesOfDir(String sdCardDir) throws IOException {
        ModuleSharedComponents.logger.i("UploadMgr", "zipLogFilesOfDir path : " + sdCardDir);
        List<File> list = new ArrayList<>();
        getFileList(sdCardDir, LOG_FILE_EXT, list);
        List<File> logFiles = new ArrayList<>();
        for (File file : list) {
            String fileName = file.getName();
            if (fileName.endsWith(".log")) {
                // Replaces every ".log" in the canonical path, e.g. /x/a.log becomes /x/a.zip.
                String zipFileName = file.getCanonicalPath().replace(".log", ".zip");
                ModuleSharedComponents.logger.i("UploadMgr", "zip file:" + zipFileName);
                File zip = new File(zipFileName);
                ZipUtils.zipFile(file, zip, Deflater.BEST_COMPRESSION);
                // Path-based File equality keeps a .zip that was both listed and just produced
                // from appearing twice.
                if (!logFiles.contains(zip)) {
                    logFiles.add(zip);
                }
            } else if (fileName.endsWith(".zip") && !logFiles.contains(file)) {
                logFiles.add(file);
            }
        }
        ModuleSharedComponents.logger.d("UploadMgr", "zipLogFilesOfDir: done.");
        return logFiles;
    }
}
