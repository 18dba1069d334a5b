/*
 * Stores each template's JSON as one file per template ID under the app's files directory, and
 * reads, checks, deletes and size-trims those files. One instance guards all disk work with one
 * read-write lock: loads and existence checks share the read side, while saves, deletes, clearing
 * and trimming take the write side. A save writes a ".json.tmp" file, syncs it and then renames it
 * onto the ".json" name. Each successful load refreshes the file's modification time, and evictLru
 * deletes the oldest-modified files first once the total size passes the configured limit. Without
 * the SDK context, paths are null and the methods return null or false, or do nothing.
 */
package com.hihonor.adsdk.base.template.cache;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.template.TemplateConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.CommonHelper;
import unnamed.ComponentAdapter;

/**
 * 模板文件缓存管理器
 * 负责模板文件的读写操作，不包含网络请求和解析逻辑，是纯粹的「文件 IO 工具」
 * 
 * <p>模板文件存储路径：{filesDir}/ad_templates/{templateId}.json
 * 
 */
class TemplateFileCache {

    private static final String LOG_TAG = "TemplateFileCache";

    /**
     * 模板文件存储目录名
     */
    private static final String TEMPLATE_DIR_NAME = "ad_templates";

    /**
     * 临时文件后缀
     */
    private static final String TEMP_SUFFIX = ".tmp";

    // ==================== 单例模式 ====================

    /**
     * 单例实例
     */
    private static volatile TemplateFileCache instance;

    /**
     * 私有构造函数
     */
    private TemplateFileCache() {
        // 私有构造函数，防止外部实例化
    }

