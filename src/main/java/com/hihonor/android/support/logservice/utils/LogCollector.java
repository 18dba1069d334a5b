/*
 * One instance is called in order: the constructor makes the working folder, archiveLog and
 * archiveAttach fill it, zip() writes the archive and records its length, and slice() splits it by
 * that length. The failed flag is the state the steps share, and once it is set every later step
 * does nothing. Each builder step returns this, so the calls chain, and the written slices are
 * remembered for clearCacheLogArchive.
 */
package com.hihonor.android.support.logservice.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.hihonor.android.support.logservice.bean.CreateFileRequest.PatchUploadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Gathers what a log upload sends, in the cache folder: the log files and the attachments are
 * copied into a folder named after the upload, zipped into name.zip, and the zip is cut into
 * slices of at most 5 MiB, each with its MD5 and SHA-256. A failed step leaves the chain without
 * result, so slice() answers null. clearCacheLogArchive removes all of it.
 */
public class LogCollector {
    private static final String TAG = "LogCollector";

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; the long literal keeps the product in long arithmetic.
     */
    private static final long PATCH_SIZE = 5L * 1024 * 1024;

    private static final int BUFFER_SIZE = 8 * 1024;

    private final File archiveDir;

    private final File zipFile;

    private final List<File> slices = new ArrayList<>();

    /**
     * Never cleared once set, so a failed instance can't be retried; a new LogCollector is needed.
     */
    private boolean failed;

    private long fileSize;

    public LogCollector(File cacheDir, String fileName) {
        this.archiveDir = new File(cacheDir, fileName);
        this.zipFile = new File(cacheDir, fileName + ".zip");
        // An existing folder is reused as is, so anything already in it is zipped along with the
        // new files.
        if (cacheDir == null || (!archiveDir.isDirectory() && !archiveDir.mkdirs())) {
            Log.e(TAG, "archive dir can't be made");
            failed = true;
        }
    }

    /** Copies the log files (folders with what they hold) into the archive. */
    public LogCollector archiveLog(List<File> logFiles) {
        // A null list skips the step without setting failed, so zip() still runs.
        if (failed || logFiles == null) {
            return this;
        }
        try {
            for (File file : logFiles) {
                // Entries land at the archive root under their own names; when two names are
                // equal, the later entry's files overwrite the earlier one's.
                copyTree(file, new File(archiveDir, file.getName()));
            }
        } catch (IOException e) {
            Log.e(TAG, "archive log fail: " + e.getMessage());
            failed = true;
        }
        return this;
    }

    /** Copies the attachments, read from their uris, into the archive's attach folder. */
    public LogCollector archiveAttach(Map<Uri, File> attachMap, Context context) {
        if (failed || attachMap == null || attachMap.isEmpty() || context == null) {
            return this;
        }
        File attachDir = new File(archiveDir, "attach");
        if (!attachDir.isDirectory() && !attachDir.mkdirs()) {
            failed = true;
            return this;
        }
        try {
            for (Map.Entry<Uri, File> entry : attachMap.entrySet()) {
                // The target name comes from the map's File value, not from the uri, so two values
                // with equal names overwrite each other.
                try (InputStream in = context.getContentResolver().openInputStream(entry.getKey());
                     OutputStream out = new FileOutputStream(new File(attachDir, entry.getValue().getName()))) {
                    // openInputStream can return null; turning that into an IOException sends it
                    // down the same failure path.
                    if (in == null) {
                        throw new IOException("no content: " + entry.getKey());
                    }
                    copy(in, out);
                }
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "archive attachments fail: " + e.getMessage());
            failed = true;
        }
        return this;
    }

