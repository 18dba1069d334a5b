/*
 * Mutable record of one segment of a download: its index, byte range, bytes transferred so far and
 * URL. url starts as null and transferedBytes starts at zero until they are set.
 */
package unnamed;

public class DownloadChunk2 {

	private long startByte;

	private long endByte;

	private int index;

	private long transferedBytes;

	private String url;

	/**
	 * Offsets are stored exactly as given, with no ordering check between start and end.
	 */
	public DownloadChunk2(int downChunkIndex, long startOffset, long endOffset) {
		this.index = downChunkIndex;
		this.startByte = startOffset;
		this.endByte = endOffset;
	}

	public long getEndByte() {
		return this.endByte;
	}

	public int getIndex() {
		return this.index;
	}

	public long getStartByte() {
		return this.startByte;
	}

	public long getTransferedBytes() {
		return this.transferedBytes;
	}

	public String getUrl() {
		return this.url;
	}

	public void setEndByte(long end) {
		this.endByte = end;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setStartByte(long start) {
		this.startByte = start;
	}

	public void setTransferedBytes(long processSize) {
		this.transferedBytes = processSize;
	}

	public void setUrl(String value) {
		this.url = value;
	}
}
