/*
 * Zip task that adds a directory's files to an archive. It gathers the files recursively under the
 * root, optionally appends the root itself, and sizes the work from that list. Before writing, it
 * sets the parameters' default folder path from the root's canonical path.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;

public class ZipAddFilesTask extends ZipTaskBase {

    public ZipAddFilesTask(ZipModel zipModel, char[] password, CentralDirectoryFinalizer centralDirectoryFinalizer, ZipTask.ZipTaskParameters taskParameters) {
        super(zipModel, password, centralDirectoryFinalizer, taskParameters);
    }

    @Override
    protected final long calculateTotalWork(Object task) throws ZipException {
        // The task must be a FileToZip; any other type throws ClassCastException.
        FileToZip fileToZip = (FileToZip) task;
        // getFilesToAdd already appends the root when it is included.
        List<File> files = getFilesToAdd(fileToZip);
        return calculateWorkForFiles(files, fileToZip.zipParameters);
    }

    @Override
    protected final void executeTask(Object task, ProgressMonitor progressMonitor) throws IOException {
        FileToZip fileToZip = (FileToZip) task;
        // The list is rebuilt here rather than reused from calculateTotalWork, so the directory is
        // scanned again.
        List<File> files = getFilesToAdd(fileToZip);

        // Runs before addFilesToZip, which receives the same zipParameters object that now carries
        // the path.
        setDefaultFolderPath(fileToZip);

        addFilesToZip(files, fileToZip.zipParameters, progressMonitor, fileToZip.config);
    }

    private List<File> getFilesToAdd(FileToZip fileToZip) throws ZipException {
        List<File> filesToAdd = FileUtils.getFilesInDirectoryRecursive(fileToZip.file,
                fileToZip.zipParameters);
        if (fileToZip.zipParameters.isIncludeRootFolder()) {
            // The root directory is appended last, after everything found beneath it.
            filesToAdd.add(fileToZip.file);
        }
        return filesToAdd;
    }

    private void setDefaultFolderPath(FileToZip fileToZip) throws IOException {
        File rootFile = fileToZip.file;
        String defaultFolderPath;

        // With the root included, the path is the root's parent; for example, canonical root
        // /data/photos gives /data, while without the root included it gives /data/photos.
        if (fileToZip.zipParameters.isIncludeRootFolder()) {
            // A root with no parent, such as a filesystem root, falls back to its own canonical
            // path.
            if (rootFile.getCanonicalFile().getParentFile() == null) {
                defaultFolderPath = rootFile.getCanonicalPath();
            } else {
                defaultFolderPath = rootFile.getCanonicalFile().getParentFile().getCanonicalPath();
            }
        } else {
            defaultFolderPath = rootFile.getCanonicalPath();
        }

        fileToZip.zipParameters.setDefaultFolderPath(defaultFolderPath);
    }

    /**
     * Pairs the source file and its zip parameters with a config that goes to the base class and
     * is later passed to addFilesToZip.
     */
    public static class FileToZip extends AbstractZipParameters {
        private final File file;
        private final ZipParameters zipParameters;

        public FileToZip(File file, ZipParameters zipParameters, ZipConfig config) {
            super(config);
            this.file = file;
            this.zipParameters = zipParameters;
        }
    }
}
