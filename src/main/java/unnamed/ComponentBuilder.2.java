/*
 * Builder that takes an Android Context through a chaining setter and produces a
 * ComponentProvider.
 */
package unnamed;

import android.content.Context;

public interface ComponentBuilder {
    ComponentProvider build();

    ComponentBuilder setContext(Context context);
}
