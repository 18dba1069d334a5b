package unnamed;

import java.io.IOException;

/**
 * A destination to which bytes can be written, and which can be closed or aborted.
 */
public interface ByteSink2 {

	/**
	 * Writes bytes from the given array.
	 * <p/>
	 * 用于把字节数组写入流。
	 *
	 * @param from the array of bytes to write to the stream
	 * @throws IOException if an I/O error occurs in writing from to this sink
	 */
	void write(byte[] from) throws IOException;

	/**
	 * Closes the stream.
	 * 用于关闭流
	 *
	 * @throws IOException if an I/O error occurs
	 */
	void close() throws IOException;

	/**
	 * Aborts the stream.
	 * <p/>
	 * 用于异常中断本次写入流.
	 */
	void abort();
}
