/*
 * Looks up extension entries keyed by a message and a field number. Two registries are created
 * lazily and shared: getInstance hands out the empty registry, and getLiteInstance hands out the
 * one built by lxb.b().
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistryLite {
	static final ExtensionRegistryLite emptyInstance = new ExtensionRegistryLite(0);
	/**
	 * volatile lets the unlocked first read in each getter see a fully published registry.
	 */
	private static volatile ExtensionRegistryLite instance = null;
	private static volatile ExtensionRegistryLite liteInstance = null;
	private final Map extensionsByKey;

	public static ExtensionRegistryLite getInstance() {
		ExtensionRegistryLite result = instance;
		if (result == null) {
			synchronized (ExtensionRegistryLite.class) {
				result = instance;
				if (result == null) {
					result = emptyInstance;
					instance = result;
				}
			}
		}
		return result;
	}

	public static ExtensionRegistryLite getLiteInstance() {
		ExtensionRegistryLite result = liteInstance;
		if (result != null) {
			return result;
		}

		synchronized (ExtensionRegistryLite.class) {
			result = liteInstance;
			if (result == null) {
				result = lxb.b();
				liteInstance = result;
			}
			return result;
		}
	}

	ExtensionRegistryLite() {
		Map map = new HashMap();
		this.extensionsByKey = map;
	}

	/**
	 * The int argument only selects this constructor; its map is immutable and empty, so every
	 * lookup on this registry returns null.
	 */
	ExtensionRegistryLite(int i) {
		Map map = Collections.emptyMap();
		this.extensionsByKey = map;
	}

	public final uxb findLiteExtensionByNumber(MessageInterface messageinterface, int i) {
		IdentityKey key = new IdentityKey(messageinterface, i);
		Map map = this.extensionsByKey;
		Object extDescrip = map.get(key);
		return (uxb) extDescrip;
	}
}
