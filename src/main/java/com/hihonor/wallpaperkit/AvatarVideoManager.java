/*
 * Manages avatar wallpaper videos kept under the avatar directory. It copies incoming wallpaper,
 * start-frame and video files there, records entries in a JSON list through KitUtils, and writes a
 * per-user setting so the wallpaper side sees changes. addAvatarVideo reads video dimensions once
 * and reuses them to scale wallpaper copies until clearAvatarVideo resets that flag and deletes
 * the directory tree. deleteAvatarVideo and getAllAvatarVideo read the JSON list directly: the
 * first rewrites it without one index, the second maps it to a smaller view list. Every public
 * instance method locks on the manager, so calls on one instance run one at a time.
 */
package com.hihonor.wallpaperkit;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.os.SystemPropertiesEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ComponentAdapter;

/**
 * 处理具体添加/删除等逻辑
 *
 */
public class AvatarVideoManager {

    private static final String TAG = "AvatarVideoManager";

    private static final Boolean IS_PAD = "tablet".equals(SystemPropertiesEx.get("ro.build.characteristics", ""));

    // 视频id
    private static final String VIDEOID = "videoId";

    /**
     * Key for the boolean in updateAvatarVideo's input. The input must hold both this key and
     * VIDEOID, or the update is refused.
     */
    private static final String IGNORE = "ignore";

    // 入参上下文
    private Context mContext;

    // 是否已初始化视频宽高标志，清除后重新获取
    private boolean isInitVideoHeight;

    // 视频宽高，用于指定壁纸缩放大小
    private int destVideoHeight = -1;
    /**
     * -1 means no dimensions have been read yet. These values go straight to the scaling copy, so
     * a scale made before a successful read receives -1 for both.
     */
    private int destVideoWidth = -1;

    public AvatarVideoManager(Context context) {
        mContext = context;
        isInitVideoHeight = false;
    }

    /**
     * Filter predicate for deletion. It keeps every entry whose index differs, so all entries
     * sharing that index are dropped, whatever their scenes.
     */
    public static boolean isNotAtIndex(int endIndex, AvatarVideo avatarVideo) {
        return avatarVideo.getIndex() != endIndex;
    }

    /**
     * Deletes a single path. An IOException is logged with only the file name and is not rethrown,
     * so a caller walking many paths keeps going.
     */
    public static void deletePath(Path path) {
        try {
            Files.delete(path);
        } catch (IOException e) {
            Log.e(TAG, "delete failed:" + path.getFileName());
        }
    }

    private String getNewFileName(AvatarVideo avatarVideo, String filePath) {
        return getNewFileName(avatarVideo, filePath, null);
    }

    /**
     * Builds main_sub_index[_suffix].ext. For example, main "m", sub "s", index 2, suffix "start"
     * and a source whose extension KitUtils reports as "png" give "m_s_2_start.png". A null or
     * empty suffix adds nothing, and null scene names become the text "null".
     */
    private String getNewFileName(AvatarVideo avatarVideo, String filePath, String subScene) {
        return avatarVideo.getMainScene()
                + "_"
                + avatarVideo.getSubScene()
                + "_"
                + avatarVideo.getIndex()
                + (TextUtils.isEmpty(subScene) ? "" : ComponentAdapter.concatStrings("_", subScene))
                + "."
                + KitUtils.getFileExtension(filePath);
    }

    /**
     * Both paths are made absolute and normalized, so ".." segments collapse before the prefix
     * test. The target must lie strictly inside the base and not be the base itself. A path string
     * that cannot be parsed counts as outside.
     */
    private static boolean isInDestDir(String destPath) {
        try {
            Path base = Paths.get(Constant.DEST_FILE_PATH).toAbsolutePath().normalize();
            Path target = Paths.get(destPath).toAbsolutePath().normalize();
            return target.startsWith(base) && !target.equals(base);
        } catch (InvalidPathException e) {
            return false;
        }
    }

    /**
     * Publishes the given name under the AVATAR_VIDEO_STATE key for the current user.
     */
    private void notifyWallpaperManager(String fileName) {
        KitUtils.putStringForUser(mContext, Constant.AVATAR_VIDEO_STATE, fileName);
    }

