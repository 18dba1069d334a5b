/*
 * Marker extending IInterface that adds no methods, so implementers supply only asBinder.
 */
package unnamed;

import android.os.IInterface;

public interface BinderInterface extends IInterface {
}
