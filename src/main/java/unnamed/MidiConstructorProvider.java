/*
 * Supplies, by reflection, the public no-argument constructor of the media3 MidiExtractor, typed
 * as an Extractor2 subclass, through one shared INSTANCE.
 */
package unnamed;

import java.lang.reflect.Constructor;

final class MidiConstructorProvider implements ExtractorConstructorSupplier {
    static final MidiConstructorProvider INSTANCE = new MidiConstructorProvider();

    private MidiConstructorProvider() {
    }

    @Override
    public Constructor newConstructor() throws ClassNotFoundException, NoSuchMethodException {
        int value = LibraryFlags.value;
        // Throws ClassNotFoundException when the MIDI class isn't loadable, and ClassCastException
        // if it doesn't extend Extractor2.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor2.class).getConstructor(new Class[0]);
    }
}
