// Stand-in for the IPC framework's module export annotation (com.hihonor.hmf.annotation.ModuleExport): a
// module is exported locally and/or to remote callers (bit flags of Type).
package com.hihonor.hmf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModuleExport {
    Type[] value() default {Type.LOCAL};

    /** Where a module is visible; the values are bit flags. */
    enum Type {
        LOCAL(1),
        REMOTE(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
