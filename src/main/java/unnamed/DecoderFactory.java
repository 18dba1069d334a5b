/*
 * Builds a FilterBase decoder from a map of zxing decode hints.
 */
package unnamed;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public interface DecoderFactory {
    FilterBase createDecoder(Map<DecodeHintType, ?> map);
}
