package unnamed;

/**
 * Chooses AndroidLogger when the java.vm.name property equals Dalvik ignoring case, otherwise
 * JulLogger. Both are named by the class's simple name.
 */
public abstract class TagLogger {
    public static TagLogger forClass(Class cls) {
        return System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik") ? new AndroidLogger(cls.getSimpleName()): new JulLogger(cls.getSimpleName());
    }

    public abstract void log(String message);
}
