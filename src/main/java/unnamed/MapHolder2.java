/*
 * Exposes four maps through separate getters, each returning a raw, untyped Map.
 */
package unnamed;

import java.util.Map;

public interface MapHolder2 {
   Map getPrimaryMap();

   Map getSecondaryMap();

   Map getTertiaryMap();

   Map getQuaternaryMap();
}
