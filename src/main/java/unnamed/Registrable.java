/*
 * Contract for objects that report whether they are registered and register against a Context,
 * returning a Registrable.
 */
package unnamed;

import android.content.Context;

public interface Registrable {
    Boolean isRegister();
    Registrable register(Context context);
}
