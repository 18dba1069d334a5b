/*
 * Captures a generic type at runtime. An anonymous subclass such as new
 * TypeToken2<List<String>>(){} reads its type argument from its generic superclass, while get
 * wraps a given Type or Class. Either way, the type is canonicalized by GenericTypeReflector and
 * its raw class is stored alongside it.
 */
package unnamed;

import com.hihonor.hmf.services.internal.GenericTypeReflector;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken2<T> {

    final Class<? super T> rawType;
    final Type type;

    protected TypeToken2() {
        Type superclass = getClass().getGenericSuperclass();
        // A subclass that declares no type argument has a plain Class as its superclass, so there
        // is nothing to read.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        Type canonicalize = GenericTypeReflector.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.type = canonicalize;
        this.rawType = (Class<? super T>) GenericTypeReflector.getType(canonicalize);
    }

    public static TypeToken2<?> get(Type type) {
        return new TypeToken2<>(type);
    }

    public static <T> TypeToken2<T> get(Class<T> type) {
        return new TypeToken2<>(type);
    }

    public TypeToken2(Type type) {
        Type canonicalize = GenericTypeReflector.canonicalize(type);
        this.type = canonicalize;
        this.rawType = (Class<? super T>) GenericTypeReflector.getType(canonicalize);
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    public final Type getType() {
        return this.type;
    }
}
