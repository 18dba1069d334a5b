/*
 * One-dimensional barcode reader that combines several format-specific readers. The constructor
 * picks readers from the POSSIBLE_FORMATS hint, or uses all eight readers when that hint yields
 * none. decodeRow asks each reader in turn and returns the first result, and reset passes on to
 * every reader.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatBarcodeReader extends BaseOneDReader {
    private static final BaseOneDReader[] EMPTY_READER_ARRAY = new BaseOneDReader[0];
    private final BaseOneDReader[] readers;

    public MultiFormatBarcodeReader(Map<DecodeHintType, ?> map) {
        // A null map, or no POSSIBLE_FORMATS entry, leaves collection null, so no formats are
        // filtered and the full set is used below.
        Collection collection =
                map == null ? null : (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        // True whenever the hint key maps to any non-null value, whatever that value is.
        boolean assumeCheckDigit = (map == null || map.get(DecodeHintType.ASSUME_CODE_39_CHECK_DIGIT) == null)
                ? false
                : true;
        ArrayList arrayList = new ArrayList();
        if (collection != null) {
            // Any of EAN_13, UPC_A, EAN_8 or UPC_E adds a single MultiFormatOneDReader, which
            // receives the whole hint map.
            if (collection.contains(BarcodeFormat.EAN_13) || collection.contains(BarcodeFormat.UPC_A)
                    || collection.contains(BarcodeFormat.EAN_8)
                    || collection.contains(BarcodeFormat.UPC_E)) {
                arrayList.add(new MultiFormatOneDReader(map));
            }
            if (collection.contains(BarcodeFormat.CODE_39)) {
                // Only this explicitly chosen Code 39 reader gets the check-digit flag; the
                // fallback one below uses the no-argument constructor.
                arrayList.add(new Code39Reader(assumeCheckDigit));
            }
            if (collection.contains(BarcodeFormat.CODE_93)) {
                arrayList.add(new Code93Reader());
            }
            if (collection.contains(BarcodeFormat.CODE_128)) {
                arrayList.add(new Code128Reader());
            }
            if (collection.contains(BarcodeFormat.ITF)) {
                arrayList.add(new ITFReader());
            }
            if (collection.contains(BarcodeFormat.CODABAR)) {
                arrayList.add(new CodabarReader());
            }
            if (collection.contains(BarcodeFormat.RSS_14)) {
                arrayList.add(new RSS14Reader());
            }
            if (collection.contains(BarcodeFormat.RSS_EXPANDED)) {
                arrayList.add(new RSSExpandedReader());
            }
        }
        // Also reached when formats are given but none are one-dimensional; for example, a set
        // holding only QR_CODE adds all eight readers here.
        if (arrayList.isEmpty()) {
            arrayList.add(new MultiFormatOneDReader(map));
            arrayList.add(new Code39Reader());
            arrayList.add(new CodabarReader());
            arrayList.add(new Code93Reader());
            arrayList.add(new Code128Reader());
            arrayList.add(new ITFReader());
            arrayList.add(new RSS14Reader());
            arrayList.add(new RSSExpandedReader());
        }
        // Passing a zero-length array lets toArray allocate one of the right size and type.
        this.readers = (BaseOneDReader[]) arrayList.toArray(EMPTY_READER_ARRAY);
    }

    @Override
    public BarcodeResult decodeRow(int i, BitRow bitArray, Map<DecodeHintType, ?> map)
            throws NotFoundException {
        // Reader order decides which result wins when several could decode the same row.
        for (BaseOneDReader baseOneDReader : this.readers) {
            try {
                // A ReaderException means this reader could not decode the row, so the loop moves
                // on to the next one.
                return baseOneDReader.decodeRow(i, bitArray, map);
            } catch (ReaderException ignored) {
            }
        }
        // Reached only after every reader has failed.
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public void reset() {
        for (BaseOneDReader reader : this.readers) {
            reader.reset();
        }
    }
}
