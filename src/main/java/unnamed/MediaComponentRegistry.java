/*
 * Keeps a process-wide, comma-separated list of component names. The list starts as
 * "media3.common" and grows by one entry per newly registered name.
 */
package unnamed;

import java.util.HashSet;

public final class MediaComponentRegistry {
    private static final HashSet registeredNames = new HashSet();
    private static String componentList = "media3.common";

    public static synchronized String getComponents() {
        String str;
        synchronized (MediaComponentRegistry.class) {
            str = componentList;
        }
        return str;
    }

    public static synchronized void addComponent(String componentName) {
        synchronized (MediaComponentRegistry.class) {
            // HashSet.add returns false for a name already seen, so a duplicate leaves the list
            // unchanged. For example, adding "x" twice gives "media3.common, x".
            if (!registeredNames.add(componentName)) {
                return;
            }
            String str = componentList;
            // The capacity is exact: the old text, two characters for ", ", then the new name.
            int length = str.length() + 2 + componentName.length();
            StringBuilder sb = new StringBuilder(length);
            sb.append(str);
            sb.append(", ");
            sb.append(componentName);
            componentList = sb.toString();
        }
    }
}
