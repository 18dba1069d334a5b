/*
 * Single-method contract for registering an object under a given name.
 */
package unnamed;

public interface JavascriptBridge {
    void addJavascriptInterface(Object obj, String name);
}