    private boolean saveImageByPath(String imagePath, String destPath) {
        return KitUtils.copyFileByPath(imagePath, destPath);
    }

    private boolean saveImageByUri(Uri imageUri, String destPath) {
        return KitUtils.copyFileByUri(mContext, imageUri, destPath);
    }

    /**
     * The scaling copies return no result, so a failed scaled wallpaper never changes
     * addAvatarVideo's outcome.
     */
    private void saveScaledImageByPath(String imagePath, String destPath, int height, int width) {
        KitUtils.copyScaledFileByPath(imagePath, destPath, height, width);
    }

    private void saveScaledImageByUri(Uri imageUri, String destPath, int height, int width) {
        KitUtils.copyScaledFileByUri(mContext, imageUri, destPath, height, width);
    }

    private boolean saveVideoByPath(String videoPath, String destPath) {
        return KitUtils.copyFileByPath(videoPath, destPath);
    }

    private boolean saveVideoByUri(Uri videoUri, String destPath) {
        return KitUtils.copyFileByUri(mContext, videoUri, destPath);
    }

    /**
     * 新增avatar
     *
     * @param videoJson 新增avatar视频的json
     * @return 状态
     */
    public synchronized boolean addAvatarVideo(String videoJson) {
        Log.i(TAG, "addAvatarVideo start: " + videoJson);
        // 将传入json转为对象
        AvatarVideo avatarVideo = new Gson().fromJson(videoJson, AvatarVideo.class);
        // Gson yields null for null or empty input text.
        if (avatarVideo == null) {
            Log.e(TAG, "addAvatarVideo err, video is null");
            return false;
        }

        String wallpaperUri = avatarVideo.getWallpaperUri();
        String videoUri = avatarVideo.getVideoUri();

        // The wallpaper and the video are both required. The start frame is optional.
        if (KitUtils.isNullOrBlank(wallpaperUri) || KitUtils.isNullOrBlank(videoUri)) {
            Log.e(TAG, "addAvatarVideo err, path is null");
            return false;
        }

        // 提取视频文件高度
        if (!isInitVideoHeight) {
            // Dimensions are read only on the first add after construction or a clear, and later
            // adds reuse them even for a different video. If no video track is found or the source
            // cannot be opened, the flag stays false and the next add tries again.
            MediaExtractor videoExtractor = new MediaExtractor();
            try {
                // Strings that start with the content or file prefix are opened as URIs through
                // the context. Any other string is opened as a file path.
                if (videoUri.startsWith(Constant.PREFIX_URI_CONTENT) || videoUri.startsWith(Constant.PREFIX_URI_FILE)) {
                    videoExtractor.setDataSource(mContext, Uri.parse(videoUri), null);
                } else {
                    videoExtractor.setDataSource(videoUri);
                }
                int numTracks = videoExtractor.getTrackCount();
                for (int i = 0; i < numTracks; i++) {
                    MediaFormat format = videoExtractor.getTrackFormat(i);
                    format.setInteger(MediaFormat.KEY_PRIORITY, 0);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    // The first track with a video MIME type supplies the size, and the loop stops
                    // there.
                    if (mime != null && mime.startsWith("video/")) {
                        destVideoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                        destVideoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                        Log.i(TAG, "addVideo,width:" + destVideoWidth + ",Height:" + destVideoHeight);
                        // 初始化结果赋true
                        isInitVideoHeight = true;
                        break;
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "getVideoHeight error:" + e.getMessage());
            } finally {
                // Release runs in finally, so the extractor is freed whether reading succeeded or
                // threw.
                videoExtractor.release();
            }
        }

        // 壁纸文件的目标路径
        String destPath = Constant.DEST_FILE_PATH + getNewFileName(avatarVideo, wallpaperUri);
        // The wallpaper name is checked before anything is written, so a rejection here returns
        // false with no files copied.
        if (!isInDestDir(destPath)) {
            Log.e(TAG, "addAvatarVideo err, invalid wallpaper name");
            return false;
        }
        // 起始帧文件的目标路径
        String destStartFramePath = null;
        String startFrameImagePath = avatarVideo.getStartFrameUri();
        if (!KitUtils.isNullOrBlank(startFrameImagePath)) {
            Log.i(TAG, "startFrameImagePath:" + startFrameImagePath);
            // The "start" suffix keeps the start frame's name apart from the wallpaper's. Whether
            // this copy succeeds is not checked.
            destStartFramePath = Constant.DEST_FILE_PATH + getNewFileName(avatarVideo, startFrameImagePath, "start");
            // A rejected start-frame name also returns false before any copy.
            if (!isInDestDir(destStartFramePath)) {
                Log.e(TAG, "addAvatarVideo err, invalid start frame name");
                return false;
            }
            if (startFrameImagePath.startsWith(Constant.PREFIX_URI_CONTENT) || startFrameImagePath.startsWith(Constant.PREFIX_URI_FILE)) {
                // 文件是通过uri的方式传递，走内容提供者拷贝
                saveImageByUri(Uri.parse(startFrameImagePath), destStartFramePath);
            } else {
                // 文件是通过path的方式传递，走文件拷贝
                saveImageByPath(startFrameImagePath, destStartFramePath);
            }
        }

        // A wallpaper that is not webp gets a "_scaled" name, so its scaled copy cannot replace it.
        String destScaledWallpaperPath = destPath.endsWith(".webp") ? destPath.replace(".webp", ".jpeg")
                : Constant.DEST_FILE_PATH + getNewFileName(avatarVideo, ".jpeg", "scaled");
        boolean isWallpaperSuccess = false;

        // 判断用户输入的是uri还是path
        if (wallpaperUri.startsWith(Constant.PREFIX_URI_CONTENT) || wallpaperUri.startsWith(Constant.PREFIX_URI_FILE)) {
            // 文件是通过uri的方式传递，走内容提供者拷贝
            isWallpaperSuccess = saveImageByUri(Uri.parse(wallpaperUri), destPath);
        } else {
            // 文件是通过path的方式传递，走文件拷贝
            isWallpaperSuccess = saveImageByPath(wallpaperUri, destPath);
        }

        // 缩小一份壁纸到视频大小
        if (wallpaperUri.startsWith(Constant.PREFIX_URI_CONTENT) || wallpaperUri.startsWith(Constant.PREFIX_URI_FILE)) {
            // Scaling uses the stored video height and width, which stay -1 if no dimensions have
            // been read.
            saveScaledImageByUri(Uri.parse(wallpaperUri), destScaledWallpaperPath, destVideoHeight, destVideoWidth);
        } else {
            saveScaledImageByPath(wallpaperUri, destScaledWallpaperPath, destVideoHeight, destVideoWidth);
        }

        // 视频文件的目标路径
        String videoName = getNewFileName(avatarVideo, videoUri);
        String destVideoPath = Constant.DEST_FILE_PATH + videoName;
        // A rejected video name returns false after the wallpaper, start frame and scaled copy
        // have already been written, and those files stay in place.
        if (!isInDestDir(destVideoPath)) {
            Log.e(TAG, "addAvatarVideo err, invalid video name");
            return false;
        }
        boolean isVideoSuccess = false;

        // 判断用户输入的是uri还是path
        if (videoUri.startsWith(Constant.PREFIX_URI_CONTENT) || videoUri.startsWith(Constant.PREFIX_URI_FILE)) {
            // 文件是通过uri的方式传递，走内容提供者拷贝
            isVideoSuccess = saveVideoByUri(Uri.parse(videoUri), destVideoPath);
        } else {
            // 文件是通过path的方式传递，走文件拷贝
            isVideoSuccess = saveVideoByPath(videoUri, destVideoPath);
        }

        // The entry's locations are replaced with the destination paths before saving, so the
        // stored record points inside the avatar directory. The start frame is replaced only when
        // one was given.
        avatarVideo.setWallpaperUri(destPath);
        if (!KitUtils.isNullOrBlank(destStartFramePath)) {
            avatarVideo.setStartFrameUri(destStartFramePath);
        }
        avatarVideo.setVideoUri(destVideoPath);
        // The record is saved and the notice is sent even when a copy failed. Both happen before
        // the combined result is worked out.
        boolean isJsonSuccess = KitUtils.saveVideoInfoToJson(avatarVideo);

        // 通知WallpaperManager更新,传入视频名
        notifyWallpaperManager(videoName);

        // Only the wallpaper copy, the video copy and the JSON save count. The start-frame and
        // scaled copies are ignored.
        boolean result = isWallpaperSuccess && isVideoSuccess && isJsonSuccess;
        Log.i(TAG, "addAvatarVideo result: " + result);
        return result;
    }

    /**
     * 清除所有的avatar
     *
     * @return 状态
     */
    public synchronized boolean clearAvatarVideo() {
        Log.i(TAG, "clearAvatarVideo");
        // 重置视频长宽，保证下次添加能正确读取新视频文件宽高
        isInitVideoHeight = false;
        try {
            // A missing directory counts as already clear and returns true.
            Path startPath = Paths.get(Constant.DEST_FILE_PATH);
            if(!Files.exists(startPath)){
                Log.i(TAG, "file has not created");
                return true;
            }

            // Files.walk visits a directory before its children. Try-with-resources closes the
            // stream, which releases the directory handles. Each failed delete is only logged, so
            // the method still returns true.
            try (Stream<Path> paths = Files.walk(startPath)) {
                paths.forEach(AvatarVideoManager::deletePath);
            }
        } catch (IOException e) {
            Log.e(TAG, "deleteAvatarVideo IOException:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 删除单个avatar
     *
     * @param index 序号
     * @return 状态
     */
    public boolean deleteAvatarVideo(int index) {
        // Locking on this uses the same monitor as the synchronized methods, so deletion cannot
        // interleave with an add or a read.
        synchronized (this) {
            Log.i(TAG, "deleteAvatarVideo start:");
            // 删除json文件里内容
            FileOutputStream fos = null;
            try {
                File file = new File(Constant.AVATAR_INFO_JSON_PATH);
                // Unlike clearAvatarVideo, a missing JSON file returns false here.
                if (!file.exists()) {
                    Log.e(TAG, "deleteAvatarVideo err, file not exist");
                    return false;
                }
                String jsonStr = KitUtils.readFileToString(Constant.AVATAR_INFO_JSON_PATH);
                Gson gson = new Gson();
                List<AvatarVideo> avatarVideo = gson.fromJson(
                        jsonStr, new TypeToken<List<AvatarVideo>>() {
                        }.getType());
                if (avatarVideo == null) {
                    Log.e(TAG, "deleteAvatarVideo err, jsonStr is null");
                    return false;
                }
                // Entries are matched by index alone. If no entry matches, the list is rewritten
                // unchanged and true is still returned.
                List<AvatarVideo> videos = avatarVideo.stream().filter(item -> isNotAtIndex(index, item)).collect(Collectors.toList());

                jsonStr = gson.toJson(videos);
                // Opening the stream truncates the file before the new list is written. getBytes
                // uses the platform default charset.
                fos = new FileOutputStream(file);
                fos.write(jsonStr.getBytes());
                fos.flush();
            } catch (IOException | JsonParseException e) {
                Log.i(TAG, "deleteAvatarVideo IOException");
                return false;
            } finally {
                // The stream is closed in finally on every path once it has been opened. A close
                // failure is only logged.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Log.e(TAG, "deleteAvatarVideo close fos failed");
                    }
                }
            }
            Log.i(TAG, "deleteAvatarVideo end");
            return true;
        }
    }

    /**
     * 获取所有的avatar
     *
     * @return avatar数据
     */
    public synchronized String getAllAvatarVideo() {
        Log.i(TAG, "getAllAvatarVideo start");

        // 存放所有avatar数据
        List<VideoData> videoData = new ArrayList<>();
        File file = new File(Constant.AVATAR_INFO_JSON_PATH);
        if (!file.exists()) {
            Log.i(TAG, "getAllAvatarVideo err, json file not exist");
            // Returns null, not an empty list, when the file is missing or cannot be parsed. An
            // empty JSON array gives "[]".
            return null;
        }

        String jsonStr = KitUtils.readFileToString(Constant.AVATAR_INFO_JSON_PATH);
        Gson gson = new Gson();
        List<AvatarVideo> avatarVideo;
        try {
            avatarVideo = gson.fromJson(jsonStr, new TypeToken<List<AvatarVideo>>() {
            }.getType());
        } catch (JsonParseException e) {
            Log.i(TAG, "getAllAvatarVideo err, json parse");
            return null;
        }
        if (avatarVideo == null) {
            Log.i(TAG, "getAllAvatarVideo err, jsonStr is null");
            return null;
        }
        for (AvatarVideo aav : avatarVideo) {
            VideoData vd = new VideoData();
            // 视频id以3部分的下划线连接
            vd.videoId = aav.getMainScene() + "_" + aav.getSubScene() + "_" + aav.getIndex();
            // 壁纸的绝对路径，用于展示
            vd.imagePath = aav.getWallpaperUri();
            // 视频的绝对路径，用于播放
            vd.videoPath = aav.getVideoUri();
            // 未设置ignore的视频可播放
            vd.isPlayable = aav.getExtern() == null || !aav.getExtern().getIgnore();
            videoData.add(vd);
        }

        // Gson writes VideoData by field name, so each output object has videoId, imagePath,
        // videoPath and isPlayable.
        String allAvatarJson = gson.toJson(videoData);

        Log.i(TAG, "getAllAvatarVideo end");
        return allAvatarJson;
    }

    /**
     * 获取当前avatar的视频信息
     *
     * @return 当前avatar的视频信息
     */
    public synchronized String getCurrentAvatarVideo() {
        // Returns the per-user setting stored under CURRENT_AVATAR_VIDEO. Nothing in this class
        // writes that key.
        return KitUtils.getStringForUser(mContext, Constant.CURRENT_AVATAR_VIDEO);
    }

    /**
     * 获取当前avatar的壁纸信息
     *
     * @return 当前avatar的壁纸信息
     */
    public synchronized String getCurrentAvatarWallpaper() {
        // Returns the per-user setting stored under CURRENT_AVATAR_WALLPAPER. Nothing in this
        // class writes that key.
        return KitUtils.getStringForUser(mContext, Constant.CURRENT_AVATAR_WALLPAPER);
    }

    /**
     * 配置avatar的展示优先级
     *
     * @param configJson 配置
     * @return 状态
     */
    public synchronized boolean setAvatarConfig(String configJson) {
        // Stores configJson as given to the priority file, with no parsing or checking here.
        return KitUtils.saveStringToFile(configJson, Constant.AVATAR_PRIORITY_CONFIG_PATH);
    }

    /**
     * 更新单个avatar
     *
     * @param ignoreJson 忽略的json
     * @return 状态
     */
    public synchronized boolean updateAvatarVideo(String ignoreJson) {
        Log.i(TAG, "updateAvatarVideo start: " + ignoreJson);
        // 解析ignoreJson
        if (ignoreJson == null) {
            Log.i(TAG, "updateAvatarVideo err, input null");
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(ignoreJson);
            // Both keys must be present. Extra keys are ignored.
            if (!jsonObject.has(VIDEOID) || !jsonObject.has(IGNORE)) {
                Log.i(TAG, "updateAvatarVideo err, input not in format");
                return false;
            }
            String videoId = jsonObject.getString(VIDEOID);
            // org.json getBoolean also accepts the strings "true" and "false". Any other value
            // throws JSONException, which returns false.
            boolean ignore = jsonObject.getBoolean(IGNORE);

            // 更新对应视频的ignore值
            Log.i(TAG, "updateAvatarVideo video_ignore: " + videoId + "_" + ignore);
            boolean isJsonSuccess = KitUtils.updateVideoInfoToJson(videoId, ignore);
            if (isJsonSuccess) {
                // Notifies only after a successful save, with videoId and flag joined, so "m_s_2"
                // with ignore true sends "m_s_2_true".
                notifyWallpaperManager(videoId + "_" + ignore);
            }

            Log.i(TAG, "updateAvatarVideo result: " + isJsonSuccess);
            return isJsonSuccess;
        } catch (JSONException e) {
            Log.e(TAG, "updateAvatarVideo call JSONException");
            return false;
        }

    }

    /**
     * Output shape for getAllAvatarVideo: the id made from scenes and index, both stored paths,
     * and whether the entry is playable.
     */
    private static class VideoData {
        String videoId;
        String imagePath;
        String videoPath;
        boolean isPlayable;
    }

}
