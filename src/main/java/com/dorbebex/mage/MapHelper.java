/*
 * Stores a new NamedCounter built from field in map, keyed by param.
 */
package com.dorbebex.mage;

import java.util.HashMap;

public abstract class MapHelper {

    public static void putEntry(String field, HashMap map, String param) {
        map.put(param, new NamedCounter(field));
    }
}
