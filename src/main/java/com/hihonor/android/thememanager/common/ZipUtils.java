/*
 * Checks, lists, extracts and builds zip archives of theme packages, using static helpers with no
 * shared state. The inspection methods open the archive, walk its entries, and reject archives
 * that have "../" names, too many entries, or sizes that fail ThemeSizeChecker. Extraction runs
 * through unZipFileToCache or unZipFileToDataSkin. These filter entry names with IncludeFilter,
 * skip traversal names with a "../" test and isPathInDir, and pass each entry to unZipEntry, which
 * creates directories or streams files through copyToFile and sets permissions. unzipFile takes a
 * separate route through unzipFileByKeyword and writeOutputStream, while zipFiles and zipDirectory
 * write archives recursively. Public methods mostly report failure by logging and returning false.
 */
package com.hihonor.android.thememanager.common;

import android.text.TextUtils;

import com.hihonor.android.os.FileUtilsEx;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import unnamed.ErrorLogger4;
import unnamed.KindDispatcher;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.CommonUtils2;
import unnamed.ThemeSizeChecker;

public class ZipUtils {
    /**
     * Accepts an entry only when its reported size is under 1 MiB (1048576 bytes); a null entry
     * fails. ZipEntry.getSize returns -1 when the size is unknown, and that value also passes.
     */
    public static boolean checkDescFileSize(ZipEntry ze) {
        return ze != null && ze.getSize() < 1048576;
    }

