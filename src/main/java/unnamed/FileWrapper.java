/*
 * Wraps a path that is either local, backed by a java.io.File, or remote, handled through FileIo
 * with the stored Context and scope. Every method branches on the remote flag, and a local wrapper
 * whose File could not be built answers false, null or 0. Listing methods wrap each child in a new
 * FileWrapper with the same Context, scope and remote flag, so a tree can be walked the same way
 * for both kinds.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class FileWrapper {
    private String path;
    public Context context;
    public boolean remote;
    /**
     * Null for remote wrappers and for local ones whose construction failed, such as with a null
     * path.
     */
    public File file;
    public String scope;

    /**
     * A non-empty relative local path that does not exist as given is retried under the external storage
     * root. For example, "a/b.txt" with root "/storage/emulated/0" becomes
     * "/storage/emulated/0/a/b.txt". Remote paths are kept unchanged and never get a File.
     */
    public FileWrapper(String filePath, boolean isRemote, Context appContext, String fileScope) {
        this.remote = isRemote;
        this.context = appContext;
        this.scope = fileScope;
        if (!isRemote) {
            try {
                // Absolute paths and relative paths that already exist from the working directory
                // are kept as given; an empty or null path skips resolution.
                if (!TextUtils.isEmpty(filePath) && !new File(filePath).isAbsolute()
                        && !new File(filePath).exists()) {
                    // Relative paths are resolved against the external storage root
                    String rootPath = Environment.getExternalStorageDirectory().getCanonicalPath();
                    // Ensures exactly one separator sits between the root and the relative part.
                    if (rootPath != null && !rootPath.endsWith("/")) {
                        rootPath = rootPath + "/";
                    }
                    filePath = rootPath + filePath;
                }
                // A null path makes the File constructor throw inside the try, so file stays null
                // while path is still stored.
                this.file = new File(filePath);
            } catch (Throwable ignored) {
            }
        }
        this.path = filePath;
    }

    public boolean exists() {
        boolean exists = false;
        if (this.remote) {
            // Remote existence is answered by FileIo; a local wrapper without a File reports
            // false.
            return FileIo.fileExists(this.context, this.scope, this.path);
        }
        if (this.file != null) {
            exists = this.file.exists();
        }
        return exists;
    }

    public boolean isFile() {
        boolean isFile = false;
        if (this.remote) {
            // The remote answer is the negation of FileIo.isDirectory, with no separate existence
            // check.
            return !FileIo.isDirectory(this.context, this.scope, this.path);
        }
        if (this.file != null) {
            isFile = this.file.isFile();
        }
        return isFile;
    }

    public void delete() {
        if (!this.remote) {
            if (this.file != null) {
                FileUtils5.deleteFile(this.file);
            }
        } else {
            FileIo.deleteFile(this.context, this.scope, this.path);
        }
    }

    /**
     * Unlike the query methods, errors from FileIo or File.createNewFile propagate to the caller.
     */
    public boolean createNewFile() throws Throwable {
        if (this.remote) {
            return FileIo.createNewFile(this.context, this.scope, this.path);
        }
        if (this.file != null) {
            return this.file.createNewFile();
        }
        return false;
    }

    public FileWrapper[] listFiles() {
        // Stays null when the local File is missing, File.listFiles returns null or FileIo returns
        // no names, so callers must handle null as well as an empty array.
        FileWrapper[] result = null;
        Context ctx = this.context;
        String fileScope = this.scope;
        if (!this.remote) {
            try {
                if (this.file != null) {
                    File[] files = this.file.listFiles();
                    if (files != null) {
                        result = new FileWrapper[files.length];
                        for (int i = 0; i < files.length; i++) {
                            // Children are rewrapped by canonical path, which resolves symbolic
                            // links and dot segments, so each child is an absolute local wrapper.
                            result[i] = new FileWrapper(files[i].getCanonicalPath(), false, ctx, fileScope);
                        }
                    }
                }
            } catch (Throwable e) {
                AbstractLogger instance = AbstractLogger.getInstance();
                AbstractLogger.logError(e, new StringBuilder("listFiles e = "), instance, "MyFile");
            }
        } else {
            String[] names = FileIo.listFiles(ctx, fileScope, this.path);
            if (names != null) {
                result = new FileWrapper[names.length];
                for (int i = 0; i < names.length; i++) {
                    // Remote child names are used as paths exactly as FileIo returns them.
                    result[i] = new FileWrapper(names[i], true, ctx, fileScope);
                }
            }
        }
        return result;
    }

    public String[] list() {
        if (this.remote) {
            return FileIo.list(this.context, this.scope, this.path);
        }
        if (this.file != null) {
            return this.file.list();
        }
        return null;
    }

    public int length() {
        if (this.remote) {
            return FileIo.fileLength(this.context, this.scope, this.path);
        }
        if (this.file != null) {
            // The File length in bytes is cast to int; 0 is returned when there is no File.
            return (int) this.file.length();
        }
        return 0;
    }

    public String getFileMD5Digest() {
        if (this.remote) {
            return FileIo.getFileMD5Digest(this.context, this.scope, this.path);
        }
        if (this.file != null) {
            return FileUtils5.getFileMD5Digest(this.file);
        }
        return null;
    }

    public String getName() {
        if (this.remote) {
            return FileIo.getFileName(this.context, this.scope, this.path);
        }
        if (this.file != null) {
            return this.file.getName();
        }
        return null;
    }

    public String getAbsolutePath() {
        if (this.remote) {
            return FileIo.getAbsolutePath(this.context, this.scope, this.path);
        }
        if (this.file != null) {
            try {
                // Canonical rather than absolute path, so links are resolved; on failure the error
                // is logged and null is returned.
                return this.file.getCanonicalPath();
            } catch (Throwable e) {
                AbstractLogger instance = AbstractLogger.getInstance();
                AbstractLogger.logError(e, new StringBuilder("getCanonicalPath e = "), instance, "MyFile");
            }
        }
        return null;
    }

    public InputStream getInputStream() {
        boolean fileExist;
        String filePath = this.path;
        String fileScope = this.scope;
        Context ctx = this.context;
        boolean isRemote = this.remote;
        if (isRemote) {
            try {
                // Existence is checked first so a missing remote file yields null before FileIo's
                // reader is called; any error also yields null.
                fileExist = FileIo.fileExists(ctx, fileScope, filePath);
                if (!fileExist) {
                    return null;
                }
                return FileIo.readInputStreamFromFile(ctx, fileScope, filePath);
            } catch (Throwable ignored) {
                return null;
            }
        } else {
            if (this.file != null) {
                try {
                    fileExist = this.file.exists();
                    if (fileExist && this.file != null) {
                        // The caller owns the returned stream and must close it.
                        return new FileInputStream(this.file);
                    }
                } catch (Throwable ignored) {
                }
            }
            return null;
        }
    }

    public boolean isDirectory() {
        if (this.remote) {
            return FileIo.isDirectory(this.context, this.scope, this.path);
        }
        if (this.file != null) {
            return this.file.isDirectory();
        }
        return false;
    }

    /**
     * Adapts a WrappedFileFilter to java.io.FileFilter so the local listing can filter while
     * File.listFiles walks the directory; each candidate is wrapped with the outer Context, scope
     * and remote flag.
     */
    private class FileWrapperFilter implements FileFilter {
        private WrappedFileFilter filter;

        public FileWrapperFilter(WrappedFileFilter filter) {
            this.filter = filter;
        }

        public boolean accept(File pathname) {
            String path = null;
            try {
                // If canonicalisation fails the path stays null, so the filter sees a wrapper with
                // no File.
                path = pathname.getCanonicalPath();
            } catch (Throwable e) {
                AbstractLogger instance = AbstractLogger.getInstance();
                AbstractLogger.logError(e, new StringBuilder("accept e ="), instance, "MyFile");
            }
            FileWrapper file = new FileWrapper(path, FileWrapper.this.remote, FileWrapper.this.context, FileWrapper.this.scope);
            WrappedFileFilter wrappedFilter = this.filter;
            if (wrappedFilter != null) {
                return wrappedFilter.accept(file);
            }
            return true;
        }
    }

    public FileWrapper[] listFiles(WrappedFileFilter fileFilter) {
        if (this.remote) {
            // Remote listings cannot be filtered at the source, so all children are fetched and
            // filtered in memory; a null filter keeps every child.
            FileWrapper[] all = listFiles();
            if (all != null) {
                ArrayList<FileWrapper> accepted = new ArrayList<>();
                for (int i = 0; i < all.length; i++) {
                    if (fileFilter == null || fileFilter.accept(all[i])) {
                        accepted.add(all[i]);
                    }
                }
                return accepted.toArray(new FileWrapper[accepted.size()]);
            }
        } else if (this.file != null) {
            try {
                // The filter runs during listing on one wrapper per entry, and accepted entries
                // are then rewrapped by canonical path, so the returned objects are not the ones
                // the filter saw.
                File[] files = this.file.listFiles(new FileWrapperFilter(fileFilter));
                if (files != null) {
                    FileWrapper[] result = new FileWrapper[files.length];
                    for (int i = 0; i < files.length; i++) {
                        result[i] = new FileWrapper(files[i].getCanonicalPath(), false, this.context, this.scope);
                    }
                    return result;
                }
            } catch (Throwable e) {
                AbstractLogger instance = AbstractLogger.getInstance();
                AbstractLogger.logError(e, new StringBuilder("listFiles2 e = "), instance, "MyFile");
            }
        }
        return null;
    }
}
