/*
 * Static helpers over ExtractorInput that turn reaching the end of input into a short count or a
 * false return instead of an exception. They also provide a state check that throws zzat, and a
 * table of maximum bitrates keyed by integer format codes.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzat;

import java.io.EOFException;
import java.io.IOException;

import org.checkerframework.dataflow.qual.Pure;

public final class ExtractorUtil {

	@Pure
	public static void checkState(boolean expression, @Nullable String errorMessage) throws zzat {
		if (!expression) {
			throw zzat.zzb(errorMessage, null);
		}
	}

	public static int readUpTo(ExtractorInput input, byte[] target, int offset, int readLength)
			throws IOException {
		int totalRead = 0;
		// Calls peek, not read, until readLength bytes are gathered or peek returns -1. For
		// example, readLength 10 with peeks of 6 then -1 returns 6, so callers must compare the
		// result with readLength.
		while (totalRead < readLength) {
			int bytesRead = input.peek(target, offset + totalRead, readLength - totalRead);
			if (bytesRead == -1) {
				break;
			}
			totalRead += bytesRead;
		}
		return totalRead;
	}

	public static boolean tryReadFully(ExtractorInput input, byte[] target, int offset, int length)
			throws IOException {
		try {
			input.readFully(target, offset, length);
		} catch (EOFException e) {
			return false;
		}
		return true;
	}

	public static boolean trySkipFully(ExtractorInput input, int length) throws IOException {
		try {
			input.skipFully(length);
		} catch (EOFException e) {
			return false;
		}
		return true;
	}

	public static boolean readFullyAllowEof(
			ExtractorInput input, byte[] target, int offset, int length, boolean allowEndOfInput)
			throws IOException {
		try {
			return input.peekFullyAllowEof(target, offset, length, allowEndOfInput);
		} catch (EOFException e) {
			// When allowEndOfInput is false, the EOFException is rethrown unchanged.
			if (allowEndOfInput) {
				return false;
			} else {
				throw e;
			}
		}
	}

	public static int getMaxBitrate(int format) {
		// Formats 6 and 18 share a rate, as do 8 and 30; any format not listed returns the default
		// value.
		switch (format) {
			case 5:
				return 80000;
			case 6:
			case 18:
				return 768000;
			case 7:
				return 192000;
			case 8:
			case 30:
				return 2250000;
			case 9:
				return 40000;
			case 10:
				return 100000;
			case 11:
				return 16000;
			case 12:
				return 7000;
			case 14:
				return 3062500;
			case 15:
				return 8000;
			case 16:
				return 256000;
			case 17:
				return 336000;
			case 20:
				return 63750;
			default:
				return -2147483647;
		}
	}

}
