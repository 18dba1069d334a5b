package unnamed;

final class SharedHolder2 {
    /**
     * One DefaultFactory, created at class initialization and shared by all callers.
     */
    static final DefaultFactory instance = new DefaultFactory();
}
