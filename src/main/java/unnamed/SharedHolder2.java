package unnamed;

final class SharedHolder2 {
    /**
     * One VstSignalCollectorFactory, created at class initialization and shared by all callers.
     */
    static final VstSignalCollectorFactory instance = new VstSignalCollectorFactory();
}
