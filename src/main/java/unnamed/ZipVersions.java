package unnamed;

import net.lingala.zip4j.headers.VersionMadeBy;
import net.lingala.zip4j.headers.VersionNeededToExtract;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class ZipVersions {
  /*
   * Determine Version Made By
   *
   * Two bytes: the specification version and the host system,
   * which is Unix unless running on Windows without Unix mode.
   */
  public static int determineVersionMadeBy(ZipParameters zipParameters, ByteOrderReader zipInfoReader) {
    // Index 0 is the low byte, holding the specification version; index 1 holds the host system.
    byte[] versionBytes = new byte[]{
        VersionMadeBy.SPECIFICATION_VERSION.getCode(),
        VersionMadeBy.UNIX.getCode()
    };
    if (OsDetector.isWindows() && !zipParameters.isUnixMode()) {
      versionBytes[1] = VersionMadeBy.WINDOWS.getCode();
    }
    // Read little-endian, the result is host * 256 + specification version.
    return zipInfoReader.readShortLittleEndian(versionBytes, 0);
  }

  /*
   * Determine Version Required To Extract
   */
  public static VersionNeededToExtract determineVersionNeededToExtract(ZipParameters zipParameters) {
    // Later matches overwrite earlier ones, so AES beats Zip64 and Zip64 beats deflate.
    VersionNeededToExtract versionNeededToExtract = VersionNeededToExtract.DEFAULT;

    // Deflate compression needs the deflate version
    if (zipParameters.getCompressionMethod() == CompressionMethod.DEFLATE) {
      versionNeededToExtract = VersionNeededToExtract.DEFLATE_COMPRESSED;
    }

    // Entries larger than 4GB need the Zip64 version
    if (zipParameters.getEntrySize() > 4294967295L) {
      versionNeededToExtract = VersionNeededToExtract.ZIP_64_FORMAT;
    }

    // AES encryption needs the AES version
    if (zipParameters.isEncryptFiles()
        && zipParameters.getEncryptionMethod().equals(EncryptionMethod.AES)) {
      versionNeededToExtract = VersionNeededToExtract.AES_ENCRYPTED;
    }

    return versionNeededToExtract;
  }
}
