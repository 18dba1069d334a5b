/*
 * Extracts every entry of a zip model through one shared entry stream, layered over a split-aware
 * input stream and using the given password. prepareZipInputStream opens the split stream and
 * positions it at the first header before wrapping it. executeTask then repositions it at each
 * header in turn before extractFile reads that entry. Progress counts uncompressed bytes:
 * calculateTotalWork sums them over all headers, and skipped __MACOSX entries are credited without
 * being extracted.
 */
package unnamed;

import java.io.IOException;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

public class ZipFileExtractor extends ExtractTaskBase {

  private final char[] password;
  private ExtractionInputStream splitStream;

  public ZipFileExtractor(yw5 zipModel, char[] password, ExtractOptions extractOptions, ZipTask.ZipTaskParameters zipTaskParameters) {
    super(zipModel, extractOptions, zipTaskParameters);
    this.password = password;
  }

  /**
   * Returns the first central directory header, or null when the directory or its header list is
   * null or the list is empty.
   */
  private fc1 getFirstFileHeader(yw5 zipModel) {
    if (zipModel.getCentralDirectory() != null &&
        zipModel.getCentralDirectory().getFileHeaders() != null &&
        zipModel.getCentralDirectory().getFileHeaders().size() != 0) {
      return zipModel.getCentralDirectory().getFileHeaders().get(0);
    }
    return null;
  }

  private ZipEntryInputStream prepareZipInputStream(ExtractConfig extractOptions) throws IOException {
    splitStream = SplitStreams.createSplitInputStream(getZipModel());
    fc1 fileHeader = getFirstFileHeader(getZipModel());
    // With no headers the split stream is left unpositioned, but the entry stream is still built.
    if (fileHeader != null) {
      splitStream.prepareExtractionForFileHeader(fileHeader);
    }
    return new ZipEntryInputStream(splitStream, this.password, extractOptions);

  }

  @Override
  protected final long calculateTotalWork(Object task) throws ZipException {
    ExtractTask parameters = (ExtractTask) task;
    // Counts every header, __MACOSX ones included, so the skip branch must credit their size for
    // progress to reach the total; for example, a 100-byte file plus a 4-byte __MACOSX entry gives
    // 104.
    return FileHeaderUtils.getTotalUncompressedSizeOfAllFileHeaders(getZipModel().getCentralDirectory().getFileHeaders());
  }

  @Override
  protected final void executeTask(Object task, ProgressMonitor progressMonitor) throws IOException {
    ExtractTask extractParameters = (ExtractTask) task;
    try (final ZipEntryInputStream zipInputStream = prepareZipInputStream(extractParameters.zipConfig)) {
      for (fc1 fileHeader : getZipModel().getCentralDirectory().getFileHeaders()) {
        // Matches any name beginning with __MACOSX, including nested entries such as
        // __MACOSX/._a.txt.
        if (fileHeader.getFileName().startsWith("__MACOSX")) { // ignore folder
          progressMonitor.updateWorkCompleted(fileHeader.getUncompressedSize());
          continue;
        }
        // Must run before extractFile so that the shared entry stream reads this header's data.
        splitStream.prepareExtractionForFileHeader(fileHeader);
        // A new buffer is allocated for each entry, sized by the config's buffer size.
        final byte[] buffer = new byte[extractParameters.zipConfig.getBufferSize()];
        extractFile(zipInputStream, fileHeader,
            extractParameters.path,
            null, progressMonitor, buffer);
        onEntryExtracted();
      }
    }finally {
      // Closed explicitly because it is held in a field rather than as the try resource; the null
      // check covers createSplitInputStream throwing before the field was ever set.
      if(splitStream != null)
        splitStream.close();
    }
  }

  /**
   * Task parameters carrying the extraction config and the destination path that executeTask
   * passes to extractFile.
   */
  public static class ExtractTask extends TaskParameters {
    private final String path;

    public ExtractTask(String path,
                       ExtractConfig zipConfig) {
      super(zipConfig);
      this.path = path;
    }
  }
}
