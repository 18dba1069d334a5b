/*
 * Reads a zip archive that may be split over several files. A short read rolls over into the next
 * part, and prepareExtractionForFileHeader opens the part a file header starts on and seeks to its
 * local header. The main zip file counts as the last part, numbered splitCount, which is why a
 * split archive starts with currentDisk at splitCount.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.lingala.zip4j.model.enums.RandomAccessFileMode;

public class SplitZipInputStream extends ExtractionInputStream {
	protected RandomAccessFile randomFile;
	protected File zipFile;
	private int currentDisk;
	private boolean splitArchive;
	private int splitCount;
	private byte[] singleByte = new byte[1];

	@Override
	public int read() throws IOException {
		if (read(singleByte) == -1) {
			return -1;
		}
		// Masking turns a signed byte into 0 to 255; e.g. byte -1 returns 255.
		return singleByte[0] & 0xFF;
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int readLen = randomFile.read(b, off, len);

		// Only one next part is opened per call; e.g. len 100 with 30 bytes left in the current
		// part fills the other 70 from the next part, starting at off + 30.
		if ((readLen != len || readLen == -1) && splitArchive) {
			openSplit(currentDisk + 1);
			currentDisk++;
			if (readLen < 0) {
				readLen = 0;
			}
			int newlyRead = randomFile.read(b, off + readLen, len - readLen);
			if (newlyRead > 0) {
				readLen += newlyRead;
			}
		}

		return readLen;
	}

	public SplitZipInputStream(File zipFile, boolean splitArchive, int splitCount) throws FileNotFoundException {
		currentDisk = 0;
		randomFile = new RandomAccessFile(zipFile, RandomAccessFileMode.READ.getValue());
		this.zipFile = zipFile;
		this.splitArchive = splitArchive;
		this.splitCount = splitCount;
		if (splitArchive) {
			currentDisk = splitCount;
		}
	}

	protected final void openSplit(int i) throws IOException {
		File openFile;
		int iSplitCount = this.splitCount;
		if (i == iSplitCount) {
			openFile = zipFile;
		} else {
			String zipFilePath = zipFile.getCanonicalPath();
			String extension = "";
			// Parts below index 9 get a zero pad: index 0 opens name.z01, and index 9 opens
			// name.z10.
			if (i >= 9) {
				extension = ".z";
			} else {
				extension = ".z0";
			}
			String pathBeforeDot = zipFilePath.substring(0, zipFilePath.lastIndexOf("."));
			String partFileName = pathBeforeDot + extension + (i + 1);
			openFile = new File(partFileName);
		}
		// The current file is closed only after the new part is found, so a missing part leaves
		// the current one open.
		if (!openFile.exists()) {
			throw new FileNotFoundException("zip split file does not exist: " + openFile);
		}
		randomFile.close();
		randomFile = new RandomAccessFile(openFile, RandomAccessFileMode.READ.getValue());
	}

	@Override
	public void close() throws IOException {
		if (randomFile != null) {
			randomFile.close();
		}
	}

	@Override
	public void prepareExtractionForFileHeader(fc1 fileHeader) throws IOException {
		if (splitArchive && currentDisk != fileHeader.getDiskNumberStart()) {
			openSplit(fileHeader.getDiskNumberStart());
			currentDisk = fileHeader.getDiskNumberStart();
		}
		randomFile.seek(fileHeader.getOffsetLocalHeader());
	}
}