    /**
     * Replaces destFile with the bytes of inputStream and returns true only when end of stream is
     * reached within the size limit. It returns false for null arguments, an empty canonical path,
     * an IOException, or a copy stopped by the limit. It does not close inputStream; the caller
     * owns it.
     */
    public static boolean copyToFile(InputStream inputStream, File destFile) {
        if (inputStream != null && destFile != null) {
            try {
                if (destFile.exists()) {
                    boolean deleted = destFile.delete();
                    LogUtil2.debug("ZipUtil", "copyToFile " + LogUtil2.getFileName(destFile) + deleted);
                }
                // The canonical path resolves "." and ".." parts, and the file is opened through
                // that resolved, NFKC-normalized form rather than the File as given.
                if (TextUtils.isEmpty(destFile.getCanonicalPath())) {
                    return false;
                }
                String filePath = Normalizer.normalize(destFile.getCanonicalPath(), Normalizer.Form.NFKC);
                if (TextUtils.isEmpty(filePath)) {
                    return false;
                }
                FileOutputStream outputStream = new FileOutputStream(filePath);
                try {
                    byte[] buffer = new byte[4096];
                    int read;
                    // copying stops once the next chunk would exceed the theme size limit
                    for (int total = 0; ThemeSizeChecker.validThemeSize(total + 4096, true); total += read) {
                        // A read may return fewer than 4096 bytes, so total counts the bytes
                        // actually written while the loop test always adds a full buffer. For
                        // example, after 10000 bytes have been copied, the next test checks 14096.
                        read = inputStream.read(buffer);
                        if (read < 0) {
                            // End of stream is the only way to return true; the finally block
                            // still flushes, syncs and closes before the result reaches the
                            // caller.
                            return true;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                } finally {
                    // Flush and sync each have their own try so that a failure in either still
                    // reaches close(). getFD().sync() forces the written bytes to storage before
                    // the stream closes.
                    try {
                        outputStream.flush();
                    } catch (IOException e) {
                        LogUtil2.error("ZipUtil", "copyToFile out IOException:" + LogUtil2.printException(e));
                    }
                    try {
                        outputStream.getFD().sync();
                    } catch (IOException e) {
                        LogUtil2.error("ZipUtil", "copyToFile out IOException:" + LogUtil2.printException(e));
                    }
                    outputStream.close();
                }
                // Reached only when the size check stops the loop. The bytes written so far stay
                // in destFile, and unZipEntry removes such a file after a false result.
                return false;
            } catch (IOException e) {
                ErrorLogger4.logError(e, new StringBuilder("copyToFile IOException:"), "ZipUtil");
                return false;
            }
        }
        LogUtil2.info("ZipUtil", "copyToFile params is null");
        return false;
    }

    private static void deleteUnZipFailFiles(List<File> list) {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Builds a filter that accepts any name starting with one of this archive's entry names,
     * except entries whose names start with "icons". Prefix matching means a directory entry such
     * as "res/" also accepts every name below it. An empty or unreadable archive gives a filter
     * with an empty list, which accepts nothing.
     */
    public static FilenameFilter getZipCustFilter(String zipPath) {
        List<String> listAllZipFiles = listAllZipFiles(zipPath);
        List<String> arrayList = new ArrayList<>();
        if (listAllZipFiles.size() <= 0) {
            return new IncludeFilter(arrayList);
        }
        int size = listAllZipFiles.size();
        for (int i = 0; i < size; i++) {
            String entryName = listAllZipFiles.get(i);
            if (!entryName.startsWith("icons")) {
                arrayList.add(entryName);
            }
        }
        return new IncludeFilter(arrayList);
    }

    private static ZipEntry getZipEntry(ZipEntry zipEntry, Enumeration<?> enumeration) {
        return (enumeration == null || !(enumeration.nextElement() instanceof ZipEntry)) ? zipEntry : (ZipEntry) enumeration.nextElement();
    }

    /**
     * Reports whether entryName exists in the archive. A null argument or an archive that cannot
     * be opened also yields true, so callers cannot tell those cases from a real match.
     */
    public static boolean hasEntry(String zipPath, String entryName) {
        if (zipPath == null || entryName == null) {
            return true;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            return zipFile.getEntry(entryName) != null;
        } catch (IOException e) {
            LogUtil2.error("ZipUtil", "hasEntry IOException " + LogUtil2.printException(e));
            return true;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    ErrorLogger4.logError(e, new StringBuilder("hasEntry zf.close Exception "), "ZipUtil");
                }
            }
        }
    }

    /**
     * True only for an existing path whose listing is non-empty and contains no "../" name. An
     * empty archive, or one that listAllZipFiles rejects, therefore counts as illegal.
     */
    public static boolean isLegalZip(String zipPath) {
        if (!TextUtils.isEmpty(zipPath) && CommonUtils2.fileExists(zipPath)) {
            List<String> listAllZipFiles = listAllZipFiles(zipPath);
            int size;
            if (listAllZipFiles.size() > 0) {
                // listAllZipFiles already returns an empty list when it meets a "../" name, so
                // this scan repeats that rule on the names it returned.
                for (size = listAllZipFiles.size() - 1; size >= 0; size--) {
                    if (listAllZipFiles.get(size).contains("../")) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the archive must be rejected: it cannot be opened, its path fails
     * ThemeHelper.isValidPkgPath, any single entry fails the per-entry size check, or the running
     * total fails the total check. Any other exception also maps to true.
     */
    public static boolean isZipError(String zipPath) {
        // The archive is opened before the path check, so a missing or corrupt file goes to the
        // IOException branch and returns true. try-with-resources closes it on every return.
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            if (!ThemeHelper.isValidPkgPath(zipPath)) {
                LogUtil2.error("ZipUtil", "isZipError: zipFile =" + zipPath + " ,isValidPkgPath");
                return true;
            }
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            long totalSize = 0L;
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                if (zipEntry == null) {
                    continue;
                }
                long size = zipEntry.getSize();
                if (!ThemeSizeChecker.validThemeSize(size, false)) {
                    LogUtil2.error("ZipUtil", "isZipError: Single entrySize too Big, zipFile = " + zipPath);
                    return true;
                }
                // The total is checked after each entry is added, so the archive is rejected as
                // soon as the sum crosses the limit, before later entries are read.
                totalSize += size;
                if (!ThemeSizeChecker.validThemeSize(totalSize, true)) {
                    LogUtil2.error("ZipUtil", "isZipError: Total entrySize too Big, zipFile = " + zipPath);
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            ErrorLogger4.logError(e, new StringBuilder("isZipError: CauseIOException : "), "ZipUtil");
            return true;
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("isZipError: CauseException : "), "ZipUtil");
            return true;
        }
    }

    /**
     * Returns entry names in archive order. It returns an empty list for an empty or missing path,
     * a path that fails ThemeSizeChecker, a read error, or any name containing "../".
     */
    public static List<String> listAllZipFiles(String zipPath) {
        List<String> arrayList = new ArrayList<>();
        if (TextUtils.isEmpty(zipPath) || !CommonUtils2.fileExists(zipPath)) {
            return arrayList;
        }
        if (!ThemeSizeChecker.validThemeSize(zipPath)) {
            return arrayList;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            int i = 0;
            while (entries.hasMoreElements()) {
                i++;
                // The counter increases before each entry is read, so the 3001st entry triggers
                // this return. The list handed back then holds the names gathered so far, up to
                // 3000, not an empty list.
                if (i > 3000) {
                    LogUtil2.error("ZipUtil", "listAllZipFiles Too many files to unzip " + zipPath);
                    return arrayList;
                }
                ZipEntry zipEntry = entries.nextElement();
                if (zipEntry == null) {
                    continue;
                }
                String name = zipEntry.getName();
                // Stops at the first name containing "../" and returns an empty list.
                if (name != null && name.contains("../")) {
                    return new ArrayList<>();
                }
                arrayList.add(name);
            }
            return arrayList;
        } catch (IOException e) {
            LogUtil2.error("ZipUtil", " listAllZipFiles IOException ");
            return new ArrayList<>();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    ErrorLogger4.logError(e, new StringBuilder(" listAllZipFiles zf.close() "), "ZipUtil");
                }
            }
        }
    }

    /**
     * Keeps the entry names of listAllZipFiles that start with entryPrefix, in archive order. An
     * empty prefix, or an empty or rejected archive, gives an empty list.
     */
    public static List<String> listFilesWithEntry(String zipPath, String entryPrefix) {
        List<String> arrayList = new ArrayList<>();
        if (TextUtils.isEmpty(entryPrefix)) {
            return arrayList;
        }
        List<String> listAllZipFiles = listAllZipFiles(zipPath);
        if (listAllZipFiles.size() <= 0) {
            return arrayList;
        }
        int size = listAllZipFiles.size();
        for (int i = 0; i < size; i++) {
            String entryName = listAllZipFiles.get(i);
            if (entryName.startsWith(entryPrefix)) {
                arrayList.add(entryName);
            }
        }
        return arrayList;
    }

    /**
     * Ensures a file or directory exists and applies ThemeConstants.FILE_RULE with the current
     * process uid. An existing path returns true without checking whether its type matches
     * isDirectory. New paths get permissions only when creation succeeds, and creation failure
     * returns false.
     */
    private static boolean mkThemeFile(File file, boolean isDirectory) throws IOException {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            FileUtilsEx.setPermissions(file.getCanonicalPath(), ThemeConstants.FILE_RULE, android.os.Process.myUid(), 1023);
            return true;
        }
        boolean created;
        if (isDirectory) {
            created = file.mkdirs();
        } else {
            created = file.createNewFile();
        }
        if (created) {
            FileUtilsEx.setPermissions(file.getCanonicalPath(), ThemeConstants.FILE_RULE, android.os.Process.myUid(), 1023);
        }
        return created;
    }

    /**
     * Closes quietly: null is ignored and an IOException is only logged, so cleanup in finally
     * blocks never throws.
     */
    private static void close(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            LogUtil2.error("ZipUtil", "close IOException");
        }
    }

