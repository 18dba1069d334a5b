/*
 * Decodes every barcode found in one bitmap, optionally guided by decode hints, and throws
 * NotFoundException when none is found.
 */
package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;

import java.util.Map;

public interface MultipleBarcodeReader {
    BarcodeResult[] decodeMultiple(BinaryBitmap binaryBitmap) throws NotFoundException;

    BarcodeResult[] decodeMultiple(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws NotFoundException;
}
