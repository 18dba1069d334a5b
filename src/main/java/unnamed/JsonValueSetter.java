/*
 * Writes one parsed value into the target chosen by its constructor: a map under a key, a
 * collection by appending, or a list slot at an index. When that list is a fastjson JSONArray with
 * a related Java array, the value is also stored in that array, cast to its component type using
 * the parser's config. parseField does nothing, so setValue is the only path that stores anything.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class JsonValueSetter extends sb1 {

    private final go0 parser;
    private final int index;
    private final List list;
    private final Object key;
    private final Map map;
    private final Collection collection;

    /**
     * The only constructor that keeps a parser, which the list branch needs for the cast.
     */
    public JsonValueSetter(go0 parser, List list, int index) {
        super(null, null);
        this.parser = parser;
        this.index = index;
        this.list = list;
        this.key = null;
        this.map = null;
        this.collection = null;
    }

    public JsonValueSetter(Map map, Object key) {
        super(null, null);
        this.parser = null;
        this.index = -1;
        this.list = null;
        this.key = key;
        this.map = map;
        this.collection = null;
    }

    public JsonValueSetter(Collection collection) {
        super(null, null);
        this.parser = null;
        this.index = -1;
        this.list = null;
        this.key = null;
        this.map = null;
        this.collection = collection;
    }

    @Override // unnamed.sb1
    public void parseField(go0 defaultJSONParser, Object obj,
            Type type, Map<String, Object> map) {
    }

    @Override // unnamed.sb1
    public void setValue(Object object, Object value) {
        // The map is checked first, then the collection, and the list only when both are null.
        Map hashMap = this.map;
        if (hashMap != null) {
            hashMap.put(this.key, value);
            return;
        }
        Collection collection = this.collection;
        if (collection != null) {
            collection.add(value);
            return;
        }
        List list = this.list;
        int index = this.index;
        // Follows the List contract, so an index outside the list throws IndexOutOfBoundsException
        // before any mirroring.
        list.set(index, value);
        if (!(list instanceof JSONArray)) {
            return;
        }
        JSONArray jSONArray = (JSONArray) list;
        Object relatedArray = jSONArray.getRelatedArray();
        // Mirroring is skipped when there is no related array or it is too short to hold this
        // index.
        if (relatedArray != null && Array.getLength(relatedArray) > index) {
            Class componentType = jSONArray.getComponentType();
            if (componentType != null) {
                // Without a component type the value is stored in the array uncast.
                value = sd5.cast(value, componentType, this.parser.getConfig());
            }
            Array.set(relatedArray, index, value);
        }
    }
}
