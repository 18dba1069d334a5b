/*
 * Mutable holder with public fields; lastUpdated starts at -1 and name starts empty.
 */
package unnamed;

import java.util.HashMap;

public final class StateHolder {
    public int count = 0;
    public HashMap extras = new HashMap();
    public long lastUpdated = -1;
    public String name = "";
}
