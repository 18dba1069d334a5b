/*
 * Callback interface that receives a single raw Map argument.
 */
package unnamed;

import java.util.Map;

public interface MapCallback
{
    void accept(Map map);
}