    /**
     * 获取单例实例
     *
     * @return TemplateFileCache 实例
     */
    public static TemplateFileCache getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check inside the class lock stops two threads that
        // both saw null from each creating one.
        if (instance == null) {
            synchronized (TemplateFileCache.class) {
                if (instance == null) {
                    instance = new TemplateFileCache();
                }
            }
        }
        return instance;
    }

    // ==================== 成员变量 ====================

    /**
     * 读写锁，保证多线程安全
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    // ==================== 公共方法 ====================

    /**
     * 加载模板文件内容
     * 文件不存在时返回null
     *
     * @param templateId 模板ID
     * @return 模板JSON内容，文件不存在或读取失败时返回null
     */
    public String loadTemplate(String templateId) {
        // An empty ID returns null at once, with no disk access or locking.
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }

        // 1. 尝试无锁判断文件是否存在，避免对不存在的文件加锁
        File file = fileFor(templateId);
        // This unlocked check lets a miss return without waiting on a writer, but it is only a
        // hint, since another thread may create or delete the file right after it.
        if (file == null || !file.exists()) {
            AdLogger.logInfo(LOG_TAG, ComponentAdapter.concatStrings("Template file not found: ", templateId));
            return null;
        }

        // 2. 文件可能存在，加读锁并再次判断
        lock.readLock().lock();
        try {
            // Checked again under the read lock, because a save, remove, clearAll or evictLru
            // holding the write lock may have deleted the file between the first check and this
            // point.
            if (!file.exists()) {
                AdLogger.logInfo(LOG_TAG, "Template file not found after lock: " + templateId);
                return null;
            }

            String content;
            // 使用 try-with-resources 自动关闭资源
            try (FileInputStream fis = new FileInputStream(file)) {
                // The buffer is sized from the file length read under the lock, and a single read
                // call fills it; only the bytesRead prefix is decoded as UTF-8.
                byte[] buffer = new byte[(int) file.length()];
                int bytesRead = fis.read(buffer);

                // An empty file gives a zero-length buffer, so read returns 0 and the method
                // returns null rather than an empty string.
                if (bytesRead <= 0) {
                    return null;
                }

                content = new String(buffer, 0, bytesRead, StandardCharsets.UTF_8);
            } catch (IOException e) {
                AdLogger.logError(LOG_TAG, "load file error: " + templateId, e);
                return null;
            }

            // 记录操作时间
            if (!file.setLastModified(System.currentTimeMillis())) {
                // Touching the modification time marks the file as recently used, which is what
                // evictLru sorts on; a failed touch is only logged and the content is still
                // returned.
                AdLogger.logWarn(LOG_TAG, "touch file mtime failed: " + templateId);
            }

            return content;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 保存模板文件内容
     * 
     *
     * @param templateId 模板ID
     * @param templateJson 模板JSON内容
     * @return 是否保存成功
     */
    public boolean saveTemplate(String templateId, String templateJson) {
        // Either value empty returns false before any path is built or any lock is taken.
        if (TextUtils.isEmpty(templateId) || TextUtils.isEmpty(templateJson)) {
            return false;
        }

        // 加锁前准备文件路径
        File targetFile = fileFor(templateId);
        if (targetFile == null) {
            return false;
        }
        File tempFile = tempFileFor(templateId);

        lock.writeLock().lock();
        try {
            // 写之前确保目录存在
            File dir = targetFile.getParentFile();
            // The mkdirs result is not checked; if the directory still does not exist, opening the
            // temp stream throws and the catch below returns false.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }

            // 写入临时文件
            try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                // Flushing and syncing the descriptor pushes the bytes to storage before the
                // rename, so the .json name is only moved onto a fully written file.
                fos.write(templateJson.getBytes(StandardCharsets.UTF_8));
                fos.flush();
                fos.getFD().sync();
            } catch (IOException e) {
                AdLogger.logError(LOG_TAG, "save temp file error: " + templateId, e);
                // A partly written temp file is removed so no stray .json.tmp stays in the
                // directory.
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                return false;
            }

            // 重命名临时文件替换目标文件
            if (!tempFile.renameTo(targetFile)) {
                AdLogger.logError(LOG_TAG, "rename temp file failed: " + templateId);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                return false;
            }

            AdLogger.logInfo(LOG_TAG, "Template file saved: " + templateId);
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 判断模板文件是否存在
     *
     * @param templateId 模板ID
     * @return 文件存在返回true
     */
    public boolean hasTemplate(String templateId) {
        // Shares the read lock with loads, so the answer is never taken in the middle of a save or
        // delete.
        lock.readLock().lock();
        try {
            File file = fileFor(templateId);
            return file != null && file.exists();
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 删除模板文件
     *
     * @param templateId 模板ID
     * @return 是否删除成功
     */
    public boolean removeTemplate(String templateId) {
        // Paths are built before locking; the returned flag reflects only the .json file, while
        // any leftover temp file is deleted without affecting the result.
        File file = fileFor(templateId);
        File tempFile = tempFileFor(templateId);
        lock.writeLock().lock();
        boolean deleted = false;
        try {
            if (file != null && file.exists()) {
                deleted = file.delete();
            }
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
            if (deleted) {
                AdLogger.logInfo(LOG_TAG, "Template file deleted: " + templateId);
            }
        } finally {
            lock.writeLock().unlock();
        }
        return deleted;
    }

    /**
     * 清除所有模板文件
     */
    public void clearAll() {
        // Deletes every entry in the template directory, temp files included; delete results are
        // ignored, and the cleared message is logged even when the directory is absent.
        lock.writeLock().lock();
        try {
            File dir = templateDir();
            if (dir != null && dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
            AdLogger.logInfo(LOG_TAG, "All template files cleared");
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * LRU 淘汰检查（采用文件修改时间判定最近使用）
     *
     * @param listener 淘汰事件监听器（可为null）
     */
    public void evictLru(EvictionListener listener) {
        // The directory check runs before taking the write lock, so a missing directory or context
        // returns without blocking other threads.
        File dir = templateDir();
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }

        lock.writeLock().lock();
        try {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return;
            }

            // 收集所有模板文件（排除临时文件）
            List<File> fileList = new ArrayList<>();
            for (File file : files) {
                String name = file.getName();
                // Temp files end in .json.tmp, so this keeps only finished .json template files.
                if (name.endsWith(".json") && !name.endsWith(TEMP_SUFFIX)) {
                    fileList.add(file);
                }
            }

            if (fileList.isEmpty()) {
                return;
            }

            // 计算总大小
            long totalSize = 0;
            for (File file : fileList) {
                totalSize += file.length();
            }

            // 检查是否需要清理
            long maxSize = TemplateConfig.getMaxCacheSize();
            if (totalSize <= maxSize) {
                AdLogger.logInfo(LOG_TAG, "Cache size: " + totalSize + " bytes, no need to trim");
                return;
            }

            AdLogger.logInfo(LOG_TAG, "Cache size: " + totalSize + " bytes, exceeds limit: " + maxSize + ", trimming...");

            // 按修改时间（mtime）排序，从旧到新
            File[] sortedFiles = fileList.toArray(new File[0]);
            // Oldest modification time first; both saves and loads refresh that time, so the
            // template least recently saved or read comes first.
            Arrays.sort(sortedFiles, Comparator.comparingLong(File::lastModified));

            // 删除旧文件直到满足大小限制
            long targetSize = (long) (maxSize * 0.8);
            int deletedCount = 0;

            for (File file : sortedFiles) {
                if (totalSize <= targetSize) {
                    break;
                }

                String name = file.getName();
                // Strips the 5-character ".json" suffix to recover the template ID handed to the
                // listener, e.g. "abc.json" gives "abc".
                String templateId = name.endsWith(".json") ? name.substring(0, name.length() - 5) : name;
                long size = file.length();

                // The size is read before deleting; a failed delete leaves the total unchanged and
                // the loop moves on to the next-oldest file.
                if (file.delete()) {
                    deletedCount++;
                    totalSize -= size;

                    if (listener != null) {
                        // The listener runs on this thread while the write lock is held, so other
                        // threads' file operations wait until it returns.
                        listener.onEvicted(templateId);
                    }

                    AdLogger.logInfo(LOG_TAG, "LRU deleted: " + templateId);
                }
            }

            AdLogger.logInfo(LOG_TAG, "LRU trim completed, deleted " + deletedCount + " files, current size: " + totalSize);

        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 淘汰事件监听器
     */
    public interface EvictionListener {
        /**
         * 模板被淘汰时回调
         *
         * @param templateId 被淘汰的模板ID
         */
        void onEvicted(String templateId);
    }

    /**
     * 获取模板存储目录
     *
     * @return 模板目录File对象
     */
    private File templateDir() {
        // Returns null when the SDK has no context, which makes fileFor and tempFileFor return
        // null as well.
        Context context = HnAds.get().getContext();
        if (context == null) {
            return null;
        }
        return new File(context.getFilesDir(), TEMPLATE_DIR_NAME);
    }

    /**
     * 构建模板文件路径
     *
     * @param templateId 模板ID
     * @return 模板文件File对象
     */
    private File fileFor(String templateId) {
        File dir = templateDir();
        if (dir == null) {
            return null;
        }
        return new File(dir, CommonHelper.concat(templateId, ".json"));
    }

    /**
     * 构建临时文件路径
     *
     * @param templateId 模板ID
     * @return 临时文件File对象
     */
    private File tempFileFor(String templateId) {
        File dir = templateDir();
        if (dir == null) {
            return null;
        }
        // The temp file is named {templateId}.json.tmp in the same directory as the target, so
        // saveTemplate's rename never leaves that directory.
        return new File(dir, CommonHelper.concat(templateId, ".json" + TEMP_SUFFIX));
    }
}
