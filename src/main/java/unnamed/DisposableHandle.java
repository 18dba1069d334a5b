/*
 * Single-method handle whose dispose is exported under the name dispose.
 */
package unnamed;

import com.hihonor.hmf.annotation.NamedMethod;

public interface DisposableHandle {
    @NamedMethod("dispose")
    void dispose();
}
