/*
 * Converts PNG images into ASTC-compressed KTX files through a native encoder and caches the
 * results under the app's external files directory. The native library loads once in the static
 * block; if that fails, every conversion returns false. syncParsePng2Astc(String) is the core
 * path: it checks the input, derives the cache file from getAstcPath, skips the work when a
 * non-empty file is already there, and otherwise calls convert. The list overload,
 * asyncParsePng2Astc and parsePngToAstcBoxed all end in that method, while queryAstc looks up the
 * same cache path without converting.
 */
package com.wx.desktop.core.utils;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.core.util.ContextUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import unnamed.CommonHelper;
import unnamed.CommonUtils2;
import unnamed.FileUtils6;
import unnamed.Md5Utils;

public class ASTCHelper {
    /**
     * Set only by the static block, and only when loadLibrary returns normally.
     */
    private static boolean libraryLoaded = false;
    private static final String TAG = "ASTCHelper";

    static {
        // Catching Throwable also covers UnsatisfiedLinkError, so a missing library leaves the
        // class loadable with the flag still false.
        try {
            // 加载本地库
            System.loadLibrary("astc_encoder");
            libraryLoaded = true;
        } catch (Throwable th) {
            ModuleSharedComponents.logger.e(TAG, "load library astc failed", th);
        }
    }

    public static native int toKtx(String pngPath, String ktxPath, boolean verbose);
    public static native int toKtxWithConfig(String pngPath, String ktxPath, int blockX, int blockY, int blockZ, float threshold, boolean verbose);

    /**
     * Result codes of the native calls; convert checks only for SUCCESS.
     */
    public static final int SUCCESS = 0;
    public static final int CONFIG_INIT_FAILED = 1;
    public static final int CONTEXT_ALLOC_FAILED = 2;
    public static final int IMAGE_LOAD_FAILED = 3;
    public static final int COMPRESS_FAILED = 4;
    public static final int STORE_FAILED = 5;
    public static final int INVALID_PARAMS = 6;

    /**
     * 将png图片压缩为astc
     * @return 是否转换成功
     */
    public static boolean syncParsePng2Astc(String pngPath) {
        if (!libraryLoaded) {
            ModuleSharedComponents.logger.d(TAG, "parse astc failed: load so error");
            return false;
        }
        if (!CommonUtils2.fileExists(pngPath)) {
            ModuleSharedComponents.logger.d(TAG, "parse astc failed: png not exists " + pngPath);
            return false;
        }
        File astcFile = getAstcPath(pngPath);
        // A non-empty file counts as already converted. A zero-length file is treated as missing
        // and is regenerated.
        if (astcFile.exists() && astcFile.length() > 0) {
            try {
                ModuleSharedComponents.logger.d(TAG, "don't parse, astc exits:" + astcFile.getCanonicalPath());
            } catch (IOException e) {
                ModuleSharedComponents.logger.d(TAG, "astcFile " + e.getMessage());
            }
            return true;
        }
        try {
            long startTime = System.currentTimeMillis();
            File file = astcFile.getParentFile();
            // A parent is needed so the output directory can be created before the native encoder
            // writes into it.
            if (file == null) {
                ModuleSharedComponents.logger.d(TAG, "parse astc failed: get parent dir error " + pngPath);
                return false;
            }
            file.mkdirs();
            boolean ret = convert(pngPath, astcFile.getCanonicalPath());
            ModuleSharedComponents.logger.d(TAG, "parse astc:" + astcFile.getCanonicalPath() + ", result:" + ret + ", cost=" + (System.currentTimeMillis() - startTime));
            if (ret) {
                // Even when the encoder reports success, the output file must exist and be
                // non-empty to count.
                return astcFile.exists() && astcFile.length() > 0;
            } else {
                return false;
            }
        } catch (Throwable th) {
            ModuleSharedComponents.logger.e(TAG, "convert png to astc/ktx error", th);
        }
        return false;
    }

    public static void syncParsePng2Astc(List<String> pngList) {
        if (pngList == null || pngList.isEmpty()) {
            return;
        }
        ModuleSharedComponents.logger.d(TAG, "start syncParsePng2Astc");
        List<CompletableFuture<Boolean>> futureList = new ArrayList<>();
        // Each PNG starts its own async task, so the conversions run in parallel.
        for (int index = 0; index < pngList.size(); index++) {
            String png = pngList.get(index);
            CompletableFuture<Boolean> future = ASTCHelper.asyncParsePng2Astc(png);
            futureList.add(future);
        }
        if (!futureList.isEmpty()) {
            try {
                CompletableFuture<Void> tasksCompleted = CompletableFuture.allOf(futureList.toArray(new CompletableFuture[0]));
                // Waits up to 6000 ms for all tasks together. A timeout or task failure is only
                // logged, unfinished tasks keep running, and the individual results are never
                // read.
                tasksCompleted.get(6000, TimeUnit.MILLISECONDS);
            } catch (Throwable th) {
                ModuleSharedComponents.logger.e(TAG, "catch exception of batch parse astc" + th);
            }
        }
    }

    public static Boolean parsePngToAstcBoxed(String png) {
        return parseAstcBoxedTask(png);
    }

    public static CompletableFuture<Boolean> asyncParsePng2Astc(String png) {
        // supplyAsync without an executor runs on the common ForkJoinPool.
        return CompletableFuture.supplyAsync(() -> parseAstcBoxedTask(png));
    }

    private static Boolean parseAstcBoxedTask(String png) {
        return syncParsePng2Astc(png);
    }

    /**
     * 压缩生成astc
     * @param pngPath png文件位置
     * @param outPath ktx文件输出位置
     * @return 是否生成完成
     */
    public static boolean convert(String pngPath, String outPath) {
        int ret = ASTCHelper.toKtx(pngPath, outPath,false);
        return ret == SUCCESS;
    }

    private static File getAstcPath(String pngPath) {
        File pngFile = new File(pngPath);
        String basePng = FileUtils6.getNameWithoutExtension(pngFile);

        File file = new File(ContextUtil.getContext().getExternalFilesDir(null),
                CommonHelper.concatThree("ipspace/ktx/", basePng, "_").append(Md5Utils.getMD5(pngPath)).toString());
        ModuleSharedComponents.logger.i(TAG, "getAstcPath: pngPath=" + pngPath);
        return new File(file, pngFile.length() + ".ktx");
    }

    /**
     * Requires the PNG to be an existing regular file. It returns the cached KTX only when that
     * file is non-empty, otherwise null, and never starts a conversion.
     */
    public static File queryAstc(String pngPath) {
        File png = new File(pngPath);
        if (!png.exists() || !png.isFile()) {
            ModuleSharedComponents.logger.d(TAG, "queryAstc: png文件不存在 " + pngPath);
            return null;
        }
        File file = getAstcPath(pngPath);
        if (file.exists() && file.length() > 0) {
            return file;
        }
        return null;
    }
}
