/*
 * Sets the archive comment of a zip file. doTask stores the new comment in the in-memory
 * end-of-central-directory record, then rewrites the file from the start of the central directory
 * onward through CentralDirectoryFinalizer. The zip model comes from the caller and is changed in
 * place before any writing starts. No work units are reported for progress.
 */
package unnamed;

import java.io.IOException;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

public class CommentUpdateTask extends ZipTask<CommentUpdateTask.CommentParameters> {

    private final ZipModel zipModel;

    public CommentUpdateTask(ZipModel zipModel, ZipTaskParameters zipTaskParameters) {
        super(zipTaskParameters);
        this.zipModel = zipModel;
    }

    @Override
    protected final long calculateTotalWork(CommentParameters commentParameters)
        throws ZipException {
        return 0;
    }

    @Override
    protected final void doTask(CommentParameters commentParameters,
        ProgressMonitor progressMonitor)
        throws IOException {
        // A null comment is rejected before the model is touched, but an empty string is accepted.
        if (commentParameters.comment == null) {
            throw new ZipException("comment is null, cannot update Zip file with comment");
        }

        final ZipModel tempZipModel = zipModel;
        EndOfCentralDirectoryRecord endOfCentralDirectoryRecord =
            tempZipModel.getEndOfCentralDirectoryRecord();
        endOfCentralDirectoryRecord.setComment(commentParameters.comment);

        try (RandomAccessFileWriter randomAccessFileWriter = new RandomAccessFileWriter(
            tempZipModel.getZipFile())) {
            // Zip64 archives keep the central directory offset in the Zip64 record, so the seek
            // target comes from there; otherwise it comes from the classic end record. Writing
            // from that offset replaces the central directory and end records so they carry the
            // new comment.
            if (tempZipModel.isZip64Format()) {
                randomAccessFileWriter.seek(tempZipModel.getZip64EndOfCentralDirectoryRecord()
                    .getOffsetStartCentralDirectoryWRTStartDiskNumber());
            } else {
                randomAccessFileWriter.seek(
                    endOfCentralDirectoryRecord.getOffsetOfStartOfCentralDirectory());
            }

            final CentralDirectoryFinalizer centralDirectoryFinalizer =
                new CentralDirectoryFinalizer();
            // The configured charset is used to encode the comment when the end records are
            // written.
            centralDirectoryFinalizer.finalizeZipFileWithoutValidations(tempZipModel,
                randomAccessFileWriter,
                commentParameters.zipConfig.getCharset());
        }
    }

    @Override
    protected final ProgressMonitor.Task getTask() {
        return ProgressMonitor.Task.SET_COMMENT;
    }

    public static class CommentParameters extends AbstractZipParameters {

        /**
         * A null comment is accepted here and only fails later, in doTask.
         */
        private String comment;

        public CommentParameters(String comment, ZipConfig zipParameters) {
            super(zipParameters);
            this.comment = comment;
        }
    }
}
