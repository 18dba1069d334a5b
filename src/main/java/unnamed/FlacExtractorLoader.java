/*
 * A singleton that uses reflection to look up the FLAC extractor's single-int constructor. It
 * returns the constructor only when FlacLibrary.isAvailable reports true, and null otherwise.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

final class FlacExtractorLoader implements LoaderSource {
    static final FlacExtractorLoader instance = new FlacExtractorLoader();

    private FlacExtractorLoader() {
    }

    @Override // unnamed.LoaderSource
    public final Constructor loadConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int sdkInt = MediaUtil.sdkInt;
        // Because the classes are found by name, they need not be present at compile time. If
        // either is missing at run time, ClassNotFoundException propagates instead of a null
        // result.
        if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]))) {
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor2.class).getConstructor(Integer.TYPE);
        }
        return null;
    }
}
