/*
 * Decodes a QR code from a binarized image in two stages: first it gets a square bit grid, then it
 * decodes that grid with the decoder field. The text, raw bytes, points and any metadata go into a
 * BarcodeResult. Without the PURE_BARCODE hint, the grid and its points come from detect on the
 * black matrix. With the hint, extractPureBits samples the image directly and the result carries
 * no points.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.qrcode.decoder.d;

import java.util.List;
import java.util.Map;

public class QrCodeReader implements BarcodeDecoder {
    private static final PatternPoint[] NO_POINTS = new PatternPoint[0];
    private final d decoder = new d();

    @Override
    public void reset() {
    }

    @Override
    public BarcodeResult decode(BinaryBitmap binaryBitmap) throws NotFoundException, ChecksumException, FormatException {
        // Passing null hints always selects the detector path.
        return decode(binaryBitmap, (Map<DecodeHintType, ?>) null);
    }

    @Override // unnamed.BarcodeDecoder
    public final BarcodeResult decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws NotFoundException, ChecksumException, FormatException {
        DecoderResult decode;
        PatternPoint[] nopoints;
        d dVar = this.decoder;
        // Only the presence of the PURE_BARCODE key matters, not its value.
        if (map == null || !map.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitsAndPoints detect = new com.google.zxing.qrcode.detector.c(binaryBitmap.getBlackMatrix()).detect(map);
            decode = dVar.decode(detect.getBits(), map);
            nopoints = detect.getPoints();
        } else {
            decode = dVar.decode(extractPureBits(binaryBitmap.getBlackMatrix()), map);
            nopoints = NO_POINTS;
        }
        // When the decoder's extra result is a MirroredSwapHelper, it adjusts the points before
        // they are stored.
        if (decode.getOther() instanceof MirroredSwapHelper) {
            ((MirroredSwapHelper) decode.getOther()).applyMirroredCorrection(nopoints);
        }
        BarcodeResult barcodeResult = new BarcodeResult(decode.getText(), decode.getRawBytes(), nopoints, BarcodeFormat.QR_CODE);
        List<byte[]> byteSegments = decode.getByteSegments();
        if (byteSegments != null) {
            barcodeResult.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String eCLevel = decode.getECLevel();
        if (eCLevel != null) {
            barcodeResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, eCLevel);
        }
        if (decode.hasStructuredAppend()) {
            barcodeResult.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, Integer.valueOf(decode.getStructuredAppendSequenceNumber()));
            barcodeResult.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, Integer.valueOf(decode.getStructuredAppendParity()));
        }
        return barcodeResult;
    }

    /**
     * Assumes the image holds only an unrotated symbol. The first and last on pixels bound it, the
     * module size comes from the top-left finder pattern, and one sample is taken inside each
     * module.
     */
    private static BitMatrix extractPureBits(BitMatrix bitMatrix) throws NotFoundException {
        int[] topLeftOnBit = bitMatrix.getTopLeftOnBit();
        int[] bottomRightOnBit = bitMatrix.getBottomRightOnBit();
        if (topLeftOnBit == null || bottomRightOnBit == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        float moduleSize = moduleSize(topLeftOnBit, bitMatrix);
        int i = topLeftOnBit[1];
        int i2 = bottomRightOnBit[1];
        int i3 = topLeftOnBit[0];
        int i4 = bottomRightOnBit[0];
        if (i3 >= i4 || i >= i2) {
            throw NotFoundException.getNotFoundInstance();
        }
        int i5 = i2 - i;
        // A box that is not square is made square by trusting the height and recomputing the right
        // edge, which fails if that edge leaves the image.
        if (i5 != i4 - i3) {
            i4 = i3 + i5;
            if (i4 >= bitMatrix.getWidth()) {
                throw NotFoundException.getNotFoundInstance();
            }
        }
        // Column and row counts must match. With module size 4 and on pixels from (10,10) to
        // (93,93), 84 pixels give 21 modules each way.
        int round = Math.round((i4 - i3 + 1) / moduleSize);
        int round2 = Math.round((i5 + 1) / moduleSize);
        if (round <= 0 || round2 <= 0) {
            throw NotFoundException.getNotFoundInstance();
        } else if (round2 != round) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            // Sampling starts half a module in. If the last sample would fall past the edge, the
            // start is pulled back by at most half a module. With module size 4, a left edge of 10
            // and a right edge of 91, the last column sample would be 12 + 80 = 92, so the start
            // moves back to 11.
            int i6 = (int) (moduleSize / 2.0f);
            int i7 = i + i6;
            int i8 = i3 + i6;
            int i9 = (((int) ((round - 1) * moduleSize)) + i8) - i4;
            if (i9 > 0) {
                if (i9 > i6) {
                    throw NotFoundException.getNotFoundInstance();
                }
                i8 -= i9;
            }
            int i10 = (((int) ((round2 - 1) * moduleSize)) + i7) - i2;
            if (i10 > 0) {
                if (i10 > i6) {
                    throw NotFoundException.getNotFoundInstance();
                }
                i7 -= i10;
            }
            BitMatrix bitMatrix2 = new BitMatrix(round, round2);
            for (int i11 = 0; i11 < round2; i11++) {
                int i12 = ((int) (i11 * moduleSize)) + i7;
                for (int i13 = 0; i13 < round; i13++) {
                    if (bitMatrix.get(((int) (i13 * moduleSize)) + i8, i12)) {
                        bitMatrix2.set(i13, i11);
                    }
                }
            }
            return bitMatrix2;
        }
    }

    /**
     * Walks diagonally from the top-left on pixel and stops at the fifth colour change, which ends
     * the dark-light-dark-light-dark run of the finder pattern, 7 modules across. The distance
     * walked divided by 7 is the module size; a module size of 3 stops after 21 pixels. Reaching
     * an image edge first throws.
     */
    private static float moduleSize(int[] iArr, BitMatrix bitMatrix) throws NotFoundException {
        int height = bitMatrix.getHeight();
        int width = bitMatrix.getWidth();
        int i = iArr[0];
        int i2 = iArr[1];
        boolean z = true;
        int i3 = 0;
        while (i < width && i2 < height) {
            if (z != bitMatrix.get(i, i2)) {
                i3++;
                if (i3 == 5) {
                    break;
                }
                z = !z;
            }
            i++;
            i2++;
        }
        if (i == width || i2 == height) {
            throw NotFoundException.getNotFoundInstance();
        }
        return ((float) (i - iArr[0])) / 7.0f;
    }
}
