/*
 * Decodes one-dimensional UPC and EAN rows by trying a list of format readers picked from the
 * POSSIBLE_FORMATS hint. The constructor fixes that list once; decodeRow locates the start guard
 * pattern a single time, hands it to each reader in order and returns the first success. An EAN-13
 * result beginning with '0' is rewritten as UPC-A when that format is allowed, and reset is
 * forwarded to every reader.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatOneDReader extends OneDReader {

  private static final UpcEanReader[] EMPTY_READERS = new UpcEanReader[0];

  private final UpcEanReader[] readers;

  public MultiFormatOneDReader(Map<DecodeHintType,?> hints) {
    @SuppressWarnings("unchecked")
    Collection<BarcodeFormat> possibleFormats = hints == null ? null :
        (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    Collection<UpcEanReader> readers = new ArrayList<>();
    if (possibleFormats != null) {
      // A UPC-A reader is added only when EAN-13 is not requested, because with EAN-13 present
      // decodeRow can turn its leading-'0' results into UPC-A.
      if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
        readers.add(new EAN13Reader());
      } else if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
        readers.add(new UpcAReader());
      }
      if (possibleFormats.contains(BarcodeFormat.EAN_8)) {
        readers.add(new Ean8Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.UPC_E)) {
        readers.add(new UpcEReader());
      }
    }
    // An absent hint, or one naming none of these four formats, falls back to EAN-13, EAN-8 and
    // UPC-E, with UPC-A then coming from the EAN-13 conversion.
    if (readers.isEmpty()) {
      readers.add(new EAN13Reader());
      readers.add(new Ean8Reader());
      readers.add(new UpcEReader());
    }
    this.readers = readers.toArray(EMPTY_READERS);
  }

  @Override
  public BarcodeResult decodeRow(int rowNumber,
                                BitArray row,
                                Map<DecodeHintType,?> hints)
      throws NotFoundException {

    // Located once, and the same array is passed to every reader tried below.
    int[] startGuardPattern = UpcEanReader.findStartGuardPattern(row);

    for (UpcEanReader reader : readers) {
      try {
        BarcodeResult result = reader.decodeRow(rowNumber, row, startGuardPattern, hints);
        // An EAN-13 result starting with "0" is reported as UPC-A when UPC-A is an allowed format.
        boolean ean13MayBeUPCA =
            result.getBarcodeFormat() == BarcodeFormat.EAN_13 &&
            result.getText().charAt(0) == '0';
        Collection<BarcodeFormat> possibleFormats =
            hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        // A missing hint allows UPC-A; for example EAN-13 text "0123456789012" becomes UPC-A
        // "123456789012" with the same raw bytes, points and metadata.
        boolean canReturnUPCA = possibleFormats == null || possibleFormats.contains(BarcodeFormat.UPC_A);

        if (ean13MayBeUPCA && canReturnUPCA) {
          // Transfer the metadata across
          BarcodeResult resultUPCA = new BarcodeResult(result.getText().substring(1),
              result.getRawBytes(),
              result.getResultPoints(),
              BarcodeFormat.UPC_A);
          resultUPCA.putAllMetadata(result.getResultMetadata());
          return resultUPCA;
        }

        return result;
      } catch (ReaderException re) {
        // continue
      }
    }

    // Reached only after every reader has thrown a ReaderException.
    throw NotFoundException.getNotFoundInstance();
  }

  @Override
  public void reset() {
    for (UpcEanReader reader : readers) {
      reader.reset();
    }
  }

}
