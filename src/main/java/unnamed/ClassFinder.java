package unnamed;

import java.util.LinkedHashSet;
import java.util.ServiceLoader;
import java.util.Set;

/**
 * Finds the JS object classes of the H5 container: the BaseJsObject subclasses registered as
 * services (@AutoService(BaseJsObject.class)), loaded with ServiceLoader like DefaultJsObject
 * loads its methods.
 */
public final class ClassFinder {
    private static final ClassFinder INSTANCE = new ClassFinder();

    private ClassFinder() {
    }

    public static ClassFinder getInstance() {
        return INSTANCE;
    }

    /**
     * A new set on each call, in the order the services are listed.
     */
    public Set<Class<? extends BaseJsObject>> getAllClasses() {
        Set<Class<? extends BaseJsObject>> classes = new LinkedHashSet<>();
        for (BaseJsObject jsObject : ServiceLoader.load(BaseJsObject.class, BaseJsObject.class.getClassLoader())) {
            classes.add(jsObject.getClass());
        }
        return classes;
    }
}
