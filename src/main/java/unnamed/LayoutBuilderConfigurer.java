/*
 * Single-method hook that receives a StaticLayout.Builder so an implementation can apply its own
 * settings to it.
 */
package unnamed;

import android.text.StaticLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LayoutBuilderConfigurer {
    void configure(@NonNull StaticLayout.Builder
                                              layoutBuilder);
}
