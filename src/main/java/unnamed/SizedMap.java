package unnamed;

import java.util.LinkedHashMap;

/**
 * Holds a LinkedHashMap created by MapFactory with the given size hint.
 */
public class SizedMap {
    final LinkedHashMap map;

    SizedMap(int i) {
        this.map = MapFactory.newLinkedHashMap(i);
    }
}
