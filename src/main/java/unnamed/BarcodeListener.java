/*
 * Callback that receives decoded barcode results, with optional result-point updates.
 */
package unnamed;

import java.util.List;

public interface BarcodeListener {
   void barcodeResult(BarcodeResult2 result);

   default void possibleResultPoints(List<PatternPoint> resultPoints) {
   }
}
