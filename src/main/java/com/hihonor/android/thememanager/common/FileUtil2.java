/*
 * Static file helpers: filename filters and ordering, existence checks, directory creation with
 * permissions, recursive copy, move and delete, conversion between streams, bytes and files, path
 * normalisation, and FileProvider read grants. Failures are mostly logged and turned into false,
 * null or an empty value instead of being thrown. Copying enters through copy, which sends
 * directories to copyDir and files to copyOrMoveFile; that writes through writeFileFromIs after
 * createOrExistsDir and createOrExistsFile prepare the target. moveFile, renameFile, copyFile2Des
 * and atomCopyDir go through ShellUtils commands called with "root" instead of java.io. Streams
 * consumed inside a method are released in finally blocks through close, which logs and swallows
 * close failures.
 */
package com.hihonor.android.thememanager.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.thememanager.app.ThemeManagerApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;

import unnamed.ShellUtils;
import unnamed.ErrorLogHelper;
import unnamed.FileUtils2;
import unnamed.LogHelper;
import unnamed.CollectionUtils;
import unnamed.CommonHelper;
import unnamed.MiscHelper;
import unnamed.LogUtil2;
import unnamed.CommonUtils2;
import unnamed.ExceptionLogger2;
import unnamed.DirUtils;
import unnamed.ErrorLogger4;
import unnamed.ErrorLogger;

public class FileUtil2 {
    public static final int SIZE_KB = 1024;

    public static final String SIZE_ZERO = "0 B";

    /**
     * Log tag passed with the messages this class writes.
     */
    public static final String TAG = "FileUtil";

    /**
     * 文件名匹配前缀过滤器
     */
    public static class PrefixFilenameFilter implements FilenameFilter {

        /**
         * Compared with the NFKC-normalised name. A null prefix makes accept reject every file.
         */
        String prefix;

        public PrefixFilenameFilter(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public boolean accept(File dir, String filename) {
            // NFKC folds compatibility forms before matching, so a file named with full-width
            // letters such as "ｔｈｅｍｅ" matches the prefix "the".
            String matchFile = Normalizer.normalize(filename, Normalizer.Form.NFKC);
            // An empty name is rejected even when the prefix is empty, because the
            // TextUtils.isEmpty check comes first.
            return prefix != null && !TextUtils.isEmpty(matchFile) && matchFile.startsWith(prefix);
        }
    }

    /**
     * 文件名匹配包含关键字过滤器
     */
    public static class ContainsFilenameFilter implements FilenameFilter {

        String contains;

        public ContainsFilenameFilter(String contains) {
            this.contains = contains;
        }

        @Override
        public boolean accept(File dir, String filename) {
            String matchFile = Normalizer.normalize(filename, Normalizer.Form.NFKC);
            // Plain substring test on the normalised name. For example, "my_theme.zip" is accepted
            // for "theme".
            return contains != null && !TextUtils.isEmpty(matchFile) && matchFile.contains(contains);
        }
    }

    /**
     * 文件名匹配正则表达式过滤器
     */
    public static class RegexFilenameFilter implements FilenameFilter {

        String regex;

        public RegexFilenameFilter(String regex) {
            this.regex = regex;
        }

        @Override
        public boolean accept(File dir, String filename) {
            String matchFile = Normalizer.normalize(filename, Normalizer.Form.NFKC);
            // String.matches needs the whole normalised name to match, so regex "theme" rejects
            // "theme.zip" while ".*\\.zip" accepts it. An invalid pattern throws
            // PatternSyntaxException out of accept.
            return regex != null && !TextUtils.isEmpty(matchFile) && matchFile.matches(regex);
        }
    }

    /**
     * 文件名排序
     */
    public static class FileNameComparator implements Comparator<File> {

        @Override
        public int compare(File file1, File file2) {
            // Orders by name alone with String.compareTo, that is by UTF-16 code unit. Parent
            // directories are ignored, and uppercase sorts before lowercase, so "B" comes before
            // "a".
            return file1.getName().compareTo(file2.getName());
        }
    }

    /**
     * 创建文件
     *
     * @param dir 文件所在目录
     * @param fileName 文件名
     * @return 创建的文件
     */
    public static File newFile(String dir, String fileName) {
        // Returns without touching the disk when either part is missing.
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            return new File("");
        }
        File file = new File(dir, fileName);
        try {
            // createNewFile returns false when the file already exists. That case and an
            // IOException, such as a missing parent directory, are only logged. The File is
            // returned either way, so callers must check existence themselves.
            boolean result = file.createNewFile();
            LogUtil2.info(TAG, "new file " + result);
        } catch (IOException e) {
            LogUtil2.error(TAG, "new file exception!");
        }
        return file;
    }

    /**
     * 创建文件输入流
     *
     * @param filePath 文件路径
     * @return 文件输入流
     * @throws FileNotFoundException FileNotFoundException
     */
    public static FileInputStream createFileInputStream(String filePath) throws FileNotFoundException {
        // The path is opened only after isFileExists confirms it. The caller owns the returned
        // stream and must close it.
        if (!isFileExists(filePath)) {
            return new FileInputStream("");
        }
        return new FileInputStream(filePath);
    }

    /**
     * 创建文件输入流
     *
     * @param file 文件
     * @return 文件输入流
     * @throws FileNotFoundException FileNotFoundException
     */
    public static FileInputStream createFileInputStream(File file) throws FileNotFoundException {
        if (!isFileExists(file)) {
            return new FileInputStream("");
        }
        return new FileInputStream(file);
    }

    /**
     * 创建文件输出流
     *
     * @param filePath filePath
     * @return 文件输出流
     * @throws FileNotFoundException FileNotFoundException
     */
    public static FileOutputStream createFileOutputStream(String filePath) throws FileNotFoundException {
        // The given path is opened only when it already exists, so this never creates a file at
        // filePath. Opening without append truncates the existing content.
        if (!isFileExists(filePath)) {
            return new FileOutputStream("");
        }
        return new FileOutputStream(filePath);
    }

    /**
     * 创建文件输出流
     *
     * @param file 文件
     * @return 文件输出流
     * @throws FileNotFoundException FileNotFoundException
     */
    public static FileOutputStream createFileOutputStream(File file) throws FileNotFoundException {
        // Same rule as the String overload: only an existing file is opened, and its content is
        // truncated.
        if (!isFileExists(file)) {
            return new FileOutputStream("");
        }
        return new FileOutputStream(file);
    }

