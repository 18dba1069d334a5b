/*
 * Zips a file or directory tree and unzips archives into a folder. On the zip side, public
 * overloads open a ZipOutputStream on destFile and call the recursive zipFile, which adds one
 * entry per regular file. Each entry is named from the parent path and the file name, and paths
 * containing excluded parts are skipped. unzip walks the entries of an archive. It counts them
 * against a limit of 1000 and leaves ".version" entries until last. For each entry,
 * extractSingleEntry checks the canonical path and calls createFile, then writeFile. A long[1]
 * passed through these calls keeps the running byte total that is checked against a 1 GiB limit.
 */
package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * 1048576 bytes is 1 MiB. It is used both for copy buffers and for the buffered stream sizes.
     */
    private static final int BUFF_SIZE = 1048576;
    private static final String TAG = "ZipUtils";

    /**
     * Adds file, or every file under it, with parentPath as the parent entry path. A blank parentPath adds no
     * leading separator: parentPath "a" and file b.txt give "a/b.txt" where the separator is "/".
     */
    public static void zipFile(File file, ZipOutputStream zipOutputStream, String parentPath, List<String> excludedParts) throws IOException {
        // The name is used as given. This name is also the prefix handed to children.
        String entryName = KindDispatcher.newBuilder(parentPath).append(parentPath.trim().length() == 0 ? "" : File.separator).append(file.getName()).toString();
        // Only regular files become entries. No directory entries are ever written, so an empty
        // directory leaves no trace in the archive.
        if (!file.isDirectory()) {
            byte[] bArr = new byte[1048576];
            try {
                try (BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file), 1048576)) {
                    // The entry is opened only after the input stream opens. If the file cannot be
                    // read there is no open entry, and closeEntry below then does nothing.
                    zipOutputStream.putNextEntry(new ZipEntry(entryName));
                    for (int read = bufferedInputStream.read(bArr); read != -1; read = bufferedInputStream.read(bArr)) {
                        zipOutputStream.write(bArr, 0, read);
                    }
                }
            } catch (Exception e) {
                ModuleSharedComponents.logger.e(TAG, "ZipUtils is " + e);
            }
            zipOutputStream.flush();
            zipOutputStream.closeEntry();
            return;
        }
        File[] listFiles = file.listFiles();
        // listFiles returns null here only on an I/O error, because the path is a directory. The
        // directory is then logged and skipped without throwing.
        if (listFiles == null) {
            ModuleSharedComponents.logger.w(TAG, "file list is null");
            return;
        }
        for (File child : listFiles) {
            String path = child.getPath();
            // The match is a substring test on the child's full file path, not on the entry name.
            // With ["cache"], both /d/cache/a.txt and /d/mycache.txt are skipped.
            if (excludedParts != null && excludedParts.size() > 0) {
                // Skip paths that contain any of the excluded parts.
                boolean excluded = false;
                for (String excludedPart : excludedParts) {
                    if (path.contains(excludedPart)) {
                        excluded = true;
                        break;
                    }
                }
                if (!excluded) {
                    zipFile(child, zipOutputStream, entryName, excludedParts);
                }
            } else {
                // A null or empty exclusion list is passed down as null, so no child below is
                // filtered either.
                zipFile(child, zipOutputStream, entryName, null);
            }
        }
    }

    public static void zipFile(File file, File destFile) {
        zipFile(file, destFile, null);
    }

    /**
     * Creates or overwrites destFile. Failures are only logged, never thrown, so a partial archive
     * may remain and callers cannot tell.
     */
    public static void zipFile(File file, File destFile, List<String> excludedParts) {
        try {
            // FileOutputStream truncates an existing destFile before anything is written.
            ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destFile), 1048576));
            try {
                // An empty parentPath makes the top-level entry the file's own name. For example,
                // zipping directory res holding a.png gives "res/a.png" where the separator is
                // "/".
                zipFile(file, zipOutputStream, "", excludedParts);
                // close also writes the zip's central directory. Without it the archive could not
                // be read.
                zipOutputStream.close();
            } catch (Throwable th) {
                try {
                    zipOutputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                // Rethrown to the outer catch, where an Exception is logged and swallowed. An
                // Error passes out of the method.
                throw th;
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "zipFile : " + e);
        }
    }

    /**
     * level goes to setLevel; a value outside -1 to 9 fails after destFile is already created, and is
     * only logged.
     */
    public static void zipFile(File file, File destFile, int level) {
        try {
            ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destFile), 1048576));
            try {
                // Set before any entry is written, so the level applies to every entry.
                zipOutputStream.setLevel(level);
                zipFile(file, zipOutputStream, "", null);
                zipOutputStream.close();
            } catch (Throwable th) {
                try {
                    zipOutputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "zipFile : " + e);
        }
    }

    /**
     * Directory entries return 0 bytes. For file entries it returns the byte count from writeFile,
     * which unzip adds to the running total.
     */
    private static long createFile(ZipFile zipFile, ZipEntry zipEntry, File file) throws IOException {
        try {
            try (InputStream inputStream = zipFile.getInputStream(zipEntry)) {
                if (zipEntry.isDirectory()) {
                    // A failed mkdirs is only logged. A later write into that directory then fails
                    // and throws.
                    if (!file.exists() && !file.mkdirs()) {
                        ModuleSharedComponents.logger.i(TAG, "创建目录失败：" + file.getPath());
                    }
                    return 0;
                }
                // Never null here, because extractSingleEntry always builds the file from a parent
                // directory plus the entry name.
                File parentFile = file.getParentFile();
                if (!parentFile.exists() && !parentFile.mkdirs()) {
                    ModuleSharedComponents.logger.i(TAG, "创建父目录失败：" + parentFile.getPath());
                }
                if (!file.exists() && !file.createNewFile()) {
                    ModuleSharedComponents.logger.e(TAG, "创建文件失败：" + file.getCanonicalPath());
                }
                return writeFile(inputStream, file);
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "创建文件失败：" + file.getPath(), e);
            // Logged and rethrown, so one bad entry aborts the whole unzip.
            throw e;
        }
    }

    /**
     * targetDirPath must be the canonical target directory with a trailing separator. Unresolvable or
     * outside paths are logged and skipped, not thrown.
     */
    private static void extractSingleEntry(ZipFile zipFile, ZipEntry zipEntry, File file, String targetDirPath, long[] totalSize) throws IOException {
        ModuleSharedComponents.logger.i(TAG, "extractSingleEntry  : " + zipEntry.getName());
        // getCanonicalPath resolves ".." and symbolic links. With target /d/t/, entry "../x"
        // resolves to /d/x, fails the prefix test and is skipped.
        File entryFile = new File(file, zipEntry.getName());
        String canonicalPath;
        try {
            canonicalPath = entryFile.getCanonicalPath();
        } catch (IOException e) {
            ModuleSharedComponents.logger.e(TAG, "无效的ZIP条目路径：" + zipEntry.getName(), e);
            return;
        }
        // The trailing separator on targetDirPath matters. Without it, /d/t2/x would match the
        // prefix /d/t. An entry that resolves to the target directory itself, such as "./", gives
        // /d/t, which does not start with /d/t/ and is also skipped.
        if (!canonicalPath.startsWith(targetDirPath)) {
            ModuleSharedComponents.logger.i(TAG, "检测到路径穿越攻击，跳过恶意条目：" + zipEntry.getName());
            return;
        }
        long fileSize = createFile(zipFile, zipEntry, entryFile);
        // totalSize[0] totals all entries of one unzip. It is checked after writing, so one more file
        // (at most 200 MiB) may land past the 1 GiB limit before the throw.
        totalSize[0] += fileSize;
        // 1073741824 is 1 GiB. Throwing here aborts unzip, and files already written stay on disk.
        if (totalSize[0] > 1073741824L) {
            throw new IOException("总解压大小超过限制：1073741824 bytes");
        }
    }

    private static long writeFile(InputStream inputStream, File file) throws IOException {
        try {
            try (OutputStream outputStream = new FileOutputStream(file)) {
                byte[] bArr = new byte[BUFF_SIZE];
                // Counts the bytes actually read, not the size the entry declares. A wrong size in
                // the archive does not get past the limit.
                long written = 0;
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read > 0) {
                        written += read;
                        // 209715200 is 200 MiB. The check runs before each write, so the chunk
                        // that crosses the limit is not written. The file then holds just under
                        // 200 MiB when the exception is thrown.
                        if (written <= 209715200) {
                            outputStream.write(bArr, 0, read);
                        } else {
                            throw new IOException("单个文件解压大小超过限制：209715200 bytes，文件：" + file.getPath());
                        }
                    } else {
                        // read returns -1 at end of stream. With a non-empty buffer it never
                        // returns 0, so this branch is reached only at the end.
                        return written;
                    }
                }
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "写入文件失败：" + file.getPath(), e);
            throw e;
        }
    }

    public static void unzip(File file, String folderPath) throws IOException {
        ArrayList versionEntries;
        ModuleSharedComponents.logger.d(TAG, "unzip called with: zipFile = [" + file + "], folderPath = [" + folderPath + "]");
        try {
            // try-with-resources closes the ZipFile after a normal finish or a failure.
            try (ZipFile zipFile = new ZipFile(file)) {
                File targetDir = new File(folderPath);
                // An existing path is accepted as is, and a missing one is created with its
                // parents. If creation fails, unzip throws below.
                if (targetDir.exists() || targetDir.mkdirs()) {
                    String canonicalPath = targetDir.getCanonicalPath();
                    String fileSeparator = File.separator;
                    // Adds the separator that extractSingleEntry's prefix test relies on.
                    if (!canonicalPath.endsWith(fileSeparator)) {
                        canonicalPath = canonicalPath + fileSeparator;
                    }
                    ModuleSharedComponents.logger.i(TAG, "upzip:" + file + " 解压目录 : " + folderPath);
                    // A one-element array so extractSingleEntry can add to one total shared across
                    // all its calls.
                    long[] totalSize = {0};
                    versionEntries = new ArrayList();
                    int entryCount = 0;
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        // The count is raised before each entry is read, so the 1001st entry
                        // throws. Entries already extracted stay on disk.
                        if (++entryCount > 1000) {
                            throw new IOException("ZIP条目数超过限制：1000");
                        }
                        ZipEntry nextElement = entries.nextElement();
                        String name = nextElement.getName();
                        // A null name falls into the normal path instead of being deferred.
                        if (name == null || !name.endsWith(".version")) {
                            extractSingleEntry(zipFile, nextElement, targetDir, canonicalPath, totalSize);
                        } else {
                            // ".version" entries are extracted after all other entries.
                            versionEntries.add(nextElement);
                        }
                    }
                    if (!versionEntries.isEmpty()) {
                        // The names are collected only for the log line below.
                        ArrayList versionNames = new ArrayList();
                        Iterator it = versionEntries.iterator();
                        while (it.hasNext()) {
                            versionNames.add(((ZipEntry) it.next()).getName());
                        }
                        ModuleSharedComponents.logger.i(TAG, "开始解压延迟处理的 version 文件，数量：" + versionEntries.size() + "，文件列表：" + versionNames);
                        Iterator it2 = versionEntries.iterator();
                        while (it2.hasNext()) {
                            // Deferred entries pass through the same path check and count toward
                            // the same total, but not toward the 1000-entry count, which was
                            // already checked while iterating.
                            extractSingleEntry(zipFile, (ZipEntry) it2.next(), targetDir, canonicalPath, totalSize);
                        }
                    }
                    ModuleSharedComponents.logger.i(TAG, "unzip done.");
                } else {
                    throw new IOException("unzip: can't create dir: " + targetDir);
                }
            }
        } catch (Exception e) {
            // Logs and rethrows, so callers still see the original IOException or runtime
            // exception.
            ModuleSharedComponents.logger.e(TAG, "unzip:" + file, e);
            throw e;
        }
    }
}
