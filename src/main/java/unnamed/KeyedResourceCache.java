package unnamed;

import java.util.HashMap;

/**
 * Static registry of named holders; a holder is released when its key is removed.
 */
public final class KeyedResourceCache {
  private static HashMap<String, IdGenerator> entries = new HashMap<>();

  /**
   * Repeated adds for one key return the same holder; a new one is created only when the key is
   * absent.
   */
  public static IdGenerator add(String key) {
    HashMap<String, IdGenerator> entries = KeyedResourceCache.entries;
    if (!entries.containsKey(key)) {
      entries.put(key, new IdGenerator());
    }
    return get(key);
  }

  public static IdGenerator get(String key) {
    return entries.get(key);
  }

  /**
   * Unknown keys are ignored; a removed holder is released only after it has left the map.
   */
  public static void remove(String key) {
    final IdGenerator holder = entries.remove(key);
    if (holder != null) {
      holder.release();
    }
  }
}
