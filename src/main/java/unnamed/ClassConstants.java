/*
 * Holds a single shared, non-null FqName constant for java.lang.Class.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ClassConstants {


    @NotNull
    static final FqName JAVA_LANG_CLASS = new FqName("java.lang.Class");
}