    /**
     * delete carries unzipFileByKeyword's isSafe flag. When that flag is false, the list of
     * extracted files goes to deleteUnZipFailFiles after the archive is closed.
     */
    private static void close(Closeable c, boolean delete, List<File> deleteFileList) {
        close(c);
        if (!delete) {
            deleteUnZipFailFiles(deleteFileList);
        }
    }

    /**
     * Closes the stream before the archive it came from, logging each failure separately so that
     * one failed close does not stop the other.
     */
    private static void closeInputStreamAndFile(ZipFile zipFile, InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                ErrorLogger4.logError(e, new StringBuilder("isZipError in.close exception "), "ZipUtil");
            }
        }
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException e) {
                LogUtil2.error("ZipUtil", "isZipError zf.close IOException ");
            } catch (Exception e) {
                LogUtil2.error("ZipUtil", "isZipError zf.close exception ");
            }
        }
    }

    /**
     * Extracts entries that start with any of prefixes straight into destPath, with no separator
     * added and the 3000-entry cap. destPath therefore needs its own trailing separator.
     */
    public static boolean unZipFile(String zipPath, String destPath, List<String> prefixes) {
        return unZipFileToCache(zipPath, destPath, new IncludeFilter(prefixes), false, false);
    }

    /**
     * Directory entries are created with mkThemeFile. Any other entry, including a null one, is
     * copied by unZipSingleFile. A failed copy that left a partial file behind deletes it before
     * returning false.
     */
    private static boolean unZipEntry(ZipFile zipFile, ZipEntry zipEntry, String destPath) throws IOException {
        File file = new File(destPath);
        if (zipEntry == null || !zipEntry.isDirectory()) {
            boolean unZipSingleFile = unZipSingleFile(zipFile, zipEntry, file);
            if (unZipSingleFile || !file.exists()) {
                return unZipSingleFile;
            }
            ErrorLogger4.notThrowExpWithErrorMsg("ZipUtilunZipEntry", "ZipUtil", file.delete());
            return unZipSingleFile;
        }
        return mkThemeFile(file, true);
    }

    /**
     * Extracts the entries that pass the filter into destPath and stops at the first entry that
     * fails to extract. Entries already written are kept. isIcon raises the entry cap from 3000 to
     * 20000, and appendSeparator chooses whether a separator goes between destPath and the entry
     * name. Any exception returns false, and the archive is always closed through closeFile.
     */
    private static boolean unZipFileToCache(String zipPath, String destPath, FilenameFilter filenameFilter,
            boolean appendSeparator, boolean isIcon) {
        File file = new File(destPath);
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            int count = 0;
            while (entries.hasMoreElements()) {
                count++;
                // count includes entries that the filter later skips, so the cap limits the
                // archive's total entry count, not just the extracted ones. With isIcon false, the
                // 3001st entry returns false.
                if (isIcon && count > 20000) {
                    LogUtil2.error("ZipUtil", "unZipFileToCache Too many icon to unzip");
                    return false;
                }
                if (!isIcon && count > 3000) {
                    LogUtil2.error("ZipUtil", "unZipFileToCache Too many files to unzip");
                    return false;
                }
                ZipEntry zipEntry = entries.nextElement();
                String name = zipEntry.getName();
                // The filter receives the raw name; IncludeFilter normalizes it itself before
                // matching.
                if (filenameFilter != null && !filenameFilter.accept(file, name)) {
                    continue;
                }
                // NFKC normalization folds compatibility characters into their plain forms before
                // the "../" test, and the normalized name is also the one joined into the path.
                String normalizedName = Normalizer.normalize(name, Normalizer.Form.NFKC);
                if (normalizedName.contains("../")) {
                    continue;
                }
                String entryPath;
                // With destPath "/data/theme", entry "res/a.png" becomes "/data/theme/res/a.png"
                // when appendSeparator is true, and "/data/themeres/a.png" when it is false.
                if (appendSeparator) {
                    entryPath = destPath + File.separator + normalizedName;
                } else {
                    entryPath = destPath + normalizedName;
                }
                // The name is used as already decoded by the zip reader. The base gets the same
                // separator that was used to build entryPath, so this check and the joined path
                // agree on the directory.
                if (!isPathInDir(appendSeparator ? destPath + File.separator : destPath, entryPath)) {
                    continue;
                }
                // A false result from one entry aborts the whole extraction and returns false.
                if (!unZipEntry(zipFile, zipEntry, entryPath)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            LogUtil2.error("ZipUtil", "unZipFileToCache ioexception ");
            return false;
        } catch (Exception e) {
            LogUtil2.error("ZipUtil", "unZipFileToCache exception ");
            return false;
        } finally {
            closeFile(zipFile);
        }
    }

    /**
     * Extracts entries that pass the filter under destPath, capped at 3000 entries. With
     * useTmpDir, the first path element of each name is renamed. destPath is joined to names as a
     * plain string, so it needs its own trailing separator. It stops and returns false at the
     * first entry that fails; exceptions also give false.
     */
    public static boolean unZipFileToDataSkin(String zipPath, String destPath, FilenameFilter filenameFilter,
            boolean useTmpDir) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            File file = new File(destPath);
            int count = 0;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                count++;
                if (count > 3000) {
                    LogUtil2.error("ZipUtil", "unZipFileToDataSkin Too many files to unzip " + zipPath);
                    return false;
                }
                ZipEntry zipEntry = entries.nextElement();
                // Null entries are skipped, and a null filter accepts every entry.
                if (zipEntry != null && (filenameFilter == null || filenameFilter.accept(file, zipEntry.getName()))) {
                    String name = zipEntry.getName();
                    if (Normalizer.normalize(name, Normalizer.Form.NFKC).contains("../")) {
                        continue;
                    }
                    if (useTmpDir) {
                        // the top-level path element gets a "_tmp" suffix
                        int indexOf = name.indexOf(File.separator);
                        // For example, "wallpaper/a.jpg" becomes "wallpaper_tmp/a.jpg", and a
                        // top-level "preview.png" becomes "preview.png_tmp".
                        if (indexOf < 0) {
                            name = name + "_tmp";
                        } else {
                            name = name.substring(0, indexOf) + "_tmp" + name.substring(indexOf);
                        }
                    }
                    String targetPath = destPath + name;
                    // Checks the canonical target against destPath. Because destPath is expected
                    // to end with a separator, this takes the strict prefix branch of isPathInDir.
                    if (!isPathInDir(destPath, targetPath)) {
                        continue;
                    }
                    if (!unZipEntry(zipFile, zipEntry, targetPath)) {
                        return false;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            LogUtil2.error("ZipUtil", "unZipFileToDataSkin IOException " + LogUtil2.printException(e));
            return false;
        } catch (Exception e) {
            LogUtil2.error("ZipUtil", "unZipFileToDataSkin Exception");
            return false;
        } finally {
            closeFile(zipFile);
        }
    }

    /**
     * Icon variant of unZipFileToCache: it inserts a separator after destPath and allows up to
     * 20000 entries.
     */
    public static boolean unZipFileToDir(String zipPath, String destPath, List<String> prefixes) {
        return unZipFileToCache(zipPath, destPath, new IncludeFilter(prefixes), true, true);
    }

    /**
     * Extracts entries whose normalized names start with prefix, placing each top-level element
     * under a "_tmp" name inside destPath.
     */
    public static boolean unZipFile(String zipPath, String prefix, String destPath) {
        return unZipFileToDataSkin(zipPath, destPath, new IncludeFilter(prefix), true);
    }

    /**
     * Converts both paths with FileUtil2.getFileByPath and extracts every entry through
     * unzipFileByKeyword with no keyword.
     */
    public static boolean unzipFile(String zipPath, String destPath) {
        return unzipFile(FileUtil2.getFileByPath(zipPath), FileUtil2.getFileByPath(destPath));
    }

    private static boolean unzipFile(File zipFile, File destDir) {
        return unzipFileByKeyword(zipFile, destDir, null);
    }

    /**
     * Writes one entry to destFile. It first removes any existing file and ensures the parent
     * directory exists with theme permissions, then copies with the size limit and applies the
     * same permissions to the new file. Every failure returns false, and the entry stream is
     * closed in finally.
     */
    private static boolean unZipSingleFile(ZipFile zipFile, ZipEntry zipEntry, File destFile) {
        // Deleting first means copyToFile always starts from a fresh file; a failed delete is not
        // treated as an error here.
        if (destFile.exists() && destFile.delete()) {
            LogUtil2.info("ZipUtil", "ZipUtildesFile.delete");
        }
        File parentFile = destFile.getParentFile();
        if (parentFile != null) {
            boolean created;
            try {
                created = mkThemeFile(parentFile, true);
            } catch (IOException e) {
                LogUtil2.error("ZipUtil", "ZipUtilcreateNewFile failure!");
                return false;
            }
            if (!created) {
                return false;
            }
        }
        InputStream inputStream = null;
        try {
            inputStream = zipFile.getInputStream(zipEntry);
            // A false result from copyToFile, including a copy stopped by the size limit, leaves
            // the file without the permission change and makes unZipEntry remove it.
            if (!copyToFile(inputStream, destFile)) {
                return false;
            }
            FileUtilsEx.setPermissions(destFile.getCanonicalPath(), ThemeConstants.FILE_RULE,
                    android.os.Process.myUid(), 1023);
            return true;
        } catch (IOException e) {
            LogUtil2.error("ZipUtil", "unZipSingleFile IOException" + LogUtil2.printException(e));
            return false;
        } catch (IllegalStateException e) {
            LogUtil2.error("ZipUtil", "unZipSingleFile IllegalStateException " + LogUtil2.printException(e));
            return false;
        } catch (Exception e) {
            LogUtil2.error("ZipUtil", "unZipSingleFile exception ");
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ErrorLogger4.logError(e, new StringBuilder("unZipSingleFile close exception "), "ZipUtil");
                }
            }
        }
    }

    /**
     * Resolves zipPath with FileUtil2.getFileByPath and writes each file or directory as a
     * top-level entry, with an optional comment on every entry.
     */
    public static boolean zipFiles(Collection<File> collection, String zipPath, String comment) throws IOException {
        return zipFiles(collection, FileUtil2.getFileByPath(zipPath), comment);
    }

    /**
     * Creates or overwrites destFile with one top-level entry per item, recursing into
     * directories. It returns false for null arguments, a failing item, or an IOException; an
     * archive that stops early still stays on disk.
     */
    public static boolean zipFiles(Collection<File> collection, File destFile, String comment) {
        if (collection == null || destFile == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        ZipOutputStream zipOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destFile);
            zipOutputStream = new ZipOutputStream(fileOutputStream);
            for (File file : collection) {
                // An empty parent path makes each item's own name the root of its entries.
                if (!zipFile(file, "", zipOutputStream, comment)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            LogUtil2.error("ZipUtil", " zipFiles1 IOException ");
            return false;
        } finally {
            // finish() writes the archive's central directory; without it the file cannot be read
            // as a zip. Closing fileOutputStream afterwards is harmless because
            // ZipOutputStream.close has already closed it.
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.finish();
                    zipOutputStream.close();
                } catch (IOException e) {
                    LogUtil2.error("ZipUtil", " zipFiles2 IOException ");
                }
            }
            close(fileOutputStream);
        }
    }

    /**
     * Same as the comment overload with no entry comment.
     */
    public static boolean zipFiles(Collection<File> collection, String zipPath) throws IOException {
        return zipFiles(collection, zipPath, null);
    }

    /**
     * Adds file under parentPath, recursing through directory children depth first. For example,
     * parentPath "" and a directory "res" holding "a.png" produce "res/" and then "res/a.png",
     * joined with File.separator.
     */
    private static boolean zipFile(File file, String parentPath, ZipOutputStream zipOutputStream, String comment)
            throws IOException {
        String entryName = KindDispatcher.newBuilder(parentPath)
                .append(TextUtils.isEmpty(parentPath) ? "" : File.separator)
                .append(file.getName())
                .toString();
        ZipEntry zipEntry;
        if (file.isDirectory()) {
            // The trailing "/" is what marks a zip entry as a directory, so empty directories are
            // kept in the archive.
            zipEntry = new ZipEntry(entryName + "/");
            if (!TextUtils.isEmpty(comment)) {
                zipEntry.setComment(comment);
            }
            zipOutputStream.putNextEntry(zipEntry);
            zipOutputStream.closeEntry();
            // listFiles returns null when the directory cannot be read; its children are then
            // skipped, and only its own entry is written.
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File child : listFiles) {
                    if (!zipFile(child, entryName, zipOutputStream, comment)) {
                        return false;
                    }
                }
            }
        } else {
            BufferedInputStream bufferedInputStream = null;
            try {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                zipEntry = new ZipEntry(entryName);
                if (!TextUtils.isEmpty(comment)) {
                    zipEntry.setComment(comment);
                }
                // The entry is opened only after the source stream exists, so a missing source
                // file throws before an entry is started.
                zipOutputStream.putNextEntry(zipEntry);
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(bArr, 0, 1024);
                    if (read == -1) {
                        break;
                    }
                    zipOutputStream.write(bArr, 0, read);
                }
                zipOutputStream.closeEntry();
            } finally {
                close(bufferedInputStream);
            }
        }
        return true;
    }

    /**
     * Checks containment on canonical paths, so ".." parts and symbolic links are resolved first.
     * With a base ending in a separator, "/data/skin/" gives the prefix "/data/skin/", which
     * accepts "/data/skin/a.png" and rejects "/data/skinx/a.png". Without a trailing separator,
     * the canonical strings are compared directly.
     */
    private static boolean isPathInDir(String basePath, String targetPath) throws IOException {
        String canonicalBase = new File(basePath).getCanonicalPath();
        String canonicalTarget = new File(targetPath).getCanonicalPath();
        // An empty base counts as the prefix case, so the canonical working directory plus a
        // separator becomes the required prefix.
        if (basePath.isEmpty() || basePath.endsWith(File.separator)) {
            String prefix = canonicalBase.endsWith(File.separator) ? canonicalBase : canonicalBase + File.separator;
            return canonicalTarget.startsWith(prefix);
        }
        return canonicalTarget.startsWith(canonicalBase);
    }

    /**
     * Closes the archive and only logs a failure, so it can run in finally without hiding the
     * method's result.
     */
    private static void closeFile(ZipFile zipFile) {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException e) {
                ErrorLogger4.logError(e, new StringBuilder("unZipFileToDataSkin zf.close Exception "), "ZipUtil");
            }
        }
    }

    /**
     * Extracts entries into destDirFile with FileUtil2 helpers. Names containing "../" and targets
     * outside the directory are skipped and clear isSafe, so the result is false even though the
     * other entries are still written. Creation failure or any exception returns false at once.
     */
    private static boolean unzipFileByKeyword(File zipFile, File destDirFile, String fileKeyword) {
        List<File> fileList = new ArrayList<>();
        if (zipFile == null || destDirFile == null) {
            return false;
        }
        boolean isSafe = true;
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> emuList = zip.entries();
            while (emuList.hasMoreElements()) {
                ZipEntry currentZipEntry = emuList.nextElement();
                if (currentZipEntry == null || TextUtils.isEmpty(currentZipEntry.getName())) {
                    continue;
                }
                String normalizeName = Normalizer.normalize(currentZipEntry.getName(), Normalizer.Form.NFKC);
                if (normalizeName.contains("../")) {
                    isSafe = false;
                    continue;
                }
                String fileName = FileUtil2.getFileName(normalizeName);
                Locale locale = Locale.ENGLISH;
                fileName = fileName.toLowerCase(locale);
                // unzipFile passes a null keyword, so this test is skipped and every entry goes on
                // to path checking.
                if (!TextUtils.isEmpty(fileKeyword)
                        && (!TextUtils.isEmpty(fileName) || !fileName.contains(fileKeyword.toLowerCase(locale)))) {
                    continue;
                }
                File file = new File(destDirFile + File.separator + normalizeName);
                // A trailing separator is added to the base so that isPathInDir takes its strict
                // prefix branch.
                if (!isPathInDir(destDirFile.getPath() + File.separator, file.getPath())) {
                    isSafe = false;
                    continue;
                }
                // fileList records each accepted target for the cleanup helper that runs in
                // finally.
                fileList.add(file);
                if (currentZipEntry.isDirectory()) {
                    if (!FileUtil2.createOrExistsDir(file)) {
                        return false;
                    }
                } else {
                    if (!FileUtil2.createOrExistsFile(file)) {
                        return false;
                    }
                    // writeOutputStream rethrows IOException, which reaches the catch below and
                    // turns the whole result false.
                    writeOutputStream(zip, currentZipEntry, file);
                }
            }
            return isSafe;
        } catch (IOException e) {
            isSafe = false;
            LogUtil2.error("ZipUtil", "unzipFileByKeyword, occur io problem");
            return false;
        } catch (Exception e) {
            isSafe = false;
            LogUtil2.error("ZipUtil", "unzipFileByKeyword, occur problem");
            return false;
        } finally {
            // isSafe is false both after a skipped unsafe entry and after an exception, and either
            // case passes fileList on for cleanup.
            close(zip, isSafe, fileList);
        }
    }

    /**
     * Copies one entry into file through buffered streams. Null arguments and an empty canonical
     * path return quietly, and an IOException is logged and rethrown. The canonical path is
     * NFKC-normalized before the output file is opened.
     */
    private static void writeOutputStream(ZipFile zipFile, ZipEntry currentZipEntry, File file) throws IOException {
        if (zipFile == null || file == null) {
            return;
        }
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The entry stream is opened before the path checks, so the finally block closes it
            // even on the early returns.
            bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(currentZipEntry));
            if (TextUtils.isEmpty(file.getCanonicalPath())) {
                return;
            }
            String filePath = Normalizer.normalize(file.getCanonicalPath(), Normalizer.Form.NFKC);
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            fileOutputStream = new FileOutputStream(filePath);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] buffer = new byte[1024];
            while (true) {
                int len = bufferedInputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            LogUtil2.error("ZipUtil", "writeOutputStream IOException");
            throw e;
        } finally {
            // Closing the buffered output before the file stream flushes its remaining bytes into
            // the still-open file; closing the file stream afterwards has no further effect.
            close(bufferedInputStream);
            close(bufferedOutputStream);
            close(fileOutputStream);
        }
    }

    /**
     * Writes the contents of srcDir, but not srcDir itself, into destFile, using "/"-separated
     * relative names. An invalid directory, a null destination, or an IOException returns false;
     * finish() and the close calls run in finally.
     */
    public static boolean zipDirectory(File srcDir, File destFile) {
        if (srcDir == null || !srcDir.exists() || !srcDir.isDirectory()) {
            LogUtil2.error("ZipUtil", "zipDirectory: invalid dir");
            return false;
        }
        if (destFile == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        ZipOutputStream zipOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destFile);
            zipOutputStream = new ZipOutputStream(fileOutputStream);
            return zipDirectoryRecursive(srcDir, "", zipOutputStream);
        } catch (IOException e) {
            LogUtil2.error("ZipUtil", "zipDirectory IOException: " + e.getMessage());
            return false;
        } finally {
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.finish();
                    zipOutputStream.close();
                } catch (IOException e) {
                    LogUtil2.error("ZipUtil", "zipDirectory close zos failed");
                }
            }
            close(fileOutputStream);
        }
    }

    /**
     * Adds each child of file under entryPrefix, with directories first given a "/" entry and then
     * visited recursively. An unreadable directory (listFiles null) contributes nothing and still
     * returns true. The result comes from the child calls; IOExceptions propagate to zipDirectory.
     */
    private static boolean zipDirectoryRecursive(File file, String entryPrefix, ZipOutputStream zipOutputStream) throws IOException {
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return true;
        }
        for (File child : listFiles) {
            String name;
            if (entryPrefix.isEmpty()) {
                name = child.getName();
            } else {
                // For example, prefix "res" and child "a.png" give "res/a.png". Here "/" is always
                // used, whereas zipFile uses File.separator.
                name = CommonUtils2.concatTwo(entryPrefix, "/").append(child.getName()).toString();
            }
            if (child.isDirectory()) {
                zipOutputStream.putNextEntry(new ZipEntry(name + "/"));
                zipOutputStream.closeEntry();
                if (!zipDirectoryRecursive(child, name, zipOutputStream)) {
                    return false;
                }
            } else {
                // The entry is opened before the source file; if opening the file throws, the
                // exception leaves the entry open and ends the whole zipDirectory call with false.
                zipOutputStream.putNextEntry(new ZipEntry(name));
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(child);
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        zipOutputStream.write(bArr, 0, read);
                    }
                } finally {
                    close(fileInputStream);
                }
                zipOutputStream.closeEntry();
            }
        }
        return true;
    }

    /**
     * Inverts IncludeFilter, accepting exactly the names it rejects. With prefixes ["icons"],
     * "icons/a.png" is rejected while "preview/x.png" is accepted. An empty name is also accepted,
     * because the parent rejects it.
     */
    public static class ExcludeFilter extends IncludeFilter {
        public ExcludeFilter(List<String> prefixes) {
            super(prefixes);
        }

        @Override
        public boolean accept(File dir, String name) {
            if (super.accept(dir, name)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Matches entry names by prefix, using either one prefix string or a list, depending on the
     * constructor called. The name passed in is NFKC-normalized before matching; the prefixes are
     * used as given.
     */
    public static class IncludeFilter implements FilenameFilter {
        /**
         * Set only by the single-prefix constructor; when non-empty it overrides the list.
         */
        String prefix;
        /**
         * Set only by the list constructor; the list is stored as passed, so later changes by the
         * caller affect matching.
         */
        List<String> prefixes;

        public IncludeFilter(String prefix) {
            this.prefix = prefix;
        }

        public IncludeFilter(List<String> prefixes) {
            this.prefixes = prefixes;
        }

        /**
         * Returns false for an empty name. Otherwise a non-empty single prefix decides by
         * startsWith alone. Failing that, the name must start with some non-empty list item. With
         * neither prefix usable, the call logs an error and rejects.
         */
        @Override
        public boolean accept(File file, String name) {
            if (TextUtils.isEmpty(name)) {
                return false;
            }
            name = Normalizer.normalize(name, Normalizer.Form.NFKC);
            if (!TextUtils.isEmpty(this.prefix)) {
                return name.startsWith(this.prefix);
            }
            if (this.prefixes != null) {
                int size = this.prefixes.size();
                for (int i = 0; i < size; i++) {
                    String prefixItem = this.prefixes.get(i);
                    // Empty or null list items are skipped, so an empty string in the list never
                    // matches every name.
                    if (!(TextUtils.isEmpty(prefixItem) || !name.startsWith(prefixItem))) {
                        return true;
                    }
                }
                return false;
            }
            LogUtil2.error("ZipUtil", "IncludeFilter accept is error");
            return false;
        }
    }

}