    /** Zips the archive folder into name.zip. */
    public LogCollector zip() {
        if (failed) {
            return this;
        }
        // Creating the stream truncates any earlier zip; closing it writes the zip's central
        // directory, which is why the length is read only after the try.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            zipTree(zip, archiveDir, "");
        } catch (IOException e) {
            Log.e(TAG, "zip fail: " + e.getMessage());
            failed = true;
            return this;
        }
        fileSize = zipFile.length();
        return this;
    }

    /** Cuts the zip into slices; null when a step before failed. */
    public List<PatchUploadInfo> slice() {
        // isFile covers slice() called without zip(), when failed is still false.
        if (failed || !zipFile.isFile()) {
            return null;
        }
        List<PatchUploadInfo> infos = new ArrayList<>();
        byte[] buffer = new byte[BUFFER_SIZE];
        try (InputStream in = new FileInputStream(zipFile)) {
            int index = 0;
            // The do-while makes at least one slice, so a size of 0 still yields one empty slice,
            // matching getPatchPolicyNum's 1.
            long left = fileSize;
            do {
                File slice = new File(zipFile.getPath() + "." + index);
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                try (OutputStream out = new FileOutputStream(slice)) {
                    long written = 0;
                    while (written < PATCH_SIZE) {
                        // The request is capped at what is left of the slice, so a slice never
                        // exceeds PATCH_SIZE: with 3,000 bytes left, only 3,000 are asked for.
                        int read = in.read(buffer, 0, (int) Math.min(buffer.length, PATCH_SIZE - written));
                        if (read < 0) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        md5.update(buffer, 0, read);
                        sha256.update(buffer, 0, read);
                        written += read;
                    }
                    // Example: a 12,582,912-byte zip gives slices of 5,242,880, 5,242,880 and
                    // 2,097,152 bytes, and left reaches 0 after the third.
                    left -= written;
                }
                slices.add(slice);
                PatchUploadInfo info = new PatchUploadInfo();
                info.setFilePath(slice.getPath());
                info.setFileMd5(hex(md5.digest()));
                info.setFileSha256(hex(sha256.digest()));
                infos.add(info);
                index++;
            } while (left > 0);
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.e(TAG, "slice fail: " + e.getMessage());
            // Slices written so far stay listed for clearCacheLogArchive though the caller gets
            // null; failed is not set.
            return null;
        }
        return infos;
    }

    public long getFileSize() {
        return fileSize;
    }

    /** The number of slices the zip is cut into. */
    public int getPatchPolicyNum() {
        // Ceiling division: (12,582,912 + 5,242,879) / 5,242,880 = 3, while an exact 10,485,760
        // gives 2.
        return fileSize == 0 ? 1 : (int) ((fileSize + PATCH_SIZE - 1) / PATCH_SIZE);
    }

    /** The size of a slice (the last may be smaller). */
    public long getPatchPolicySize() {
        return PATCH_SIZE;
    }

    /** Removes the archive folder, the zip and its slices. */
    public void clearCacheLogArchive() {
        // Can run after any step or twice, since delete skips paths that don't exist; clearing the
        // list keeps later cleanup from revisiting old slices.
        delete(archiveDir);
        delete(zipFile);
        for (File slice : slices) {
            delete(slice);
        }
        slices.clear();
    }

    private static void copyTree(File from, File to) throws IOException {
        if (from.isDirectory()) {
            if (!to.isDirectory() && !to.mkdirs()) {
                throw new IOException("mkdirs " + to);
            }
            // listFiles answers null when the folder can't be read; that folder is then copied
            // empty.
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyTree(child, new File(to, child.getName()));
                }
            }
        } else if (from.isFile()) {
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                copy(in, out);
            }
        }
    }

    private static void zipTree(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Folders get no entry of their own, so empty folders are left out of the zip.
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                zipTree(zip, child, name + "/");
            } else {
                zip.putNextEntry(new ZipEntry(name));
                try (InputStream in = new FileInputStream(child)) {
                    copy(in, zip);
                }
                zip.closeEntry();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        if (file.exists() && !file.delete()) {
            Log.w(TAG, "can't delete " + file.getName());
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Formatter treats a negative Byte as unsigned, so (byte) -1 gives ff and each byte
            // gives exactly two characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
