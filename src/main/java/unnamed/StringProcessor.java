/*
 * Action filter that also turns an object, a name and an id into a string.
 */
package unnamed;

public interface StringProcessor extends ActionFilter {
    String process(Object str, String name, Object id);
}