    /**
     * 根据路径生成文件对象
     *
     * @param path 文件路径
     * @return 文件对象
     */
    public static File newFile(String path) {
        // Unlike getFileByPath, which returns null for an empty path, this always returns a
        // non-null File.
        if (TextUtils.isEmpty(path)) {
            return new File("");
        }
        return new File(path);
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath filePath
     * @return 文件是否存在
     */
    public static boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // Empty paths are answered without calling CommonUtils2.fileExists.
        return CommonUtils2.fileExists(filePath);
    }

    /**
     * <p>判断文件是否存在
     *
     * @param file 文件路径
     * @return {@code true}: 存在<br>{@code false}: 否
     */
    public static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }

    /**
     * <p>列出目录下的文件列表
     *
     * @param baseDir 目录路径
     * @return 文件列表
     */
    public static List<File> listFilesInDir(final File baseDir) {
        // The list is never null. It is empty when baseDir is null, is not a directory, or
        // listFiles returns null. Entries come in File.listFiles order, which is not sorted.
        List<File> traverseFiles = new ArrayList<>(16);
        if ((baseDir != null) && isDir(baseDir)) {
            final File[] files = baseDir.listFiles();
            if (files != null) {
                Collections.addAll(traverseFiles, files);
            }
        }
        return traverseFiles;
    }

    /**
     * <p>列出目录下的文件列表
     *
     * @param dir 目录路径
     * @param isRecursive isRecursive
     * @return 文件列表
     */
    public static List<File> listFilesInDir(final File dir, final boolean isRecursive) {
        // Depth-first pre-order: each directory is added before its contents. For d/{a/{x}, b} the
        // result is d/a, d/a/x, d/b, subject to listFiles order.
        if (isRecursive) {
            List<File> allFiles = new ArrayList<>(16);
            for (File child : listFilesInDir(dir)) {
                allFiles.add(child);
                if (child.isDirectory()) {
                    allFiles.addAll(listFilesInDir(child, true));
                }
            }
            return allFiles;
        }
        return listFilesInDir(dir);
    }

    /**
     * isFileExists handles null, so isDirectory is never called on a null File.
     */
    private static boolean isDir(final File dir) {
        return isFileExists(dir) && dir.isDirectory();
    }

    /**
     * 创建文件夹
     *
     * @param file 文件
     * @return 是否创建文件夹成功
     */
    public static boolean mkdirs(File file) {
        if (file == null) {
            return false;
        }
        try {
            // File.mkdirs returns false when the directory already exists, so an existing folder
            // is logged and reported as a failure here. Use createOrExistsDir when an existing
            // folder is acceptable.
            boolean result = file.mkdirs();
            if (!result) {
                LogUtil2.error(TAG, "create folder failed.");
            }
            return result;
        } catch (IllegalArgumentException argumentException) {
            LogUtil2.error(TAG, "create folder IllegalArgument");
            return false;
        } catch (Exception exception) {
            LogUtil2.error(TAG, "create folder exception");
            return false;
        }
    }

    /**
     * 逐级创建文件夹并设置权限
     *
     * @param file 文件夹
     * @param mode 权限
     * @return 是否创建文件夹成功
     */
    public static boolean mkdirs(File file, int mode) {
        try {
            Stack<File> stack = new Stack<>();
            // Walks up from file to its first existing ancestor and pushes each missing level. For
            // /a/b/c with only /a present, c is pushed, then b.
            for (; file != null && !file.exists(); file = file.getParentFile()) {
                stack.push(file);
            }
            boolean result = true;
            // Popping creates the shallowest level first (b, then c), because mkdir cannot create
            // a directory whose parent is missing.
            while (stack.size() > 0) {
                File dir = stack.pop();
                // stop creating once one level fails
                result = result && mkdir(dir, mode);
            }
            // Returns true when nothing needed creating, since the stack is then empty. Any
            // exception is logged and gives false.
            return result;
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("mkdirs error: "), TAG);
        }
        return false;
    }

    /**
     * 创建文件夹并设置权限
     *
     * @param dir 文件夹
     * @param mode 权限
     * @return 是否创建文件夹成功
     */
    public static boolean mkdir(File dir, int mode) {
        // The setPermissions call runs even when mkdir returned false, for example when the
        // directory already exists. The return value reflects only mkdir.
        boolean result = dir.mkdir();
        FileUtilsEx.setPermissions(dir.getPath(), mode, Process.myUid(), 1023);
        return result;
    }

    /**
     * 删除文件
     *
     * @param file 文件
     * @return 是否删除成功
     */
    public static boolean deleteFile(File file) {
        // True when the path is already absent or when a regular file was deleted. A directory is
        // never removed here and gives false, as does null.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * 删除文件
     *
     * @param oldPath 文件
     * @return 是否删除成功
     */
    public static boolean deleteFile(String oldPath) {
        // getFullPath canonicalises the path first, so "." and ".." segments and links are
        // resolved before deletion.
        return FileUtil2.deleteFile(new File(FileUtil2.getFullPath(oldPath)));
    }

    /**
     * 拷贝文件
     *
     * @param oldPath 源文件路径
     * @param newPath 目标文件路径
     * @return 是否拷贝成功
     */
    public static boolean copy(String oldPath, String newPath) {
        // getFileByPath maps an empty path to null, which the File overload rejects with false.
        return copy(getFileByPath(oldPath), getFileByPath(newPath));
    }

    /**
     * 将互不包含的两个文件复制
     *
     * @param oldFile 源文件
     * @param newFile 目标文件
     * @return 是否拷贝成功
     */
    public static boolean copy(File oldFile, File newFile) {
        return copy(oldFile, newFile, new ArrayList<String>());
    }

    /**
     * 从不包含的两个文件复制
     *
     * @param oldFile 源文件
     * @param newFile 目标文件
     * @param exclude 不被拷贝的路径列表
     * @return 是否拷贝成功
     */
    public static boolean copy(File oldFile, File newFile, ArrayList<String> exclude) {
        // An excluded source counts as success, so skipped paths do not spoil the caller's result.
        // Exclusion is tested against oldFile.getPath().
        if (oldFile == null) {
            return false;
        } else if (CollectionUtils.contains(exclude, oldFile.getPath())) {
            LogUtil2.debug(TAG, "copy --- ignore path: " + oldFile.getPath());
            return true;
        }
        // Anything that is not a directory, including a missing path, goes to copyFile, whose
        // checks return false for a missing source.
        if (oldFile.isDirectory()) {
            return copyDir(oldFile, newFile, exclude);
        }

        return copyFile(oldFile, newFile);
    }

    /**
     * 将互不包含的两个文件夹复制
     *
     * @param oldPath 源目录
     * @param newPath 目标目录
     * @param exclude 不被拷贝的路径列表
     * @return 是否拷贝成功
     */
    public static boolean copy(String oldPath, String newPath, ArrayList<String> exclude) {
        return copy(getFileByPath(oldPath), getFileByPath(newPath), exclude);
    }

    /**
     * 将互不包含的两个文件夹复制
     *
     * @param oldDir 源目录
     * @param newDir 目标目录
     * @return 是否拷贝成功
     */
    private static boolean copyDir(File oldDir, File newDir) {
        return copyDir(oldDir, newDir, new ArrayList<String>());
    }

    /**
     * 将互不包含的两个文件夹复制
     *
     * @param oldDir 源目录
     * @param newDir 目标目录
     * @param exclude 不被拷贝的路径列表
     * @return 是否拷贝成功
     */
    private static boolean copyDir(File oldDir, File newDir, ArrayList<String> exclude) {
        if (oldDir == null || newDir == null) {
            return false;
        }
        try {
            // Both paths get a trailing separator so that child paths can be built by plain
            // concatenation below.
            String oldPath = oldDir.getPath() + File.separator;
            String newPath = newDir.getPath() + File.separator;
            // The exclude check is repeated here because copyDir recurses into itself directly,
            // not through copy.
            if (CollectionUtils.contains(exclude, oldDir.getPath())) {
                LogUtil2.debug(TAG, "copyDir --- ignore path: " + oldDir.getPath());
                return true;
            }
            // Both paths end in a separator, so "/a/bc/" is not taken as lying inside "/a/b/". A
            // target starting with the source path is refused, so the copy cannot recurse into its
            // own output. For example, old "/d/t" and new "/d/t/x" are rejected.
            if (newPath.startsWith(oldPath)) {
                return false;
            }
            if (!oldDir.exists() || !oldDir.isDirectory()) {
                return false;
            }
            // The target directory is created, or accepted if it already exists as a directory. An
            // existing plain file at newDir fails the copy.
            if (!createOrExistsDir(newDir)) {
                return false;
            }
            File[] files = oldDir.listFiles();
            // &= keeps the loop going after a failed entry, so each non-excluded entry is still
            // attempted while the final result reports whether all succeeded. An empty source
            // directory gives true once the target exists. Entries that are neither file nor
            // directory are skipped without changing the result.
            boolean isAllCopied = true;
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String filePath = oldPath + file.getName();
                    // A child is matched as oldPath plus its name. For old "/d/t" and child "a"
                    // the list is checked for "/d/t/a", so exclude entries must take that form,
                    // without a trailing separator.
                    if (CollectionUtils.contains(exclude, filePath)) {
                        LogUtil2.debug(TAG, "copyDir --- ignore path: " + filePath);
                        continue;
                    }
                    File currentFile = new File(newPath + file.getName());
                    if (file.isFile()) {
                        // copyFile refuses to overwrite an existing file, so copying onto a
                        // populated target reports false for each clashing file.
                        isAllCopied &= copyFile(file, currentFile);
                    } else if (file.isDirectory()) {
                        isAllCopied &= copyDir(file, currentFile, exclude);
                    }
                }
            }
            return isAllCopied;
        } catch (RuntimeException runtimeException) {
            // Only runtime exceptions are caught here. They are logged and give false.
            ErrorLogHelper.logException(runtimeException, new StringBuilder("copyDir causeException : "), TAG);
        }
        return false;
    }

    /**
     * 目录存在或创建目录
     *
     * @param file 目录
     * @return 目录是否存在或创建成功
     */
    public static boolean createOrExistsDir(final File file) {
        // An existing non-directory gives false. Otherwise mkdirs creates all missing levels. Null
        // is rejected, which also covers a File whose getParentFile was null.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * 复制文件
     *
     * @param srcFile 源文件
     * @param destFile 目标文件
     * @return 是否拷贝成功
     */
    public static boolean copyFile(File srcFile, File destFile) {
        // Delegates with isMove false, so the source is kept.
        return copyOrMoveFile(srcFile, destFile, false);
    }

    /**
     * 将输入流先写入临时文件，再重命名为目标文件
     *
     * @param is 输入流
     * @param destPath 目标文件路径
     * @return 是否拷贝成功
     */
    public static boolean copyFile(InputStream is, String destPath) {
        // Data is written to a temporary path built from destPath and "_tmp". It is renamed onto
        // destPath only after a full, flushed write, so destPath never holds partial data. A temp
        // file left over from an earlier run is removed first.
        File tmpFile = new File(CommonHelper.concat(destPath, "_tmp"));
        if (tmpFile.exists()) {
            ExceptionLogger2.logResult("FileUtilcopyFile:", TAG, tmpFile.delete());
        }
        InputStream bufferedInputStream = null;
        boolean result = false;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(tmpFile);
            // The caller's stream is wrapped, and closing the wrapper in finally closes it too, so
            // the caller must not reuse it afterwards.
            bufferedInputStream = new BufferedInputStream(is);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] temBuff = new byte[1024 * 4]; // 4kb buf
            int byteLength;
            while ((byteLength = bufferedInputStream.read(temBuff)) != -1) {
                bufferedOutputStream.write(temBuff, 0, byteLength);
            }
            bufferedOutputStream.flush();
            File destFile = new File(destPath);
            // The old destination is deleted before the rename. If renameTo then fails, result
            // stays false and the temp file remains.
            if (destFile.exists()) {
                LogUtil2.info(TAG, "copyFile:" + destFile.delete());
            }
            result = tmpFile.renameTo(destFile);
            LogUtil2.info(TAG, "rename:" + result);
        } catch (IOException e) {
            // On a read or write error, the partial temp file is deleted and false is returned.
            // The destination has not been touched at that point.
            LogUtil2.info(TAG, "copyFile Exception:" + tmpFile.delete());
        } finally {
            close(bufferedInputStream);
            close(bufferedOutputStream);
            close(fileOutputStream);
        }
        return result;
    }

    /**
     * 复制文件
     *
     * @param srcPath 源文件路径
     * @param destPath 目标文件路径
     * @return 是否拷贝成功
     */
    public static boolean copyFile(String srcPath, String destPath) {
        // isFileExists rejects empty paths before CommonUtils2 is consulted.
        if (!isFileExists(srcPath)) {
            LogUtil2.warn(TAG, "srcIsNotExit, fileCopyFail");
            return false;
        }
        boolean result = false;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(srcPath);
            // The callee closes this stream as well. Closing a FileInputStream that is already
            // closed has no effect.
            result = copyFile(fileInputStream, destPath);
        } catch (Exception e) {
            LogUtil2.error(TAG, "copyFile causeException : " + LogUtil2.printException(e));
        } finally {
            close(fileInputStream);
        }
        return result;
    }

    /**
     * 复制或移动文件
     *
     * @param srcFile 源文件
     * @param destFile 目标文件
     * @param isMove 是否复制或移动
     * @return 是否拷贝成功
     */
    public static boolean copyOrMoveFile(File srcFile, File destFile, boolean isMove) {
        boolean result = false;
        // Requires an existing regular file as the source. A directory source is refused.
        if (srcFile == null || destFile == null || !srcFile.exists() || !srcFile.isFile()) {
            return false;
        }
        // An existing file at the destination is never overwritten; the call returns false. An
        // existing directory there passes this check but then fails in createOrExistsFile.
        if (destFile.exists() && destFile.isFile()) {
            return false;
        }
        // Missing parent directories of the destination are created. getParentFile is null for a
        // bare relative name, which createOrExistsDir rejects.
        if (!createOrExistsDir(destFile.getParentFile())) {
            return false;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = FileUtils2.getFileInputStream(srcFile);
            // writeFileFromIs closes fileInputStream itself, so the close in finally is a second
            // close that has no effect.
            if (writeFileFromIs(destFile, fileInputStream, false)) {
                // For a move, the source is deleted only after the copy succeeded. If that delete
                // fails, false is returned but the copy stays in place.
                if (isMove && !deleteFile(srcFile)) {
                    return result;
                }
                result = true;
            }
        } catch (FileNotFoundException e) {
            LogUtil2.error(TAG, "copyOrMoveFile IOException " + LogUtil2.printException(e));
            return false;
        } finally {
            close(fileInputStream);
        }
        return result;
    }

    /**
     * 复制或移动文件
     *
     * @param oldPath 源文件路径
     * @param newPath 目标文件路径
     * @param isMove 是否复制或移动
     * @return 是否拷贝成功
     */
    public static boolean copyOrMoveFile(String oldPath, String newPath, boolean isMove) {
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return false;
        }
        return copyOrMoveFile(new File(oldPath), new File(newPath), isMove);
    }

    /**
     * 从输入流IS写入到文件File
     *
     * @param file 目标文件
     * @param is 输入流
     * @param isAppend 是否追加写入
     * @return 写入结果
     */
    public static boolean writeFileFromIs(File file, InputStream is, boolean isAppend) {
        // The input stream is closed on every path, including this early return, so ownership of
        // it passes to this method.
        if (file == null || is == null) {
            close(is);
            return false;
        }
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        boolean flag = false;
        try {
            // Fails when the path is an existing directory or when its parent cannot be created.
            if (!createOrExistsFile(file)) {
                return false;
            }
            // With isAppend false an existing file is truncated. With true, data is written after
            // its current content.
            fileOutputStream = FileUtils2.getFileOutputStream(file, isAppend);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // Copies in 1 KB chunks. A zero-length stream still leaves an empty file and returns
            // true.
            byte[] buffer = new byte[1024];
            int byteLen = -1;
            while ((byteLen = is.read(buffer, 0, 1024)) != -1) {
                bufferedOutputStream.write(buffer, 0, byteLen);
            }
            bufferedOutputStream.flush();
            flag = true;
        } catch (IOException e) {
            LogUtil2.error(TAG, "writeFileFromIS IOException " + LogUtil2.printException(e));
        } finally {
            close(is);
            close(bufferedOutputStream);
            close(fileOutputStream);
        }
        return flag;
    }

    /**
     * 判断文件是否存在，不存在则创建
     *
     * @param file 要判断的文件
     * @return 文件是否存在或创建成功
     */
    public static boolean createOrExistsFile(final File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            LogUtil2.error(TAG, "createOrExistsFile IOException");
            return false;
        }
    }

    /**
     * 删除文件或删除文件夹
     *
     * @param file 文件
     */
    public static void deleteAll(File file) {
        // A null or absent path does nothing. Outcomes are only logged, never returned.
        if (file == null || !file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            if (file.delete()) {
                LogUtil2.warn(TAG, "delete file success:" + file);
            } else {
                LogUtil2.error(TAG, "delete file false:" + file);
            }
            return;
        }
        // listFiles returns null when the directory cannot be read. In that case the directory
        // itself is left in place.
        final File[] listFile = file.listFiles();
        if (listFile == null) {
            return;
        }
        // Subdirectories are emptied before their delete because File.delete removes only empty
        // directories. For the same reason the parent is deleted last.
        for (final File tem : listFile) {
            if (tem.isDirectory()) {
                deleteAll(tem);
            }
            if (!tem.delete()) {
                LogUtil2.error(TAG, ": delete file false :" + tem);
            }
        }
        if (file.exists() && !file.delete()) {
            LogUtil2.error(TAG, "FatherFile delete false");
        }
    }

    /**
     * 根据路径获取文件
     *
     * @param path 文件路径
     * @return 文件，路径为空时返回 null
     */
    public static File getFileByPath(String path) {
        // Null or empty gives null, unlike newFile(String). Callers in this class treat that null
        // as failure.
        return TextUtils.isEmpty(path) ? null : new File(path);
    }
    
    /**
     * 判断文件是否存在，不存在则判断是否创建成功
     *
     * @return {@code true}: 存在或创建成功<br>{@code false}: 不存在或创建失败
     */
    public static boolean checkFileFolder(File f) {
        if (f == null) {
            return false;
        }
        // A path that is not a directory, including a plain file occupying it, is deleted so that
        // mkdirs can create the folder. For a missing path the delete simply returns false.
        if (!f.isDirectory()) {
            boolean result = f.delete();
            ExceptionLogger2.logResult("checkFileFolder delete file! result=", TAG, result);
        }
        if (!f.exists()) {
            boolean result = f.mkdirs();
            ExceptionLogger2.logResult("checkFileFolder mkdirs, result=", TAG, result);
        }
        // Returns whether anything exists at f after these steps.
        return f.exists();
    }

    /**
     * 关闭文件流
     *
     * @param close 文件流
     */
    public static void close(final Closeable close) {
        // Null is ignored and close failures of any kind are logged and swallowed, so this can be
        // called in finally blocks without replacing an earlier exception.
        if (close == null) {
            return;
        }
        try {
            close.close();
        } catch (IOException e) {
            LogUtil2.error(TAG, "close IOException");
        } catch (Exception e) {
            LogUtil2.error(TAG, LogUtil2.printException(e));
        }
    }

    /**
     * 比较文件的MD5
     *
     * @param md5 期望的MD5
     * @param file 文件
     * @return MD5是否一致
     */
    public static boolean compareMd5(String md5, File file) {
        try {
            // A null md5 throws NullPointerException here, which is caught and reported as a
            // mismatch. The comparison is case-sensitive, so the expected value must use the same
            // letter case as ThemeHelper.bytesToHexString.
            return md5.equals(getFileMd5(file));
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("compareMd5 causeException : "), TAG);
            return false;
        }
    }

    /**
     * 获得缓存目录
     *
     * @return 缓存目录路径
     */
    public static String getCacheDirPath() {
        try {
            // getCanonicalPath resolves links and relative parts of the app cache directory. On
            // IOException an empty string is returned.
            return ThemeManagerApp.getApp().getCacheDir().getCanonicalPath();
        } catch (IOException e) {
            ErrorLogger.logException(e, new StringBuilder("getCacheDirPath causeException : "), TAG);
        }
        return "";
    }

    /**
     * 删除文件
     *
     * @param filePath filePath
     */
    public static void deleteDir(String filePath) {
        // Deletes a file or a whole tree. getFileByPath turns an empty path into null, which
        // deleteAll ignores.
        deleteAll(getFileByPath(filePath));
    }

    /**
     * 给文件赋权限
     *
     * @param filePath filePath
     */
    public static void empowerToFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The mode comes from ThemeConstants.FILE_RULE, with the owner set to the calling process
        // uid. Unlike setPermissionForAllFile, this does not recurse into directories.
        FileUtilsEx.setPermissions(filePath, ThemeConstants.FILE_RULE, Process.myUid(), 1023);
    }

    /**
     * file to byte[]
     *
     * @param file file
     * @return byte[]
     */
    public static byte[] fileToBytes(File file) {
        if (file == null) {
            return null;
        }
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // Reads the whole file into memory. An empty file gives an empty array. Null input or
            // any exception gives null.
            fileInputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] temBuff = new byte[1024 * 4]; // 4kb buf
            int bytesRead;
            while ((bytesRead = fileInputStream.read(temBuff)) != -1) {
                byteArrayOutputStream.write(temBuff, 0, bytesRead);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            LogUtil2.error(TAG, "byteToFile Exception : " + LogUtil2.printException(e));
        } finally {
            close(fileInputStream);
            close(byteArrayOutputStream);
        }
        return null;
    }

    /**
     * byte[] to file
     *
     * @param bytes byte[]
     * @param filePath filePath
     * @return boolean
     */
    public static boolean byteArrayToFile(byte[] bytes, String filePath) {
        // An empty array counts as failure instead of producing an empty file.
        if (bytes == null || bytes.length == 0 || TextUtils.isEmpty(filePath)) {
            return false;
        }
        ByteArrayInputStream byteArrayInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            File file = new File(filePath);
            // Only the file is created, not its parent. A missing parent makes createNewFile throw
            // IOException, which leads to false.
            if (!file.exists() && !file.createNewFile()) {
                LogUtil2.error(TAG, "byteArrayToFile : create directory failed");
                return false;
            }
            byteArrayInputStream = new ByteArrayInputStream(bytes);
            // Opening without append truncates existing content, so the file ends up holding
            // exactly bytes. Closing bufferedOutputStream also closes this inner stream.
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] temBuff = new byte[1024 * 4]; // 4kb buf
            int byteLength;
            while ((byteLength = byteArrayInputStream.read(temBuff)) != -1) {
                bufferedOutputStream.write(temBuff, 0, byteLength);
            }
            bufferedOutputStream.flush();
            return true;
        } catch (IOException e) {
            LogUtil2.error(TAG, "byteArrayToFile : " + LogUtil2.printException(e));
        } finally {
            close(byteArrayInputStream);
            close(bufferedOutputStream);
        }
        return false;
    }

    /**
     * 读取assets文件内容
     *
     * @param fileName assets文件名
     * @return 文件内容
     */
    public static String getAssertFileStr(String fileName) {
        StringBuilder content = new StringBuilder();
        AssetManager assets = ThemeManagerApp.getApp().getAssets();
        BufferedReader reader = null;
        InputStreamReader streamReader = null;
        try {
            streamReader = new InputStreamReader(assets.open(fileName), StandardCharsets.UTF_8);
            reader = new BufferedReader(streamReader);
            String line;
            // readLine strips line terminators and none are added back, so a file with lines "a"
            // and "b" yields "ab".
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            // After an error, the lines read so far are returned, possibly none.
            LogUtil2.error(TAG, "getLocalGrsUrl causeException : " + LogUtil2.printException(e));
        } finally {
            close(reader);
            close(streamReader);
        }
        return content.toString();
    }

    /**
     * get A file concat path
     *
     * @param absolute filePath
     * @param directories directories
     * @return String
     */
    public static String getFullPath(String absolute, String... directories) {
        // An empty base, or any empty segment, makes the whole result empty instead of a partial
        // path.
        if (TextUtils.isEmpty(absolute)) {
            return "";
        }
        StringBuilder path = new StringBuilder(absolute);
        for (String dir : directories) {
            if (TextUtils.isEmpty(dir)) {
                return "";
            }
            path.append(File.separator);
            path.append(dir);
        }
        try {
            // Canonicalisation collapses "." and ".." and resolves links. For example,
            // getFullPath("/data/x", "..", "y") gives "/data/y".
            return new File(path.toString()).getCanonicalPath();
        } catch (IOException e) {
            LogUtil2.error(TAG, "getFullPath: path format is wrong.");
        }
        return "";
    }

    /**
     * get file name by filePath
     *
     * @param filePath filePath
     * @return String
     */
    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        // The result is the NFKC-normalised form, so it can differ from the input characters even
        // when no separator is present.
        String path = Normalizer.normalize(filePath, Normalizer.Form.NFKC);
        if (TextUtils.isEmpty(path)) {
            return filePath;
        }
        // Keeps the part after the last separator, so "/sdcard/themes/a.zip" gives "a.zip". A path
        // ending in a separator gives an empty name.
        int startIndex = path.lastIndexOf(File.separator);
        if (startIndex != -1) {
            path = path.substring(startIndex + 1);
        }
        return path;
    }

    /**
     * get packageName last word
     *
     * @param packageName packageName
     * @return String
     */
    public static String getLastWordOfPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return packageName;
        }
        String path = Normalizer.normalize(packageName, Normalizer.Form.NFKC);
        if (TextUtils.isEmpty(path)) {
            return packageName;
        }
        // "a.b.c" gives "c". A name without dots is returned whole, in normalised form.
        int startIndex = path.lastIndexOf(".");
        if (startIndex != -1) {
            path = path.substring(startIndex + 1);
        }
        return path;
    }

    /**
     * 移动文件夹下的文件
     *
     * @param srcPath 原文件夹
     * @param dstPath 目标文件夹
     * @return 文件移动的数量
     */
    public static int moveFile(String srcPath, String dstPath) {
        LogUtil2.info(TAG, "moveFile:" + srcPath + " to " + dstPath);
        File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            LogUtil2.info(TAG, "moveFile:oldFile not exist");
            return 0;
        }

        File dstFile = new File(dstPath);
        if (!dstFile.exists() && !dstFile.mkdirs()) {
            LogUtil2.error(TAG, "create directory failed");
            return 0;
        }

        // srcPath must be a directory. For a plain file, listFiles returns null and 0 is returned.
        File[] files = srcFile.listFiles();
        if (files == null) {
            return 0;
        }
        int fileCount = 0;
        // Entries whose name already exists in dstPath are skipped and not counted, so existing
        // targets are never replaced. Each other entry is moved with a shell mv and counted only
        // when mv reports success.
        for (File f : files) {
            // 目标路径是否存在此文件，如果存在则不拷贝
            if (!FileUtil2.isFileExistInDirPath(f.getName(), dstPath)) {
                boolean ret = ShellUtils.mv("root", f.toString(), dstPath);
                if (ret) {
                    fileCount++;
                } else {
                    LogUtil2.error(TAG, "move file fail:" + f.getName());
                }
            }
        }
        return fileCount;
    }

    /**
     * 目标文件夹下是否已经存在指定文件
     *
     * @param fileName 文件名
     * @param dirPath 文件夹
     * @return 目标文件夹下是否已经存在指定文件
     */
    public static boolean isFileExistInDirPath(String fileName, String dirPath) {
        File file = new File(CommonHelper.concat(dirPath, fileName));
        return file.exists();
    }

    /**
     * 文件赋权限
     *
     * @param path path
     */
    public static void setPermissionForAllFile(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }

            // The path's own mode is set before its children are visited.
            FileUtilsEx.setPermissions(path, ThemeConstants.FILE_RULE, Process.myUid(), 1023);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        // Each child goes through this same method with its own try block, so an
                        // exception in one child is caught and logged there and its siblings are
                        // still processed.
                        setPermissionForAllFile(f.getPath());
                    }
                }
            }
        } catch (Exception exception) {
            MiscHelper.logException(exception,
                    CommonHelper.concatThree("setPermissionForAllFile path: ", path, ", exception: "), TAG);
        }
    }

    /**
     * file read from byte[]
     *
     * @param file file
     * @param lenth lenth
     * @return String
     */
    public static String getFileBeginStr(File file, int lenth) {
        MappedByteBuffer mapBuff = null;
        if (file == null) {
            return null;
        }
        RandomAccessFile inputFile = null;
        FileChannel fc = null;
        String result = null;
        try {
            inputFile = new RandomAccessFile(file.getCanonicalPath(), "r");
            fc = inputFile.getChannel();
            // The whole file is mapped read-only and loaded, although only the first lenth bytes
            // are read from it.
            mapBuff = fc.map(FileChannel.MapMode.READ_ONLY, 0L, fc.size()).load();
            // If lenth exceeds the file size, the read throws BufferUnderflowException; a negative
            // lenth throws NegativeArraySizeException. Both fall into the generic catch, and null
            // is returned.
            byte[] bytes = getByteFromMapBuffer(mapBuff, 0, lenth);
            // Decoded as UTF-8. If lenth cuts a multibyte character, a replacement character ends
            // the string.
            result = new String(bytes, StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            LogUtil2.error(TAG, "RandomAccessFile fail " + file);
        } catch (IOException e) {
            LogUtil2.error(TAG, "fc.map fail " + file);
        } catch (Exception e) {
            LogUtil2.error(TAG, "getFileBeginStr fail " + file);
        } finally {
            close(inputFile);
            close(fc);
        }
        return result;
    }

    /**
     * get bytes[] from mapBuff
     *
     * @param mapBuff mapBuff
     * @param offset offset
     * @param len len
     * @return bytes[]
     */
    public static byte[] getByteFromMapBuffer(@NonNull MappedByteBuffer mapBuff, int offset, int len) {
        // Reads len bytes starting at absolute offset and leaves the buffer position at offset +
        // len. It throws when fewer than len bytes remain.
        byte[] bytes = new byte[len];
        ((Buffer) mapBuff).position(offset);
        mapBuff.get(bytes, 0, len);
        return bytes;
    }

    /**
     * file from string
     *
     * @param file file
     * @return 文件内容
     */
    public static StringBuffer getFileContent(File file) {
        StringBuffer content = new StringBuffer(16);
        if (file == null) {
            return content;
        }
        FileInputStream fis = null;
        InputStreamReader streamReader = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file.getCanonicalPath());
            // Uses the platform default charset, not UTF-8 as getFileBeginStr does.
            streamReader = new InputStreamReader(fis, Charset.defaultCharset());
            reader = new BufferedReader(streamReader);
            char[] chars = new char[1024 * 4];
            int cnt = 0;
            while ((cnt = reader.read(chars)) != -1) {
                content.append(chars, 0, cnt);
            }
        } catch (FileNotFoundException e) {
            LogUtil2.error(TAG, "getFileContent FileNotFoundException " + LogUtil2.printException(e));
        } catch (IOException e) {
            LogUtil2.error(TAG, "getFileContent IOException " + LogUtil2.printException(e));
            if (file.delete()) {
                LogUtil2.error(TAG, "IOException in ThemeHelper");
            }
        } finally {
            close(fis);
            close(streamReader);
            close(reader);
        }
        // After a read error, the content read so far is returned, which may be partial.
        return content;
    }

    /**
     * get file last modify time
     *
     * @param file file path
     * @return last modify time
     */
    public static long getFileLastModifyTime(File file) {
        // Returns 0 for null, and File.lastModified also gives 0 for a missing file, so 0 means
        // the time is unknown.
        if (file == null) {
            return 0;
        }
        long lastModified = 0;
        try {
            lastModified = file.lastModified();
        } catch (Exception e) {
            LogUtil2.info(TAG, "lastModified Exception");
        }
        return lastModified;
    }

    /**
     * get file MD5 string
     *
     * @param file file
     * @return file MD5
     */
    public static String getFileMd5(File file) {
        return ThemeHelper.bytesToHexString(DirUtils.getFileMD5(file));
    }

    /**
     * is directory
     *
     * @param path file path
     * @return true if the file is directory; otherwise, return false
     */
    public static boolean isDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }

    /**
     * get file canonical absolute path
     *
     * @param file input file
     * @return file canonical absolute path, if message has exception when getting path, return empty string
     */
    @NonNull
    public static String getFileCanonicalPath(File file) {
        if (file == null) {
            return "";
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            ErrorLogger.logException(e, new StringBuilder("getFileCanonicalPath causeException : "), TAG);
            return "";
        }
    }

    /**
     * is file not size 0
     *
     * @param path file path
     * @return if file size is 0; return false, o.w., return true
     */
    public static boolean isFileNotEmpty(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Requires a regular file with at least one byte. Directories give false.
        return file.exists() && file.isFile() && file.length() > 0;
    }

    /**
     * path exists and its size is not 0
     *
     * @param path file path
     * @return true if the path exists and its size is greater than 0
     */
    public static boolean isFilePathEmpty(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // True means the path exists with non-zero length. Unlike isFileNotEmpty, a regular file
        // is not required, and File.length is unspecified for directories.
        return file.exists() && file.length() > 0;
    }

    /**
     * list all files
     *
     * @param path file path
     * @return List for file
     */
    @NonNull
    public static List<String> listAllFiles(File path) {
        // Collects canonical paths of non-directory entries at any depth. Directories themselves
        // are not listed, and a non-directory argument yields only its own path.
        List<String> fileList = new ArrayList<>(16);
        if (path == null || !path.exists()) {
            return fileList;
        } else if (!path.isDirectory()) {
            try {
                fileList.add(path.getCanonicalPath());
            } catch (IOException e) {
                // A path whose canonical form cannot be resolved is dropped.
                LogUtil2.warn(TAG, "file.getCanonicalPath() IOException");
            }
            return fileList;
        }
        File[] fs = path.listFiles();
        if (fs == null) {
            return fileList;
        }
        for (File sfile : fs) {
            if (sfile.isDirectory()) {
                fileList.addAll(listAllFiles(sfile));
            } else {
                try {
                    fileList.add(sfile.getCanonicalPath());
                } catch (IOException e) {
                    // Unresolvable entries are dropped, and the walk continues with the next one.
                    LogUtil2.warn(TAG, "sfile.getCanonicalPath() IOException");
                }
            }
        }
        return fileList;
    }

    /**
     * auto save buffer
     *
     * @param data data
     * @param fileName fileName
     * @param isAppend isAppend
     * @return success
     */
    public static synchronized boolean saveIntoFile(String data, String fileName, boolean isAppend) {
        // synchronized on the class, so concurrent saves through this method in one process do not
        // interleave their writes.
        File cacheFile = FileUtils2.getFile(fileName);
        if (cacheFile == null) {
            return false;
        }

        if (!cacheFile.exists()) {
            File parentFile = cacheFile.getParentFile();
            if (parentFile == null) {
                return false;
            }
            if (!parentFile.exists()) {
                // A failed mkdirs is only logged. createNewFile below then fails with IOException
                // and the method returns false.
                boolean isMkdirSuccess = parentFile.mkdirs();
                LogUtil2.info(TAG, "isMkdirSuccess =" + isMkdirSuccess);
            }
            try {
                boolean isResult = cacheFile.createNewFile();
                LogUtil2.warn(TAG, "create cache file fileName=" + fileName + " isResult=" + isResult);
            } catch (IOException e1) {
                LogUtil2.warn(TAG, "create cache file failure fileName=" + fileName);
                return false;
            }
        }
        BufferedWriter bufferWriter = null;
        try {
            // The stream is opened with the same fileName string given to FileUtils2.getFile.
            // isAppend false replaces the content. Each call writes data followed by a line
            // separator.
            bufferWriter = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(fileName, isAppend), Charset.defaultCharset()));
            bufferWriter.write(data);
            bufferWriter.newLine();
            bufferWriter.flush();
            return true;
        } catch (IOException e) {
            LogUtil2.error(TAG, "Write buffer info IOException!");
        } finally {
            close(bufferWriter);
        }
        return false;
    }

    /**
     * 删除目标文件后将源文件重命名为目标文件
     *
     * @param srcFile 源文件
     * @param desFile 目标文件
     */
    public static void renameFile(File srcFile, File desFile) {
        if (srcFile == null || desFile == null) {
            return;
        }
        try {
            // The result of the shell rm is not checked. Only a renameTo failure is logged, and
            // the caller gets no result.
            ShellUtils.rm("root", desFile.getCanonicalPath());
            if (!srcFile.renameTo(desFile)) {
                LogUtil2.error(TAG, "rename file failed.");
            }
        } catch (IllegalArgumentException argumentException) {
            LogUtil2.error(TAG, "rename file IllegalArgument");
        } catch (Exception exception) {
            LogUtil2.error(TAG, "rename file exception");
        }
    }

    /**
     * @param path file path
     * @param groups groups
     * @return String
     */
    public static String grantReadPermission(String path, String groups, Context ctx) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                LogUtil2.warn(TAG, "File does not exist: " + path);
                return null;
            }
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for that provider authority. That case and SecurityException are logged
            // and give null.
            Uri uri = FileProvider.getUriForFile(ctx, "com.hihonor.android.thememanager.fileprovider", file);
            // 授权URI只读权限
            ctx.grantUriPermission(groups, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // groups is used as the package that receives read access. The returned content URI
            // string is what that package has to open.
            return uri.toString();
        } catch (IllegalArgumentException exception) {
            LogUtil2.error(TAG, "grantReadPermission IllegalArgumentException: " + exception.getMessage());
        } catch (SecurityException securityException) {
            LogUtil2.error(TAG, "grantReadPermission SecurityException: " + securityException.getMessage());
        } catch (Exception exception1) {
            ExceptionLogger2.logException(exception1,
                    new StringBuilder("grantReadPermission Unexpected Exception: "), TAG);
        }
        return null;
    }

    /**
     * 拷贝文件到目标路径，命令拷贝失败时改用文件拷贝
     *
     * @param srcFilePath srcFilePath
     * @param desFile desFile
     * @return 是否拷贝成功
     */
    public static boolean copyFile2Des(String srcFilePath, String desFile) {
        // Empty paths and a missing source both give false.
        if (!TextUtils.isEmpty(srcFilePath) && !TextUtils.isEmpty(desFile)) {
            File srcFile = getFileByPath(srcFilePath);
            if (srcFile != null && srcFile.exists()) {
                // The shell cp result is ignored. Success is judged only by whether desFile exists
                // afterwards, so a destination that already existed also counts as success.
                ShellUtils.cp("root", srcFilePath, desFile);
                File desFile1 = getFileByPath(desFile);
                if (desFile1 != null && desFile1.exists()) {
                    LogUtil2.info(TAG, "copyFile2Des CommandLineUtil cp success");
                    return true;
                } else {
                    LogUtil2.info(TAG, "copyFile2Des CommandLineUtil cp failed");
                    // 通过命令拷贝失败，通过文件拷贝去尝试拷贝
                    FileUtil2.copyFile(srcFilePath, desFile);
                    File desFile2 = getFileByPath(desFile);
                    if (desFile2 != null && desFile2.exists()) {
                        LogUtil2.info(TAG, "copyFile2Des FileUtil copyFile success");
                        return true;
                    } else {
                        LogUtil2.info(TAG, "copyFile2Des FileUtil copyFile failed");
                        return false;
                    }
                }
            } else {
                LogUtil2.info(TAG, "copyFile2Des resPath file not exit");
                return false;
            }
        }
        LogUtil2.info(TAG, "copyFile2Des path is null");
        return false;
    }

    /**
     * 将原路径的内容拷贝到目标路径，remove 为 true 时删除原路径；拷贝目录的 exclude 为空
     *
     * @param oldPath 原路径
     * @param newPath 目标路径
     * @param remove 是否删除原路径
     * @return true,拷贝成功；否则失败
     */
    public static boolean atomCopyDir(String oldPath, String newPath, boolean remove) {
        return atomCopyDir(oldPath, newPath, remove, new ArrayList<String>());
    }

    /**
     * 将原路径的内容拷贝到目标路径，remove 为 true 时删除原路径；目标路径已存在时先拷贝到临时目录
     *
     * @param oldPath 原路径
     * @param newPath 目标路径
     * @param remove 是否删除原路径
     * @param exclude 拷贝目录不拷贝的文件
     * @return true,拷贝成功；否则失败
     */
    public static boolean atomCopyDir(String oldPath, String newPath, boolean remove, ArrayList<String> exclude) {
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return false;
        }
        boolean result = false;

        File oldFile = new File(oldPath);
        if (!oldFile.exists() || !oldFile.isDirectory()) {
            return false;
        }
        File newFile = new File(newPath);
        String cachePath = null;
        if (newFile.exists()) {
            // When newPath already exists, the source is first copied to a "_tmp" directory next
            // to the canonical target, so a failed copy does not touch the existing target.
            cachePath = FileUtil2.getFileCanonicalPath(newFile) + "_tmp";
            File tmpFile = new File(cachePath);
            // A missing path is not a directory, so this condition holds whether or not the temp
            // path exists, and the rm always runs before the copy.
            if (tmpFile.exists() || !tmpFile.isDirectory()) {
                ShellUtils.rm("root", cachePath);
            }
            boolean cpNewDir = ShellUtils.cpdir("root", oldPath, cachePath, exclude);
            LogHelper.logBoolean(new StringBuilder("atomCopyDir ").append(oldPath).append(" to ").append(cachePath).append(", result = "),
                    cpNewDir, TAG);
            if (cpNewDir) {
                // This step is not atomic. newPath is gone between this rm and the next cpdir, and
                // if that cpdir fails, the cache copy is kept.
                ShellUtils.rm("root", newPath);
                result = ShellUtils.cpdir("root", cachePath, newPath, exclude);
                if (result) {
                    ShellUtils.rm("root", cachePath);
                }
            } else {
                // If copying into the temp directory fails, the temp directory is removed and
                // newPath is left as it was, with result false.
                ShellUtils.rm("root", cachePath);
            }
            ExceptionLogger2.logResult("dsetDir exists atomCopyDir result ", TAG, result);
        } else {
            // With no existing target, the copy goes straight to newPath without a temp directory.
            result = ShellUtils.cpdir("root", oldPath, newPath, exclude);
            ExceptionLogger2.logResult("dsetDir not exists atomCopyDir result ", TAG, result);
        }
        // The source is removed only when remove is true and the copy succeeded.
        if (remove && result) {
            ShellUtils.rm("root", oldPath);
        }
        return result;
    }
}
