/*
 * Streams an HTTP response body into a file on disk, and can append to a partial file to resume a
 * download. Progress goes to a listener that can stop the copy. handleEntity creates the target
 * file and its parent folders, then copies the body in 4096-byte chunks, and closes every stream
 * in a finally block. Only a copy that reaches end of stream marks the handler successful, and
 * only then may the file be renamed. The byte count and the stream handles are instance fields, so
 * one handler serves one download at a time.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public class FileDownloadHandler {
    /**
     * Bytes counted so far. When resuming, it starts at the length of the existing file.
     */
    private long current = 0;
    private BufferedInputStream bin = null;
    private BufferedOutputStream bout = null;
    private FileOutputStream fout = null;
    /**
     * Set only when the copy reaches end of stream, and read through isSuccess.
     */
    private boolean success = false;

    /**
     * Creates an empty file at filePath if it is missing, making the parent folders first. A
     * failed create is only logged, and the File is returned either way.
     */
    private File createTargetFile(String filePath) {
        File logFile = new File(filePath);
        if (!logFile.exists()) {
            File parent = logFile.getParentFile();
            if (parent.exists() || parent.mkdirs()) {
                boolean logFileCreateResult;
                try {
                    logFileCreateResult = logFile.createNewFile();
                } catch (IOException ioException) {
                    Logger4.error("IOException createNewFile fail" + filePath);
                    logFileCreateResult = false;
                }
                if (!logFileCreateResult) {
                    Logger4.error("FileDownloadHandler createNewFile fail " + filePath);
                }
            }
        }
        return logFile;
    }

    /**
     * Keeps the original file if it is missing, newName is empty or renameTo fails. On a name clash,
     * the current time in milliseconds is prefixed to newName until the name is free.
     */
    private File renameFile(File logFile, String newName) {
        if (!logFile.exists() || TextUtils.isEmpty(newName)) {
            return logFile;
        }
        File renameFile = new File(logFile.getParent(), newName);
        // This loops because a name prefixed with the timestamp could also be taken, for example
        // when two clashes fall in the same millisecond.
        while (renameFile.exists()) {
            renameFile = new File(logFile.getParent(), System.currentTimeMillis() + newName);
        }
        return logFile.renameTo(renameFile) ? renameFile : logFile;
    }

    private void setResult() {
        this.success = true;
    }

    /**
     * Returns null for a null connection or an empty path. updateProgress gets the total, the
     * current count and a flag that is true on the first and final calls. If the listener returns
     * false on the first call, nothing is copied. If it returns false mid-copy, the partial file
     * is kept unrenamed and success stays false. An IOException is logged with the file length and
     * rethrown.
     */
    public File handleEntity(HttpURLConnection entity, ProgressListener2 callback, String filePath, boolean isResume, String newName) throws IOException {
        if (entity == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        File logFile = createTargetFile(filePath);
        // only a fully written file is renamed, after the streams are closed
        boolean completed = false;
        try {
            // isResume resumes by appending: with 1000 bytes on disk and a content length of 500, the
            // total is 1500 and progress starts at 1000.
            if (isResume) {
                this.current = logFile.length();
                this.fout = new FileOutputStream(filePath, true);
            } else {
                this.fout = new FileOutputStream(filePath);
            }
            // getContentLength returns -1 when the server sends no length, and then the total
            // becomes current minus one.
            long totoalSize = entity.getContentLength() + this.current;
            LogUtil2.debug("FileDownloadHandler", "total size " + totoalSize);
            this.bin = new BufferedInputStream(entity.getInputStream());
            this.bout = new BufferedOutputStream(this.fout);
            if (callback == null || callback.updateProgress(totoalSize, this.current, true)) {
                byte[] b = new byte[4096];
                // Each pass reads up to 4096 bytes, writes them and adds them to current, and only
                // then asks the listener whether to go on.
                do {
                    int len = this.bin.read(b);
                    if (len == -1) {
                        LogUtil2.debug("FileDownloadHandler", "total size " + totoalSize + " current size " + this.current);
                        LogUtil2.info("FileDownloadHandler", "handleEntity -- byte write complete.Execute flush");
                        this.bout.flush();
                        if (callback != null) {
                            callback.updateProgress(totoalSize, this.current, true);
                        }
                        setResult();
                        completed = true;
                        break;
                    }
                    this.bout.write(b, 0, len);
                    this.current += len;
                } while (callback == null || callback.updateProgress(totoalSize, this.current, false));
                // Reached only when the listener returned false mid-copy. The flush keeps the
                // bytes already written.
                if (!completed) {
                    LogUtil2.info("FileDownloadHandler", "handleEntity -- write canceled.Execute flush");
                    this.bout.flush();
                }
            }
        } catch (IOException io) {
            LogUtil2.info("HwLog", "IOException: now file's length = " + logFile.length());
            throw io;
        } finally {
            LogUtil2.info("FileDownloadHandler", "handeEntity -- execute finally");
            // Flushes again so that buffered bytes reach the disk even after an exception. A
            // failed flush is only logged, so the closes below still run.
            if (this.bout != null) {
                try {
                    this.bout.flush();
                } catch (IOException flushException) {
                    LogUtil2.info("FileDownloadHandler", "handleEntity -- flush in finally failed");
                }
            }
            StreamUtils.closeQuietly(this.bin);
            StreamUtils.closeQuietly(this.bout);
            StreamUtils.closeQuietly(this.fout);
        }
        return completed ? renameFile(logFile, newName) : logFile;
    }

    public boolean isSuccess() {
        return this.success;
    }

}
