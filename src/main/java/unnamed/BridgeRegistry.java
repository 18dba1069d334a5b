/*
 * Builds a fresh Bridge for a type from a map of registered types, and matches subtypes of those
 * types too.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BridgeRegistry {
	private BridgeRegistry() {
	}
	
	private static HashMap bridges = new HashMap();
	
	static {
		bridges.put(Task.class, TaskBridge.class);
		bridges.put(Task2.class, Task2Bridge.class);
	}
	
	public static Bridge getBridge(Class<?> type) {
		// Entries are scanned in HashMap order, so when several registered supertypes match, which
		// bridge is built is not fixed; a failing instantiation returns null.
		for(Iterator<Map.Entry<Class, Class<? extends Bridge>>> iter = bridges.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<Class, Class<? extends Bridge>> entry = iter.next();
			Class key = entry.getKey();
			if(key.isAssignableFrom(type)) {
				try {
					return entry.getValue().newInstance();
				}
				catch(Exception e) {
					break;
				}
			}
		}
		
		return null;
	}
	
	public static void register(Class<?> type, Class<? extends Bridge> bridge) {
		bridges.put(type, bridge);
	}
}
