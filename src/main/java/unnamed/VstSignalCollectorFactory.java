/*
 * create returns the instance held in SharedHolder2, while every get builds a new
 * VstSignalCollector through getJarFile.
 */
package unnamed;

public final class VstSignalCollectorFactory implements Provider2 {

    @Override
    public final Object get() {
        return getJarFile();
    }

    public final Object getJarFile() {
        return new VstSignalCollector();
    }

    public static VstSignalCollectorFactory create() {
        return SharedHolder2.instance;
    }
}
