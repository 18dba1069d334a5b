/*
 * Decodes the middle of an EAN-13 barcode row. It reads six left digits whose L/G parity pattern
 * encodes a hidden first digit, then the middle guard, then six right digits. The counters array
 * is reused across calls, so one instance must not decode on two threads at once.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;

public final class EAN13Reader extends UPCEANReader {

	/**
	 * Parity masks indexed by first digit. Bit 5 stands for the first left digit and is set when
	 * that digit uses G encoding. For example, mask 11 (binary 001011) means the first digit is 1.
	 */
	static final int[] FIRST_DIGIT_ENCODINGS = {0, 11, 13, 14, 19, 25, 28, 21, 22, 26};

	private final int[] decodeMiddleCounters = new int[4];

	private static void determineFirstDigit(StringBuilder builder, int parityMask) throws NotFoundException {
		for (int digit = 0; digit < 10; digit++) {
			if (parityMask == FIRST_DIGIT_ENCODINGS[digit]) {
				// Adding 48 turns 0 to 9 into its ASCII digit, which is inserted in front of the
				// left digits.
				builder.insert(0, (char) (digit + 48));
				return;
			}
		}
		// No match means the parity pattern is not a valid EAN-13 pattern.
		throw NotFoundException.getNotFoundInstance();
	}

	@Override // unnamed.UPCEANReader
	protected final int decodeMiddle(BitArray row, int[] startGuardPattern, StringBuilder builder) throws NotFoundException {
		int[] counters = this.decodeMiddleCounters;
		counters[0] = 0;
		counters[1] = 0;
		counters[2] = 0;
		counters[3] = 0;
		int end = row.getSize();
		int rowOffset = startGuardPattern[1];
		int parityMask = 0;
		for (int x = 0; x < 6 && rowOffset < end; x++) {
			int bestMatch = decodeDigit(row, counters, rowOffset, UPCEANReader.L_AND_G_PATTERNS);
			// Indices 10 to 19 are G patterns, so % 10 gives the digit and a value of 10 or more
			// marks G parity.
			builder.append((char) ((bestMatch % 10) + 48));
			// Moves past the digit by adding up the module widths just measured.
			for (int i2 : counters) {
				rowOffset += i2;
			}
			if (bestMatch >= 10) {
				parityMask |= 1 << (5 - x);
			}
		}
		// Must run after all six left digits, so the mask is complete, and before any right digit
		// is appended.
		determineFirstDigit(builder, parityMask);
		// Index 1 of the guard result is where the middle guard ends and the right digits begin.
		int endGuard = findGuardPattern(row, rowOffset, true, UPCEANReader.MIDDLE_PATTERN)[1];
		for (int x2 = 0; x2 < 6 && endGuard < end; x2++) {
			char bestMatch2 = (char) (decodeDigit(row, counters, endGuard, UPCEANReader.L_PATTERNS) + 48);
			builder.append(bestMatch2);
			for (int i3 : counters) {
				endGuard += i3;
			}
		}
		// The returned offset is just past the last right digit.
		return endGuard;
	}

	@Override // unnamed.UPCEANReader
	final BarcodeFormat getBarcodeFormat() {
		return BarcodeFormat.EAN_13;
	}
}
