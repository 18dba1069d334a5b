/*
 * ActionFilter subtype that adds apply, a boolean test over an object, a string and a second
 * object.
 */
package unnamed;

public interface ThreeArgPredicate extends ActionFilter {
    boolean apply(Object arg1, String arg2, Object arg3);
}
