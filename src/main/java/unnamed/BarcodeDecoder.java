/*
 * Contract for turning a BinaryImage into a DecodeResult, optionally steered by a map of ZXing
 * decode hints, failing with NotFound, Checksum or Format exceptions; reset takes no arguments.
 */
package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

public interface BarcodeDecoder {
    DecodeResult decode(BinaryImage image) throws NotFoundException, ChecksumException, FormatException;

    DecodeResult decode(BinaryImage image, Map<DecodeHintType, ?> map) throws NotFoundException, ChecksumException, FormatException;

    void reset();
}
