/*
 * Applies a video as a live wallpaper to the home screen, the lock screen or both.
 * applyLiveWallpaper runs a launcher task and a lock task on RxJava io threads and zips their two
 * Boolean results into one LiveWallpaperApplyInfo, which is delivered on the main thread. Each
 * apply path copies the video through filterAudioFromMp4, writes an XML descriptor and regenerates
 * a corrupted cover from the video. It then copies the cover into place, updates thumbnails and
 * module info, and finally hands over to the wallpaper engine or notifies the system UI. Failures
 * at key steps report a numeric code through ApplyMetricsHelper and return false instead of
 * throwing.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;
import android.util.Xml;

import com.hihonor.android.arch.utils.MagicVersionUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.common.ZipUtils;
import com.hihonor.android.thememanager.theme.guide.LockScreenGuideManager;
import com.hihonor.android.thememanager.wallpaper.WallpaperGenerateHelper;
import com.hihonor.android.thememanager.wallpaper.bean.LiveWallpaperApplyInfo;
import com.hihonor.android.thememanager.wallpaper.thumb.SystemWallpaperManager;
import com.hihonor.android.thememanager.wallpaper.thumb.WallpaperGeneratorHelper;
import com.hihonor.common.engine.CommonEngine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.function.Consumer;

import org.xmlpull.v1.XmlSerializer;

public class LiveWallpaperApplier {
    /**
     * The lock screen is applied only for types 2 and 3; any other type emits true, meaning there
     * is nothing to do. Exactly one value is emitted, followed by completion.
     */
    public static void applyLockWallpaperSafely(int applyType, Context context, String srcVideoPath, String coverPath, boolean needSound, WallPaperInfo wallPaperInfo, ObservableEmitter<Boolean> subscriber) {
        if (applyType == 2 || applyType == 3) {
            subscriber.onNext(applyLP2Lock(context, srcVideoPath, coverPath, needSound, wallPaperInfo, applyType));
        } else {
            subscriber.onNext(true);
        }
        subscriber.onComplete();
    }

    /**
     * Returns the engine's setDynamicWallpaper result. The earlier file steps only log their
     * results, so a failed video copy or manifest write does not by itself make this return false.
     */
    public static boolean applyLP2Launcher(Context context, String srcVideoPath, String coverPath, boolean needSound, WallPaperInfo wallPaperInfo, int applyType) {
        Logger.info("VideoWallpaperApplyHelper", "applyLP2Launcher");
        // The destination is always livewallpaper.mp4 in the wallpaper skin directory. When the
        // source already is that file the copy is skipped, since reading and writing the same path
        // at once would clobber the source.
        String videoPath = StringBuilderHelper.appendToString(new StringBuilder().append(ThemeConstants.PATH_DATA_SKIN_WALLPAPER), File.separator, "livewallpaper.mp4");
        if (!TextUtils.equals(videoPath, srcVideoPath)) {
            LogHelper.logResult("applyLP2Launcher :  copyVideoResult : ", "VideoWallpaperApplyHelper", filterAudioFromMp4(srcVideoPath, videoPath));
        }
        // Permissions are widened for the whole directory after the video lands but before the
        // manifest and tag files exist. Those two files get their own empowerToFile calls below.
        FileUtil2.setPermissionForAllFile(ThemeConstants.PATH_DATA_SKIN_WALLPAPER);
        String sb = ThemeConstants.PATH_DATA_SKIN_WALLPAPER + File.separator + "manifest.xml";
        StringBuilder saveInfoLog = new StringBuilder("applyLP2Launcher :  saveInfoResult : ");
        // The manifest names the video by its bare file name, which matches the copy made above.
        saveInfoLog.append(FileUtil2.saveIntoFile(applyLiveWallpaperMsg("livewallpaper.mp4"), sb, false));
        Logger.info("VideoWallpaperApplyHelper", saveInfoLog.toString());
        FileUtil2.empowerToFile(sb);
        String tagFilePath = StringBuilderHelper.appendToString(new StringBuilder().append(ThemeConstants.PATH_DATA_SKIN_WALLPAPER), File.separator, "isVideo");
        // An isVideo marker file is created beside the manifest. Only its existence afterwards is
        // logged, so a marker left from an earlier apply also logs true.
        Logger.info("VideoWallpaperApplyHelper", "applyLP2Launcher :  newTagFileResult : " + FileUtil2.newFile(ThemeConstants.PATH_DATA_SKIN_WALLPAPER, "isVideo").exists());
        FileUtil2.empowerToFile(tagFilePath);
        // Must run before saveCoverFile, because it may regenerate coverPath from the video when coverPath
        // is corrupted.
        initPreWallpaper(srcVideoPath, coverPath);
        saveCoverFile(coverPath, DispatchAdapter.concat3(ThemeConstants.PATH_DATA_SKIN_WALLPAPER, File.separator, "home_wallpaper_0.jpg"));
        // The cover image, not the video, is passed in as the static home wallpaper, together with
        // freshly written home metadata.
        WallpaperGeneratorHelper.INSTANCE.homeWallpaperSet(coverPath, SystemWallpaperManager.INSTANCE.writeHomeMetaMulti());
        WallpaperGeneratorHelper.INSTANCE.generateGalleryHomeThumbnail();
        if (wallPaperInfo != null) {
            ModuleInfoHelper.updateHomeWallpaperModuleInfo(coverPath, wallPaperInfo.title, wallPaperInfo.cnTitle);
        }
        // The type applyType may already have been forced to 1 by applyLauncherWallpaperSafely.
        boolean dynamicWallpaper = CommonEngine.INSTANCE.setDynamicWallpaper(context, needSound, applyType);
        if (!dynamicWallpaper) {
            // Code 403 is reported only when the engine call fails; the boolean is returned either
            // way.
            ApplyMetricsHelper.reportApplyFailedEvent("403", "live wallpaper apply to lunch failed");
        }
        return dynamicWallpaper;
    }

    /**
     * Builds the lock screen from a bundled lockscreen.zip template, then swaps in a manifest
     * variant, the silent video and theme.xml. Returns false for a null context or an IOException.
     * It also returns false when the unzip (401), video copy (404) or theme.xml write (405) step
     * fails; failures in other steps are only logged.
     */
    public static boolean applyLP2Lock(Context context, String srcVideoPath, String coverPath, boolean needSound, WallPaperInfo wallPaperInfo, int applyType) {
        LogHelper.logResult("applyLP2Lock needSound : ", "VideoWallpaperApplyHelper", needSound);
        if (context == null) {
            return false;
        }
        InputStream inputStream = null;
        try {
            try {
                // This asset stream is closed in the outer finally on every path, including the
                // early returns.
                inputStream = context.getResources().getAssets().open("lockscreen.zip");
                String canonicalPath = FileUtil2.getFileCanonicalPath(context.getFilesDir());
                String lockscreenDir = ThemeConstants.PATH_DATA_SKIN_UNLOCK + "lockscreen";
                String sb = canonicalPath + File.separator + "lockscreen.zip";
                // The template is staged as a file in the app files directory so that unzipFile
                // can read it from a path. The staged copy is deleted near the end, on the success
                // path only.
                boolean copyFile = FileUtil2.copyFile(inputStream, sb);
                // The old lockscreen directory is removed first, so files from a previous theme
                // cannot survive alongside the freshly unzipped ones.
                FileUtil2.deleteDir(lockscreenDir);
                boolean unzipFile = ZipUtils.unzipFile(sb, lockscreenDir);
                Logger.info("VideoWallpaperApplyHelper", "applyLP2Lock : copyDefaultResult: " + copyFile + ", unZipResult: " + unzipFile);
                if (!unzipFile) {
                    ApplyMetricsHelper.reportApplyFailedEvent("401", "file decompression exception");
                    return false;
                }
                boolean isPad = ThemeHelper.isPad();
                boolean isFoldable = DeviceBox.isFoldable();
                String sb2 = lockscreenDir + File.separator + "manifest.xml";
                // When the system does not support the smell tools and the widget was not set by
                // dialog, pads and foldables get their own manifest while phones keep the one from
                // the zip. Otherwise every device class gets a no_smell_tool manifest. For
                // example, a phone on which the smell tools are supported gets
                // manifest_no_smell_tool.xml.
                if (!ThemeHelper.isSystemSupportShowSmellTools(context) && !LockScreenGuideManager.isThemeWidgetHadSetForZKByDialog()) {
                    if (isPad) {
                        Logger.info("VideoWallpaperApplyHelper", "applyLP2Lock :  reWriteManifestRes in pad : " + FileUtil2.copyFile(context.getResources().getAssets().open("manifest_pad.xml"), sb2));
                    } else if (isFoldable) {
                        Logger.info("VideoWallpaperApplyHelper", "applyLP2Lock :  reWriteManifestRes in foldable : " + FileUtil2.copyFile(context.getResources().getAssets().open("manifest_fold.xml"), sb2));
                    } else {
                        Logger.info("VideoWallpaperApplyHelper", "applyLP2Lock : in phone");
                    }
                } else if (isPad) {
                    Logger.info("VideoWallpaperApplyHelper", "applyLP2Lock :  reWriteManifestRes in pad no smell tool: " + FileUtil2.copyFile(context.getResources().getAssets().open("manifest_pad_no_smell_tool.xml"), sb2));
                } else if (isFoldable) {
                    Logger.info("VideoWallpaperApplyHelper", "applyLP2Lock :  reWriteManifestRes in foldable no smell tool: " + FileUtil2.copyFile(context.getResources().getAssets().open("manifest_fold_no_smell_tool.xml"), sb2));
                } else {
                    Logger.info("VideoWallpaperApplyHelper", "applyLP2Lock :  reWriteManifestRes no smell tool: " + FileUtil2.copyFile(context.getResources().getAssets().open("manifest_no_smell_tool.xml"), sb2));
                }
                boolean filterAudioFromMp4 = filterAudioFromMp4(srcVideoPath, lockscreenDir + File.separator + "video.mp4");
                Logger.info("VideoWallpaperApplyHelper", "applyLP2Lock :  copyVideoResult : " + filterAudioFromMp4);
                if (!filterAudioFromMp4) {
                    ApplyMetricsHelper.reportApplyFailedEvent("404", "live wallpaper video copy failed");
                    return false;
                }
                // theme.xml is written directly in the unlock skin directory, not inside the
                // lockscreen folder. Its content comes from LiveLockMsgBuilder called with true.
                boolean saveIntoFile = FileUtil2.saveIntoFile(LiveLockMsgBuilder.applyLiveLockMsg(true), ThemeConstants.PATH_DATA_SKIN_UNLOCK + File.separator + "theme.xml", false);
                Logger.info("VideoWallpaperApplyHelper", "applyLP2Lock :  saveInfoResult : " + saveIntoFile);
                if (!saveIntoFile) {
                    ApplyMetricsHelper.reportApplyFailedEvent("405", "live wallpaper save theme.xml failed");
                    return false;
                }
                // Permissions are set once all template, video and theme files exist, so the call
                // covers every file written above.
                FileUtil2.setPermissionForAllFile(ThemeConstants.PATH_DATA_SKIN_UNLOCK);
                // Regenerates a corrupted cover from the video before it is copied to first.png
                // and used for the unlock wallpaper and its thumbnails.
                initPreWallpaper(srcVideoPath, coverPath);
                saveCoverFile(coverPath, lockscreenDir + File.separator + "first.png");
                WallpaperGeneratorHelper.INSTANCE.unlockWallpaperSet(coverPath, SystemWallpaperManager.INSTANCE.writeUnlockMetaMulti());
                WallpaperGenerateHelper.generateUnlockWallpaper(coverPath);
                WallpaperGeneratorHelper.INSTANCE.generateUnlockAndUnlockDepthEffectThumbnail();
                // Sound is switched on by editing the manifest chosen above. This step must come
                // after the manifest rewrite, or the copied variant would replace the edit.
                if (needSound) {
                    updateSoundLockMode();
                }
                // Deletes only the staged template zip; the unzipped lockscreen directory stays.
                FileUtil2.deleteFile(sb);
                // XmlParser.livepaperInTheme is deleted only when dual wallpaper recovery is not
                // supported.
                if (!XmlParser.isSupportDualWallpaperRecovery()) {
                    FileUtil2.deleteFile(XmlParser.livepaperInTheme);
                }
                // The engine path always passes no sound and type 2, whatever needSound and applyType are.
                if (CommonEngine.INSTANCE.isMocoolEngineSupported(context)) {
                    CommonEngine.INSTANCE.setDynamicWallpaper(context, false, 2);
                } else {
                    WallpaperUtils2.notifySystemUIAfterApplyUnlock();
                }
                if (wallPaperInfo != null) {
                    ModuleInfoHelper.updateLockWallpaperModuleInfo(coverPath, wallPaperInfo.title, wallPaperInfo.cnTitle);
                    ModuleInfoHelper.updateLockStyleModuleInfo(coverPath, wallPaperInfo.title, wallPaperInfo.cnTitle);
                }
                if (XmlParser.hasScreenGesture()) {
                    ApplyMetricsHelper.setWallpaperNewSlideUserFromUnable(true);
                }
                return true;
            } catch (IOException e) {
                Logger.error("VideoWallpaperApplyHelper", "applyLPToLock causeException: " + Logger.printException(e));
                return false;
            }
        } finally {
            FileUtil2.close(inputStream);
        }
    }

    @SuppressLint("CheckResult")
    public static void applyLiveWallpaper(Context context, String srcVideoPath, String coverPath, int applyType, boolean needSound, WallPaperInfo wallPaperInfo, Consumer<LiveWallpaperApplyInfo> consumer) {
        // Both tasks subscribe on io threads, so they may run concurrently. zip waits for one
        // Boolean from each, builds LiveWallpaperApplyInfo(launcher, unlock) and hands it to the
        // main thread. If either source completes without emitting, zip produces no
        // LiveWallpaperApplyInfo at all. The returned Disposable is dropped, which is the result
        // the CheckResult suppression covers.
        Observable.zip(Observable.<Boolean>create(emitter -> applyLauncherWallpaperSafely(applyType, context, srcVideoPath, coverPath, needSound, wallPaperInfo, emitter)).subscribeOn(Schedulers.io()), Observable.create(new WallpaperInfoTask(context, srcVideoPath, coverPath, needSound, wallPaperInfo, applyType)).subscribeOn(Schedulers.io()), (Boolean launcher, Boolean unlock) -> new LiveWallpaperApplyInfo(launcher, unlock)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchingConsumer2(consumer, 8));
    }

    /**
     * Builds a one-element XML document. For "livewallpaper.mp4", when largeScreenWidth is not
     * added, this is a declaration with encoding UTF-8 and standalone yes, followed by a
     * VideoWallpaper element whose src is livewallpaper.mp4 and whose haveVideoVoice is false.
     * largeScreenWidth is added only when the engine is supported and either isPad or
     * foldExceptVertical is true. Returns null on an IOException from the serializer.
     */
    public static String applyLiveWallpaperMsg(String videoFileName) {
        XmlSerializer newSerializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        try {
            try {
                newSerializer.setOutput(stringWriter);
                newSerializer.startDocument("UTF-8", Boolean.TRUE);
                newSerializer.startTag("", "VideoWallpaper");
                newSerializer.attribute("", "src", videoFileName);
                newSerializer.attribute("", "haveVideoVoice", "false");
                if (CommonEngine.INSTANCE.isMocoolEngineSupported(ThemeManagerApp.getApp()) && (DeviceBox.isPad() || DeviceBox.foldExceptVertical())) {
                    newSerializer.attribute("", "largeScreenWidth", "2640");
                }
                newSerializer.endTag("", "VideoWallpaper");
                newSerializer.endDocument();
                return stringWriter.toString();
            } catch (IOException e) {
                Logger.error("VideoWallpaperApplyHelper", "applyLiveWallpaperMsg cause Exception : " + Logger.printException(e));
                return null;
            }
        } finally {
            FileUtil2.close(stringWriter);
        }
    }

    /**
     * True only for code 501 with a non-empty version that does not start with "4.2". For example,
     * 501 with "4.1.0" gives true, 501 with "4.2.1" gives false, and 500 gives false whatever the
     * version.
     */
    public static boolean canPlaySound(int i) {
        String magicVersion = MobileInfo.getMagicVersion();
        return i == 501 && !TextUtils.isEmpty(magicVersion) && !magicVersion.startsWith("4.2");
    }

    // Copies only the first video track into the target file; falls back to a plain copy on failure.
    public static boolean filterAudioFromMp4(String srcPath, String destPath) {
        MediaExtractor mediaExtractor = null;
        MediaMuxer mediaMuxer = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(srcPath);
            mediaMuxer = new MediaMuxer(destPath, 0);
            // Tracks before the first video track are skipped as well. The read buffer is sized
            // from that track's max-input-size; a format without that key throws, which leads to
            // the fallback copy in the catch blocks below.
            int trackCount = mediaExtractor.getTrackCount();
            int trackIndex = -1;
            int maxInputSize = 0;
            for (int index = 0; index < trackCount; index++) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(index);
                if (mediaFormat.getString("mime").startsWith("video/")) {
                    maxInputSize = mediaFormat.getInteger("max-input-size");
                    mediaExtractor.selectTrack(index);
                    trackIndex = mediaMuxer.addTrack(mediaFormat);
                    break;
                }
            }
            // The muxer accepts addTrack only before start, which is why the track is added inside
            // the loop above, ahead of this line.
            mediaMuxer.start();
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            ByteBuffer allocate = ByteBuffer.allocate(maxInputSize);
            // Samples are copied one at a time with their flags and timestamps, so sync frames and
            // timing survive. A non-positive read, such as the negative value at end of stream,
            // ends the loop, and stop runs before release so that the output file is finalised.
            while (true) {
                int readSampleData = mediaExtractor.readSampleData(allocate, 0);
                if (readSampleData > 0) {
                    bufferInfo.offset = 0;
                    bufferInfo.size = readSampleData;
                    bufferInfo.flags = mediaExtractor.getSampleFlags();
                    bufferInfo.presentationTimeUs = mediaExtractor.getSampleTime();
                    mediaMuxer.writeSampleData(trackIndex, allocate, bufferInfo);
                    mediaExtractor.advance();
                } else {
                    mediaExtractor.release();
                    mediaMuxer.stop();
                    mediaMuxer.release();
                    return true;
                }
            }
        } catch (IOException e) {
            Logger.info("VideoWallpaperApplyHelper", "filterAudioFromMp4 causeIOException : " + Logger.printException(e));
            releaseMedia(mediaExtractor, mediaMuxer);
            return ShellUtils.cp("root", srcPath, destPath);
        } catch (Exception e2) {
            Logger.info("VideoWallpaperApplyHelper", "filterAudioFromMp4 causeException : " + Logger.printException(e2));
            releaseMedia(mediaExtractor, mediaMuxer);
            return ShellUtils.cp("root", srcPath, destPath);
        }
    }

    /**
     * Each release is guarded separately, so a failure releasing the extractor still lets the
     * muxer be released. Null arguments, as left by a failure during construction, are skipped.
     */
    private static void releaseMedia(MediaExtractor extractor, MediaMuxer muxer) {
        try {
            if (extractor != null) {
                extractor.release();
            }
        } catch (RuntimeException e) {
            Logger.info("VideoWallpaperApplyHelper", "releaseMedia extractor causeException : " + Logger.printException(e));
        }
        try {
            if (muxer != null) {
                muxer.release();
            }
        } catch (RuntimeException e) {
            Logger.info("VideoWallpaperApplyHelper", "releaseMedia muxer causeException : " + Logger.printException(e));
        }
    }

    /**
     * synchronized serialises callers, so two applies cannot regenerate the same cover at once.
     * Nothing happens unless the cover is corrupted; in that case a frame from the video is
     * written as JPEG over coverPath. Pads use getVideoLastThumb and other devices use
     * getVideoThumb. The temporary bitmap is recycled in finally, and runtime errors are logged
     * and swallowed.
     */
    private static synchronized void initPreWallpaper(String videoPath, String coverPath) {
        Bitmap bitmap = null;
        try {
            if (BitmapUtils3.isImageCorrupted(coverPath)) {
                if (DeviceBox.isPad()) {
                    bitmap = BitmapUtils3.getVideoLastThumb(videoPath, 0, 0);
                } else {
                    bitmap = BitmapUtils3.getVideoThumb(videoPath, 0, 0);
                }
                if (bitmap != null) {
                    GlideImageUtils.copyImageFromDiskCache(bitmap, Bitmap.CompressFormat.JPEG, FileUtil2.newFile(coverPath));
                }
            }
        } catch (RuntimeException e) {
            Logger.error("VideoWallpaperApplyHelper", "initPreWallpaper causeException : " + Logger.printException(e));
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Types 1 and 3 apply to the launcher. appliesToLauncher is computed before applyType is forced to 1, so forcing
     * changes only the mode passed on, not whether the launcher is applied. For example, applyType = 2
     * emits true without applying anything.
     */
    public static void applyLauncherWallpaperSafely(int applyType, Context context, String srcVideoPath, String coverPath, boolean needSound, WallPaperInfo wallPaperInfo, ObservableEmitter<Boolean> subscriber) {
        boolean appliesToLauncher = applyType == 1 || applyType == 3;
        if (CommonEngine.INSTANCE.isMocoolEngineSupported(context) || MagicVersionUtils.getAboveMagicOS_9_0()) {
            applyType = 1;
        }
        subscriber.onNext(Boolean.valueOf(!appliesToLauncher || applyLP2Launcher(context, srcVideoPath, coverPath, needSound, wallPaperInfo, applyType)));
        subscriber.onComplete();
    }

    /**
     * Flag 3 is CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY, so the code is taken only from the
     * engine package that came with the system. Returns null otherwise or on any exception.
     */
    private static Class<?> loadClass(Context context) {
        Class<?> cls = null;
        try {
            if (!ThemeHelper.isSystemApp(context, "com.zkhn.uiengine")) {
                return cls;
            }
            return context.getApplicationContext().createPackageContext("com.zkhn.uiengine", 3).getClassLoader().loadClass("com.quadetia.framework.live_wallpaper.HelpWallpaper");
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("loadClass causeException: "), "VideoWallpaperApplyHelper");
            return cls;
        }
    }

    /**
     * A missing source or a failed copy is only logged. The destination gets empowerToFile only
     * after a successful copy.
     */
    private static void saveCoverFile(String srcPath, String destPath) {
        if (!FileUtil2.isFileExists(srcPath)) {
            Logger.info("VideoWallpaperApplyHelper", "saveCoverFile failed for :srcFile is null");
        } else if (FileUtil2.copyFile(srcPath, destPath)) {
            FileUtil2.empowerToFile(destPath);
        } else {
            Logger.info("VideoWallpaperApplyHelper", "saveCoverFile failed for :file Copy Failed");
        }
    }

    /**
     * Returns false when the engine class cannot be loaded, or when instantiation or the
     * reflective onInit(Context, boolean) call throws one of the caught exceptions. Otherwise it
     * returns the Boolean that onInit gave.
     */
    public static boolean setLiveWallpaper(Context context, boolean z) {
        boolean result = false;
        Class<?> wallpaperClass = loadClass(context);
        if (wallpaperClass != null) {
            try {
                Object instance = wallpaperClass.newInstance();
                if (instance != null) {
                    result = ((Boolean) instance.getClass().getMethod("onInit", Context.class, boolean.class).invoke(instance, context, Boolean.valueOf(z))).booleanValue();
                }
            } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                Logger.error("VideoWallpaperApplyHelper", "setLiveWallpaper causeException : " + Logger.printException(e));
            }
        }
        return result;
    }

    /**
     * Sets the sound attribute of the Video element to "1" in the lock screen manifest, the same
     * file that applyLP2Lock rewrites. Nothing changes when that manifest does not exist.
     */
    private static void updateSoundLockMode() {
        String sb = StringBuilderHelper.appendToString(new StringBuilder().append(ThemeConstants.PATH_DATA_SKIN_UNLOCK).append("lockscreen"), File.separator, "manifest.xml");
        if (FileUtil2.isFileExists(sb)) {
            XmlDomUtils.updateElement(FileUtil2.newFile(sb), "Video", "sound", String.valueOf(1));
        }
    }
}
