// Stand-in for Error Prone's ResultIgnorabilityUnspecified, which no served error_prone_annotations
// version holds: a marker that nothing reads.
package com.google.errorprone.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ResultIgnorabilityUnspecified {
}
