/*
 * ActionFilter that also turns an action, name and value into an object.
 */
package unnamed;

public interface ObjectProcessor extends ActionFilter {

  Object process(Object action, String name, Object value);

}
