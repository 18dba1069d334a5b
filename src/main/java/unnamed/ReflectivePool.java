/*
 * Pool2 subclass that builds new pooled objects by calling the class's no-arg constructor
 * reflectively. The constructor is resolved once at construction, so a class without one fails at
 * once instead of on first use.
 */
package unnamed;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Null;
import com.badlogic.gdx.utils.reflect.ReflectionException;

@Deprecated
public class ReflectivePool<T> extends Pool2<T> {
    private final ObjectConstructor constructor;

    public ReflectivePool(Class<T> cls) {
        // Forwards 16 and Integer.MAX_VALUE as the two Pool2 arguments.
        this(cls, 16, Integer.MAX_VALUE);
    }

    public ReflectivePool(Class<T> cls, int i) {
        this(cls, i, Integer.MAX_VALUE);
    }

    public ReflectivePool(Class<T> cls, int i, int i2) {
        super(i, i2);
        this.constructor = findConstructor(cls);
        if (this.constructor == null) {
            throw new RuntimeException("Class cannot be created (missing no-arg constructor): " + cls.getName());
        }
    }

    @Null
    private ObjectConstructor findConstructor(Class<T> cls) {
        // Tries the public lookup first. On any failure it falls back to the declared constructor
        // made accessible, and it returns null only if that also throws ReflectionException.
        try {
            return ClassReflection.getConstructor(cls, null);
        } catch (Exception unused) {
            try {
                ObjectConstructor declaredConstructor = ClassReflection.getDeclaredConstructor(cls, null);
                declaredConstructor.setAccessible(true);
                return declaredConstructor;
            } catch (ReflectionException unused2) {
                return null;
            }
        }
    }

    @Override
    protected final T newObject() {
        ObjectConstructor objectConstructor = this.constructor;
        try {
            return (T) objectConstructor.newInstance(null);
        } catch (Exception e) {
            // Any creation failure is rethrown unchecked, naming the declaring class.
            throw new GdxRuntimeException("Unable to create new instance: " + objectConstructor.getDeclaringClass().getName(), e);
        }
    }
}
