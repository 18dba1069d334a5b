// Stand-in for androidx.annotation.RecentlyNonNull, which only the SDK's android.jar stubs hold (no
// served artifact): a nullness marker that nothing reads.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
